package com.torneren.android.app.utils.location

/** The zip codes the app shows weather and news for. */
interface IActiveZipTracker {
    /** The recent searches, as JSON (see ZipQueries). */
    var zipQueries: String

    /** The station's zip, used until the user picks or is located at another one. */
    var defaultZip: String?

    val isFollowMeEnabled: Boolean

    /** Where the user is, for alerts that follow them. */
    val followMeZip: String?

    /** The zip the feeds show. */
    val activeZip: String?

    /** Looks the user's zip up from the device location and makes it the active one. */
    fun updateCurrentUserLocation()

    /** The user picked [zip] from the location search. */
    fun onUserSelectedZip(zip: String)
}

package com.torneren.android.app.utils.location

/** Remembers whether the user read the disclaimer on how the app uses their location. */
interface ILocationDisclaimerManager {
    fun startMonitoring()
    fun onUserAcceptedLocationDisclaimer(version: Int)
    fun hasUserAcceptedLocationDisclaimer(): Boolean
}

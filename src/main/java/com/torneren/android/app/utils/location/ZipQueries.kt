/*
 * Keeps a capped map of recent zip-code searches, keyed by zip, and persists it as JSON through
 * the injected IActiveZipTracker. Construction loads the saved JSON into the map, and each add or
 * remove writes the whole map back. Adding trims the map to five entries using the order
 * getSortedByDate returns: the follow-me zip first, then the default zip, then the newest
 * lastSearch. The first zip added to an empty map also becomes the tracker's default zip.
 */
package com.torneren.android.app.utils.location

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.elnefen.magnumapi.network.gson.AppGson
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import java.io.Serializable
import java.util.Collections
import java.util.Date
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

class ZipQueries private constructor() : KoinComponent {

    companion object {
        /**
         * Built eagerly, and its init reads activeZipTracker, so Koin must be started before the
         * companion is first touched.
         */
        private val instance: ZipQueries = ZipQueries()

        @JvmStatic
        fun getInstance(): ZipQueries = instance

        private const val MAX_RECORDS = 5
    }

    private val activeZipTracker: IActiveZipTracker by inject()

    @Suppress("RedundantTypeArguments")
    private val zips = Collections.synchronizedMap(HashMap<String, ZipQuery>())

    private val gson: Gson = AppGson.CUSTOM

    class ZipQuery(
        var zip: String?,
        var locationName: String?
    ) : Serializable {

        /**
         * Examples: ("12345", "Town") gives "Town (12345)", ("12345", null) gives "12345", and two
         * nulls give an empty name.
         */
        val name: String
            get() {
                var name = ""
                if (locationName.isNullOrEmpty()) {
                    if (!zip.isNullOrEmpty()) {
                        name = zip!!
                    }
                } else {
                    name = if (zip.isNullOrEmpty()) locationName!!
                    else "$locationName ($zip)"
                }
                return name
            }

        /**
         * This is stamped when the object is constructed, and the comparator in getSortedByDate
         * still copes with a null value.
         */
        var lastSearch: Date? = Date()
    }

    init {
        initialize()
    }

    @Synchronized
    private fun getAll(): Collection<ZipQuery> {
        // This returns the live view of the map's values; getSortedByDate copies it before
        // sorting.
        return zips.values
    }

    @Synchronized
    fun isEmpty(): Boolean {
        return  zips.isEmpty()
    }

    fun initialize() {

        val recoveredZips = activeZipTracker.zipQueries
        if (recoveredZips.isEmpty()) {
            Timber.tag(LOG_TAG).d("No saved ZipQueries. Initializing empty.")
            return
        }

        try {
            val type = object : TypeToken<Map<String, ZipQuery>>() {}.type
            Timber.tag(LOG_TAG).v("recovering queries from json: $recoveredZips")
            val tempZips = gson.fromJson<Map<String, ZipQuery>>(recoveredZips, type)
            // A null parse result throws here and is caught below, leaving the map as it was.
            zips.putAll(tempZips!!)
            val tempZipsList = zips.entries.map { entry -> entry.value }
            Timber.tag(LOG_TAG).d("recovered queries from json: $tempZipsList")
        } catch (t: Throwable) {
            Timber.tag(LOG_TAG).i("json: $recoveredZips")
            Timber.tag(LOG_TAG).e(t, "Unable to parse saved ZipQueries. Initializing empty.")
        }
    }

    // follow-me zip first when enabled, then the default zip, then the most recently searched
    fun getSortedByDate(): ArrayList<ZipQuery> {
        // These values are read once, so every comparison during the sort sees the same settings.
        val defaultZip = activeZipTracker.defaultZip
        val followMeEnabled = activeZipTracker.isFollowMeEnabled
        val followMeZip = activeZipTracker.followMeZip

        val list = ArrayList(getAll())
        list.sortWith(Comparator { zip1: ZipQuery, zip2: ZipQuery ->
            try {
                // Example: with default zip "A", entry "B" searched after entry "C" and follow-me
                // off, the order is A, B, C.
                if (followMeEnabled && followMeZip != null && followMeZip == zip1.zip) {
                    -1
                } else if (followMeEnabled && followMeZip != null && followMeZip == zip2.zip) {
                    1
                } else if (zip1.zip != null && zip1.zip == defaultZip) {
                    -1
                } else if (zip2.zip != null && zip2.zip == defaultZip) {
                    1
                } else if (zip1.lastSearch == null || zip2.lastSearch == null) {
                    1
                } else {
                    // The arguments are reversed so that newer dates sort first.
                    zip2.lastSearch!!.compareTo(zip1.lastSearch!!)
                }
            } catch (e: Exception) {
                Timber.tag(LOG_TAG).i("zip left: " + zip1?.zip + " | zip right: " + zip2?.zip)
                Timber.tag(LOG_TAG).i("defaultZip: $defaultZip")
                Timber.tag(LOG_TAG).e(e, "getSortedByDate")
                -1
            }
        })

        return list
    }

    @Synchronized
    fun get(zip: String?): ZipQuery? {
        return zips[zip]
    }

    @Synchronized
    fun remove(zip: String) {
        // The map is saved only when an entry was actually removed.
        if (null != zips.remove(zip)) {
            save()
        }
    }

    @Synchronized
    fun add(zip: String, locationName: String) {
        // The new query gets the current time, so re-adding an existing zip moves it to the front
        // of the recency order.
        addInternal(ZipQuery(zip, locationName))

        save()
    }

    @Synchronized
    fun add(queries: List<ZipQuery>) {
        for (query in queries) {
            addInternal(query)
        }
        // The map is saved once, after every query has been processed.
        save()
    }

    @Synchronized
    private fun addInternal(zipQuery: ZipQuery) {
        val zip = zipQuery.zip
        val zipLength = zip?.length ?: 0

        // Null or empty zips are skipped without notice.
        if (zip != null && zipLength > 0) {
            // This also happens after every entry has been removed, so the next zip becomes the
            // default.
            if (zips.isEmpty()) {
                activeZipTracker.defaultZip = zip
            }

            var locationName = zipQuery.locationName
            // This keeps a stored name when the new query has none. Example: with ("12345",
            // "Town") stored, add("12345", "") keeps "Town".
            if (locationName.isNullOrEmpty() && zips.containsKey(zip)) {
                locationName = zips[zip]?.locationName ?: ""
                zipQuery.locationName = locationName
            }

            zips[zip] = zipQuery

            cleanOldestIfNeeded()
        }
    }

    // saves list of zips to persistent storage
    private fun save() {
        // The map becomes a JSON object keyed by zip, which is the shape initialize parses back.
        val json = gson.toJson(zips)
        activeZipTracker.zipQueries = json
    }

    @Synchronized
    private fun cleanOldestIfNeeded() {
        // Example: adding a sixth zip makes the size 6, and the entry that sorts last is dropped.
        if (zips.size > MAX_RECORDS) {
            // Keep only the first 5 zip codes in sorted order.
            val oldest = getSortedByDate()
                    .filter { it.zip?.isNotEmpty() ?: false }
                    .take(MAX_RECORDS).map { Pair(it.zip ?: "", it) }.toMap()

            zips.let {
                it.clear()
                it.putAll(oldest)
            }
        }
    }
}

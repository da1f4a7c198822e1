package com.torneren.android.app.utils.location

import com.torneren.android.app.utils.SharedPrefsUtils
import com.torneren.android.app.waitUntil
import java.util.Date
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ZipQueriesTest {

    @Test
    fun `keeps five zips, the follow-me and default ones first, then the newest`() {
        val queries = ZipQueries.getInstance()
        // The station's zip, stored from the app config at start, is the default one.
        assertTrue(waitUntil { ActiveZipTracker.defaultZip == "02134" })
        queries.add(listOf("02108", "02115", "02139", "02143", "02445", "02458").mapIndexed { i, zip ->
            ZipQueries.ZipQuery(zip, "Place $i").apply { lastSearch = Date(i * 1000L) }
        })
        fun zips() = queries.getSortedByDate().map { it.zip }
        assertEquals(listOf("02134", "02458", "02445", "02143", "02139"), zips())
        assertTrue("02458" in ActiveZipTracker.zipQueries && "02108" !in ActiveZipTracker.zipQueries)
        // Searched again, a zip is the newest; added without a name it keeps the one it had.
        queries.add("02139", "")
        assertEquals(listOf("02134", "02139", "02458", "02445", "02143"), zips())
        assertEquals("Place 2 (02139)", queries.get("02139")!!.name)
        SharedPrefsUtils.isFollowMeEnabled = true
        ActiveZipTracker.setFollowMeZip("02143")
        assertEquals(listOf("02143", "02134", "02139", "02458", "02445"), zips())
    }
}

/*
 * Opens the closings screen from its app link under Robolectric and reads its list. It checks rows
 * grouped under letter headers, a tap that expands a row listing several parts of the day, and the
 * search field's filter.
 */
package com.torneren.android.feature_closings.ui

import android.widget.EditText
import androidx.recyclerview.widget.RecyclerView
import com.torneren.android.app.ActivityFollower
import com.torneren.android.app.scrolledText
import com.torneren.android.app.waitUntil
import com.torneren.android.feature_article_details.ui.openLink
import com.torneren.android.feature_article_details.ui.tapInList
import com.torneren.android.feature_closings.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ClosingsActivityTest {

    @Test
    fun `closings are listed under their first letter and the typed name filters them`() {
        val closings = ActivityFollower().openLink("native/closings")
        val list = closings.findViewById<RecyclerView>(R.id.closingsRecyclerView)
        assertTrue(waitUntil { (list.adapter?.itemCount ?: 0) > 0 })
        val all = scrolledText(closings, list).toList()
        // Each institution yields its name, place and status as separate texts after its letter
        // header.
        assertEquals(listOf("A", "Allston Montessori School", "Allston, MA", "Closed", "B", "Beacon Hill Senior Center"), all.take(6))
        // Collapsed, the Newton row shows its first daypart line but not the second.
        assertTrue(all.containsAll(listOf("N", "Newton Public Schools", "AM Kindergarten: Cancelled")) && "PM Kindergarten: On schedule" !in all)
        // A row with a status per part of the day opens to the rest on a tap.
        assertTrue(tapInList(closings, list, "Newton Public Schools"))
        assertTrue("PM Kindergarten: On schedule" in scrolledText(closings, list))

        // The typed text matches within names regardless of case.
        closings.findViewById<EditText>(R.id.closingsSearchET).setText("PUBLIC s")
        // Five items means the five matching rows, with no letter headers kept.
        assertTrue(waitUntil { list.adapter?.itemCount == 5 })
        val names = scrolledText(closings, list).filter { it.endsWith("Public Schools") }
        // The filtered names stay in alphabetical order.
        assertEquals(listOf("Brookline", "Cambridge", "Lowell", "Newton", "Worcester").map { "$it Public Schools" }, names)
    }
}

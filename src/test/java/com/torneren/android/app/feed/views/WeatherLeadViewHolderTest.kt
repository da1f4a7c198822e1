/*
 * Checks which forecast rows WeatherLeadViewHolder shows for the local hour in the unit's tz_long
 * zone. It takes the holder and its WeatherLeadUnit from WeatherActivity's feed. It then rebinds
 * copies whose zone is a GMT offset chosen so that the zone's clock reads a given hour. Finally it
 * reads the visibility of the today, tonight, tomorrow and tomorrow-night rows.
 */
package com.torneren.android.app.feed.views

import android.view.View
import androidx.core.view.isVisible
import com.elnefen.magnumapi.network.model.unit.WeatherLeadUnit
import com.torneren.android.app.R
import com.torneren.android.app.feed.feed
import com.torneren.android.app.feed.holder
import com.torneren.android.app.feed.openFeed
import com.torneren.android.app.feed.weather.WeatherActivity
import java.time.ZoneOffset
import java.time.ZonedDateTime
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class WeatherLeadViewHolderTest {

    @Test
    fun `today shows until five in the unit's zone, tomorrow night from then on, and no part without a zone`() {
        val weather = openFeed<WeatherActivity>().get()
        val lead = weather.holder<WeatherLeadViewHolder>()
        val unit = weather.feed.getItem(lead.bindingAdapterPosition) as WeatherLeadUnit
        fun partsShownAt(hour: Int?): List<Boolean> {
            // A zone whose clock reads [hour] now.
            val zone = hour?.let { "GMT%+03d:00".format((it - ZonedDateTime.now(ZoneOffset.UTC).hour + 36) % 24 - 12) }
            // Only tz_long differs from the feed's unit, so any change in rows comes from the
            // zone.
            lead.setupView(unit.copy(tz_long = zone), weather, false, 0, weather.feed)
            return listOf(R.id.todayRow, R.id.tonightRow, R.id.tomorrowRow, R.id.tomorrowNightRow).map { lead.itemView.findViewById<View>(it).isVisible }
        }
        assertEquals(listOf(true, true, true, false), partsShownAt(10))
        assertEquals(listOf(false, true, true, true), partsShownAt(20))
        assertEquals(listOf(false, false, false, false), partsShownAt(null))
    }
}

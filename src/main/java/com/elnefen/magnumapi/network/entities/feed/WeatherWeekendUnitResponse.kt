/*
 * Groups the Friday, Saturday and Sunday forecasts with two time zone strings into one feed unit;
 * every field may be null and postMap does nothing after mapping.
 */
package com.elnefen.magnumapi.network.entities.feed

import com.elnefen.magnumapi.network.model.ApiMappable
import com.elnefen.magnumapi.network.model.Mappable
import com.elnefen.magnumapi.network.model.unit.FeedUnit

data class WeatherWeekendUnitResponse(
    @Mappable val friday: WeatherWeekendDayResponse?,
    @Mappable val saturday: WeatherWeekendDayResponse?,
    @Mappable val sunday: WeatherWeekendDayResponse?,
    @Mappable val tz: String?,
    @Mappable val tz_long: String?
) : FeedUnit(), ApiMappable {

    override fun postMap() {
    }

}

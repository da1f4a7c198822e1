/*
 * Supplies the station resolver's ids from this app's resources; each getter returns a fixed id,
 * so every instance gives the same values.
 */
package com.torneren.android.app.utils

import com.torneren.android.app.R

class StationResourceResolverImpl : StationResourceResolver {
    override val appbarLogoDrawableResId: Int
        get() = R.drawable.station_logo

    override val appbarUpIndicatorDrawableResId: Int
        get() = R.drawable.logo_up_indicator

    override val stationBrandNameResId: Int
        get() = R.string.station_brand_name

    /**
     * The website id points at the desktop app-link URL string.
     */
    override val stationWebsiteUrlResId: Int
        get() = R.string.applink_www_desktop_url

    override val appNameResId: Int
        get() = R.string.app_name

    override val siteKeyResId: Int
        get() = R.string.analytics_sitekey
}

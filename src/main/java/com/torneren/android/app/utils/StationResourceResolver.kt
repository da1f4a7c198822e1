/*
 * Declares the drawable and string resource ids a station supplies for its app bar, brand name,
 * website, app name and site key.
 */
package com.torneren.android.app.utils

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

interface StationResourceResolver {
    @get:DrawableRes
    val appbarLogoDrawableResId: Int

    @get:DrawableRes
    val appbarUpIndicatorDrawableResId: Int

    @get:StringRes
    val stationBrandNameResId: Int

    @get:StringRes
    val stationWebsiteUrlResId: Int

    @get:StringRes
    val appNameResId: Int

    @get:StringRes
    val siteKeyResId: Int
}

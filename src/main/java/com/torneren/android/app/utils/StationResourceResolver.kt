package com.torneren.android.app.utils

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

/**
 * Every property is a resource id, not a resolved string or drawable.
 */
interface StationResourceResolver {
    @DrawableRes
    val appbarLogoDrawableResId: Int

    @DrawableRes
    val appbarUpIndicatorDrawableResId: Int

    @StringRes
    val stationBrandNameResId: Int

    @StringRes
    val stationWebsiteUrlResId: Int

    @StringRes
    val appNameResId: Int

    @StringRes
    val siteKeyResId: Int
}

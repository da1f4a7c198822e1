package com.torneren.android.app.utils

import androidx.annotation.DrawableRes

/** The background picture of the last weather shown, for the weather screen to open with. */
interface WeatherIconResourceStore {
    @get:DrawableRes
    var weatherIconResId: Int
}

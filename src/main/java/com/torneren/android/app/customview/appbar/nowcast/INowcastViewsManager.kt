package com.torneren.android.app.customview.appbar.nowcast

import android.content.Context
import android.view.View
import com.elnefen.magnumapi.network.model.data.NowcastData

/**
 * Gives the app bar the banner for the station's current nowcast, or null when there is none to
 * show.
 */
interface INowcastViewsManager {
    fun getView(nowcast: NowcastData, context: Context): View?
}

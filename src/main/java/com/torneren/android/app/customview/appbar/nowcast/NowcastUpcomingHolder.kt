/*
 * Builds the nowcast banner whose badge shows the nowcast_banner_upcoming string.
 */
package com.torneren.android.app.customview.appbar.nowcast

import android.view.ViewGroup
import torneren.android.feature_common.R
import torneren.android.feature_common.databinding.AppbarNowcastBannerBinding

/** The banner for a nowcast that starts soon. */
class NowcastUpcomingHolder private constructor(binding: AppbarNowcastBannerBinding) :
    NowcastBannerHolder(binding, R.string.nowcast_banner_upcoming) {

    companion object {
        /**
         * The private constructor leaves this as the only way to build one.
         */
        fun create(parent: ViewGroup) = NowcastUpcomingHolder(inflate(parent))
    }
}

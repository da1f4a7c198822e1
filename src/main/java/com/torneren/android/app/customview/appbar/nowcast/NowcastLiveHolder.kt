/*
 * Builds the nowcast banner whose badge shows the nowcast_banner_live string.
 */
package com.torneren.android.app.customview.appbar.nowcast

import android.view.ViewGroup
import torneren.android.feature_common.R
import torneren.android.feature_common.databinding.AppbarNowcastBannerBinding

/** The banner while the station streams live. */
class NowcastLiveHolder private constructor(binding: AppbarNowcastBannerBinding) :
    NowcastBannerHolder(binding, R.string.nowcast_banner_live) {

    companion object {
        /**
         * The private constructor makes this the only way in.
         */
        fun create(parent: ViewGroup) = NowcastLiveHolder(inflate(parent))
    }
}

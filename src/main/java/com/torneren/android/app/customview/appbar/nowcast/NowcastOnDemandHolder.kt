package com.torneren.android.app.customview.appbar.nowcast

import android.view.ViewGroup
import torneren.android.feature_common.R
import torneren.android.feature_common.databinding.AppbarNowcastBannerBinding

/** The banner for the latest newscast to watch on demand. */
class NowcastOnDemandHolder private constructor(binding: AppbarNowcastBannerBinding) :
    NowcastBannerHolder(binding, R.string.nowcast_banner_on_demand) {

    companion object {
        fun create(parent: ViewGroup) = NowcastOnDemandHolder(inflate(parent))
    }
}

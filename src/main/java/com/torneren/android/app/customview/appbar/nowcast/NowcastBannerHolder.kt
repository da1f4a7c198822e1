/*
 * Base for the nowcast banners: each subclass inflates the binding through inflate and passes its
 * own badge string, which is set once at construction, while updateView refreshes only the title
 * for each new nowcast.
 */
package com.torneren.android.app.customview.appbar.nowcast

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.annotation.StringRes
import com.elnefen.magnumapi.network.model.data.NowcastData
import torneren.android.feature_common.databinding.AppbarNowcastBannerBinding

/**
 * The app bar's nowcast banner: a badge naming the mode and the program's title.
 */
open class NowcastBannerHolder(val binding: AppbarNowcastBannerBinding, @StringRes badgeText: Int) {

    init {
        binding.nowcastBadgeTv.setText(badgeText)
    }

    fun updateView(nowcast: NowcastData) {
        // The program title wins over the nowcast's title; when both are null the title shows
        // empty.
        binding.nowcastTitleTv.text = nowcast.programTitle ?: nowcast.title
    }

    companion object {
        /**
         * The binding is not attached to parent, so the caller adds its root.
         */
        fun inflate(parent: ViewGroup): AppbarNowcastBannerBinding =
            AppbarNowcastBannerBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    }
}

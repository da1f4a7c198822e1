@file:JvmName("FeedClickListenerKt")

package com.torneren.android.app.support

import android.view.View
import com.elnefen.magnumapi.network.model.data.Meta

fun View.setOnFeedClickListener(
    feedDistance: Int,
    meta: Meta?,
    onClickAction: () -> Unit
) {
    // Replaces any click listener already set on this view.
    setOnClickListener(FeedClickListener(feedDistance, meta, onClickAction))
}

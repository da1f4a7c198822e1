@file:JvmName("HTVArticleHeaderViewKt")

package com.torneren.android.app.customview

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.elnefen.magnumapi.network.model.content.DetailContent
import com.elnefen.magnumapi.network.model.type.ContentType

import torneren.android.feature_common.R

/**
 * Any detail type gets the video overlay. The subtitle view may be null and is hidden either way.
 */
fun setupHeaderVideoOverlayUI(
    context: Context,
    detailContent: DetailContent,
    topImage: View,
    headerOverlayTitle: TextView,
    headerOverlaySubtitle: TextView?,
    headerOverlayIcon: ImageView
) {
    headerOverlaySubtitle?.visibility = View.GONE

    // Only livevideo changes the title. Every type uses the same play icon, and other types fall
    // back to the video title.
    val (headerOverlayTitleStr, headerOverlayIconId) = when (detailContent.type) {
        ContentType.livevideo -> Pair(context.getString(R.string.header_livevideo), R.drawable.vector_play_clickable)
        ContentType.video -> Pair(context.getString(R.string.header_video), R.drawable.vector_play_clickable)
        else -> Pair(context.getString(R.string.header_video), R.drawable.vector_play_clickable)
    }

    // Fall back to the default description when there is no image or its alt text is blank.
    if (detailContent.image?.let { it.alt_text.isNullOrBlank() } != false) {
        topImage.contentDescription = context.getString(R.string.default_image_desc)
    } else {
        topImage.contentDescription = detailContent.image.let { it?.alt_text }
    }

    headerOverlayTitle.text = headerOverlayTitleStr
    headerOverlayIcon.setImageResource(headerOverlayIconId)
    // The icon's description is the same for every content type.
    headerOverlayIcon.contentDescription = context.getString(R.string.article_video_play_bt_desc)
}

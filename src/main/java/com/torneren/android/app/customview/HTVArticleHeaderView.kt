/*
 * Builds the top header of an article detail screen and fills in its video overlay.
 * HTVArticleHeaderView inflates the header layout into itself in each constructor and exposes its
 * child views, each looked up on first access. setupHeaderVideoOverlayUI takes those views, or any
 * matching ones, along with the content and sets the overlay title, play icon and accessibility
 * text.
 */
package com.torneren.android.app.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.elnefen.magnumapi.network.model.content.DetailContent
import com.elnefen.magnumapi.network.model.type.ContentType
import com.facebook.drawee.view.SimpleDraweeView

import torneren.android.feature_common.R

class HTVArticleHeaderView : FrameLayout {
    constructor (context: Context) : super(context) {
        // Attaching to this FrameLayout makes the inflated children its own, so the lazy lookups
        // below search within them.
        LayoutInflater.from(context).inflate(R.layout.article_detail_header_top_ui, this, true)
    }

    constructor (context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.article_detail_header_top_ui, this, true)
    }

    constructor (context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.article_detail_header_top_ui, this, true)
    }

    /**
     * Resolved on first read and cached afterwards; every constructor inflates first, so the child
     * is already in place by then.
     */
    val topImage: SimpleDraweeView by lazy {
        findViewById<SimpleDraweeView>(R.id.topImage)
    }
    val headerOverlayContainer: LinearLayout by lazy {
        findViewById<LinearLayout>(R.id.headerOverlayContainer)
    }
    val headerOverlayTitleTv: TextView by lazy {
        findViewById<TextView>(R.id.headerOverlayTitleTv)
    }
    val headerOverlayIconImg: ImageButton by lazy {
        findViewById<ImageButton>(R.id.headerOverlayIconImg)
    }
    val imageCopyrightTv: TextView by lazy {
        findViewById<TextView>(R.id.imageCopyrightTv)
    }
    val headerOverlaySubtitleTv: TextView by lazy {
        findViewById<TextView>(R.id.headerOverlaySubtitleTv)
    }
}

fun setupHeaderVideoOverlayUI(
    context: Context,
    detailContent: DetailContent,
    topImage: View,
    headerOverlayTitle: TextView,
    headerOverlaySubtitle: TextView?,
    headerOverlayIcon: ImageView
) {
    // The subtitle is hidden for every content type, and passing null skips this step.
    headerOverlaySubtitle?.visibility = View.GONE

    // Only livevideo gets its own title, while video and any other type share the video title;
    // every type uses the same play icon.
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
    // The icon's description is the play-button text whatever the content type.
    headerOverlayIcon.contentDescription = context.getString(R.string.article_video_play_bt_desc)
}

package com.torneren.android.app.customview

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.LinearLayout
import android.widget.TextView

import com.facebook.drawee.view.SimpleDraweeView

import torneren.android.feature_common.R

/**
 * Every constructor inflates the same layout and attaches it to this view, so the child lookups
 * below work whichever constructor is used.
 */
class HTVArticleHeaderView : FrameLayout {
    constructor (context: Context) : super(context) {
        LayoutInflater.from(context).inflate(R.layout.article_detail_header_top_ui, this, true)
    }

    constructor (context: Context, attrs: AttributeSet?) : super(context, attrs) {
        LayoutInflater.from(context).inflate(R.layout.article_detail_header_top_ui, this, true)
    }

    constructor (context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        LayoutInflater.from(context).inflate(R.layout.article_detail_header_top_ui, this, true)
    }

    /**
     * Each lookup runs on first access and is then cached. The id must exist in the inflated
     * layout, or first access fails.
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

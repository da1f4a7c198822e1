package com.torneren.android.feature_article_details.ui.viewholders.header

import android.view.View
import com.torneren.android.app.customview.setupHeaderVideoOverlayUI
import com.torneren.android.feature_article_details.databinding.ArticleDetailHeaderBinding
import com.torneren.android.feature_article_details.domain.model.VideoHeader
import com.torneren.android.feature_article_details.ui.ArticleAdapter
import com.torneren.android.feature_article_details.ui.ArticleDetailActivity

/**
 * A story header topped by a video's poster; a tap plays the video in the screen's floating
 * player, placed over this header's image.
 */
class VideoHeaderViewHolder(
    binding: ArticleDetailHeaderBinding,
    articleAdapter: ArticleAdapter,
    activity: ArticleDetailActivity
) : HeaderViewHolder<VideoHeader>(binding, articleAdapter, activity) {

    override fun setupView(content: VideoHeader) {
        super.setupView(content)
        val topHeader = binding.detailHeaderTopHeader
        val video = content.videoContent
        setImageAndAdjustVisibility(activity, topHeader.topImage, content.imageFields ?: video.image, screenWidthPx)
        // The poster area stays even without an image: the player takes its place.
        topHeader.topImage.visibility = View.VISIBLE
        topHeader.headerOverlayContainer.visibility = View.VISIBLE
        setupHeaderVideoOverlayUI(
            activity, video, topHeader.topImage, topHeader.headerOverlayTitleTv,
            topHeader.headerOverlaySubtitleTv, topHeader.headerOverlayIconImg
        )
        val play = View.OnClickListener { activity.playVideo(bindingAdapterPosition, content) }
        binding.topImageContainer.setOnClickListener(play)
        topHeader.headerOverlayIconImg.setOnClickListener(play)
    }
}

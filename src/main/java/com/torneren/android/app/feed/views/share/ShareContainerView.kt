package com.torneren.android.app.feed.views.share

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.ImageView
import com.elnefen.magnumapi.network.model.content.support.MediaStub
import com.elnefen.magnumapi.network.model.type.ContentType
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.domain.ShareContent
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The share button of a feed story: a tap offers the story's link to the apps that can send text.
 */
class ShareContainerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : FrameLayout(context, attrs), KoinComponent {

    private val shareContent: ShareContent by inject()

    init {
        addView(ImageView(context).apply {
            setImageResource(com.torneren.android.app.R.drawable.vector_share)
        })
        contentDescription = context.getString(torneren.android.feature_common.R.string.action_share)
    }

    /**
     * A story without a share link has nothing to send, so its button is hidden.
     * [shareAnalyticsListener] hears each share on top of the usual share event.
     */
    @Suppress("UNUSED_PARAMETER")
    fun setup(media: MediaStub, title: String?, type: ContentType?, shareAnalyticsListener: (() -> Unit)?) {
        visibility = if (media.share_url.isNullOrBlank()) GONE else VISIBLE
        setOnClickListener {
            shareAnalyticsListener?.invoke()
            shareContent.share(context, title, media.share_url, (context as? HTVActivity)?.meta)
        }
    }
}

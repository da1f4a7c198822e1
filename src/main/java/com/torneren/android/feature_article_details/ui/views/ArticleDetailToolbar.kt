/*
 * Shows a toolbar with a back arrow and a share action. showHeader stores the story's header, puts
 * its section in the title, and shows share only for a non-blank share URL. A share tap hands that
 * header's title, URL and meta to the Koin-injected ShareContent.
 */
package com.torneren.android.feature_article_details.ui.views

import android.content.Context
import android.util.AttributeSet
import android.view.MenuItem
import androidx.appcompat.widget.Toolbar
import com.torneren.android.app.domain.ShareContent
import com.torneren.android.feature_article_details.R
import com.torneren.android.feature_article_details.domain.model.ArticleHeader
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * The detail screen's top bar: back, the section of the story on screen, and sharing that story.
 */
class ArticleDetailToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : Toolbar(context, attrs), KoinComponent {

    private val shareContent: ShareContent by inject()
    /**
     * Null until showHeader first runs; a share tap before then does nothing.
     */
    private var header: ArticleHeader? = null

    private val shareItem: MenuItem = menu.add(R.string.article_share).apply {
        setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        isVisible = false
        setOnMenuItemClickListener {
            header?.let { shareContent.share(context, it.articleTitle, it.shareUrl, it.meta) }
            // The click counts as handled even when there is no header yet.
            true
        }
    }

    init {
        setNavigationIcon(androidx.appcompat.R.drawable.abc_ic_ab_back_material)
        setNavigationContentDescription(R.string.article_back)
    }

    /** Follows the story at the top of the screen. */
    fun showHeader(header: ArticleHeader) {
        this.header = header
        title = header.section
        shareItem.isVisible = header.shareUrl.isNotBlank()
    }
}

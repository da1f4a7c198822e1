/*
 * Shows one paragraph of a story: the text, with its links handled by setStringWithHrefs, goes
 * into the root view, and a paragraph carrying a url also opens it in a browser through the
 * Koin-injected navigator when tapped.
 */
package com.torneren.android.feature_article_details.ui.viewholders

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.torneren.android.app.utils.INavigator
import com.torneren.android.app.utils.setStringWithHrefs
import com.torneren.android.feature_article_details.databinding.ArticleParagraphItemBinding
import com.torneren.android.feature_article_details.domain.model.ArticleParagraph
import com.torneren.android.feature_article_details.ui.ArticleDetailActivity
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class ParagraphViewHolder private constructor(
    private val binding: ArticleParagraphItemBinding,
    private val activity: ArticleDetailActivity
) : RecyclerView.ViewHolder(binding.root), BodyViewHolder<ArticleParagraph>, KoinComponent {

    private val navigator: INavigator by inject()

    /**
     * A paragraph without a url sets a null listener, clearing any tap a recycled holder kept from
     * a previous paragraph.
     */
    override fun bind(item: ArticleParagraph) {
        binding.root.setStringWithHrefs(activity, item.text)
        // A paragraph with a url is a link to it; the text's own links keep working either way.
        binding.root.setOnClickListener(item.url?.let { url -> View.OnClickListener { navigator.launchBrowser(activity, url) } })
    }

    companion object {
        /**
         * Inflated unattached, as RecyclerView attaches holder views itself.
         */
        fun create(parent: ViewGroup, activity: ArticleDetailActivity) = ParagraphViewHolder(
            ArticleParagraphItemBinding.inflate(LayoutInflater.from(parent.context), parent, false), activity
        )
    }
}

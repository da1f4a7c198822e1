/*
 * Maps the view model's flat item list onto RecyclerView rows. Each item's class picks a view
 * type, the type picks a holder, and binding goes through one of two interfaces: header holders or
 * body holders. Header holders also get this adapter, to ask positions and visibility; body
 * holders get the activity; the MREC holder also shares the ad cache. setItems treats a longer
 * list as an append shown by insertion, and anything else as a full replacement that also drops
 * the cached ads.
 */
package com.torneren.android.feature_article_details.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torneren.android.app.utils.AdViewCache
import com.torneren.android.feature_article_details.databinding.ArticleDetailHeaderBinding
import com.torneren.android.feature_article_details.domain.model.ArticleCommerce
import com.torneren.android.feature_article_details.domain.model.ArticleContent
import com.torneren.android.feature_article_details.domain.model.ArticleEmbeddedMedia
import com.torneren.android.feature_article_details.domain.model.ArticleGalleryItem
import com.torneren.android.feature_article_details.domain.model.ArticleHeader
import com.torneren.android.feature_article_details.domain.model.ArticleImage
import com.torneren.android.feature_article_details.domain.model.ArticleListicleItem
import com.torneren.android.feature_article_details.domain.model.ArticleNativoAd
import com.torneren.android.feature_article_details.domain.model.ArticleParagraph
import com.torneren.android.feature_article_details.domain.model.ArticleRectangularAd
import com.torneren.android.feature_article_details.domain.model.ArticleRelatedContent
import com.torneren.android.feature_article_details.domain.model.ArticleWebContent
import com.torneren.android.feature_article_details.domain.model.GalleryHeader
import com.torneren.android.feature_article_details.domain.model.ImageHeader
import com.torneren.android.feature_article_details.domain.model.MapHeader
import com.torneren.android.feature_article_details.domain.model.VideoHeader
import com.torneren.android.feature_article_details.ui.viewholders.BodyViewHolder
import com.torneren.android.feature_article_details.ui.viewholders.CommerceViewHolder
import com.torneren.android.feature_article_details.ui.viewholders.EmbeddedMediaViewHolder
import com.torneren.android.feature_article_details.ui.viewholders.ImageItemViewHolder
import com.torneren.android.feature_article_details.ui.viewholders.NativoAdViewHolder
import com.torneren.android.feature_article_details.ui.viewholders.ParagraphViewHolder
import com.torneren.android.feature_article_details.ui.viewholders.RectangularAdViewHolder
import com.torneren.android.feature_article_details.ui.viewholders.RelatedContentViewHolder
import com.torneren.android.feature_article_details.ui.viewholders.WebContentViewHolder
import com.torneren.android.feature_article_details.ui.viewholders.header.GalleryHeaderViewHolder
import com.torneren.android.feature_article_details.ui.viewholders.header.HeaderViewHolder
import com.torneren.android.feature_article_details.ui.viewholders.header.ImageHeaderViewHolder
import com.torneren.android.feature_article_details.ui.viewholders.header.MapHeaderViewHolder
import com.torneren.android.feature_article_details.ui.viewholders.header.VideoHeaderViewHolder

/**
 * The stories of the screen, each a header followed by its body items.
 */
class ArticleAdapter(
    private val activity: ArticleDetailActivity,
    private val layoutManager: LinearLayoutManager
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Replaced as a whole by setItems and never changed in place here.
     */
    private var items: List<ArticleContent> = emptyList()

    // Loaded MREC ad views by position, so scrolling back shows the same ad without a new request.
    private val mrecAdCache = AdViewCache<Int>()

    /**
     * Stories are only ever appended, so a longer list is announced as an insertion and the rows
     * already shown (and their ads and player) stay as they are.
     */
    fun setItems(newItems: List<ArticleContent>) {
        val oldSize = items.size
        items = newItems
        // oldSize > 0 keeps the first load a full refresh, and an equal or shorter list (a reload)
        // takes that path too. Example: going from 12 rows to 20 inserts 8 rows starting at
        // position 12.
        if (oldSize > 0 && newItems.size > oldSize) {
            notifyItemRangeInserted(oldSize, newItems.size - oldSize)
        } else {
            // After a replacement, positions belong to other items, so ads cached by position are
            // dropped.
            mrecAdCache.clear()
            notifyDataSetChanged()
        }
    }

    fun getItem(position: Int): ArticleContent = items[position]

    /**
     * Walks back from index to 0 and returns the nearest header, the story that row belongs to; a
     * header row returns itself. The sequence is lazy, so it stops at the first header. Example:
     * with headers at 0 and 9, index 14 gives the header at 9. It returns null only if no header
     * lies at or above index.
     */
    fun getFirstHeaderBeforeIndex(index: Int): ArticleHeader? =
        (index downTo 0).asSequence().map { items[it] }.filterIsInstance<ArticleHeader>().firstOrNull()

    /**
     * True only for a position inside the layout manager's first-to-last visible range, partly
     * visible rows included; NO_POSITION is never visible.
     */
    fun positionIsVisible(position: Int): Boolean =
        position != RecyclerView.NO_POSITION &&
            position in layoutManager.findFirstVisibleItemPosition()..layoutManager.findLastVisibleItemPosition()

    override fun getItemCount() = items.size

    /**
     * Each header subclass is matched by its own type. Any other content class throws instead of
     * getting an empty row. The enum's int value is the RecyclerView view type; onCreateViewHolder
     * maps it back with getFromValue.
     */
    override fun getItemViewType(position: Int): Int = when (val item = items[position]) {
        is MapHeader -> ArticleViewType.MapHeader
        is VideoHeader -> ArticleViewType.VideoHeader
        is ImageHeader -> ArticleViewType.ImageHeader
        is GalleryHeader -> ArticleViewType.GalleryHeader
        is ArticleParagraph -> ArticleViewType.Graf
        is ArticleEmbeddedMedia -> ArticleViewType.Embed
        is ArticleImage -> ArticleViewType.Image
        is ArticleRelatedContent -> ArticleViewType.Related
        is ArticleRectangularAd -> ArticleViewType.Mrec
        is ArticleNativoAd -> ArticleViewType.NativoAd
        is ArticleWebContent -> ArticleViewType.Webview
        is ArticleListicleItem -> ArticleViewType.ListicleItem
        is ArticleCommerce -> ArticleViewType.Commerce
        is ArticleGalleryItem -> ArticleViewType.GalleryListEmbed
        else -> throw IllegalStateException("No view for $item")
    }.value

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // All four header holders share one header layout, inflated fresh for each holder.
        fun header() = ArticleDetailHeaderBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return when (ArticleViewType.getFromValue(viewType)) {
            ArticleViewType.MapHeader -> MapHeaderViewHolder(header(), this, activity)
            ArticleViewType.VideoHeader -> VideoHeaderViewHolder(header(), this, activity)
            ArticleViewType.ImageHeader -> ImageHeaderViewHolder(header(), this, activity)
            ArticleViewType.GalleryHeader -> GalleryHeaderViewHolder(header(), this, activity)
            ArticleViewType.Graf -> ParagraphViewHolder.create(parent, activity)
            ArticleViewType.Embed -> EmbeddedMediaViewHolder.create(parent, activity)
            // Plain images, listicle entries and gallery-list entries share one image holder.
            ArticleViewType.Image, ArticleViewType.ListicleItem, ArticleViewType.GalleryListEmbed ->
                ImageItemViewHolder.create(parent, activity)
            ArticleViewType.Related -> RelatedContentViewHolder.create(parent, activity)
            ArticleViewType.Mrec -> RectangularAdViewHolder.create(parent, activity, mrecAdCache)
            ArticleViewType.NativoAd -> NativoAdViewHolder.create(parent, activity)
            ArticleViewType.Webview -> WebContentViewHolder.create(parent)
            ArticleViewType.Commerce -> CommerceViewHolder.create(parent, activity)
        }
    }

    /**
     * The casts are unchecked because type arguments are erased. They hold as long as
     * getItemViewType and onCreateViewHolder pair each item class with a holder for that class.
     * Holders of neither kind are not bound here.
     */
    @Suppress("UNCHECKED_CAST")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder<*> -> (holder as HeaderViewHolder<ArticleHeader>).setupView(items[position] as ArticleHeader)
            is BodyViewHolder<*> -> (holder as BodyViewHolder<ArticleContent>).bind(items[position])
        }
    }

    /**
     * Only header holders get a recycle call; body holders get none here.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        (holder as? HeaderViewHolder<*>)?.onViewRecycled()
    }
}

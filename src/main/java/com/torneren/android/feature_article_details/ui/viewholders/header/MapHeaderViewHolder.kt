/*
 * Fills the shared story header, hides the top image and shows the map view in its place.
 */
package com.torneren.android.feature_article_details.ui.viewholders.header

import android.view.View
import com.torneren.android.feature_article_details.databinding.ArticleDetailHeaderBinding
import com.torneren.android.feature_article_details.domain.model.MapHeader
import com.torneren.android.feature_article_details.ui.ArticleAdapter
import com.torneren.android.feature_article_details.ui.ArticleDetailActivity

/** A story header topped by its map instead of an image. */
class MapHeaderViewHolder(
    binding: ArticleDetailHeaderBinding,
    articleAdapter: ArticleAdapter,
    activity: ArticleDetailActivity
) : HeaderViewHolder<MapHeader>(binding, articleAdapter, activity) {

    override fun setupView(content: MapHeader) {
        super.setupView(content)
        binding.topImageContainer.visibility = View.GONE
        with(binding.htvMapView) {
            visibility = View.VISIBLE
            // initialize comes before configure on every bind, following the clear called when the
            // holder was last recycled.
            initialize()
            configure(content.geoMap)
        }
    }

    /**
     * Runs when the row is recycled; the map is cleared then and set up again on the next bind.
     */
    override fun onViewRecycled() {
        binding.htvMapView.clear()
    }
}

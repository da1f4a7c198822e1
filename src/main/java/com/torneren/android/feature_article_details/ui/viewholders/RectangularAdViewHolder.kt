/*
 * Shows a medium rectangle ad between a story's body rows. The holder adds only bind, which reads
 * the story header carried on the item and passes its coid, meta and type to setup inherited from
 * MrecAdViewHolder, along with the row's adapter position.
 */
package com.torneren.android.feature_article_details.ui.viewholders

import android.view.LayoutInflater
import android.view.ViewGroup
import com.torneren.android.app.ads_analytics.MrecAdViewHolder
import com.torneren.android.app.ads_analytics.getPgTypeForContentType
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.utils.ViewCache
import com.torneren.android.feature_article_details.domain.model.ArticleRectangularAd
import torneren.android.feature_common.databinding.MrecAdBinding

/** An MREC between listicle entries, targeted like the story it sits in. */
class RectangularAdViewHolder private constructor(
    binding: MrecAdBinding,
    activity: HTVActivity,
    adCache: ViewCache<in Int>
) : MrecAdViewHolder(binding, true, activity, adCache), BodyViewHolder<ArticleRectangularAd> {

    override fun bind(item: ArticleRectangularAd) {
        val header = item.parentHeader
        // pos is fixed at "4" for every such ad, and pgType falls back to "article" when
        // getPgTypeForContentType gives null for the header's type.
        setup(
            position = bindingAdapterPosition,
            coid = header.coid,
            meta = header.meta,
            pos = "4",
            pgType = getPgTypeForContentType(header.type) ?: "article"
        )
    }

    companion object {
        /**
         * adCache is ViewCache<in Int>, so a cache typed for Int or any supertype of it can be
         * passed.
         */
        fun create(parent: ViewGroup, activity: HTVActivity, adCache: ViewCache<in Int>) = RectangularAdViewHolder(
            MrecAdBinding.inflate(LayoutInflater.from(parent.context), parent, false), activity, adCache
        )
    }
}

/*
 * Binds an author's name, title and image into a news team row. The style is fixed at
 * construction: the weather style turns both texts white once, in init. Because setupView never
 * resets the colors, a holder keeps the style it was created with.
 */
package com.torneren.android.app.feed.views.newsteam

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.magnumapi.network.model.content.support.AuthorStub
import com.torneren.android.app.databinding.NewsteamAuthorRowBinding
import com.torneren.android.app.utils.ImageUtils
import com.torneren.android.app.utils.kotlinextensions.setVisible

/**
 * One row of a news team list; the list is a ListView, so its adapter keeps this in the row's tag.
 */
class NewsTeamAuthorViewHolder(
    private val binding: NewsteamAuthorRowBinding,
    isWeatherStyle: Boolean
) : RecyclerView.ViewHolder(binding.root) {

    init {
        // The weather style sits on a dark background.
        if (isWeatherStyle) {
            // The color comes from the feature_common module's resources.
            val white = ContextCompat.getColor(itemView.context, torneren.android.feature_common.R.color.white)
            binding.authorNameTv.setTextColor(white)
            binding.authorTitleTv.setTextColor(white)
        }
    }

    fun setupView(author: AuthorStub, context: Context) {
        binding.authorNameTv.text = author.name
        binding.authorTitleTv.text = author.title
        // The title is set either way, but hidden when it is null or blank.
        binding.authorTitleTv.setVisible(!author.title.isNullOrBlank())
        // ImageUtils loads the author's image into the row's image view.
        ImageUtils.setImage(binding.authorImg, author.img)
    }

    companion object {
        fun create(parent: ViewGroup, isWeatherStyle: Boolean) = NewsTeamAuthorViewHolder(
            NewsteamAuthorRowBinding.inflate(LayoutInflater.from(parent.context), parent, false),
            isWeatherStyle
        )
    }
}

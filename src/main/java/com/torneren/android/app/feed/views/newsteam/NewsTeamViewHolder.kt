/*
 * Builds a news team card that shows the title as an all-caps headline. On each bind, the author
 * list gets a new NewsTeamAuthorAdapter in the non-weather style.
 */
package com.torneren.android.app.feed.views.newsteam

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.magnumapi.network.model.unit.NewsTeamUnit
import com.torneren.android.app.databinding.UnitNewsteamBinding

class NewsTeamViewHolder(private val binding: UnitNewsteamBinding) :
        RecyclerView.ViewHolder(binding.root) {

    fun setupView(newsTeamUnit: NewsTeamUnit, context: Context) {
        binding.teamHeadlineTV.text = newsTeamUnit.title
        binding.teamHeadlineTV.isAllCaps = true
        // A fresh adapter is created on every bind, so rows always reflect this unit, and a null
        // team gives an empty list.
        binding.authorsLV.adapter = NewsTeamAuthorAdapter(newsTeamUnit.team, context, false)
    }

    companion object {
        fun create(parent: ViewGroup): NewsTeamViewHolder {
            val itemBinding = UnitNewsteamBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            return NewsTeamViewHolder(itemBinding)
        }
    }

    init {
        // This runs once per holder, before any bind.
        binding.authorsLV.setExpanded(true)
    }
}

package com.torneren.android.app.feed.views

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.magnumapi.network.model.unit.SectionUnit
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.databinding.UnitSectionBinding
import com.torneren.android.app.utils.kotlinextensions.setVisible

/**
 * The header of a section; its units follow it in the flattened feed.
 */
class SectionViewHolder(private val binding: UnitSectionBinding) : RecyclerView.ViewHolder(binding.root) {

    @Suppress("UNUSED_PARAMETER")
    fun setupView(unit: SectionUnit, activity: HTVActivity) {
        val title = unit.title.orEmpty()
        binding.sectionTitleTv.text = title
        // A section without a title only groups its units.
        binding.root.setVisible(title.isNotBlank())
    }

    companion object {
        fun create(parent: ViewGroup) = SectionViewHolder(
            UnitSectionBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }
}

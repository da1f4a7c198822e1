package com.torneren.android.app.feed.views.utilitymap.filter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import com.torneren.android.app.databinding.ViewUtilityMapFilterBinding
import com.torneren.android.app.feed.views.utilitymap.model.UtilityMapCategory

/**
 * The category filter over the map. Each box writes straight into its category's checked flag;
 * the map reads the flags when the filter is applied.
 */
class UtilityMapFilterView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val binding: ViewUtilityMapFilterBinding
    private var categories: List<UtilityMapCategory> = emptyList()

    /** The heading, which takes accessibility focus when the filter opens. */
    val title: TextView
        get() = binding.filterTitleTv

    init {
        orientation = VERTICAL
        // The overlay takes every touch so the map below doesn't move while filtering.
        isClickable = true
        binding = ViewUtilityMapFilterBinding.inflate(LayoutInflater.from(context), this)
    }

    fun setItems(items: List<UtilityMapCategory>) {
        categories = items
        binding.filterCategoriesContainer.removeAllViews()
        items.forEach { category ->
            val checkBox = CheckBox(context)
            checkBox.text = category.name
            checkBox.isChecked = category.checked
            checkBox.setOnCheckedChangeListener { _, isChecked -> category.checked = isChecked }
            binding.filterCategoriesContainer.addView(checkBox)
        }
    }

    /** Shows the categories' flags again after they were changed from outside, e.g. by a reset. */
    fun refresh() {
        categories.forEachIndexed { index, category ->
            (binding.filterCategoriesContainer.getChildAt(index) as? CheckBox)?.isChecked = category.checked
        }
    }

    fun setOnCloseButtonClickListener(listener: View.OnClickListener) =
        binding.filterCloseBt.setOnClickListener(listener)

    fun setOnApplyFiltersClickListener(listener: View.OnClickListener) =
        binding.filterApplyBt.setOnClickListener(listener)

    fun setOnResetFiltersClickListener(listener: View.OnClickListener) =
        binding.filterResetBt.setOnClickListener(listener)
}

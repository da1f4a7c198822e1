/*
 * Turns the configured Vicini categories into filter categories and carries over each checked flag
 * from the user's saved list.
 */
package com.torneren.android.app.feed.views.utilitymap.mapper

import com.elnefen.magnumapi.network.model.config.ViciniConfig
import com.torneren.android.app.feed.views.utilitymap.model.UtilityMapCategory

class MapCategoryMapper {

    /**
     * Every category starts checked; one the user saved keeps the user's choice.
     */
    fun map(
        viciniCategories: List<ViciniConfig.Category>?,
        selectedCategories: List<UtilityMapCategory>?
    ): List<UtilityMapCategory> =
        viciniCategories.orEmpty().mapNotNull { category ->
            val id = category.id ?: return@mapNotNull null
            // For example, if the saved list has "a" unchecked and the config has "a" and "b",
            // then "a" comes out unchecked and "b" checked. A missing name falls back to the id.
            UtilityMapCategory(
                id = id,
                name = category.name ?: id,
                icon = category.icon,
                checked = selectedCategories?.firstOrNull { it.id == id }?.checked ?: true,
                shouldStartChecked = true
            )
        }
}

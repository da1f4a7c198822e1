package com.torneren.android.app.feed.views.utilitymap.userPreferences

import com.torneren.android.app.feed.views.utilitymap.model.UtilityMapCategory

/**
 * Keeps the choices for the life of the process. Copies are stored because map states keep
 * changing their own category objects while the user toggles filters.
 */
class UtilityMapInMemoryUserPreferences : UtilityMapUserPreferences {
    private var savedCategories: List<UtilityMapCategory>? = null

    override fun getSavedCategoriesList(): List<UtilityMapCategory>? = savedCategories?.map { it.copy() }

    override fun saveCategoriesList(categories: List<UtilityMapCategory>) {
        savedCategories = categories.map { it.copy() }
    }
}

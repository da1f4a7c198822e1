package com.torneren.android.app.feed.views.utilitymap.userPreferences

import com.torneren.android.app.feed.views.utilitymap.model.UtilityMapCategory

/** The filter choices the user applied last; null until the user applies a filter. */
interface UtilityMapUserPreferences {
    fun getSavedCategoriesList(): List<UtilityMapCategory>?
    fun saveCategoriesList(categories: List<UtilityMapCategory>)
}

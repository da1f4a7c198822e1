package com.torneren.android.app.feed.views.utilitymap.model

/**
 * [isDefaultLocation] is true when the server searched around the station instead of the given
 * centre.
 */
data class UtilityMapItemsList(
    val utilityMapItemsList: List<UtilityMapItem>,
    val isDefaultLocation: Boolean
)

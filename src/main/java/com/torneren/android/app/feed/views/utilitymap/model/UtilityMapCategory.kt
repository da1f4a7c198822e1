package com.torneren.android.app.feed.views.utilitymap.model

import java.io.Serializable

/**
 * A Vicini category as the filter shows it. [checked] is what the user picked; [shouldStartChecked]
 * is what a filter reset goes back to. [icon] is the URL of the category's map pin.
 */
data class UtilityMapCategory(
    val id: String,
    val name: String,
    val icon: String?,
    var checked: Boolean,
    val shouldStartChecked: Boolean
) : Serializable

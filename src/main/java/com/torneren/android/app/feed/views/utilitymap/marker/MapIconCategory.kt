package com.torneren.android.app.feed.views.utilitymap.marker

/** The part of a Vicini category a map pin is made from. */
data class MapIconCategory(val id: String, val iconUrl: String?)

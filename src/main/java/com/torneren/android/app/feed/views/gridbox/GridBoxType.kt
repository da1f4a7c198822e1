package com.torneren.android.app.feed.views.gridbox

/**
 * How a grid box shows its media and where a tap on it leads.
 */
enum class GridBoxType {
    Hurricane,
    Details,
    Commerce
}

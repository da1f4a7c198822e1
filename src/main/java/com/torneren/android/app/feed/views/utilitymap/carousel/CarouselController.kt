package com.torneren.android.app.feed.views.utilitymap.carousel

import com.torneren.android.app.feed.views.utilitymap.model.UtilityMapItem

/** Moves the carousel to a card from outside, e.g. when its pin is tapped. */
interface CarouselController {
    fun selectItem(item: UtilityMapItem)
}

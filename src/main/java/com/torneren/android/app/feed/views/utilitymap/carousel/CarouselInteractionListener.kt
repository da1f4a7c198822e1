/*
 * Receives the carousel's card events: a page becoming current, a tap on a card and a tap on its
 * share button.
 */
package com.torneren.android.app.feed.views.utilitymap.carousel

import com.torneren.android.app.feed.views.utilitymap.model.UtilityMapItem

interface CarouselInteractionListener {
    fun onCarouselItemSelected(item: UtilityMapItem)
    fun onCarouselItemClicked(item: UtilityMapItem)
    fun onCarouselItemShareClicked(item: UtilityMapItem)
}

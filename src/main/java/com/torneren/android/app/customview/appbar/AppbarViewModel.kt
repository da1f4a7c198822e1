package com.torneren.android.app.customview.appbar

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.torneren.android.app.application.HTVViewModel
import com.torneren.android.app.customview.appbar.carousel.Carousel
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.app.utils.SingleLiveEvent

/**
 * Shared by the app bar and its alert pages: the pages ask, and the app bar's carousel rotator
 * follows [alertCarouselRotating] and [alertsCarouselSlide].
 */
class AppbarViewModel(dispatchers: CoroutineDispatcherProvider) : HTVViewModel(dispatchers) {

    private val rotating = MutableLiveData(true)
    val alertCarouselRotating: LiveData<Boolean> = rotating

    /** Each slide request is delivered once. */
    val alertsCarouselSlide = SingleLiveEvent<Carousel.Direction>()

    fun toggleCarouselRotation(rotate: Boolean) {
        rotating.value = rotate
    }

    fun slideAlertsCarousel(direction: Carousel.Direction) {
        alertsCarouselSlide.value = direction
    }
}

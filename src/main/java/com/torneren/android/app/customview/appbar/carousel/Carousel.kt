package com.torneren.android.app.customview.appbar.carousel

/**
 * The parts of the app bar's alert carousel.
 */
interface Carousel {

    enum class Direction { Forward, Backward }

    /** The pages as the rotator sees them, e.g. a pager. */
    interface Adapter {
        var currentItem: Int
        val itemCount: Int
    }

    interface RotationController {
        fun slide(direction: Direction)

        fun toggleAutoLoop(enable: Boolean)

        fun pause()

        fun resume()
    }
}

/*
 * Moves a carousel's current item on a fixed timer or on request, wrapping at both ends. A Handler
 * is posted at construction to run the runnable every interval. Each run cancels pending posts,
 * slides forward only while auto-loop is enabled, then reposts itself. toggleAutoLoop, pause and
 * resume all reschedule that same runnable, and resume always restarts the full interval.
 */
package com.torneren.android.app.customview.appbar.carousel

import android.os.Handler

class CarouselRotatorImpl(
    private val adapter: Carousel.Adapter,
    private val pagerAdapter: AlertsPagerAdapter
) : Carousel.RotationController {
    companion object {
        private const val ROTATION_INTERVAL_MS = 5000L
    }

    private var isEnabled = true

    /**
     * The no-argument Handler binds to the looper of the constructing thread, so the rotator must
     * be built on a thread that has one.
     */
    private val rotationHandler = Handler()
    private val rotationRunnable = object : Runnable {
        override fun run() {
            // Clearing other posts before reposting at the end keeps no more than one rotation
            // queued.
            pause()

            if (isEnabled) {
                slide(Carousel.Direction.Forward)
            }

            rotationHandler.postDelayed(this, ROTATION_INTERVAL_MS)
        }
    }

    init {
        rotationHandler.postDelayed(rotationRunnable, ROTATION_INTERVAL_MS)
    }

    override fun slide(direction: Carousel.Direction) {
        // The accessibility-focused view of the current page is saved before the index moves. With
        // 3 items, Forward from 2 gives 0 and Backward from 0 gives 2.
        synchronized(adapter) {
            val index = adapter.currentItem
            val lastIndex = adapter.itemCount - 1
            pagerAdapter.saveAccessibilityFocusedView(index)
            // Sliding wraps around at both ends
            adapter.currentItem = when (direction) {
                Carousel.Direction.Forward -> when (index) {
                    lastIndex -> 0
                    else -> index + 1
                }
                Carousel.Direction.Backward -> when (index) {
                    0 -> lastIndex
                    else -> index - 1
                }
            }
        }
    }

    override fun toggleAutoLoop(enable: Boolean) {
        isEnabled = enable

        if (enable) {
            resume()
        } else if (!enable) {
            pause()
        }
    }

    override fun pause() {
        rotationHandler.removeCallbacks(rotationRunnable)
    }

    override fun resume() {
        rotationHandler.removeCallbacks(rotationRunnable)
        rotationHandler.postDelayed(rotationRunnable, ROTATION_INTERVAL_MS)
    }
}

package com.torneren.android.app.support

/**
 * Screen metrics read once at start-up, for code that has no Context at hand.
 */
object DataContext {
    var screenDensity: Float = 1f
    var screenWidth: Int = 0
    var screenHeight: Int = 0
    var initialized: Boolean = false
}

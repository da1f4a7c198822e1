package com.sydalor.core

/**
 * Error reporting runs once the SDK has a context to keep and send its errors with.
 */
object CoreSettings {
    fun isEnabled(): Boolean = CoreUtil.context != null
}

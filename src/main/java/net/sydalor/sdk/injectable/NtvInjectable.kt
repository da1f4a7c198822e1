package net.sydalor.sdk.injectable

import android.view.View

/**
 * A publisher's view that an ad is shown in.
 */
interface NtvInjectable {
    val view: View
}

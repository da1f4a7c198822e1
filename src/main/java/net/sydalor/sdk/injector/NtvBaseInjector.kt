package net.sydalor.sdk.injector

import android.view.View
import com.sydalor.core.Log
import java.util.WeakHashMap
import net.sydalor.sdk.NtvAdData
import net.sydalor.sdk.injectable.NtvInjectable

/**
 * Fills a publisher's views of type [injectClass] with an ad.
 */
abstract class NtvBaseInjector<T : NtvInjectable>(open val injectClass: Class<in T>) {

    // The ad each view showed last, so that ad can let go of the view when another takes it.
    private val shownAds = WeakHashMap<NtvInjectable, NtvAdData>()

    /** False when the ad could not be shown; it is then marked invalid. */
    fun inject(injectable: NtvInjectable, adData: NtvAdData): Boolean {
        if (!adData.isValid || !injectWithAd(injectable, adData)) return false
        val previous = shownAds.put(injectable, adData)
        onInjected(injectable, adData, previous?.takeIf { it !== adData })
        return true
    }

    abstract fun injectWithAd(injectable: NtvInjectable?, data: NtvAdData): Boolean

    /** [previousAdData] is the ad the view showed before, if another. */
    open fun onInjected(injectable: NtvInjectable?, adData: NtvAdData, previousAdData: NtvAdData?) {
        Log.debug("Injected ad ${adData.adID} into ${injectClass.simpleName}")
    }

    /** The ad's views must sit inside the publisher's ad view, or the ad is not shown. */
    protected fun bindView(injectable: NtvInjectable, view: View) {
        check(generateSequence<Any>(view) { (it as? View)?.parent }.any { it === injectable.view }) {
            "Ad view ${view.id} is outside the injectable's view"
        }
    }
}

// Stand-in for Google Mobile Ads' com.google.android.gms.ads.AdSize (the SDK is not served here).
package com.google.android.gms.ads

/**
 * An ad slot size in dp. FLUID uses the SDK's negative marker values, so it never equals a fixed
 * size.
 */
class AdSize(val width: Int, val height: Int) {

    override fun equals(other: Any?): Boolean =
        other is AdSize && other.width == width && other.height == height

    override fun hashCode(): Int = 31 * width + height

    override fun toString(): String = if (this == FLUID) "fluid" else "${width}x$height"

    companion object {
        @JvmField
        val BANNER = AdSize(320, 50)

        @JvmField
        val FLUID = AdSize(-3, -4)
    }
}

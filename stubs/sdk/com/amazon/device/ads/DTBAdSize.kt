// Stand-in for Amazon Publisher Services' com.amazon.device.ads.DTBAdSize (the APS SDK is not served here).
package com.amazon.device.ads

import org.json.JSONObject

/**
 * One slot to bid on: its size and the slot id configured for it.
 */
open class DTBAdSize(val width: Int, val height: Int, val slotUUID: String) {

    /** Publisher settings sent with the bid, e.g. the privacy string. */
    private var settings: JSONObject? = null

    fun setPubSettings(settings: JSONObject) {
        this.settings = settings
    }

    override fun toString(): String = "DTBAdSize(${width}x$height, $slotUUID)"

    /** A video (preroll) slot. */
    class DTBVideo(width: Int, height: Int, slotUUID: String) : DTBAdSize(width, height, slotUUID)
}

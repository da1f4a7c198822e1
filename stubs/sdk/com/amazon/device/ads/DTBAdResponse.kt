// Stand-in for Amazon Publisher Services' com.amazon.device.ads.DTBAdResponse (the APS SDK is not
// served here). No bid is ever won here, so nothing creates one outside a test.
package com.amazon.device.ads

/**
 * A won bid: the key-values to add to the display or video ad request.
 */
class DTBAdResponse(
    val defaultDisplayAdsRequestCustomParams: Map<String, List<String>>,
    val defaultVideoAdsRequestCustomParams: Map<String, String>
)

package com.torneren.android.app.ads_analytics

/**
 * The Amazon bidding slot ids per display size; null or blank means no bidding for that size.
 */
interface AmazonSlotProvider {
    fun getAmazonSlot320x50(): String?

    fun getAmazonSlot300x250(): String?
}

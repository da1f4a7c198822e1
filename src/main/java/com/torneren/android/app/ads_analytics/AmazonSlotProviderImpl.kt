/*
 * Reads both Amazon slot ids from string resources through the given context.
 */
package com.torneren.android.app.ads_analytics

import android.content.Context
import com.torneren.android.app.R

/**
 * The slot ids are per-station resources.
 */
class AmazonSlotProviderImpl(private val context: Context) : AmazonSlotProvider {

    /**
     * getString returns a non-null String, so null never comes from here.
     */
    override fun getAmazonSlot320x50(): String? = context.getString(R.string.amazon_slot_320x50)

    override fun getAmazonSlot300x250(): String? = context.getString(R.string.amazon_slot_300x250)
}

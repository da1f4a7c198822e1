package com.torneren.android.app.ads_analytics

import com.google.android.gms.ads.AdSize

/** Medium rectangle, the in-feed and in-article ad. */
val MREC_SIZE: Array<AdSize> = arrayOf(AdSize(300, 250))

/** The adhesion banner at the bottom of a screen. */
val BOTTOM_BANNER: Array<AdSize> = arrayOf(AdSize.BANNER)

/** Sponsor units fit the layout they are placed in. */
val SPONSORED_SIZE: Array<AdSize> = arrayOf(AdSize.FLUID)

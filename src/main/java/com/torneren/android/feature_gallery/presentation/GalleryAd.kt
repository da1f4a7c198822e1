package com.torneren.android.feature_gallery.presentation

import com.elnefen.magnumapi.network.model.data.Meta

/** An ad between slides, targeted like the gallery (coid, meta). */
data class GalleryAd(val coid: Int, val meta: Meta?) : GalleryItem()

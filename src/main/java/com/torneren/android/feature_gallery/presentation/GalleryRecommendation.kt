package com.torneren.android.feature_gallery.presentation

import com.elnefen.magnumapi.network.model.content.Gallery

/** Another gallery offered after the last slide. */
data class GalleryRecommendation(val gallery: Gallery) : GalleryItem()

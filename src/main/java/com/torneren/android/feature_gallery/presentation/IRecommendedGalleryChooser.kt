package com.torneren.android.feature_gallery.presentation

import com.elnefen.magnumapi.network.model.content.Gallery

interface IRecommendedGalleryChooser {
    /** A gallery the user has not seen yet to offer after sourceGallery, or null. */
    fun pickRecommendedGallery(sourceGallery: Gallery): Gallery?
}

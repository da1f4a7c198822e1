package com.torneren.android.feature_gallery.presentation

import com.elnefen.magnumapi.network.model.content.Content

/** An image or video of the gallery; index counts slides only, from 0. */
data class GallerySlide(val index: Int, val content: Content) : GalleryItem()

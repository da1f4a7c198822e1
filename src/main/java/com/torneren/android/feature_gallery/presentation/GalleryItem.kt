package com.torneren.android.feature_gallery.presentation

/** One entry of a gallery slideshow. */
sealed class GalleryItem

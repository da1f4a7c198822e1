package com.torneren.android.feature_gallery.presentation

import com.elnefen.magnumapi.network.model.content.Gallery

interface ISlideShowCreator {
    /** The gallery's slides, an ad after every adInterval slides, and a recommendation last. */
    fun createSlideShow(gallery: Gallery?, adInterval: Int): List<GalleryItem>
}

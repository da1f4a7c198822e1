package com.torneren.android.feature_gallery.domain

/** The coids (as text) of the galleries the user has seen or been offered. */
interface GalleryStore {
    var viewedGalleries: Set<String>
}

/*
 * Holds the gallery on screen and the slideshow built from it as two observable values.
 * showGallery, on the UI dispatcher, publishes the gallery first, records it as seen and logs the
 * view. It then reads the ad interval from app config and builds the slideshow on the background
 * dispatcher before publishing it.
 */
package com.torneren.android.feature_gallery.ui

import androidx.lifecycle.MutableLiveData
import com.elnefen.magnumapi.network.model.content.Gallery
import com.torneren.android.app.ads_analytics.BrazeAnalytics
import com.torneren.android.app.application.HTVViewModel
import com.torneren.android.app.application.appconfig.AppConfigManager
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.feature_gallery.domain.GalleryStore
import com.torneren.android.feature_gallery.presentation.GalleryItem
import com.torneren.android.feature_gallery.presentation.ISlideShowCreator
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class GalleryViewModel(
    dispatchers: CoroutineDispatcherProvider,
    private val galleryStore: GalleryStore,
    private val brazeAnalytics: BrazeAnalytics,
    private val slideShowCreator: ISlideShowCreator,
    private val appConfigManager: AppConfigManager
) : HTVViewModel(dispatchers) {

    val gallery = MutableLiveData<Gallery>()
    val slides = MutableLiveData<List<GalleryItem>>()

    /**
     * Shows gallery as a slideshow and counts it as seen, so it is not offered again as the next
     * gallery.
     */
    fun showGallery(gallery: Gallery): Job = launch(dispatchers.ui) {
        this@GalleryViewModel.gallery.value = gallery
        // += reads the stored set, adds the coid text and writes the new set back through the
        // setter. A coid already present leaves the set unchanged.
        galleryStore.viewedGalleries += gallery.coid.toString()
        brazeAnalytics.viewedAGallery(gallery.meta, gallery.coid)
        // A missing interval in the app config is passed on as 0.
        val adInterval = appConfigManager.getAppConfig().gallery_ad_interval ?: 0
        // The build runs off the UI thread, and slides is assigned back on it.
        slides.value = withContext(dispatchers.bg) { slideShowCreator.createSlideShow(gallery, adInterval) }
    }
}

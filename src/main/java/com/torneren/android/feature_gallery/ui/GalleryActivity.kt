/*
 * Shows one gallery as a vertical slideshow, with its title and share button in the app bar.
 * onCreate observes two view-model values: gallery fills the app bar and reports the screen view,
 * and slides hides the progress bar and fills the adapter. The gallery comes from the intent or,
 * failing that, from a fetch by id. A failed or non-gallery fetch shows a toast and closes the
 * screen.
 */
package com.torneren.android.feature_gallery.ui

import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.elnefen.android.hub.onFailure
import com.elnefen.android.hub.onSuccess
import com.elnefen.magnumapi.network.model.content.Gallery
import com.torneren.android.app.application.AppConstants
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.domain.GetMagnumContent
import com.torneren.android.app.domain.ShareContent
import com.torneren.android.app.utils.doOnChange
import com.torneren.android.app.utils.kotlinextensions.setVisible
import com.torneren.android.feature_gallery.databinding.ActivityBrowseGalleryBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import com.torneren.android.app.R as AppR

/**
 * A gallery as a slideshow. Opened with the gallery itself, or with its coid only, in which case
 * the gallery is fetched first.
 */
class GalleryActivity : HTVActivity() {

    override val mobileAdhesionAdContainerId: Int? = null

    private val viewModel by viewModel<GalleryViewModel>()
    private val getMagnumContent: GetMagnumContent by inject()
    private val shareContent: ShareContent by inject()
    private lateinit var binding: ActivityBrowseGalleryBinding
    /**
     * Created with the activity itself. A tapped recommendation is shown on this same screen
     * through the view model.
     */
    private val galleryAdapter = GalleryAdapter(this) { viewModel.showGallery(it) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityBrowseGalleryBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.galleryAppbarClose.setOnClickListener { finish() }
        binding.slideRecycler.layoutManager = LinearLayoutManager(this)
        binding.slideRecycler.adapter = galleryAdapter

        doOnChange(viewModel.gallery, ::showGalleryInfo)
        // Each new slide list resets the scroll to the first row, so a recommended gallery starts
        // at its first slide.
        doOnChange(viewModel.slides) {
            binding.progressBar.setVisible(false)
            galleryAdapter.setItems(it)
            binding.slideRecycler.scrollToPosition(0)
        }

        val gallery = intent.getSerializableExtra(AppConstants.BUNDLE_ARG_SERIALIZABLE_GALLERY) as? Gallery
        // A serialized Gallery extra is shown directly. Otherwise the id extra is fetched, and an
        // absent id reads as 0.
        if (gallery != null) viewModel.showGallery(gallery) else fetchGallery(intent.getIntExtra(AppConstants.BUNDLE_ARG_ITEM_ID, 0))
    }

    private fun fetchGallery(coid: Int) = launch(Dispatchers.Main) {
        // Runs on the main dispatcher, so both result handlers can touch views and the view model
        // directly.
        getMagnumContent.execute(coid)
            .onSuccess { content ->
                if (content is Gallery) viewModel.showGallery(content) else onGalleryNotLoaded()
            }
            .onFailure { onGalleryNotLoaded() }
    }

    private fun onGalleryNotLoaded() {
        showHtvToast(AppR.string.gallery_load_error)
        finish()
    }

    private fun showGalleryInfo(gallery: Gallery) {
        binding.galleryAppbarTitle.text = gallery.title
        binding.galleryAppbarShare.setVisible(!gallery.share_url.isNullOrBlank())
        // Reassigned on each gallery change, so sharing always uses the gallery now shown.
        binding.galleryAppbarShare.setOnClickListener {
            shareContent.share(this, gallery.title, gallery.share_url, gallery.meta)
        }
        // Both are inherited from the base activity and are set before the screen view is
        // reported.
        meta = gallery.meta
        dataType = gallery.type?.name
        sendScreenViewAnalytics(gallery.coid.toString())
    }
}

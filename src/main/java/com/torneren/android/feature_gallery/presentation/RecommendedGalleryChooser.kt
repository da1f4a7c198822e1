/*
 * Picks a recommended gallery the user has not viewed yet and records each pick in the store's
 * viewed set, so later calls move on through the list. When every recommendation has been viewed,
 * the set is reset to hold only the first one. The public method tries twice so that it does not
 * return the source gallery itself.
 */
package com.torneren.android.feature_gallery.presentation

import com.elnefen.magnumapi.network.model.content.Gallery
import com.torneren.android.feature_gallery.domain.GalleryStore

/**
 * Class capable of choosing an unread recommendation off from a set of [Gallery] objects.
 */
class RecommendedGalleryChooser(
    private val galleryStore: GalleryStore
) : IRecommendedGalleryChooser {
    override fun pickRecommendedGallery(sourceGallery: Gallery): Gallery? {
        val recommendations = sourceGallery.recommended?.asList()
        var selectedRecommendation: Gallery? = pickSomeRecommendation(recommendations)
        // The retry can work because the first pick added the source's coid to the viewed set.
        // With recommended [source, B] and nothing viewed, the first pick returns source and the
        // second returns B.
        if (selectedRecommendation != null && selectedRecommendation.coid == sourceGallery.coid) {
            selectedRecommendation = pickSomeRecommendation(recommendations)
        }
        // Still the source after two picks, as when it is the only recommendation, so null is
        // returned instead.
        if (selectedRecommendation != null && selectedRecommendation.coid == sourceGallery.coid) {
            selectedRecommendation = null
        }

        return selectedRecommendation
    }

    private fun pickSomeRecommendation(recommendations: List<Gallery>?): Gallery? {
        if (recommendations.isNullOrEmpty())
            return null

        val viewedGalleries = galleryStore.viewedGalleries.toMutableSet()
        for (recommendation: Gallery in recommendations) {
            if (!viewedGalleries.contains(recommendation.coid.toString())) {
                viewedGalleries.add(recommendation.coid.toString())
                galleryStore.viewedGalleries = viewedGalleries
                return recommendation
            }
        }
        // If we got here, all the recommendations have been exhausted.
        // Start fresh with the first recommendation set in the list
        val freshStartSet = HashSet<String>()
        // Only the first coid is kept, so the next call returns the second entry, if there is one.
        freshStartSet.add(recommendations[0].coid.toString())
        galleryStore.viewedGalleries = freshStartSet
        return recommendations[0]
    }
}

/*
 * Picks the image crop or video flavor that best fits a screen width. The extension functions pass
 * a width getter to one generic selector. For video, an M3U8 flavor is chosen before any width
 * comparison. The object exposes the same choices as plain functions.
 */
package com.torneren.android.app.utils.content

import com.elnefen.magnumapi.network.model.content.Image
import com.elnefen.magnumapi.network.model.content.support.ImageStub
import com.elnefen.magnumapi.network.model.content.support.VideoFlavor

fun Image?.getBestCrop(screenWidthPx: Int): ImageStub? {
    // A null image or null crops map gives null, and so does an empty map, since both the min and
    // the max find nothing.
    return this?.crops?.values?.getBestCropForTargetWidth(screenWidthPx) {
        it.width
    }
}

fun Collection<ImageStub>?.getBestCrop(screenWidthPx: Int): ImageStub? {
    return this?.getBestCropForTargetWidth(screenWidthPx) {
        it.width
    }
}

fun Collection<VideoFlavor>.getBestVideoCropForWidth(
    screenWidth: Int
): VideoFlavor? {
    // An M3U8 flavor wins whatever its width; if there are several, the first in iteration order
    // is returned.
    val hlsInternal = firstOrNull {
        it.type == VideoFlavor.FORMAT_M3U8
    }
    if (hlsInternal != null) {
        return hlsInternal
    }

    // otherwise, pick the best crop for the target width
    return getBestCropForTargetWidth(screenWidth) {
        it.width
    }
}

// Smallest crop at least as wide as the target, or the widest crop if none is wide enough
fun <T> Collection<T>.getBestCropForTargetWidth(
    targetWidth: Int,
    getCropWidth: (T) -> Int
): T? {
    // Example: with widths 320, 640 and 1280, a target of 600 gives 640, while a target of 2000
    // matches none and falls back to 1280.
    return this.filter {
        getCropWidth(it) >= targetWidth
    }.minByOrNull {
        getCropWidth(it)
    } ?: this.maxByOrNull {
        getCropWidth(it)
    }
}

object CropSelectionUtils {
    fun getBestCrop(image: Image?, screenWidthPx: Int): ImageStub? = image.getBestCrop(screenWidthPx)
    fun getBestVideoCropForWidth(flavors: Collection<VideoFlavor>, screenWidth: Int): VideoFlavor? = flavors.getBestVideoCropForWidth(screenWidth)
}

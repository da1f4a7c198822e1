package net.sydalor.sdk.utils

import android.graphics.BitmapFactory
import android.widget.ImageView
import com.sydalor.core.Log
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.sydalor.sdk.NtvAdData

internal object NtvUtils {

    /**
     * Downloads the image off the main thread and shows it fitted or cropped to the view; with
     * [fadeIn] it fades in. A missing URL or view, or a failed download, leaves the view as it is.
     */
    fun loadImage(url: String?, imageView: ImageView?, cropMode: NtvAdData.NtvCropMode, fadeIn: Boolean) {
        if (url.isNullOrBlank() || imageView == null) return
        imageView.scaleType = when (cropMode) {
            NtvAdData.NtvCropMode.ASPECT_FIT -> ImageView.ScaleType.FIT_CENTER
            NtvAdData.NtvCropMode.ASPECT_FILL -> ImageView.ScaleType.CENTER_CROP
        }
        MainScope().launch {
            val bitmap = withContext(Dispatchers.IO) {
                try {
                    URL(url).openStream().use { BitmapFactory.decodeStream(it) }
                } catch (e: Exception) {
                    Log.debug("Image not loaded: $url", throwable = e)
                    null
                }
            } ?: return@launch
            imageView.setImageBitmap(bitmap)
            if (fadeIn) {
                imageView.alpha = 0f
                imageView.animate().alpha(1f).start()
            }
        }
    }
}

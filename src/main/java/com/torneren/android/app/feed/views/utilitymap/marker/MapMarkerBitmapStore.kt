package com.torneren.android.app.feed.views.utilitymap.marker

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import com.facebook.common.references.CloseableReference
import com.facebook.datasource.DataSources
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.image.CloseableBitmap
import com.facebook.imagepipeline.request.ImageRequest
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Pin bitmaps by category id. They depend only on the category's icon, so one store serves every
 * map, and the feed fetches them before the first map is shown.
 */
class MapMarkerBitmapStore private constructor() {

    private val bitmaps = ConcurrentHashMap<String, Bitmap>()

    private val pinSize: Int
        get() = (PIN_SIZE_DP * Resources.getSystem().displayMetrics.density).toInt().coerceAtLeast(1)

    suspend fun preCacheAllResources(categories: List<MapIconCategory>) {
        categories.forEach { getMarkerBitmap(it) }
    }

    suspend fun getMarkerBitmap(category: MapIconCategory): Bitmap =
        bitmaps[category.id] ?: withContext(Dispatchers.IO) {
            (fetchIcon(category.iconUrl) ?: drawDefaultPin()).also { bitmaps[category.id] = it }
        }

    /** Null when there is no icon or it can't be loaded; the category then gets the default pin. */
    private fun fetchIcon(url: String?): Bitmap? {
        if (url.isNullOrBlank() || !Fresco.hasBeenInitialized()) return null
        return try {
            val dataSource = Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(Uri.parse(url)), null)
            val reference = DataSources.waitForFinalResult(dataSource)
            try {
                // The pipeline recycles its bitmap once the reference is closed, so a scaled copy is kept.
                (reference?.get() as? CloseableBitmap)?.underlyingBitmap
                    ?.let { Bitmap.createScaledBitmap(it, pinSize, pinSize, true) }
            } finally {
                CloseableReference.closeSafely(reference)
                dataSource.close()
            }
        } catch (t: Throwable) {
            Timber.tag(LOG_TAG).w(t, "Could not load the map pin $url")
            null
        }
    }

    /** A filled circle with a white ring, so pins stay visible on any map colour. */
    private fun drawDefaultPin(): Bitmap {
        val size = pinSize
        val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        val radius = size / 2f
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        paint.color = Color.WHITE
        canvas.drawCircle(radius, radius, radius, paint)
        paint.color = DEFAULT_PIN_COLOR
        canvas.drawCircle(radius, radius, radius * 0.75f, paint)
        return bitmap
    }

    companion object {
        private const val PIN_SIZE_DP = 28
        private val DEFAULT_PIN_COLOR = Color.rgb(0xC6, 0x28, 0x28)

        val sharedInstance: MapMarkerBitmapStore by lazy { MapMarkerBitmapStore() }
    }
}

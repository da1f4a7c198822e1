package com.torneren.android.app.utils

import android.net.Uri
import androidx.annotation.DrawableRes
import com.elnefen.magnumapi.network.model.content.Image
import com.elnefen.magnumapi.network.model.content.support.ImageStub
import com.facebook.common.util.UriUtil
import com.facebook.drawee.view.SimpleDraweeView
import com.torneren.android.app.utils.content.getBestCrop

object ImageUtils {
    private const val FADE_DURATION_MS = 300

    /** A null [uri] clears the view, so a recycled holder shows no stale picture. */
    fun setImage(view: SimpleDraweeView, uri: Uri?, fadeIn: Boolean) {
        view.hierarchy.fadeDuration = if (fadeIn) FADE_DURATION_MS else 0
        view.setImageURI(uri, null)
    }

    fun setImage(view: SimpleDraweeView, imageStub: ImageStub?, fadeIn: Boolean = true) =
        setImage(view, imageStub?.url?.let { Uri.parse(it) }, fadeIn)

    /** Picks the crop for the view's width, or the screen's while the view has none yet. */
    fun setImage(view: SimpleDraweeView, image: Image?, fadeIn: Boolean = true) {
        val width = view.width.takeIf { it > 0 } ?: view.resources.displayMetrics.widthPixels
        setImage(view, image.getBestCrop(width), fadeIn)
    }

    fun setImage(view: SimpleDraweeView, @DrawableRes resId: Int, fadeIn: Boolean) =
        setImage(view, UriUtil.getUriForResourceId(resId), fadeIn)
}

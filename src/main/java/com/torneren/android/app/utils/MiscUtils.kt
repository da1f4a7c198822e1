/*
 * Shows a branding stub in one of two views, a logo image when a logo is set or else its text,
 * hiding both first so at most one ends up visible.
 */
package com.torneren.android.app.utils

import android.net.Uri
import android.view.View
import android.widget.TextView
import com.facebook.drawee.view.SimpleDraweeView
import com.elnefen.magnumapi.network.model.content.support.BrandingStub
import torneren.android.feature_common.R

private const val OPAQUE_ALPHA: Int = 255

fun displayBranding(
    branding: BrandingStub?,
    brandingTextView: TextView,
    brandingDraweeView: SimpleDraweeView,
    useWhite: Boolean = false
) {
    // Hiding both up front means a null branding or a missing context leaves nothing shown.
    brandingTextView.visibility = View.GONE
    brandingDraweeView.visibility = View.GONE

    if (branding == null) {
        return
    }
    val context = brandingTextView.context ?: return

    // A logo always takes precedence: text is shown only when no logo is set and the text is
    // non-empty.
    if (branding.logo.isNullOrEmpty()) {
        if (!branding.text.isNullOrEmpty()) {
            brandingTextView.visibility = View.VISIBLE
            brandingTextView.text = branding.text
            if (useWhite) {
                brandingTextView.setTextColor(
                    context.getColor(R.color.white)
                )
            }
        }
    } else {
        if (useWhite) {
            ImageUtils.setImage(brandingDraweeView, Uri.parse(branding.logo_white.orEmpty()), false)
            // Only the white-logo path forces full opacity; the default path leaves the view's
            // alpha as it is.
            brandingDraweeView.imageAlpha = OPAQUE_ALPHA
        } else {
            ImageUtils.setImage(brandingDraweeView, Uri.parse(branding.logo.orEmpty()), false)
        }

        brandingDraweeView.visibility = View.VISIBLE
        // With a logo shown, the text goes into the content description instead of being
        // displayed.
        brandingDraweeView.contentDescription = if (branding.text.isNullOrEmpty()) {
            context.getString(R.string.branding_placeholder_desc)
        } else {
            context.getString(R.string.branding_desc, branding.text)
        }
    }
}

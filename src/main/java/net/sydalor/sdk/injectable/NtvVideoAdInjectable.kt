package net.sydalor.sdk.injectable

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import java.util.Date

/**
 * The views of a native video ad; the optional ones are left out of the ad when null.
 */
interface NtvVideoAdInjectable : NtvInjectable {
    val titleLabel: TextView
    val authorLabel: TextView
    val previewTextLabel: TextView?
    val authorImageView: ImageView?
    val dateLabel: TextView?
    val adChoicesImageView: ImageView?
    val playButton: ImageView
    val restartButton: ImageView
    val progressBar: ProgressBar?
    val videoContainer: ViewGroup
    val shouldPrependAuthorByline: Boolean

    /** The publisher's date format; null for the default. */
    fun formatDate(date: Date?): String?

    fun displaySponsoredIndicators(isSponsored: Boolean)
}

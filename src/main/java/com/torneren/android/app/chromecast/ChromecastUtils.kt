/*
 * Builds the MediaInfo the Cast receiver plays, checks the current Cast session, and opens the
 * expanded controls. getRemoteMediaClient only reaches the Cast framework after
 * deviceSupportsChromecast passes, and isMediaAlreadyPlayingOnCast builds on it. Both builders
 * funnel into buildMediaInfo, which uses the URL as the content id; that is what lets
 * isMediaAlreadyPlayingOnCast recognise media it sent by comparing URLs.
 */
package com.torneren.android.app.chromecast

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.elnefen.magnumapi.network.model.content.support.VideoFlavor
import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.VastAdsRequest
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability

object ChromecastUtils {

    /** Casting needs Google Play services on the device. */
    fun deviceSupportsChromecast(context: Context?): Boolean = context != null &&
        GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(context) == ConnectionResult.SUCCESS

    /** The media client of the current Cast session; null when nothing is connected. */
    fun getRemoteMediaClient(context: Context): RemoteMediaClient? =
        if (deviceSupportsChromecast(context)) {
            // Only reached with Play services present; with no connected session
            // currentCastSession is null and so is the result.
            CastContext.getSharedInstance(context).sessionManager.currentCastSession?.remoteMediaClient
        } else null

    fun isMediaAlreadyPlayingOnCast(context: Context?, url: String): Boolean {
        if (context == null || url.isEmpty()) return false
        val client = getRemoteMediaClient(context) ?: return false
        // Media loaded from another URL, or loaded but idle, counts as not playing.
        return client.mediaInfo?.contentId == url && (client.isPlaying || client.isBuffering || client.isPaused)
    }

    /**
     * Live streams are always sent as HLS and never carry a preroll.
     */
    fun buildLiveMediaInfo(title: String?, subtitle: String?, url: String?): MediaInfo? =
        buildMediaInfo(title, subtitle, url, MediaInfo.STREAM_TYPE_LIVE, HLS_MIME_TYPE, null)

    /** [prerollTag], when given, plays as the receiver's VAST preroll. */
    fun buildDefaultMediaInfo(title: String?, subtitle: String?, url: String?, prerollTag: String?, format: String): MediaInfo? =
        buildMediaInfo(
            title, subtitle, url, MediaInfo.STREAM_TYPE_BUFFERED,
            if (format == VideoFlavor.FORMAT_M3U8) HLS_MIME_TYPE else MP4_MIME_TYPE, prerollTag
        )

    /**
     * Opens the controls whether or not a session is connected.
     */
    fun launchPlayerActivity(activity: Activity) {
        activity.startActivity(Intent(activity, ExpandedCastControlsActivity::class.java))
    }

    private fun buildMediaInfo(
        title: String?, subtitle: String?, url: String?, streamType: Int, contentType: String, prerollTag: String?
    ): MediaInfo? {
        // A null or empty URL gives null, so both public builders return null for it and callers
        // must handle that.
        if (url.isNullOrEmpty()) return null
        // Every item is typed as a movie; title and subtitle are set only when non-null, so an
        // empty string is still sent.
        val metadata = MediaMetadata(MediaMetadata.MEDIA_TYPE_MOVIE).apply {
            title?.let { putString(MediaMetadata.KEY_TITLE, it) }
            subtitle?.let { putString(MediaMetadata.KEY_SUBTITLE, it) }
        }
        // The URL serves as both content id and content URL.
        return MediaInfo.Builder(url)
            .setContentUrl(url)
            .setStreamType(streamType)
            .setContentType(contentType)
            .setMetadata(metadata)
            .apply {
                // The tag goes in as the VAST ad tag URL of the request; a null or empty tag
                // leaves the media without ads.
                if (!prerollTag.isNullOrEmpty()) setVmapAdsRequest(VastAdsRequest.Builder().setAdTagUrl(prerollTag).build())
            }
            .build()
    }

    /**
     * Format FORMAT_M3U8 maps to the HLS type; any other format is sent as MP4.
     */
    private const val HLS_MIME_TYPE = "application/x-mpegURL"
    private const val MP4_MIME_TYPE = "video/mp4"
}

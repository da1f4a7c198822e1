package net.sydalor.sdk

import com.sydalor.core.Log
import java.util.Date
import net.sydalor.sdk.video.VideoPlayer

/**
 * One native ad as the server sent it, with the player that plays its video once there is one.
 * A video ad plays [vastUrl] or [vastTag] through IMA when it has either, else [videoUrl].
 */
class NtvAdData(
    val adID: String?,
    val adType: AdType,
    val title: String?,
    val authorName: String?,
    val previewText: String?,
    val authorImageURL: String?,
    val previewImageURL: String?,
    val date: Date?,
    val adChoicesUrl: String?,
    val videoUrl: String?,
    val vastUrl: String?,
    val vastTag: String?,
    val videoTracking: VideoTracking?
) {
    var videoPlayer: VideoPlayer? = null

    var isValid = true
        private set

    /** An invalid ad shows and plays nothing more; its player is let go. */
    fun setInvalid(error: Throwable? = null) {
        Log.debug("Ad $adID is invalid", throwable = error)
        isValid = false
        videoPlayer?.release()
        videoPlayer = null
    }

    enum class AdType { VIDEO_CLICK_TO_PLAY, VIDEO_SCROLL_TO_PLAY }

    enum class NtvCropMode { ASPECT_FIT, ASPECT_FILL }

    /** The URLs to call when the user acts on the video. */
    class VideoTracking(val eventType: EventType?) {
        class EventType(val events: Events?)

        class Events(val clickTracking: List<String>?)
    }
}

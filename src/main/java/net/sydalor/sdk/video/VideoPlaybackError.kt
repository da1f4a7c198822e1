package net.sydalor.sdk.video

/** Why playback stopped: the player's error code and message. */
class VideoPlaybackError(val code: Int, val message: String?)

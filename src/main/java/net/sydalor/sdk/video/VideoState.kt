/*
 * Playback stages of a video; a player error moves it to Invalid.
 */
package net.sydalor.sdk.video

enum class VideoState { Init, Invalid, Buffering, Play, Pause, Finished }

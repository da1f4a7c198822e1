/*
 * Holds a helper that moves a video ad's player views into the publisher's video container. It
 * then points the player at its texture view so the video draws in the new place.
 */
package net.sydalor.sdk.injector

import android.view.ViewGroup
import android.widget.FrameLayout
import net.sydalor.sdk.NtvAdData
import net.sydalor.sdk.injectable.NtvVideoAdInjectable

internal object Utils {

    /**
     * Moves the ad's video surface and mute indicator into [videoContainer], above the preview
     * image, so the player draws there.
     */
    fun attachVideoContainer(videoContainer: ViewGroup, data: NtvAdData, injectable: NtvVideoAdInjectable) {
        // An ad that has no player yet leaves the container untouched.
        val player = data.videoPlayer ?: return
        // The player keeps a reference to the views it now plays in.
        player.videoInjectable = injectable
        // A view already in this container is left alone, so calling this again for the same
        // container adds nothing twice. A view in another container is removed first, because a
        // view can have only one parent and addView throws otherwise.
        listOf(player.textureView, player.mutedImageView).forEach { view ->
            if (view.parent !== videoContainer) {
                (view.parent as? ViewGroup)?.removeView(view)
                // The texture view fills the container, while the mute indicator keeps its own
                // size.
                videoContainer.addView(view, FrameLayout.LayoutParams(
                    if (view === player.textureView) FrameLayout.LayoutParams.MATCH_PARENT else FrameLayout.LayoutParams.WRAP_CONTENT,
                    if (view === player.textureView) FrameLayout.LayoutParams.MATCH_PARENT else FrameLayout.LayoutParams.WRAP_CONTENT
                ))
            }
        }
        // Called after the move, so the player renders into the texture view in its new container.
        player.exoPlayer.setVideoTextureView(player.textureView)
    }
}

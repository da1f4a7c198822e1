/*
 * Finds the player's text renderer, picks a caption track that prefers English, and switches
 * captions by rebuilding the `DefaultTrackSelector` parameters. The getEnglishCaptions lookup
 * scans the selector's current mapped track info. The setClosedCaptionsTrack method writes a
 * selection override for the chosen track, and setClosedCaptionsState disables or enables the
 * whole text renderer. The isCaptionsEnabled check reads both settings back. Until mapped track
 * info exists, the renderer lookup yields -1 and no caption track is found.
 */
package com.torneren.android.app.videoplayer

import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.TrackGroup
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.source.TrackGroupArray
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector

/**
 * Helper to assist with trackCaptionsSelection actions for the player's DefaultTrackSelection
 */
class TrackSelectionHelper(private val selector: DefaultTrackSelector) {

    /**
     * Returns the first renderer index whose player-reported type matches, or -1 when the player
     * is null, mapped info is absent or nothing matches; renderers [video, audio, text] searched
     * for `TRACK_TYPE_TEXT` give 2.
     */
    private fun getRendererIndexByType(player: ExoPlayer?, rendererType: Int): Int {
        val trackInfos = selector.currentMappedTrackInfo
        if (player != null && trackInfos != null) {
            val trackCount = trackInfos.rendererCount
            for (trackNdx in 0 until trackCount) {
                val type = player.getRendererType(trackNdx)
                if (rendererType == type) {
                    return trackNdx
                }
            }
        }
        return -1
    }

    private fun getTextRendererIndex(player: ExoPlayer): Int {
        return getRendererIndexByType(player, C.TRACK_TYPE_TEXT)
    }

    /**
     * @return TrackInfo (rendererIndex, groupIndex, trackIndex, trackFormat, trackGroups) for
     * english caption, else the first supported caption, or null if none found
     */
    fun getEnglishCaptions(player: ExoPlayer): TrackInfo? {
        var engCapInfo: TrackInfo? = null
        var firstCapInfo: TrackInfo? = null
        val trackInfo = selector.currentMappedTrackInfo
        val rendererIndex = getTextRendererIndex(player)
        // The range check keeps a -1 or too-large index away from getTrackGroups.
        if (rendererIndex >= 0 && trackInfo != null && rendererIndex < trackInfo.rendererCount) {
            val trackGroups: TrackGroupArray = trackInfo.getTrackGroups(rendererIndex)
            for (trackGroupsNdx in 0 until trackGroups.length) {
                val group: TrackGroup = trackGroups[trackGroupsNdx]
                for (trackNdx in 0 until group.length) {
                    val trackFormat = group.getFormat(trackNdx)
                    // Only tracks the renderer reports as fully handled become candidates; tracks
                    // with any other support level are skipped.
                    if (trackInfo.getTrackSupport(rendererIndex, trackGroupsNdx, trackNdx)
                        == C.FORMAT_HANDLED
                    ) {
                        val candidate = TrackInfo(rendererIndex, trackGroupsNdx, trackNdx, trackFormat, trackGroups)
                        // Only an exact, case-insensitive "en" counts, so a tag like "en-US" falls
                        // to the first-candidate path; groups [fr, en] yield the en track, while
                        // [fr, de] yield fr.
                        if ("en".equals(trackFormat.language, ignoreCase = true)) {
                            engCapInfo = candidate
                            // This break leaves only the inner track loop; the check below stops
                            // the outer group loop.
                            break
                        } else if (firstCapInfo == null) {
                            firstCapInfo = candidate
                        }
                    }
                }
                if (null != engCapInfo) {
                    break
                }
            }
        }

        return engCapInfo ?: firstCapInfo
    }

    /**
     * @return true if captions are enabled, false otherwise
     */
    fun isCaptionsEnabled(player: ExoPlayer): Boolean {
        val rendererDisabled = selector.parameters.getRendererDisabled(getTextRendererIndex(player))
        // A disabled text renderer reads as off even when a selection override is still stored.
        if (rendererDisabled) return false
        val trackInfo = getEnglishCaptions(player) ?: return false
        // Captions count as on when any override exists for the text renderer's track-group array;
        // which track the override picks is not compared with the candidate.
        return selector.parameters.hasSelectionOverride(getTextRendererIndex(player), trackInfo.trackGroups)
    }

    /**
     * Set the englishTrack to selected track
     */
    @JvmOverloads
    fun setClosedCaptionsTrack(player: ExoPlayer, englishTrack: TrackInfo? = getEnglishCaptions(player)) {
        if (englishTrack == null) {
            // Clear track override
            val rendererIndex = getTextRendererIndex(player)
            // With no candidate, all overrides on the text renderer are cleared, leaving track
            // choice to the selector's defaults.
            selector.withParams { clearSelectionOverrides(rendererIndex) }
        } else {
            // Set selection
            val selectionOverride = DefaultTrackSelector.SelectionOverride(
                englishTrack.groupIndex,
                englishTrack.trackIndex,
            )
            // The override targets the renderer index stored in the `TrackInfo`, not a fresh
            // lookup.
            selector.withParams {
                setSelectionOverride(englishTrack.rendererIndex, englishTrack.trackGroups, selectionOverride)
            }
        }
    }

    /**
     * disable (or enable) the English caption selection
     */
    fun setClosedCaptionsState(player: ExoPlayer, enabled: Boolean) {
        val rendererIndex = getTextRendererIndex(player)
        // Disabling the renderer leaves any override in place, so enabling it again brings back
        // the previously chosen track.
        selector.withParams { setRendererDisabled(rendererIndex, !enabled) }
    }

    /**
     * Each call starts from the selector's current parameters and writes them back, so separate
     * calls add to earlier settings instead of replacing them.
     */
    private fun DefaultTrackSelector.withParams(block: DefaultTrackSelector.Parameters.Builder.() -> Unit) {
        val builder = this.buildUponParameters()
        builder.block()
        this.setParameters(builder)
    }

    /**
     * Holds the indices needed to build a `SelectionOverride`, along with the format and the group
     * array that the override is keyed by.
     */
    class TrackInfo(
        var rendererIndex: Int,
        var groupIndex: Int,
        var trackIndex: Int,
        var format: Format,
        var trackGroups: TrackGroupArray,
    )
}

/*
 * Tests TrackSelectionHelper's caption choice and toggle against a DefaultTrackSelector fed a
 * hand-built MappedTrackInfo. Renderer indexes 0 to 2 map to video, audio and text. The caption
 * groups sit on the text renderer, each marked handled or unsupported. getEnglishCaptions picks
 * the English group the player handles, else the first handled group, else none. The state and
 * track setters then switch captions on and off through the selector.
 */
package com.torneren.android.app.videoplayer

import androidx.media3.common.C
import androidx.media3.common.Format
import androidx.media3.common.MimeTypes
import androidx.media3.common.TrackGroup
import androidx.media3.exoplayer.source.TrackGroupArray
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.media3.exoplayer.trackselection.MappingTrackSelector.MappedTrackInfo
import com.torneren.android.app.videoplayer.progresstracking.fakePlayer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class TrackSelectionHelperTest {
    private val types = intArrayOf(C.TRACK_TYPE_VIDEO, C.TRACK_TYPE_AUDIO, C.TRACK_TYPE_TEXT)
    /**
     * Answers getRendererType by indexing into types, so the helper can find the text renderer.
     */
    private val player = fakePlayer { method, args -> if (method == "getRendererType") types[args!![0] as Int] else null }

    /** A selector that has mapped the caption tracks [captions] (language to whether the player handles it) to the text renderer. */
    private fun selectorWith(vararg captions: Pair<String, Boolean>) = DefaultTrackSelector(RuntimeEnvironment.getApplication()).apply {
        val groups = captions.map { TrackGroup(Format.Builder().setSampleMimeType(MimeTypes.TEXT_VTT).setLanguage(it.first).build()) }
        // Support per renderer, group and track: video and audio have no groups, and each caption
        // group has one track flagged by its pair's Boolean.
        val support = arrayOf(emptyArray<IntArray>(), emptyArray(), captions.map { intArrayOf(if (it.second) C.FORMAT_HANDLED else C.FORMAT_UNSUPPORTED_TYPE) }.toTypedArray())
        // The only declared constructor is opened by reflection; its arguments are renderer names,
        // track types, groups per renderer, mixed-type adaptive support, format support and
        // unmapped groups.
        val info = MappedTrackInfo::class.java.declaredConstructors.single().apply { isAccessible = true }.newInstance(
            arrayOf("video", "audio", "text"), types, arrayOf(TrackGroupArray.EMPTY, TrackGroupArray.EMPTY, TrackGroupArray(*groups.toTypedArray())),
            IntArray(3), support, TrackGroupArray.EMPTY
        )
        // Makes this mapping the selector's current one, which the helper then reads.
        onSelectionActivated(info)
    }

    @Test
    fun `the English captions are chosen first, else the first ones the player handles, and the toggle turns them on and off`() {
        val selector = selectorWith("es" to true, "en" to false, "de" to true, "en" to true)
        val helper = TrackSelectionHelper(selector)
        val english = helper.getEnglishCaptions(player)!!
        // Group 3, not 1: the first English group is unsupported, so the handled English group at
        // the end beats the earlier Spanish one.
        assertEquals(Triple(2, 3, "en"), Triple(english.rendererIndex, english.groupIndex, english.format.language))
        assertEquals("es", TrackSelectionHelper(selectorWith("en" to false, "es" to true, "de" to true)).getEnglishCaptions(player)?.format?.language)
        // A lone unsupported group gives null.
        assertNull(TrackSelectionHelper(selectorWith("en" to false)).getEnglishCaptions(player))
        assertFalse(helper.isCaptionsEnabled(player))
        helper.setClosedCaptionsState(player, true)
        // The state is set first, then the track; the check after both reads enabled.
        helper.setClosedCaptionsTrack(player)
        assertTrue(helper.isCaptionsEnabled(player))
        helper.setClosedCaptionsState(player, false)
        assertFalse(helper.isCaptionsEnabled(player))
    }
}

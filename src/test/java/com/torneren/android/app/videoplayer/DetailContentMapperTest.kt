/*
 * Tests DetailContentMapper, which turns detail content into a Playlist of items and a preroll ad
 * tag. Content comes from the Koin ContentRepository, served by the test server, or from inline
 * JSON parsed with Gson. It is mapped with a CCPARepository whose only varying answer is the
 * opt-out flag. The tests check which URLs a video, a live video and a story give, how the width
 * argument picks a flavor, and how opting out changes the tag.
 */
package com.torneren.android.app.videoplayer

import com.elnefen.android.hub.Either
import com.elnefen.magnumapi.network.model.content.DetailContent
import com.elnefen.magnumapi.network.model.content.Video
import com.google.gson.Gson
import com.torneren.android.app.application.TestApplication
import com.torneren.android.app.ccpa.CCPARepository
import com.torneren.android.app.domain.ContentRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.java.KoinJavaComponent.get
import org.robolectric.RobolectricTestRunner

/** The playlists made of the server replacement's stories. */
@RunWith(RobolectricTestRunner::class)
class DetailContentMapperTest {
    private val base = TestApplication.stubUrl

    /**
     * Blocks on the suspend repository call and casts to Either.Right, so a failed fetch ends the
     * test with a ClassCastException.
     */
    private fun content(coid: Int): DetailContent =
        (runBlocking { get<ContentRepository>(ContentRepository::class.java).getContentDetails(coid) } as Either.Right).value

    /**
     * Only hasUserOptedOutOfSale varies; the other members return fixed values, so the mapped tag
     * depends on the opt-out flag alone.
     */
    private fun mapper(optedOut: Boolean = false) = DetailContentMapper(object : CCPARepository {
        override fun shouldCheckConsentStatusInCF() = false
        override fun hasUserOptedOutOfSale() = optedOut
        override fun saveGPPUSPrivacyString(gppString: String?) = Unit
        override suspend fun updateUserOptOutStatus(brazeDeviceId: String) = Unit
    })

    @Test
    fun `a video gives its clips or its flavor for the view's width, a live video its stream, a story its top video, each with its preroll`() {
        val clips = mapper().map(content(1105))
        assertEquals((0..2).map { "$base/media/1105/clip$it.mp4" }, clips.items.map { it.url })
        assertEquals("$base/ads/vast?iu=/6499/station/news/live&sz=640x480&output=vast&cust_params=sect%3Dnews", clips.prerollTag)
        // Opting out appends rdp=1 to the same tag and leaves the rest as it was.
        assertEquals("${clips.prerollTag}&rdp=1", mapper(optedOut = true).map(content(1105)).prerollTag)
        // Width 600 picks the 640 file of this video, and the item keeps the video's coid.
        val single = mapper().map(content(1102), 600).items.single()
        assertEquals("$base/media/1102/640.mp4" to 1102, single.url to single.coid)
        val live = mapper().map(content(1107)).items.single()
        assertTrue(live.isLive && live.url == "$base/media/live/stream.mp4")
        // A story plays its top video, with the ad tag of the video's own section.
        val story = mapper().map(content(1001))
        assertEquals("$base/media/1101/640.mp4", story.items.single().url)
        assertTrue(story.prerollTag!!.contains("iu=/6499/station/news/live"))
        // Content 1013 yields no playable video, so its playlist is empty.
        assertTrue(mapper().map(content(1013)).items.isEmpty())
    }

    @Test
    fun `clips without a URL are left out, a video without ads has no preroll, and an HLS flavor wins over a file of the view's width`() {
        val video = Gson().fromJson("""{"type":"video","coid":7,"playlist":[{"title":"One","url":"one.m3u8"},{"title":"Two"}],
            "meta":{"preroll_tagV2":"https://ads.example/v?iu=/1"}}""", Video::class.java)
        val playlist = mapper().map(video)
        assertEquals(listOf("One"), playlist.items.map { it.title })
        // The meta carries a preroll_tagV2, yet the mapped tag for this video is null.
        assertNull(playlist.prerollTag)
        val flavors = Gson().fromJson("""{"type":"video","coid":8,"flavors":[{"url":"a.mp4","type":"mp4","width":640},{"url":"a.m3u8","type":"m3u8","width":1280}]}""", Video::class.java)
        // At width 600 the HLS flavor wins, though it is 1280 wide and the MP4 is 640.
        assertEquals("a.m3u8", mapper().map(flavors, 600).items.single().url)
    }
}

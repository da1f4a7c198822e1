/*
 * Checks NtvVideoAdInjector on the ad holder of story 1009, whose foot gets no ad, so hand-built
 * NtvAdData can be injected into it. Each inject must return true and leave a player on the ad
 * data. That is a plain VideoPlayer without a VAST tag, or a VastVideoPlayer with one, whose
 * textureView sits in the holder's video container.
 */
package net.sydalor.sdk.injector

import android.view.View
import net.sydalor.sdk.NtvAdData
import net.sydalor.sdk.footerAd
import net.sydalor.sdk.injectable.NtvVideoAdInjectable
import net.sydalor.sdk.video.VastVideoPlayer
import net.sydalor.sdk.video.VideoPlayer
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NtvVideoAdInjectorTest {

    @Test
    fun `a scroll-to-play ad gets its player at once, through IMA for a VAST tag, else the plain one, drawing in the ad's video container`() {
        val (_, holder) = footerAd(1009)
        // Only the VAST tag and AdChoices URL vary; every ad is of the VIDEO_SCROLL_TO_PLAY type
        // with the same mp4 URL.
        fun ad(vastTag: String?, adChoicesUrl: String? = null) = NtvAdData("ntv-t", NtvAdData.AdType.VIDEO_SCROLL_TO_PLAY, "Title", "Sponsor", null, null, null, null, adChoicesUrl,
            "https://media.example/ad.mp4", null, vastTag, null)
        val injector = NtvVideoAdInjector<NtvVideoAdInjectable>(NtvVideoAdInjectable::class.java)

        val plain = ad(null)
        assertTrue(injector.inject(holder, plain))
        // Compares the exact class, so any subtype of VideoPlayer would fail here.
        assertEquals(VideoPlayer::class.java, plain.videoPlayer!!.javaClass)
        val vast = ad("<VAST version=\"3.0\"/>")
        assertTrue(injector.inject(holder, vast))
        assertTrue(vast.videoPlayer is VastVideoPlayer)
        assertTrue(vast.videoPlayer!!.textureView.parent === holder.videoContainer)

        // The AdChoices icon, hidden for an ad without its link, shows again for the next ad with one.
        assertEquals(View.GONE, holder.adChoicesImageView.visibility)
        assertTrue(injector.inject(holder, ad(null, "https://adchoices.example/")))
        assertEquals(View.VISIBLE, holder.adChoicesImageView.visibility)
    }
}

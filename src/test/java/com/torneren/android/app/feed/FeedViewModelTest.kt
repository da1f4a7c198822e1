/*
 * Tests FeedViewModel with a FeedLoader fake that records every argument map in loads and returns
 * whatever answer holds. This lets each test count loads and choose their outcome. The model's
 * other dependencies come from the Koin GlobalContext. The tests cover when resuming reloads, how
 * failures map to the view state or an alert, the factory-built model with no zip, and
 * shouldReplaceCurrentMeta.
 */
package com.torneren.android.app.feed

import com.elnefen.magnumapi.network.ApiResult
import com.elnefen.magnumapi.network.Failure
import com.elnefen.magnumapi.network.Success
import com.elnefen.magnumapi.network.exception.ApiConnException
import com.elnefen.magnumapi.network.exception.ApiTimeoutException
import com.elnefen.magnumapi.network.exception.DewyApiException
import com.elnefen.magnumapi.network.model.data.FeedData
import com.elnefen.magnumapi.network.model.data.Meta
import com.torneren.android.app.utils.location.ActiveZipTracker
import com.torneren.android.app.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner
import torneren.android.feature_common.R

/** When the feed loads again, and what a failed load shows. */
@RunWith(RobolectricTestRunner::class)
class FeedViewModelTest {
    /**
     * One entry per loadFeed call, in call order; a null argument map is kept as null.
     */
    private val loads = mutableListOf<Map<String, String>?>()
    /**
     * By default every load succeeds with a "main" feed that has no units and no weather.
     */
    private var answer: ApiResult<FeedAndWeatherData> = Success(FeedAndWeatherData(FeedData("main", "Home", 1, emptyList(), null), null))
    private val koin = GlobalContext.get()
    private val model = FeedViewModel(koin.get(), object : FeedLoader {
        // The answer is read first and the call is recorded afterwards, so a load is counted even
        // when it returns a Failure.
        override suspend fun loadFeed(args: Map<String, String>?) = answer.also { loads += args }
    }, koin.get(), koin.get())

    private fun resumeAndCount(): Int {
        model.onActivityResume()
        // Nothing signals that a load has finished, so this simply lets 300 ms pass for any
        // started load to record itself.
        waitUntil(300) { false }
        return loads.size
    }

    @Test
    fun `coming back reloads for a new valid zip or five-minute-old data only, and a refresh sends no zip`() {
        // Trace: 02134 is new, so the count is 1 with that zip. The same zip gives 1 again. The
        // four-digit 0213 is rejected, still 1. 02139 gives 2, and resuming again keeps it at 2.
        ActiveZipTracker.onUserSelectedZip("02134")
        assertEquals(1, resumeAndCount())
        assertEquals(mapOf("zip" to "02134"), loads.last())
        assertEquals(1, resumeAndCount())
        ActiveZipTracker.onUserSelectedZip("0213")
        assertEquals(1, resumeAndCount())
        ActiveZipTracker.onUserSelectedZip("02139")
        assertEquals(2, resumeAndCount())
        assertEquals(2, resumeAndCount())
        // The last load was five minutes ago.
        FeedViewModel::class.java.getDeclaredField("lastFeedLoad").apply { isAccessible = true }.setLong(model, System.currentTimeMillis() - 300_000)
        // With lastFeedLoad set back 300,000 ms, or five minutes, the same zip now reloads, and
        // the count is 3.
        assertEquals(3, resumeAndCount())
        model.onRefreshTriggered()
        assertTrue(waitUntil { loads.size == 4 })
        // A refresh passes an empty map, not the active zip.
        assertEquals(emptyMap<String, String>(), loads.last())
    }

    @Test
    fun `a timeout, a weather failure and any other failure each show their own message`() {
        // The answer is swapped before each tap, because onErrorMessageClicked starts a fresh load
        // that reads it.
        answer = Failure(ApiTimeoutException("slow"))
        model.onErrorMessageClicked()
        assertTrue(waitUntil { model.viewState.value?.showTimeoutError == true })
        answer = Failure(DewyApiException("no weather"))
        model.onErrorMessageClicked()
        // A DewyApiException shows up as an alert message id, not as a viewState flag.
        assertTrue(waitUntil { model.alertMessageId.value == R.string.loc_dialog_getting_data_failed_message })
        answer = Failure(ApiConnException("down"))
        model.onErrorMessageClicked()
        assertTrue(waitUntil { model.viewState.value?.showGenericError == true })
    }

    @Test
    fun `with no zip given and none active, the app's loader shows the load failed`() {
        // As with an app config that names no default zip.
        ActiveZipTracker.defaultZip = null
        // The factory builds the model with the app's own loader rather than the fake, so this
        // checks real behaviour with no zip available.
        val app = FeedViewModelFactory("main").create(FeedViewModel::class.java)
        app.onErrorMessageClicked()
        assertTrue(waitUntil { app.viewState.value?.showGenericError == true })
    }

    @Test
    fun `only a meta without its own ad category is replaced by the feed's`() {
        // A null meta, an empty ad_cat or "inherit" all count as having no category of their own.
        // Only a named category keeps its meta.
        assertTrue(model.shouldReplaceCurrentMeta(null))
        assertTrue(model.shouldReplaceCurrentMeta(Meta(ad_cat = "")))
        assertTrue(model.shouldReplaceCurrentMeta(Meta(ad_cat = "inherit")))
        assertFalse(model.shouldReplaceCurrentMeta(Meta(ad_cat = "/6499/station/weather")))
    }
}

/*
 * Drives the search view model through a repository that serves numbered hits from the test's
 * fields. The repository logs every page it is asked for, and the test waits on the view state at
 * each step. The asked log shows which requests were made, and shown reads the result count only
 * when no further page is loading. Together they check paging, duplicate scrolls, retrying a
 * failed page and the error states of the first page.
 */
package com.torneren.android.feature_search.presentation

import com.elnefen.android.hub.Either
import com.elnefen.magnumapi.network.exception.ApiConnException
import com.elnefen.magnumapi.network.exception.ApiTimeoutException
import com.elnefen.magnumapi.network.model.data.SearchHit
import com.elnefen.magnumapi.network.model.data.SearchHitsData
import com.elnefen.magnumapi.network.model.type.ContentType
import com.torneren.android.app.waitUntil
import com.torneren.android.feature_search.data.SearchResultsMapper
import com.torneren.android.feature_search.domain.GetSearchResults
import com.torneren.android.feature_search.domain.SearchRepository
import kotlinx.coroutines.delay
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SearchViewModelTest {
    /** The pages asked for, and what the server answers: [held] hits in pages of ten, claiming [total]; [failing] pages fail. */
    private val asked = mutableListOf<String>()
    private var held = 25
    private var total = 25
    private var failing: Map<Int, Throwable> = emptyMap()

    /**
     * Built lazily inside the test, after the Robolectric application and its Koin graph exist.
     * The two outer dependencies come from that graph.
     */
    private val viewModel by lazy {
        val repository = object : SearchRepository {
            override suspend fun getSearchHits(query: String, page: Int): Either<Throwable, SearchHitsData> {
                asked += "$query/$page"
                // The delay keeps a request in flight long enough for a second scroll to arrive
                // during it.
                delay(100)
                // A failing page still counts as asked, because it is logged before the failure
                // returns.
                failing[page]?.let { return Either.Left(it) }
                // Page n holds hits from (n-1)*10 up to the lesser of n*10 and held. With held 25,
                // page 3 holds 20 to 24; with held 10, page 2 is empty.
                val hits = ((page - 1) * 10 until minOf(page * 10, held)).map { SearchHit(it, ContentType.article, "$query $it", null, null) }
                return Either.Right(SearchHitsData(hits, page, total, "", "relevance"))
            }
        }
        val koin = GlobalContext.get()
        SearchViewModel(koin.get(), GetSearchResults(repository, SearchResultsMapper()), koin.get())
    }

    /**
     * Returns null while more is loading or when results are not shown, so a wait passes only on a
     * settled list.
     */
    private fun shown(): Int? = (viewModel.viewState.value as? ViewState.ShowResults)?.takeIf { !it.isLoadingMore }?.results?.size

    @Test
    fun `pages load one at a time up to the total, a new query starts again, a failed page can be retried`() {
        viewModel.onUserSubmittedNewQuery("rain")
        assertTrue(waitUntil { shown() == 10 })
        viewModel.onScrolledToEndOfTheList()
        // The second scroll arrives while page 2 is still loading, so it asks for nothing.
        viewModel.onScrolledToEndOfTheList()
        assertTrue(waitUntil { shown() == 20 })
        viewModel.onScrolledToEndOfTheList()
        assertTrue(waitUntil { shown() == 25 })
        viewModel.onScrolledToEndOfTheList()
        // With 25 hits shown out of a total of 25, another scroll asks for nothing.
        assertEquals(listOf("rain/1", "rain/2", "rain/3"), asked)

        viewModel.onUserSubmittedNewQuery("snow")
        assertTrue(waitUntil { shown() == 10 })
        failing = mapOf(2 to ApiConnException("down"))
        viewModel.onScrolledToEndOfTheList()
        // A failed next page shows a toast and keeps the ten hits already shown.
        assertTrue(waitUntil { viewModel.events.value is Event.ShowErrorToast && shown() == 10 })
        failing = emptyMap()
        viewModel.onScrolledToEndOfTheList()
        assertTrue(waitUntil { shown() == 20 })
        // The failed page 2 is asked for again on the next scroll.
        assertEquals(listOf("snow/1", "snow/2", "snow/2"), asked.drop(3))
    }

    @Test
    fun `an empty page ends the list, and a first page that fails shows the error of its kind`() {
        // The server promises more than it has.
        held = 10
        total = 30
        viewModel.onUserSubmittedNewQuery("fog")
        assertTrue(waitUntil { shown() == 10 })
        viewModel.onScrolledToEndOfTheList()
        // Page 2 comes back empty, so the list ends there despite the claimed total of 30.
        assertTrue(waitUntil { asked.size == 2 && shown() == 10 })
        viewModel.onScrolledToEndOfTheList()
        assertEquals(2, asked.size)

        failing = mapOf(1 to ApiTimeoutException("slow"))
        viewModel.onUserSubmittedNewQuery("hail")
        // A timeout on the first page gives the timeout state. Tapping the message searches "hail"
        // again, and a connection failure then gives the API error state.
        assertTrue(waitUntil { viewModel.viewState.value == ViewState.TimeoutError })
        failing = mapOf(1 to ApiConnException("down"))
        viewModel.onUserClickedErrorMessage()
        assertTrue(waitUntil { viewModel.viewState.value == ViewState.ApiError })
        held = 0
        failing = emptyMap()
        viewModel.onUserClickedErrorMessage()
        // A first page with no hits gives the no-results state.
        assertTrue(waitUntil { viewModel.viewState.value == ViewState.NoResults })
    }
}

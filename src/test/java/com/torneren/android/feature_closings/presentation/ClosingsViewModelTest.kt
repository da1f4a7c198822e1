/*
 * Feeds ClosingsViewModel a queue of repository answers, through GetClosingsDetails and
 * ClosingsDetailsMapper, and checks the view state and events after each step. Each fetchClosings
 * call takes one answer from the queue. Unconfined dispatchers let each call finish before the
 * next line reads the state.
 */
package com.torneren.android.feature_closings.presentation

import com.elnefen.android.hub.Either
import com.elnefen.magnumapi.network.exception.ApiTimeoutException
import com.elnefen.magnumapi.network.model.content.weather.Closing
import com.elnefen.magnumapi.network.model.content.weather.Institution
import com.elnefen.magnumapi.network.model.data.ClosingsData
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.feature_closings.data.ClosingsDetailsMapper
import com.torneren.android.feature_closings.domain.ClosingsRepository
import com.torneren.android.feature_closings.domain.GetClosingsDetails
import com.torneren.android.feature_closings.domain.models.ClosingsListItem.Header
import com.torneren.android.feature_closings.domain.models.ClosingsListItem.InstitutionDetail
import com.torneren.android.feature_closings.presentation.ClosingsViewState.ShowClosingListAndSearchMessage
import com.torneren.android.feature_closings.presentation.ClosingsViewState.ShowFailureMessage
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ClosingsViewModelTest {
    private val now = object : CoroutineDispatcherProvider { override val bg = Dispatchers.Unconfined; override val ui = bg; override val io = bg }
    /**
     * Each getClosings call removes the head of this queue, so answers are used in the order
     * added; calling with the queue empty throws.
     */
    private val answers = ArrayDeque<Either<Throwable, ClosingsData>>()
    private val viewModel = ClosingsViewModel(now, GetClosingsDetails(now, object : ClosingsRepository {
        override suspend fun getClosings() = answers.removeFirst()
    }, ClosingsDetailsMapper()))
    /**
     * A getter, so each read sees the latest state.
     */
    private val state get() = viewModel.getViewState().value

    @Test
    fun `a failure tells a timeout apart, a retry loads each letter over its named institutions, and the filter ignores case`() {
        // The H group holds an institution without a name, and the S institution has a null state
        // and two dayparts.
        answers += listOf(Either.Left(ApiTimeoutException("slow")), Either.Left(IOException()), Either.Right(ClosingsData(listOf(
            Closing("H", listOf(Institution("Hampton Academy", "Hampton", "NH", "Closed"), Institution(null, "Nowhere"))),
            Closing("S", listOf(Institution("Shady Hill School", "Cambridge", null, "Open",
                listOf(Institution.Daypart("AM", "Delayed"), Institution.Daypart("PM", "On time")))))
        ), "Search")))
        viewModel.fetchClosings()
        assertEquals(true, (state as ShowFailureMessage).isTimeout)
        // A retry takes the next answer, an IOException, which fails without being a timeout.
        viewModel.fetchClosings()
        assertEquals(false, (state as ShowFailureMessage).isTimeout)
        viewModel.fetchClosings()
        // The nameless institution is left out. A null state leaves just the city, and dayparts
        // become name: status lines joined by a newline.
        val all = listOf(
            Header("H"), InstitutionDetail("Hampton Academy", "Hampton, NH", "Closed"),
            Header("S"), InstitutionDetail("Shady Hill School", "Cambridge", "AM: Delayed\nPM: On time")
        )
        fun shown() = (state as ShowClosingListAndSearchMessage).details.closingsList
        assertEquals(all, shown())
        val announced = mutableListOf<Int>()
        // The observer is added after loading, so it counts only the two filters' announcements.
        viewModel.getEvents().observeForever { announced += (it as ClosingsViewModel.Event.AnnounceForAccessibility).listSize }
        // Filtering ignores case and drops headers with no matching rows, so HAM leaves Hampton
        // Academy's row alone, without its H header.
        viewModel.filterList("HAM")
        assertEquals(listOf(all[1]), shown())
        viewModel.filterList("")
        assertEquals(all, shown())
        // Each filter announces the shown list's size: 1 for HAM, then 4 when the empty filter
        // brings back both headers and both rows.
        assertEquals(listOf(1, 4), announced)
    }
}

/*
 * Runs AuthorDetailViewModel with GetAuthorDetails over a stub AuthorRepository and records each
 * view state it emits as a short string, so each case compares the whole sequence of states. Every
 * dispatcher is Unconfined, so the states are all recorded by the time loadAuthor returns.
 */
package com.torneren.android.feature_author_details.presentation

import com.elnefen.android.hub.Either
import com.elnefen.magnumapi.network.exception.ApiTimeoutException
import com.elnefen.magnumapi.network.gson.AppGson
import com.elnefen.magnumapi.network.model.content.Author
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.feature_author_details.data.AuthorDetailsMapper
import com.torneren.android.feature_author_details.domain.AuthorDetails
import com.torneren.android.feature_author_details.domain.AuthorRepository
import com.torneren.android.feature_author_details.domain.GetAuthorDetails
import com.torneren.android.feature_author_details.presentation.AuthorDetailViewModel.ViewState
import java.io.IOException
import kotlinx.coroutines.Dispatchers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FetchAuthorContentTest {

    /** The states shown for [author] when fetching its profile gives [answer]. */
    private fun states(author: AuthorDetails?, answer: Either<Throwable, Author>): List<String> {
        // With bg, ui and io all Dispatchers.Unconfined, coroutines run on the calling thread, and
        // the stub repository returns without suspending.
        val now = object : CoroutineDispatcherProvider { override val bg = Dispatchers.Unconfined; override val ui = bg; override val io = bg }
        val repository = object : AuthorRepository {
            override suspend fun getAuthor(uuid: String) = answer
            // Stories always fail here, yet the cases below still reach ShowingAuthorDetail, so a
            // failed story list does not turn the profile into a failure.
            override suspend fun getStories(authorUuid: String) = Either.Left(IOException())
        }
        val viewModel = AuthorDetailViewModel(now, GetAuthorDetails(now, repository, AuthorDetailsMapper()))
        val seen = mutableListOf<String>()
        // observeForever needs no lifecycle owner, so every emission is seen.
        viewModel.viewState.observeForever {
            seen += when (it) {
                ViewState.Loading -> "loading"
                is ViewState.Failure -> "failure, timeout ${it.isTimeoutError}"
                is ViewState.ShowingAuthorDetail -> "${it.details.name} ${it.details.bio}"
            }
        }
        viewModel.loadAuthor(author)
        return seen
    }

    @Test
    fun `no author fails, a byline without uuid shows as it is, else the fetched profile or the failure shows`() {
        val profile = Either.Right(AppGson.CUSTOM.fromJson("""{"uuid":"u1","name":"Dana","bio":"Forecaster"}""", Author::class.java))
        // The byline has uuid u1 and an empty bio; a fetched profile supplies the bio.
        val byline = AuthorDetails("u1", "Dana W.", "", "", "", null, "", "", "")
        // A null author fails at once, with no loading state and not as a timeout.
        assertEquals(listOf("failure, timeout false"), states(null, profile))
        // A blank uuid skips the fetch, and the byline itself is shown; its empty bio leaves a
        // trailing space after the name.
        assertEquals(listOf("Dana W. "), states(byline.copy(uuid = " "), profile))
        assertEquals(listOf("loading", "Dana Forecaster"), states(byline, profile))
        // Only ApiTimeoutException marks the failure as a timeout; the IOException below does not.
        assertEquals(listOf("loading", "failure, timeout true"), states(byline, Either.Left(ApiTimeoutException("slow"))))
        assertEquals(listOf("loading", "failure, timeout false"), states(byline, Either.Left(IOException())))
    }
}

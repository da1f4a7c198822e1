/*
 * Runs the link-URL use case on top of the real content use case and checks which URL or error
 * comes out. The repository either parses the given JSON into Content or returns the given
 * failure. All dispatchers are Unconfined, so runBlocking executes the whole chain on the test
 * thread.
 */
package com.torneren.android.feature_search.domain

import com.elnefen.android.hub.Either
import com.elnefen.magnumapi.network.exception.ApiConnException
import com.elnefen.magnumapi.network.gson.AppGson
import com.elnefen.magnumapi.network.model.content.Content
import com.elnefen.magnumapi.network.model.content.DetailContent
import com.elnefen.magnumapi.network.model.data.FeedData
import com.torneren.android.app.domain.ContentRepository
import com.torneren.android.app.domain.GetMagnumContent
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

class GetUrlForLinkContentTest {

    /** The URL found for a link whose content is [json], or the server's [failure]. */
    private fun urlFor(json: String, failure: Throwable? = null): Either<Throwable, String> {
        val repository = object : ContentRepository {
            // The JSON is parsed only when there is no failure, so a failing call can pass any
            // text.
            override suspend fun getContent(coid: Int): Either<Throwable, Content> =
                failure?.let { Either.Left(it) } ?: Either.Right(AppGson.CUSTOM.fromJson(json, Content::class.java))
            // Only getContent is used; the other calls throw if reached.
            override suspend fun getContentDetails(coid: Int): Either<Throwable, DetailContent> = throw UnsupportedOperationException()
            override suspend fun getCustomFeed(coids: List<Int>): Either<Throwable, FeedData> = throw UnsupportedOperationException()
        }
        val dispatchers = object : CoroutineDispatcherProvider {
            override val bg = Dispatchers.Unconfined
            override val ui = Dispatchers.Unconfined
            override val io = Dispatchers.Unconfined
        }
        // The repository ignores the coid, so 1401 only names the request.
        return runBlocking { GetUrlForLinkContent(GetMagnumContent(dispatchers, repository)).execute(1401) }
    }

    @Test
    fun `article paths become app paths, and a link without a URL fails`() {
        // Both "article" path segments become "app", while the host and id stay the same.
        assertEquals(
            Either.Right("https://www.station.example/app/contests/app/1401"),
            urlFor("""{"type": "link", "coid": 1401, "url": "https://www.station.example/article/contests/article/1401"}""")
        )
        // A URL without "article" comes back unchanged, and the content needs no coid for that.
        assertEquals(Either.Right("https://www.station.example/web/1401"), urlFor("""{"type": "link", "url": "https://www.station.example/web/1401"}"""))
        assertTrue((urlFor("""{"type": "link", "url": " "}""") as Either.Left).error is IllegalStateException)
        // A blank URL and a missing one both fail with IllegalStateException.
        assertTrue((urlFor("""{"type": "link"}""") as Either.Left).error is IllegalStateException)
        val down = ApiConnException("down")
        // A repository failure comes back as the same Left, not wrapped.
        assertEquals(Either.Left(down), urlFor("", down))
    }
}

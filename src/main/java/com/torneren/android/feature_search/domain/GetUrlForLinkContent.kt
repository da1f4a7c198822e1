/*
 * Looks up content by id and returns its url rewritten to the app path; a null or blank url
 * becomes a failure.
 */
package com.torneren.android.feature_search.domain

import com.elnefen.android.hub.Either
import com.elnefen.android.hub.mapCatching
import com.torneren.android.app.domain.GetMagnumContent

class GetUrlForLinkContent(
  private val getMagnumContent: GetMagnumContent
) {

  suspend fun execute(coid: Int): Either<Throwable, String> {
    return getMagnumContent.execute(coid)
      .mapCatching { content ->
        // Article links are rewritten to their /app/ path
        content.url?.takeIf { url -> url.isNotBlank() }?.replace("/article/", "/app/")
          ?: throw IllegalStateException("Content url should not be blank or null.")
      }
  }
}

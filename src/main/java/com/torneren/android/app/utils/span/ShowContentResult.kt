/*
 * Routes a fetched content result: success opens the browse detail screen through the span's
 * navigator, and any failure shows a short toast instead.
 */
package com.torneren.android.app.utils.span

import com.elnefen.android.hub.Either
import com.elnefen.android.hub.value
import com.elnefen.magnumapi.network.model.content.Content

fun showContentResult(span: GetContentSpan, contentResult: Either<Throwable, Content>) {
    when (contentResult) {
        is Either.Right -> span.navigator.startBrowseDetailActivity(
            span.activity,
            contentResult.value
        )
        is Either.Left -> span.activity.showHtvToast("Content unavailable.")
    }
}

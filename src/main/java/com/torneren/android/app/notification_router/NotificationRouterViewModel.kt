/*
 * Decides once, at construction, which URI the router screen should open. A URI whose host starts
 * with "clicks" is resolved to a real URL through the repository on the IO dispatcher. Any other
 * URI, including null, is emitted as it is. The result goes out through a single-delivery live
 * event: it is set directly on the immediate path and posted from the background coroutine.
 */
package com.torneren.android.app.notification_router

import android.net.Uri
import com.torneren.android.app.application.HTVViewModel
import com.torneren.android.app.deeplink.translation.DeeplinkRepository
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.app.utils.SingleLiveEvent
import kotlinx.coroutines.launch

class NotificationRouterViewModel(dispatchers: CoroutineDispatcherProvider,
                                  private val uri: Uri?,
                                  private val deeplinkRepository: DeeplinkRepository
                                  ) : HTVViewModel(dispatchers) {

    val openDeepLinkScreenEvent = SingleLiveEvent<Uri?>()

    init {
        checkIfDeepLinkIsFromEmail()
    }

    private fun checkIfDeepLinkIsFromEmail() {
        val host = uri?.host
        if (null == uri || null == host || !host.startsWith("clicks")) {
            openDeepLinkScreenEvent.value = uri
        }
        else {
            uri.let { getDeeplinkRealUrl(it.toString()) }
        }
    }

    private fun getDeeplinkRealUrl(url: String) {
        launch(dispatchers.io){
            val realUrl = deeplinkRepository.getDeeplinkRealUrl(url)
            openDeepLinkScreenEvent.postValue(Uri.parse(realUrl))
        }

    }
}

/*
 * ViewModel base that is a coroutine scope and lets subclasses consume channels. subscribeTo
 * records each channel and launches a loop that hands every received item to a suspend block.
 * onCleared stops those loops and cancels any channels still open.
 */
package com.torneren.android.app.application

import androidx.lifecycle.ViewModel
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.launch

open class HTVViewModel(protected val dispatchers: CoroutineDispatcherProvider) : ViewModel(),
    CoroutineScope {

    override val coroutineContext: CoroutineContext by lazy {
        dispatchers.bg + SupervisorJob() + CoroutineName(LOG_TAG)
    }

    private val channelSubscriptions:MutableList<ReceiveChannel<*>> = mutableListOf()

    /**
     * Runs block once per item, in arrival order, until the channel closes or the loop's coroutine
     * is cancelled; the dispatcher defaults to the background one.
     */
    protected fun<T> subscribeTo(channel: ReceiveChannel<T>, dispatcher: CoroutineDispatcher = dispatchers.bg, block:suspend (T) -> Unit){
        channelSubscriptions.add(channel)
        launch (dispatcher){
            for (item in channel) {
                block(item)
            }
        }
    }

    override fun onCleared(){
        coroutineContext.cancelChildren()
        // Channels already closed for receive are skipped.
        channelSubscriptions.filter { subscription ->
            !subscription.isClosedForReceive
        }.forEach {
            it.cancel()
        }
        super.onCleared()
    }

}

/*
 * Creates the notification router view model with the given uri; its two other arguments come from
 * Koin.
 */
package com.torneren.android.app.notification_router

import android.net.Uri
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import org.koin.core.component.KoinComponent
import org.koin.core.component.get

class NotificationRouterViewModelFactory(private val uri: Uri?) : ViewModelProvider.Factory, KoinComponent {

    /**
     * Returns this view model for any class requested, through an unchecked cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        NotificationRouterViewModel(get(), uri, get()) as T
}

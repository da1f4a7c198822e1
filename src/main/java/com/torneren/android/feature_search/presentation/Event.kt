/*
 * One-time commands the search view model sends to its screen: hide the keyboard, clear the box,
 * log a view, show a toast or navigate.
 */
package com.torneren.android.feature_search.presentation

import androidx.annotation.StringRes

sealed class Event {
    object HideKeyboard : Event()
    object SendScreenViewAnalytics : Event()
    object ClearSearchBox : Event()
    class ShowErrorToast(@StringRes val message: Int) : Event()
    class LaunchArticleDetail(val coid: Int) : Event()
    class LaunchBrowser(val url: String) : Event()
}

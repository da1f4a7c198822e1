/*
 * Fetches a ViewModel of type T scoped to an activity or fragment; the factory runs only when that
 * scope has no instance of T yet, so repeated calls return the same object.
 */
package com.torneren.android.app.utils.kotlinextensions

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders

inline fun <reified T : ViewModel> getViewModel(activity: FragmentActivity, factory: ViewModelProvider.Factory): T {
    return ViewModelProviders.of(activity, factory).get(T::class.java)
}

inline fun <reified T : ViewModel> getViewModel(fragment: Fragment, factory: ViewModelProvider.Factory): T {
    return ViewModelProviders.of(fragment, factory).get(T::class.java)
}

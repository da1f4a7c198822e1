package com.torneren.android.app.customview

import android.content.Context
import com.torneren.android.app.utils.INavigator

/**
 * The bridge DetailWebview gives embedded pages as "AndroidJSInterface". The embeds the app shows
 * call none of its methods, so it offers none.
 */
class AndroidJSInterface(context: Context, navigator: INavigator)

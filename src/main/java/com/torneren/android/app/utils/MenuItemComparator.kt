package com.torneren.android.app.utils

import com.elnefen.magnumapi.network.model.config.MenuItem

fun interface MenuItemComparator {
    fun matches(menuItem: MenuItem, objectToCompare: Any): Boolean
}

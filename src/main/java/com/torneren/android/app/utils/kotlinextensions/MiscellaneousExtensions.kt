package com.torneren.android.app.utils.kotlinextensions

import android.content.Context
import android.content.pm.PackageManager

import androidx.core.content.ContextCompat

import com.elnefen.android.hub.waitUntilNotNull

@Deprecated(message = "Use the version inside HUB")
suspend fun waitUntilIsFalse(timeout: Long, producer: () -> Boolean): Boolean {
    // waitUntilNotNull finishes on a non-null value, so mapping true to null keeps it waiting
    // until producer returns false; a timeout leaves it true.
    return waitUntilNotNull(timeout){
        if (producer()) null else false
    } ?: true
}

typealias Permission = String

fun Context.isPermissionGranted(permission: Permission): Boolean {
    val permissionCheck = ContextCompat.checkSelfPermission(this, permission)
    return permissionCheck == PackageManager.PERMISSION_GRANTED
}

/**
 * Combines a size check with containsAll. With duplicates, [a, a, b] and [a, b, b] still count as
 * the same.
 */
infix fun<T> Collection<T>.sameContentWith(collection: Collection<T>): Boolean = (this.size == collection.size) && this.containsAll(collection)

/*
 * Checks location permissions through ContextCompat, so a permission counts only when it is
 * granted at the moment of the call; before Android 10 background access follows the foreground
 * check.
 */
package com.elnefen.android.hub.androidutils.permissions

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import androidx.core.content.ContextCompat

private fun Context.isGranted(permission: String) =
    ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED

/** Fine or coarse location is granted. */
@JvmName("contextHasLocationPermissions")
fun Context.hasLocationPermissions(): Boolean =
    isGranted(Manifest.permission.ACCESS_FINE_LOCATION) || isGranted(Manifest.permission.ACCESS_COARSE_LOCATION)

/**
 * Compiles to the same static signature the extension above would have,
 * hasLocationPermissions(Context), which is why the extension carries its own JvmName.
 */
fun hasLocationPermissions(context: Context): Boolean = context.hasLocationPermissions()

/** Before Android 10 background access comes with the location permission itself. */
fun Context.hasBackgroundLocationPermissions(): Boolean =
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        isGranted(Manifest.permission.ACCESS_BACKGROUND_LOCATION)
    } else {
        hasLocationPermissions()
    }

/**
 * On Android 10 and later both checks must pass; before that the second repeats the first, so the
 * result equals hasLocationPermissions.
 */
fun hasLocationAndBackgroundLocationPermissions(context: Context): Boolean =
    context.hasLocationPermissions() && context.hasBackgroundLocationPermissions()

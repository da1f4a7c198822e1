/*
 * Event that carries whether foreground and background location permissions are granted.
 */
package com.torneren.android.app.support.events

class UserGrantedLocationPermissionEvent(
    val hasLocationPermissions: Boolean,
    val hasBackgroundLocationPermissions: Boolean
)

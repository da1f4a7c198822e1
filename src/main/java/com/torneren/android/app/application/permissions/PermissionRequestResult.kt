package com.torneren.android.app.application.permissions

sealed class PermissionRequestResult(val granted: List<String>) {

    class AllPermissionsGranted(granted: List<String>) : PermissionRequestResult(granted)

    /** [permanentlyDenied] holds the denied permissions the system will no longer ask for. */
    class OneOrMorePermissionsDenied(granted: List<String>, val permanentlyDenied: List<String>) :
        PermissionRequestResult(granted)
}

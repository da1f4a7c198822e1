package com.torneren.android.app.application.permissions

/** Sees every runtime permission request before it goes out and every result that comes back. */
interface PermissionRequestInterceptor {
    fun initialize()
    fun onPermissionRequestStarted(vararg permissions: String)
    fun onPermissionRequestFinished(result: PermissionRequestResult)
}

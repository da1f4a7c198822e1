/*
 * Turns a permission request's raw grant codes into a PermissionRequestResult.
 */
package com.torneren.android.app.application.permissions

interface PermissionResultMapper {
    fun map(permissions: List<String>, grantResults: IntArray): PermissionRequestResult
}

package com.torneren.android.app.application.permissions

import android.app.Activity
import android.content.pm.PackageManager
import androidx.core.app.ActivityCompat

class PermissionResultMapperImpl(private val activity: Activity) : PermissionResultMapper {

    override fun map(permissions: List<String>, grantResults: IntArray): PermissionRequestResult {
        val granted = permissions.filterIndexed { i, _ -> grantResults.getOrNull(i) == PackageManager.PERMISSION_GRANTED }
        val denied = permissions - granted.toSet()
        if (denied.isEmpty()) return PermissionRequestResult.AllPermissionsGranted(granted)

        // Right after a denial, the system stops offering a rationale only for the permissions it
        // will no longer ask for.
        val permanentlyDenied = denied.filterNot {
            ActivityCompat.shouldShowRequestPermissionRationale(activity, it)
        }
        return PermissionRequestResult.OneOrMorePermissionsDenied(granted, permanentlyDenied)
    }
}

package com.torneren.android.app.application.permissions

/** Permissions the app has asked for, and those the user denied with "don't ask again". */
interface PermissionInfoDataStore {
    var askedPermissionsSet: Set<String>
    var neverAskAgainPermissionsSet: Set<String>
}

package com.torneren.android.app

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowPackageManager

/**
 * Robolectric's package manager, save that it reads no package archive. Braze reads its own when a
 * context of an earlier test's app no longer knows the package, and the archive reader asks
 * Robolectric for the application: while the next test's app is being made, that waits on a lock
 * the new app holds, while the new app waits on Braze's thread.
 */
@Implements(PackageManager::class)
class NoArchivePackageManager : ShadowPackageManager() {

    @Implementation
    protected fun getPackageArchiveInfo(archiveFilePath: String, flags: PackageManager.PackageInfoFlags): PackageInfo? = null
}

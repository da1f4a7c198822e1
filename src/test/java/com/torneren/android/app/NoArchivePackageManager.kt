package com.torneren.android.app

import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowPackageManager

/**
 * Keeps the package archive reader from running. Braze reads its own archive when a context of an
 * earlier test's app no longer knows the package, and the reader asks Robolectric for the
 * application: while the next test's app is being made, that waits on a lock the new app holds,
 * while the new app waits on Braze's thread. The app's package manager keeps its own shadow, so
 * the call fails at once here (Robolectric can't hand it this one), and that stale Braze start
 * ends there instead of waiting. Nothing of the app reads an archive.
 */
@Implements(PackageManager::class)
class NoArchivePackageManager : ShadowPackageManager() {

    @Implementation
    protected fun getPackageArchiveInfo(archiveFilePath: String, flags: PackageManager.PackageInfoFlags): PackageInfo? = null
}

/*
 * Tracks which permissions the app has asked for and which the user permanently denied, holding
 * both sets in the injected store. A started request adds its permissions to the asked set, and a
 * finished result with denials adds the permanently denied ones to the never-ask-again set. Each
 * foreground event rechecks that set and drops permissions that are now granted. initialize must
 * run first, or the foreground subscriber is never called.
 */
package com.torneren.android.app.application.permissions

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.torneren.android.app.support.events.AppStateEvent
import com.torneren.android.app.support.events.registerToEventBus
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import org.greenrobot.eventbus.Subscribe
import timber.log.Timber

class PermissionRequestInterceptorImpl(
        private val appContext: Context,
        private val permissionStore: PermissionInfoDataStore): PermissionRequestInterceptor {

    override fun initialize() {
        registerToEventBus()
    }

    @Subscribe
    fun onAppEnteredForeground(event: AppStateEvent.OnAppForegroundedEvent) {
        checkIfUserGrantedPermissionsInAppSettings()
    }

    override fun onPermissionRequestStarted(vararg permissions: String) {
        Timber.tag(LOG_TAG)
        Timber.i("Permission request for ${permissions.joinToString()}")
        permissionStore.askedPermissionsSet += permissions
    }

    override fun onPermissionRequestFinished(result: PermissionRequestResult) {
        when (result) {
            is PermissionRequestResult.OneOrMorePermissionsDenied -> {
                handlePermanentlyDeniedPermissions(result.permanentlyDenied)
            }

            // to maintain exhaustiveness of when
            else -> { }
        }
    }

    private fun handlePermanentlyDeniedPermissions(permanentlyDenied: List<String>) {
        // An empty list becomes null, so the store is written only when at least one permission
        // was permanently denied.
        val permissionStringArray = if (permanentlyDenied.isEmpty()) null else permanentlyDenied.toTypedArray()
        permissionStringArray?.let { permissions ->
            permissionStore.neverAskAgainPermissionsSet += permissions
        }
    }

    private fun checkIfUserGrantedPermissionsInAppSettings() {
        // Of the never-ask-again set, only the permissions the system now reports as granted are
        // kept; an empty result skips the log and the store write.
        permissionStore.neverAskAgainPermissionsSet.filter {
            ContextCompat.checkSelfPermission(appContext, it) == PackageManager.PERMISSION_GRANTED
        }.takeIf { it.isNotEmpty() }?.let {
            Timber.tag(LOG_TAG)
            Timber.i("permissions previously marked with Never Ask Again were granted by the user via App settings: ${it.joinToString()}")
            permissionStore.neverAskAgainPermissionsSet -= it
        }
    }
}

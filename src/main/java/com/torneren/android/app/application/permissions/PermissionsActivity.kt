package com.torneren.android.app.application.permissions

import android.app.Activity
import android.app.AlertDialog
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import com.elnefen.android.hub.androidutils.permissions.hasLocationAndBackgroundLocationPermissions
import com.elnefen.android.hub.androidutils.permissions.hasLocationPermissions
import com.torneren.android.app.support.events.AppStateEvent
import com.torneren.android.app.support.events.LocationPermissionRequestFinishedEvent
import com.torneren.android.app.support.events.UserGrantedLocationPermissionEvent
import com.torneren.android.app.support.events.postEvent
import com.torneren.android.app.utils.INavigator
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import torneren.android.feature_common.R
import org.koin.android.ext.android.inject
import timber.log.Timber

abstract class PermissionsActivity : AppCompatActivity() {

    companion object {
        /**
         * Request codes must stay distinct, since onRequestPermissionsResult and onActivityResult
         * both dispatch on them.
         */
        const val PERMISSION_REQUEST_ACCESS_FINE_LOCATION = 0x2F
        const val PERMISSION_REQUEST_EXTERNAL_FILE = 0xA

        // No constraints made on the number range.
        // We use these number for callback events from when requesting permissions
        const val REQUEST_CALL_DISCLAIMER_ACTIVITY_FOR_LIGHTNING_NEARBY = 0x37
        const val REQUEST_CALL_DISCLAIMER_ACTIVITY_FOR_STORM_APPROACHING = 0x41
        const val REQUEST_CALL_DISCLAIMER_ACTIVITY_FOR_FOLLOW_ME = 0x4B
        const val REQUEST_CALL_DISCLAIMER_ACTIVITY_FOR_GENERIC = 0x55

    }

    /**
     * The callback of the request in progress; a request without one is answered through
     * onLocationPermissionRequestFinished.
     */
    private var nonActivityCallback: (()->Unit)? = null

    private val requestInterceptor: PermissionRequestInterceptor by inject()

    protected val navigator: INavigator by inject()

    private val permissionResultMapper: PermissionResultMapper by lazy { PermissionResultMapperImpl(this) }

    protected fun askForPermissions(permissions: Array<String>, requestCode: Int) {
        // Posted before the system dialog appears; onRequestPermissionsResult posts the matching
        // return event. The interceptor records the asked permissions before the request goes out.
        postEvent(AppStateEvent.OnAppLeftForPermissionsEvent())
        requestInterceptor.onPermissionRequestStarted(*permissions)

        ActivityCompat.requestPermissions(this,
                permissions,
                requestCode)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        Timber.tag(LOG_TAG)
        Timber.d("onRequestPermissionsResult")

        postEvent(AppStateEvent.OnAppReturnedFromPermissionsEvent())

        // The interceptor sees every result, whatever the request code, so never-ask-again
        // bookkeeping happens before dispatch.
        val result = permissionResultMapper.map(permissions.asList(), grantResults)
        requestInterceptor.onPermissionRequestFinished(result)

        when (requestCode) {
            PERMISSION_REQUEST_ACCESS_FINE_LOCATION -> {
                val hasLocationPermissions = result.granted
                        .contains(android.Manifest.permission.ACCESS_FINE_LOCATION)
                val hasBackgroundLocationPermissions = result.granted
                        .contains(android.Manifest.permission.ACCESS_BACKGROUND_LOCATION)
                // The grant event needs at least one of the two permissions, but the request is
                // finished either way, including when both were denied.
                if (hasLocationPermissions || hasBackgroundLocationPermissions) {
                    postEvent(UserGrantedLocationPermissionEvent(hasLocationPermissions, hasBackgroundLocationPermissions))
                }
                finishedLocationPermissionRequest(requestCode)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        Timber.tag(LOG_TAG)
        Timber.d("onActivityResult")
        super.onActivityResult(requestCode, resultCode, data)
        when (requestCode) {
            REQUEST_CALL_DISCLAIMER_ACTIVITY_FOR_LIGHTNING_NEARBY,
            REQUEST_CALL_DISCLAIMER_ACTIVITY_FOR_STORM_APPROACHING,
            REQUEST_CALL_DISCLAIMER_ACTIVITY_FOR_FOLLOW_ME,
            REQUEST_CALL_DISCLAIMER_ACTIVITY_FOR_GENERIC -> {
                // For these four codes the disclaimer screen ends the request without looking at
                // resultCode; other codes finish nothing here.
                finishedLocationPermissionRequest(requestCode)
            }
        }
    }

    fun requestLocationPermission(requestCode: Int) {
        askForPermissions(arrayOf(android.Manifest.permission.ACCESS_FINE_LOCATION), requestCode)
    }

    fun askPermissionForBackgroundUsage(activity: Activity) {
        // PackageManager.getBackgroundPermissionOptionLabel exists only from API 30 and returns
        // the system's localized label for the always-allow option.
        val backgroundPermissionOptionLabel: CharSequence = activity.packageManager.backgroundPermissionOptionLabel
        val alertMessage: String = getString(R.string.permissions_dialog_msg, backgroundPermissionOptionLabel)
        AlertDialog.Builder(this)
                .setTitle(R.string.permissions_dialog_title)
                .setMessage(alertMessage)
                .setPositiveButton(R.string.permissions_dialog_ok) { _, _ ->
                    navigator.openAppSystemSettings(activity)
                }
                .setNegativeButton(R.string.permissions_dialog_cancel) { dialog, _ ->
                    dialog.dismiss()
                }
                .create().show()
    }

    /**
     * Ask for location permissions, showing the rationale screen first
     * when the needed permissions are missing.
     *
     * @param requestCode: for the activity result
     * @param callback: code to execute once the request has finished.
     *                  It is used for non-activity classes - i.e. ViewModels
     *                  to get their logic forwarded, instead of
     *                  [onLocationPermissionRequestFinished].
     * @param needBgPermissionToo: whether the Background Location permission
     *                  is required as well.
     */
    fun askForLocationPermissionsWithRationaleIfNeeded(requestCode: Int,
                                                       needBgPermissionToo: Boolean,
                                                       callback: (()->Unit)? = null) {
        nonActivityCallback = callback

        when {

            // If we already have all the permissions, we're done.
            hasLocationAndBackgroundLocationPermissions(this) ->
                finishedLocationPermissionRequest(requestCode)

            // We already have the basic required Location permission.
            // Maybe the app does not _need_ Background Location permission so no action is neccesary.
            hasLocationPermissions(this) && !needBgPermissionToo ->
                finishedLocationPermissionRequest(requestCode)

            else ->
                showLocationRationaleDialog(requestCode, needBgPermissionToo)
        }
    }

    private fun showLocationRationaleDialog(requestCode: Int, needBgPermissionToo: Boolean) {
        // Returning here fires neither the finished event nor any callback for this request.
        if (isFinishing) {
            return // don't proceed if activity is finishing
        }

        navigator.startLocationDisclaimerActivityForResult(this, requestCode, needBgPermissionToo)
    }

    fun finishedLocationPermissionRequest(requestCode: Int) {
        postEvent(LocationPermissionRequestFinishedEvent())
        // invoke() returns Unit, never null, so the elvis branch runs only when no callback is
        // set.
        nonActivityCallback?.invoke()
                ?: onLocationPermissionRequestFinished(requestCode)
    }

    /**
     * Called when a location permission request has finished and no non-activity callback was set.
     */
    protected open fun onLocationPermissionRequestFinished(requestCode: Int) {
        // does nothing by default, let's ignore the request code
    }


}

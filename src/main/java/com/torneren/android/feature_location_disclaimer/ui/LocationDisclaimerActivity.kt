/*
 * Hosts the disclaimer view model. The buttons forward the user's choice, and three observers show
 * the disclaimer text, launch the system dialog the model asks for, and close the screen with
 * RESULT_OK or RESULT_CANCELED. The result of each system dialog comes back through
 * onLocationPermissionRequestFinished, which hands control back to the model.
 */
package com.torneren.android.feature_location_disclaimer.ui

import android.Manifest
import android.app.Activity
import android.os.Bundle
import android.widget.TextView
import com.torneren.android.app.R
import com.torneren.android.app.application.AppConstants
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.utils.doOnChange
import com.torneren.android.feature_location_disclaimer.presentation.LocationDisclaimerViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Explains why the app wants the user's location before the system asks for it. Started for a
 * result; the caller finishes its permission request when this screen closes.
 */
class LocationDisclaimerActivity : HTVActivity() {

    override val mobileAdhesionAdContainerId: Int? = null
    override val shouldHaveCCPAButton = false
    override val shouldRegisterToInAppMessages = false

    private val viewModel: LocationDisclaimerViewModel by viewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_location_disclaimer)
        findViewById<TextView>(R.id.locationDisclaimer_acceptBT).setOnClickListener { viewModel.onAccepted() }
        findViewById<TextView>(R.id.locationDisclaimer_declineBT).setOnClickListener { viewModel.onDeclined() }

        doOnChange(viewModel.disclaimerInfo) {
            findViewById<TextView>(R.id.locationDisclaimer_titleTV).text = it.title
            findViewById<TextView>(R.id.locationDisclaimer_messageTV).text = it.message
        }
        doOnChange(viewModel.requestPermissionEvent) { background ->
            val permission = if (background) {
                Manifest.permission.ACCESS_BACKGROUND_LOCATION
            } else {
                Manifest.permission.ACCESS_FINE_LOCATION
            }
            // Foreground and background requests share one request code; the model tracks which of
            // the two it asked for.
            askForPermissions(arrayOf(permission), PERMISSION_REQUEST_ACCESS_FINE_LOCATION)
        }
        doOnChange(viewModel.finishEvent) { granted ->
            setResult(if (granted) Activity.RESULT_OK else Activity.RESULT_CANCELED)
            finish()
        }

        // Runs only on first creation, so a recreated screen does not restart the flow. When the
        // extra is absent, only foreground location is needed.
        if (savedInstanceState == null) {
            viewModel.start(intent.getBooleanExtra(AppConstants.BUNDLE_ARG_NEED_BG_PERMISSION, false))
        }
    }

    /**
     * The request code is ignored; the model checks the held permissions again itself.
     */
    override fun onLocationPermissionRequestFinished(requestCode: Int) {
        viewModel.onPermissionRequestFinished()
    }
}

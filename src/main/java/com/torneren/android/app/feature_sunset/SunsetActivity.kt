package com.torneren.android.app.feature_sunset

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.addCallback
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.databinding.ActivitySunsetBinding

/**
 * Shown when this app version is no longer supported: the only way on is to update it.
 */
class SunsetActivity : HTVActivity() {

    override val mobileAdhesionAdContainerId: Int? = null
    override val shouldHaveCCPAButton = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = ActivitySunsetBinding.inflate(layoutInflater)
        setContentView(binding.root)
        binding.sunsetUpdateBt.setOnClickListener { openStoreListing() }
        // Leaving closes the app rather than going back to the unsupported screens.
        onBackPressedDispatcher.addCallback(this) { finishAffinity() }
    }

    private fun openStoreListing() {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=$packageName")))
        } catch (e: ActivityNotFoundException) {
            navigator.launchBrowser(this, "https://play.google.com/store/apps/details?id=$packageName")
        }
    }
}

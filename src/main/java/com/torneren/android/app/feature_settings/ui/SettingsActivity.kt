/*
 * Shows the settings screen and forwards its input to SettingsViewModel. onCreate binds every view
 * in one pass: the autoplay switch starts from the stored setting, the e-mail buttons and the API
 * group show or hide per the view model's screen config, and the version line joins the app's name
 * and version. The view model's e-mail event is observed and turned into a mailto intent, with a
 * toast when no app can take it.
 */
package com.torneren.android.app.feature_settings.ui

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.torneren.android.app.R
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.feature_settings.domain.EmailInfo
import com.torneren.android.app.feature_settings.presentation.SettingsViewModel
import com.torneren.android.app.utils.doOnChange
import com.torneren.android.app.utils.kotlinextensions.setVisible
import com.torneren.android.feature_article_details.domain.ArticleDetailSettings
import org.koin.android.ext.android.inject

/** Video autoplay, news tips, problem reports, the app's version and (debug builds) the API environment. */
class SettingsActivity : HTVActivity() {

    /**
     * No adhesion ad container is given for this screen.
     */
    override val mobileAdhesionAdContainerId: Int? = null

    private val viewModel: SettingsViewModel by inject()
    private val articleDetailSettings: ArticleDetailSettings by inject()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        val config = viewModel.screenConfig

        findViewById<CompoundButton>(R.id.settings_autoplaySW).apply {
            isChecked = articleDetailSettings.isAutoplayVideosEnabled
            setOnCheckedChangeListener { _, checked -> viewModel.onAutoplayVideosChanged(checked) }
        }
        findViewById<View>(R.id.settings_sendTipsBT).apply {
            setVisible(config.showSendTips)
            setOnClickListener { viewModel.onSendTipsClicked() }
        }
        findViewById<View>(R.id.settings_bugReportBT).apply {
            setVisible(config.showBugReport)
            setOnClickListener { viewModel.onBugReportClicked() }
        }
        findViewById<TextView>(R.id.settings_versionTV).text =
            getString(R.string.settings_version, viewModel.appInformation.name, viewModel.appInformation.version)

        findViewById<View>(R.id.settings_apiModeGroup).setVisible(config.showApiModeSelection)
        val apiModes = findViewById<RadioGroup>(R.id.settings_apiModeRG)
        // Each radio button's tag is its API mode string; when no button carries the stored mode
        // as its tag, none is checked.
        apiModes.findViewWithTag<RadioButton>(viewModel.apiMode)?.isChecked = true
        val featureDomain = findViewById<EditText>(R.id.settings_featureDomainET)
        featureDomain.setText(viewModel.featureDomain)
        findViewById<View>(R.id.settings_apiModeApplyBT).setOnClickListener {
            // The checked button's tag is read back as the mode. With nothing checked, or with a
            // tag that is not a String, mode is null and the apply click does nothing.
            val mode = apiModes.findViewById<View>(apiModes.checkedRadioButtonId)?.tag as? String
            if (mode != null) {
                // A blank domain is sent as null: for example, "  " trims to "" and becomes null.
                viewModel.onApiModeSelected(mode, featureDomain.text.toString().trim().ifEmpty { null })
                showHtvToast(R.string.settings_api_mode_applied)
            }
        }

        doOnChange(viewModel.sendEmailEvent) { sendEmail(it) }
    }

    /**
     * Up only finishes this screen, returning to whatever screen opened settings.
     */
    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }

    private fun sendEmail(email: EmailInfo) {
        // The mailto: data limits the handlers to mail apps; the recipient, subject and body go in
        // as extras.
        val intent = Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:"))
            .putExtra(Intent.EXTRA_EMAIL, arrayOf(email.address))
            .putExtra(Intent.EXTRA_SUBJECT, email.subject)
            .putExtra(Intent.EXTRA_TEXT, email.body)
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            showHtvToast(R.string.settings_no_email_app)
        }
    }
}

/*
 * Backs the settings screen. The entry flags and the app information are read once, at
 * construction, while the API mode and feature domain are read from the store on every access. A
 * click on either e-mail entry builds an EmailInfo and posts it through a single-shot event, which
 * the activity turns into a mail intent. The autoplay switch and the API picker pass straight
 * through to their use cases.
 */
package com.torneren.android.app.feature_settings.presentation

import com.torneren.android.app.application.AppInformation
import com.torneren.android.app.application.GetAppInformation
import com.torneren.android.app.application.HTVViewModel
import com.torneren.android.app.data.ApiModeStore
import com.torneren.android.app.domain.SetApiMode
import com.torneren.android.app.feature_settings.domain.EmailInfo
import com.torneren.android.app.feature_settings.domain.GetBugReportEmailInfo
import com.torneren.android.app.feature_settings.domain.GetSendTipsEmailInfo
import com.torneren.android.app.feature_settings.domain.GetSettingsScreenConfig
import com.torneren.android.app.feature_settings.domain.SettingsScreenConfig
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.app.utils.SingleLiveEvent
import com.torneren.android.feature_article_details.domain.SetAutoplayVideos

class SettingsViewModel(
    dispatchers: CoroutineDispatcherProvider,
    private val apiModeStore: ApiModeStore,
    private val setApiMode: SetApiMode,
    getSettingsScreenConfig: GetSettingsScreenConfig,
    private val getBugReportEmailInfo: GetBugReportEmailInfo,
    private val getSendTipsEmailInfo: GetSendTipsEmailInfo,
    private val setAutoplayVideos: SetAutoplayVideos,
    getAppInformation: GetAppInformation
) : HTVViewModel(dispatchers) {

    /**
     * Computed once, so a config that changes later does not change which entries show until a new
     * view model is made.
     */
    val screenConfig: SettingsScreenConfig = getSettingsScreenConfig.execute()
    val appInformation: AppInformation = getAppInformation.execute()

    /** An e-mail for the user to write: open the mail app with it. */
    val sendEmailEvent = SingleLiveEvent<EmailInfo>()

    /**
     * Getters, not stored values, so they reflect a mode applied through onApiModeSelected.
     */
    val apiMode: String get() = apiModeStore.getApiMode()
    val featureDomain: String? get() = apiModeStore.getFeatureDomain()

    fun onAutoplayVideosChanged(enabled: Boolean) = setAutoplayVideos.execute(enabled)

    fun onSendTipsClicked() {
        sendEmailEvent.value = getSendTipsEmailInfo.execute()
    }

    fun onBugReportClicked() {
        sendEmailEvent.value = getBugReportEmailInfo.execute()
    }

    fun onApiModeSelected(apiMode: String, featureDomain: String?) = setApiMode.execute(apiMode, featureDomain)
}

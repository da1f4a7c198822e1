package com.torneren.android.app.utils

import android.app.Activity
import android.content.Context
import com.elnefen.magnumapi.network.model.config.MenuItem
import com.elnefen.magnumapi.network.model.content.Content
import com.elnefen.magnumapi.network.model.content.support.AuthorStub
import com.elnefen.magnumapi.network.model.content.support.MediaStub
import com.torneren.android.app.feed.views.utilitymap.model.UtilityMapState

/** Every screen change of the app goes through here. */
interface INavigator {
    fun launchBrowser(context: Context, url: String?)
    fun openAppSystemSettings(context: Context)
    fun startMainActivity(activity: Activity)
    fun startOnboardingConversationActivity(activity: Activity, eventType: String? = null)
    fun startLocationDisclaimerActivityForResult(activity: Activity, requestCode: Int, needBgPermission: Boolean)
    fun startVersionSunsetActivity(context: Context)
    fun startArticleDetailActivity(context: Context, contentId: Int, fetchArticleOnBackground: Boolean = false)
    fun startAuthorDetailActivity(context: Context, author: AuthorStub)
    fun startBrowseDetailActivity(activity: Activity, media: MediaStub)
    fun startBrowseDetailActivity(activity: Activity, content: Content)
    fun startFullScreenVideo(activity: Activity, coid: Int)
    fun startClosingsActivity(context: Context)
    fun startWeatherActivity(context: Context)
    fun startWeatherAlertsActivity(context: Context)
    fun startSevereWeatherAlertsActivity(context: Context)
    fun startNowcastActivity(context: Context)
    fun startSearchLocationActivity(activity: Activity)
    fun startSettingsActivity(activity: Activity)
    fun startUtilityMapActivity(activity: Activity, state: UtilityMapState, requestCode: Int)
    fun startUtilityMapActivity(activity: Activity, coid: Int)
    fun startHurricaneActivity(activity: Activity, media: MediaStub)
    fun startInteractiveRadar(context: Context, menu: List<MenuItem>?, url: String?)
    fun startWebViewActivity(context: Context, title: String, url: String)
}

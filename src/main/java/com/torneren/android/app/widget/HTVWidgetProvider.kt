/*
 * Fills the home screen widget from the content API's widget data and lets the rest of the app ask
 * for a refresh. onUpdate fetches the data on an IO coroutine while goAsync holds the broadcast
 * open, builds one RemoteViews through buildViews and applies it to all the ids it was handed. The
 * companion's scheduleJobs sends an update broadcast carrying every placed widget id, which
 * AppWidgetProvider hands on to onUpdate when that id list is not empty, and hasActiveWidgets
 * reports whether any instance is placed.
 */
package com.torneren.android.app.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RemoteViews
import com.elnefen.magnumapi.network.ApiService
import com.elnefen.magnumapi.network.Success
import com.elnefen.magnumapi.network.model.data.WidgetData
import com.torneren.android.app.R
import com.torneren.android.app.application.Application
import com.torneren.android.app.feed.main.MainActivity
import com.torneren.android.app.utils.WeatherDrawableResolver
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.app.utils.kotlinextensions.getFormattedTempInF
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

/**
 * The home screen widget: the local weather and the top story for the active zip, from the
 * content API's widget data. A tap opens the app.
 */
class HTVWidgetProvider : AppWidgetProvider(), KoinComponent {

    /**
     * Both dependencies resolve through Koin on first use, not when the receiver is created.
     */
    private val apiService: ApiService by inject()
    private val weatherDrawableResolver: WeatherDrawableResolver by inject()

    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        // The receiver may be torn down once onUpdate returns, so it is kept alive until the data is in.
        val pendingResult = goAsync()
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val result = apiService.getWidgetData()
                // Any result other than Success is only logged, so every widget keeps its previous
                // content.
                if (result is Success) {
                    appWidgetManager.updateAppWidget(appWidgetIds, buildViews(context, result.data))
                } else {
                    Timber.tag(LOG_TAG).w("Widget data not loaded: $result")
                }
            } finally {
                // In finally, so the held broadcast is released on every path, including a thrown
                // exception.
                pendingResult.finish()
            }
        }
    }

    private fun buildViews(context: Context, data: WidgetData): RemoteViews =
        RemoteViews(context.packageName, R.layout.widget_home).apply {
            setTextViewText(R.id.widgetLocationTv, "${data.city}, ${data.state}")
            // A missing temperature shows as empty text.
            setTextViewText(R.id.widgetTempTv, data.temp?.getFormattedTempInF(context).orEmpty())
            setTextViewText(R.id.widgetConditionsTv, data.conditions)
            setImageViewResource(R.id.widgetIconImg, weatherDrawableResolver.getWeatherIconDrawableResId(data.icon))
            val storyTitle = data.topStory?.story?.title
            setTextViewText(R.id.widgetTopStoryTv, storyTitle.orEmpty())
            // A null or blank title hides the story line instead of leaving an empty gap.
            setViewVisibility(R.id.widgetTopStoryTv, if (storyTitle.isNullOrBlank()) View.GONE else View.VISIBLE)
            // NEW_TASK is needed because the activity is started from a widget, outside any
            // activity.
            val openApp = Intent(context, MainActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // Android requires a mutability flag on PendingIntents; with request code 0 and
            // FLAG_UPDATE_CURRENT, each rebuild reuses the same PendingIntent and refreshes its
            // intent.
            setOnClickPendingIntent(
                R.id.widgetRoot,
                PendingIntent.getActivity(context, 0, openApp, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
            )
        }

    companion object {
        /**
         * Ids of every instance of this provider currently placed on a home screen.
         */
        private fun widgetIds(context: Context): IntArray =
            AppWidgetManager.getInstance(context).getAppWidgetIds(ComponentName(context, HTVWidgetProvider::class.java))

        fun hasActiveWidgets(): Boolean = widgetIds(Application.INSTANCE.context).isNotEmpty()

        /**
         * Has every widget on the home screen reload its data, e.g. after the active zip changed.
         */
        fun scheduleJobs(context: Context) {
            // Explicit to this provider, so no other receiver gets the update.
            val update = Intent(context, HTVWidgetProvider::class.java)
                .setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, widgetIds(context))
            context.sendBroadcast(update)
        }
    }
}

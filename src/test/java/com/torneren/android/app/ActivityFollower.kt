package com.torneren.android.app

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import java.time.Duration
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController

/**
 * Idles the main looper, moving its clock on as the real one would, and sleeps a little (for
 * network and background work), until [done] holds or [timeoutMs] passes; false on a timeout.
 * The last check follows an idle begun after the timeout, so one long task doesn't end the wait.
 */
fun waitUntil(timeoutMs: Long = 15_000, done: () -> Boolean): Boolean {
    val end = System.currentTimeMillis() + timeoutMs
    while (true) {
        val late = System.currentTimeMillis() > end
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        if (done()) return true
        if (late) return false
        Thread.sleep(20)
    }
}

/** The text views shown under [root] (by default [activity]'s whole screen), in layout order. */
fun shownTextViews(activity: Activity, root: View = activity.window.decorView): List<TextView> {
    val found = mutableListOf<TextView>()
    fun walk(view: View) {
        if (!view.isShown) return
        if (view is TextView && view.text.isNotBlank()) found += view
        if (view is ViewGroup) for (i in 0 until view.childCount) walk(view.getChildAt(i))
    }
    walk(root)
    return found
}

/** The texts shown on [activity]'s screen, in layout order. */
fun visibleText(activity: Activity): List<String> = shownTextViews(activity).map { it.text.toString().trim() }

/** Taps the shown view that reads [text] (ignoring case), as a user would; false when none does. */
fun clickText(activity: Activity, text: String): Boolean =
    shownTextViews(activity).firstOrNull { it.text.toString().trim().equals(text, ignoreCase = true) }?.performClick() ?: false

/** Scrolls [list] through all its items and returns every text it showed on the way. */
fun scrolledText(activity: Activity, list: RecyclerView): Set<String> {
    val texts = mutableSetOf<String>()
    for (position in 0 until (list.adapter?.itemCount ?: 0)) {
        list.scrollToPosition(position)
        waitUntil(100) { false }
        shownTextViews(activity, list).mapTo(texts) { it.text.toString().trim() }
    }
    return texts
}

/** The intent the launcher sends: the manifest's MAIN/LAUNCHER activity. */
fun launcherIntent(): Intent = RuntimeEnvironment.getApplication().let { app ->
    app.packageManager.getLaunchIntentForPackage(app.packageName)!!
}

/**
 * Runs the app's activities as the system would: starts one from an intent, then opens each one
 * that the activity in front starts (the one left behind is stopped, and destroyed if it finished).
 * Intents for screens outside the app (the system's permission dialog, a browser) are passed over.
 */
class ActivityFollower {
    private val app get() = RuntimeEnvironment.getApplication()
    private var controller: ActivityController<out Activity>? = null

    val current: Activity? get() = controller?.get()

    fun start(intent: Intent): Activity = open(intent)

    /** True when the activity in front has started one of the app's activities. */
    fun hasNext(): Boolean {
        val started = shadowOf(app)
        while (true) {
            val intent = started.peekNextStartedActivity() ?: return false
            if (resolve(intent) != null) return true
            started.nextStartedActivity
        }
    }

    /** Waits until the activity in front starts another, opens that one and returns it; null on a timeout. */
    fun next(timeoutMs: Long = 15_000): Activity? =
        if (waitUntil(timeoutMs) { hasNext() }) open(shadowOf(app).nextStartedActivity) else null

    private fun resolve(intent: Intent): String? =
        app.packageManager.resolveActivity(intent, 0)?.activityInfo?.takeIf { it.packageName == app.packageName }?.name

    private fun open(intent: Intent): Activity {
        controller?.let { old -> old.pause().stop(); if (old.get().isFinishing) old.destroy() }
        val next = Robolectric.buildActivity(Class.forName(resolve(intent)!!).asSubclass(Activity::class.java), intent)
        controller = next
        return next.setup().get()
    }
}

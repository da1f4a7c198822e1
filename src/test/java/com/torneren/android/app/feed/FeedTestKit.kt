package com.torneren.android.app.feed

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.torneren.android.app.shownTextViews
import com.torneren.android.app.waitUntil
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/** Opens the feed screen [T] as the app does (an intent with [extras]) and waits until its feed shows. */
inline fun <reified T : BaseFeedActivity> openFeed(noinline extras: Intent.() -> Unit = {}): ActivityController<T> {
    val intent = Intent(RuntimeEnvironment.getApplication(), T::class.java).apply(extras)
    val controller = Robolectric.buildActivity(T::class.java, intent).setup()
    assertTrue("${T::class.simpleName} shows its feed", waitUntil { controller.get().feedShown() })
    return controller
}

val BaseFeedActivity.feed: FeedListAdapter get() = getRecyclerView().adapter as FeedListAdapter

fun BaseFeedActivity.feedShown() = getRecyclerView().isShown && feed.itemCount > 0

/** Scrolls the feed until unit [position] is at the top and returns its holder. */
fun BaseFeedActivity.holderAt(position: Int): RecyclerView.ViewHolder {
    val list = getRecyclerView()
    (list.layoutManager as LinearLayoutManager).scrollToPositionWithOffset(position, 0)
    waitUntil { list.findViewHolderForAdapterPosition(position) != null }
    return list.findViewHolderForAdapterPosition(position)!!
}

/** The holder of the first unit that an [H] shows, scrolled to the top. */
inline fun <reified H : RecyclerView.ViewHolder> BaseFeedActivity.holder(): H =
    (0 until feed.itemCount).asSequence().map(::holderAt).filterIsInstance<H>().first()

/** The texts a holder shows. */
fun Activity.texts(holder: RecyclerView.ViewHolder) = shownTextViews(this, holder.itemView).map { it.text.toString() }

/** Taps [view] as a user would and returns the intent of the screen it opened. */
fun Activity.tap(view: View): Intent? {
    assertTrue("$view takes taps", view.performClick())
    return shadowOf(this).nextStartedActivity
}

/** The screen class an intent opens (null for none). */
val Intent?.screen: String? get() = this?.component?.className

/** The text of the app's last toast (its own toast layout). */
fun lastToast(): String? = ShadowToast.getLatestToast()?.view?.let { it.findViewById<TextView>(com.torneren.android.app.R.id.toast_text)?.text?.toString() }

package com.torneren.android.app.support.events

import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import kotlin.jvm.JvmStatic
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.NoSubscriberEvent
import timber.log.Timber

/**
 * A version of EventBus that makes calls to Timber to add logging
 * to whenever an event is sent/received/posted.
 */
class HTVEventBus : EventBus() {

  companion object {
    /** There is no reason (unless testing) to use this constructor. Use the [default] instance. */

    @JvmStatic
    val default : HTVEventBus by lazy {
      // Created on first access; Kotlin's lazy is synchronized by default, so concurrent first
      // calls get the same instance.
      HTVEventBus()
    }

    /**
     * In places where HTVEventBus.default is not used to receive events (for example, in an object
     * that extends from a class that comes from an external library), call this whenever an
     * event is received.
     */
    @JvmStatic
    fun logEventReceived(receiver : Any, event : Any) {
      val message = "${event.LOG_TAG} received by ${receiver.LOG_TAG}"
      // Timber.tag applies only to the next log call, so it is set again before every message.
      Timber.tag(LOG_TAG)
      Timber.v(message)
    }
  }

  init {
    Timber.tag(LOG_TAG)
    Timber.d("HTVEventBus instance created.")
  }

  // Private

  private fun logPost(sender : Any?, event : Any, sticky : Boolean) {
    if (event is NoSubscriberEvent) {
      val message = "No subscribers registered for ${event.LOG_TAG}"
      Timber.tag(LOG_TAG)
      Timber.v(message)
    }
    else {
      // A null sender is logged as "UNKNOWN" rather than failing the interpolation.
      val senderLabel = sender?.LOG_TAG ?: "UNKNOWN"
      val stickyLabel = if (sticky) "[Sticky]" else ""
      val message = "${event.LOG_TAG} posted by $senderLabel $stickyLabel"
      Timber.tag(LOG_TAG)
      Timber.d(message)
    }
  }

  private fun logRegister(subscriber : Any) {
    val message = "Registered subscriber: ${subscriber.LOG_TAG}"
    Timber.tag(LOG_TAG)
    Timber.v(message)
  }

  private fun logUnregister(subscriber : Any) {
    val message = "Unregistered subscriber: ${subscriber.LOG_TAG}"
    Timber.tag(LOG_TAG)
    Timber.v(message)
  }

  /**
   * Logging before super.post puts the post line ahead of any logs from subscribers delivered on
   * the posting thread.
   */
  fun post(sender : Any, event : Any) {
    logPost(sender, event, false)
    super.post(event)
  }

  fun postSticky(sender : Any, event : Any) {
    logPost(sender, event, true)
    super.postSticky(event)
  }

  override fun register(subscriber : Any) {
    // The check asks the default instance, not this one. Skipping a subscriber it already holds
    // avoids the exception EventBus throws on a second registration.
    if (HTVEventBus.default.isRegistered(subscriber)) {
      val message = "Tried to subscribe to object ${subscriber.LOG_TAG} but it's already subscribed"
      Timber.tag(LOG_TAG)
      Timber.v(message)
    }
    else {
      logRegister(subscriber)
      super.register(subscriber)
    }
  }

  @Synchronized override fun unregister(subscriber : Any) {
    logUnregister(subscriber)
    super.unregister(subscriber)
  }
}

//  Extensions

fun Any.registerToEventBus() = HTVEventBus.default.register(this)
/**
 * These extensions always act on the default instance, never on one built with the constructor.
 */
fun Any.unregisterFromEventBus() = HTVEventBus.default.unregister(this)
fun Any.logEventReceived(event : Any) = HTVEventBus.logEventReceived(this, event)
fun Any.postEvent(event : Any) : Unit = HTVEventBus.default.post(this, event)
fun Any.postStickyEvent(event : Any) : Unit = HTVEventBus.default.postSticky(this, event)

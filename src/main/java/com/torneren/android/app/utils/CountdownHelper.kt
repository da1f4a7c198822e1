package com.torneren.android.app.utils

import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * Simple helper for a repeating task with an Action -> delay-X -> Action ... cycle.
 * Supports two modes: one that counts down from N to 0, and one that runs indefinitely (that requires a manual stop() call for completion)
 * @property [repetitions] starting value of the countdown OR null to run indefinitely
 * @property [delayMs] delay after each Action - default is 1000ms
 * @property [onTickAction] action executed on each tick with the current counter value
 */
open class CountdownHelper (
  private val repetitions : Int? = null,
  var delayMs: Long = 1000,
  protected val onTickAction: (Int) -> Unit) : CoroutineScope {

  private var counter = 0
  /**
   * Set only by start(); reading coroutineContext before that throws
   * UninitializedPropertyAccessException.
   */
  private lateinit var job : Job
  var isStarted : Boolean = false
    private set

  override val coroutineContext: CoroutineContext
    get() = Dispatchers.Default + job

  fun start() {
    Timber.tag(LOG_TAG)
    Timber.v("start")
    // RESTART IF ALREADY RUNNING
    stop()
    isStarted = true
    // A cancelled Job cannot start children, so each start needs a new one for launch to use.
    job = Job()
    if (repetitions == null) {
      runIndefinitely()
    } else {
      runNTimes(repetitions)
    }
  }

  private fun runIndefinitely() {
    counter = 0
    launch {
      while (isActive) {
        // Ticks run on Dispatchers.Default, not the main thread.
        onTickAction(counter)
        delay(delayMs)
        counter++
      }
    }
  }

  private fun runNTimes(numberOfReps : Int) {
    counter = numberOfReps
    launch {
      // Counting down to 0 inclusive gives N+1 ticks: repetitions = 3 ticks 3, 2, 1, 0. A negative
      // value never ticks.
      while (isActive && counter >= 0) {
        onTickAction(counter)
        delay(delayMs)
        counter--
      }
    }
  }

  fun stop() {
    Timber.tag(LOG_TAG)
    Timber.v("stop")
    // Guards against touching the uninitialised job when stop() runs before any start().
    if(isStarted) {
      // IS RUNNING, NEED TO STOP
      job.cancel()
    }
    isStarted = false
  }
}

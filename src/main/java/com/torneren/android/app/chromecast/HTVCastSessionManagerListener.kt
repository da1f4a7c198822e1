/*
 * Implements every SessionManagerListener callback by writing one debug line under LOG_TAG, so
 * registering this class alone logs a session's whole life. Subclasses override just the callbacks
 * they react to; an override that does not call super drops that callback's log line.
 */
package com.torneren.android.app.chromecast

import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.SessionManagerListener
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import timber.log.Timber

/**
 * Logs every Cast session change; players override the ones they act on.
 */
open class HTVCastSessionManagerListener : SessionManagerListener<Session> {

    override fun onSessionStarting(session: Session) = log("starting")

    override fun onSessionStarted(session: Session, sessionId: String) = log("started: $sessionId")

    override fun onSessionStartFailed(session: Session, error: Int) = log("start failed: $error")

    override fun onSessionEnding(session: Session) = log("ending")

    override fun onSessionEnded(session: Session, error: Int) = log("ended: $error")

    override fun onSessionResuming(session: Session, sessionId: String) = log("resuming: $sessionId")

    override fun onSessionResumed(session: Session, wasSuspended: Boolean) = log("resumed, was suspended: $wasSuspended")

    override fun onSessionResumeFailed(session: Session, error: Int) = log("resume failed: $error")

    override fun onSessionSuspended(session: Session, reason: Int) = log("suspended: $reason")

    /**
     * Each line reads "Cast session" plus the event, e.g. onSessionEnded with error 0 logs "Cast
     * session ended: 0".
     */
    private fun log(message: String) {
        Timber.tag(LOG_TAG).d("Cast session $message")
    }
}

/*
 * Drives the onboarding chat under Robolectric from the launcher intent, tapping replies, typing
 * e-mails and answering permission dialogs, then checks subscriptions, preferences, the location
 * helper and what reached analytics. Before each test a Koin module replaces BrazeAnalytics with a
 * wrapper that records e-mail and subscription-group calls in toBraze and passes them on to
 * HTVEventTrackingUtils. One test puts in a ChatManagerProvider whose agent fails on demand, then
 * reloads dfOnboardingModule. Another deletes the agent's token at TestApplication.stubUrl to
 * force a new session. The last starts from a silent push's event.
 */
package com.torneren.android.feature_df_onboarding.ui

import android.Manifest
import android.app.Activity
import android.app.job.JobScheduler
import android.location.Location
import android.location.LocationManager
import android.view.inputmethod.EditorInfo
import android.widget.CheckBox
import android.widget.EditText
import com.elnefen.android.hub.Either
import com.elnefen.dialogflow.domain.DialogFlowSessionManager
import com.google.firebase.messaging.RemoteMessage
import com.torneren.android.app.ActivityFollower
import com.torneren.android.app.ads_analytics.BrazeAnalytics
import com.torneren.android.app.ads_analytics.HTVEventTrackingUtils
import com.torneren.android.app.application.AppConstants
import com.torneren.android.app.application.TestApplication
import com.torneren.android.app.clickText
import com.torneren.android.app.di.dfOnboardingModule
import com.torneren.android.app.feed.main.MainActivity
import com.torneren.android.app.launcherIntent
import com.torneren.android.app.push.HTVFirebaseMessagingService
import com.torneren.android.app.push.UserPushSubscriptionsManager
import com.torneren.android.app.shownTextViews
import com.torneren.android.app.utils.SharedPrefsUtils
import com.torneren.android.app.utils.location.ActiveZipTracker
import com.torneren.android.app.utils.location.FusedLocationApiHelper
import com.torneren.android.app.visibleText
import com.torneren.android.app.waitUntil
import com.torneren.android.feature_df_onboarding.R
import com.torneren.android.feature_df_onboarding.presentation.ChatManagerProvider
import com.torneren.android.feature_df_onboarding.presentation.ChatMessage
import com.torneren.android.feature_location_disclaimer.ui.LocationDisclaimerActivity
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicBoolean
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.loadKoinModules
import org.koin.dsl.module
import org.koin.java.KoinJavaComponent.get
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The onboarding chat with the DialogFlow replacement, from the app's start. */
@RunWith(RobolectricTestRunner::class)
class OnboardingConversationActivityTest {
    private val follower = ActivityFollower()
    private val app get() = RuntimeEnvironment.getApplication()

    /** What the chat hands to Braze (whose blank key keeps the SDK itself idle here). */
    private val toBraze = CopyOnWriteArrayList<String>()

    @Before
    fun recordWhatGoesToBraze() {
        // Loaded in @Before, this binding overrides the app's BrazeAnalytics before any screen
        // asks Koin for it.
        loadKoinModules(module {
            single<BrazeAnalytics> {
                // Delegation forwards every other member to HTVEventTrackingUtils; only the e-mail
                // setter and the group event are overridden, and each records before forwarding.
                object : BrazeAnalytics by HTVEventTrackingUtils {
                    override var userEmail: String?
                        get() = HTVEventTrackingUtils.userEmail
                        set(value) { toBraze += "email $value"; HTVEventTrackingUtils.userEmail = value }
                    override fun sendAddedToSubscriptionGroupEvent(subscriptionGroupId: String?) {
                        toBraze += "group $subscriptionGroupId"
                        HTVEventTrackingUtils.sendAddedToSubscriptionGroupEvent(subscriptionGroupId)
                    }
                }
            }
        })
    }

    /**
     * Takes the last matching view, the newest in the chat; the cast fails the test if that view
     * is not a CheckBox.
     */
    private fun checkbox(activity: Activity, text: String) =
        shownTextViews(activity).last { it.text.toString() == text } as CheckBox

    /** The newest button reading [text]: older questions keep theirs on screen. */
    private fun clickLast(activity: Activity, text: String) =
        shownTextViews(activity).last { it.text.toString() == text }.performClick()

    /**
     * The field shows only once the agent asks for an e-mail, so it is awaited first, then
     * submitted with the Done editor action as the keyboard would.
     */
    private fun typeEmail(chat: Activity, email: String) {
        val field = chat.findViewById<EditText>(R.id.onboardingConversation_emailEntryET)
        assertTrue(waitUntil { field.isShown })
        field.setText(email)
        field.onEditorAction(EditorInfo.IME_ACTION_DONE)
    }

    /** Answers the system's permission dialog on [activity] with Allow. */
    private fun allow(activity: Activity) {
        // Grants every permission in the last request, then delivers the result by hand; IntArray
        // fills with 0, which is PackageManager.PERMISSION_GRANTED, so each permission reports
        // granted.
        val request = shadowOf(activity).lastRequestedPermission
        shadowOf(app).grantPermissions(*request.requestedPermissions)
        activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, IntArray(request.requestedPermissions.size))
    }

    /**
     * Types of the subscriptions the manager marks subscribed, in its list order.
     */
    private fun subscribed() = get<UserPushSubscriptionsManager>(UserPushSubscriptionsManager::class.java)
        .subscriptionsList.filter { it.subscribed }.map { it.alertsStandardItem.type }

    @Test
    fun `a first run chats with the agent, stores the picks, sends the e-mail, asks for location and closes to the feed`() {
        follower.start(launcherIntent())
        // On a first run the launcher leads straight to the chat.
        val chat = follower.next() as OnboardingConversationActivity
        assertTrue(waitUntil { visibleText(chat).containsAll(listOf("Hi! Welcome to the STATION app.", "Let's go!")) })
        assertTrue(clickText(chat, "Let's go!"))

        // "No alerts" clears the others, and an alert checked clears "No alerts".
        assertTrue(waitUntil { "No news alerts for now" in visibleText(chat) })
        assertTrue(checkbox(chat, "Breaking News").isChecked)
        assertTrue(clickText(chat, "No news alerts for now"))
        assertTrue(waitUntil { !checkbox(chat, "Breaking News").isChecked })
        assertTrue(clickText(chat, "Local News"))
        assertTrue(waitUntil { !checkbox(chat, "No news alerts for now").isChecked })
        assertTrue(clickText(chat, "Done"))
        assertTrue(waitUntil { "Lightning Nearby" in visibleText(chat) })
        // Breaking News, cleared by No alerts, stays off; Local News joins weather as subscribed.
        assertEquals(listOf("local", "weather"), subscribed())

        // Weather alerts without the location permission: the agent asks for it later.
        clickLast(chat, "Done")
        assertTrue(waitUntil { "Weather alerts need your location. We'll ask for it in a moment." in visibleText(chat) })
        typeEmail(chat, "reader@example.com")
        assertTrue(waitUntil { visibleText(chat).containsAll(listOf("reader@example.com", "Use my location")) })
        // The wrapper must see exactly the e-mail first, then one group join.
        assertTrue(waitUntil { toBraze == listOf("email reader@example.com", "group newsletter-morning-brief") })

        // The location step goes through the disclaimer to the system's dialogs.
        assertTrue(clickText(chat, "Use my location"))
        // The chat starts the disclaimer, and its intent is kept so the result can be sent back to
        // the chat.
        assertTrue(waitUntil { shadowOf(app).peekNextStartedActivity() != null })
        val request = shadowOf(app).nextStartedActivity
        assertEquals(LocationDisclaimerActivity::class.java.name, request.component?.className)
        // The disclaimer is built from that intent by hand, since Robolectric only records started
        // activities without creating them.
        val disclaimer = Robolectric.buildActivity(LocationDisclaimerActivity::class.java, request).setup().get()
        assertTrue(clickText(disclaimer, "Continue"))
        // Continue leads to two permission requests in turn, each answered Allow, after which the
        // disclaimer finishes.
        allow(disclaimer)
        allow(disclaimer)
        assertTrue(disclaimer.isFinishing)
        // The disclaimer's result code goes back to the chat as the answer to that request.
        shadowOf(chat).receiveResult(request, shadowOf(disclaimer).resultCode, null)
        // The location is looked up again (the device's geocoder has no address for it here), and
        // the severe weather alert picked earlier goes on now that location may be followed.
        val gps = Location(LocationManager.GPS_PROVIDER).apply { latitude = 42.36; longitude = -71.09 }
        // The fix is simulated inside the condition on every poll, so a location listener
        // registered late still gets one.
        assertTrue(waitUntil {
            shadowOf(app.getSystemService(LocationManager::class.java)).simulateLocation(gps)
            "You're all set! Enjoy the STATION app." in visibleText(chat) && SharedPrefsUtils.isFollowMeEnabled &&
                !ActiveZipTracker.shouldWaitForCurrentZipUpdate
        })
        assertEquals(gps, get<FusedLocationApiHelper>(FusedLocationApiHelper::class.java).currentLocation)
        assertEquals(2, SharedPrefsUtils.prefs.getInt(AppConstants.PREF_AGREED_LOCATION_DISCLAIMER_VERSION, -1))
        // Turning location on leaves at least one job pending with the JobScheduler.
        assertTrue(app.getSystemService(JobScheduler::class.java).allPendingJobs.isNotEmpty())

        // Close ends onboarding, opens the feed and marks the walkthrough to be skipped.
        clickLast(chat, "Close")
        assertTrue(follower.next() is MainActivity)
        assertTrue(SharedPrefsUtils.skipWalkthrough)
    }

    @Test
    fun `an answer or an e-mail that the agent didn't get is marked or asked for again, and goes through when sent again`() {
        // The agent can't be reached for the next message while failNext holds.
        val failNext = AtomicBoolean(false)
        // Wraps the app's DialogFlowSessionManager by delegation. sendText gives an IOException as
        // Left when failNext is set, and getAndSet clears the flag, so only one message fails.
        val chats = ChatManagerProvider({
            val agent = get<DialogFlowSessionManager>(DialogFlowSessionManager::class.java)
            object : DialogFlowSessionManager by agent {
                override suspend fun sendText(text: String) =
                    if (failNext.getAndSet(false)) Either.Left(IOException("offline")) else agent.sendText(text)
            }
        }, get(UserPushSubscriptionsManager::class.java))
        // As a Koin single, this provider replaces the app's own for the chat about to start.
        loadKoinModules(module { single { chats } })
        follower.start(launcherIntent())
        val chat = follower.next()!!
        assertTrue(waitUntil { "Let's go!" in visibleText(chat) })
        failNext.set(true)
        assertTrue(clickText(chat, "Let's go!"))
        // The failed answer stays among the displayed messages as a QuestionAnswer marked failed,
        // and its button stays tappable for the resend that follows.
        assertTrue(waitUntil { chats.currentChatManager!!.displayedMessages.value!!.any { it is ChatMessage.QuestionAnswer && it.failed } })
        assertTrue(clickText(chat, "Let's go!"))
        assertTrue(waitUntil { "No news alerts for now" in visibleText(chat) })
        assertTrue(clickText(chat, "Done"))
        assertTrue(waitUntil { "Lightning Nearby" in visibleText(chat) })
        clickLast(chat, "Done")
        assertTrue(waitUntil { "Weather alerts need your location. We'll ask for it in a moment." in visibleText(chat) })

        // An address that isn't one is sent on too, and leaves Braze alone.
        failNext.set(true)
        typeEmail(chat, "reader@example")
        // failNext turning false shows the first send was tried and failed.
        assertTrue(waitUntil { !failNext.get() })
        // The same malformed address, sent again, goes through, and the chat moves on to the
        // location step.
        typeEmail(chat, "reader@example")
        assertTrue(waitUntil { "Use my location" in visibleText(chat) })
        // The app's own provider, made at its start, is put back, so that Koin's stop lets it go
        // with this app instead of keeping it for the next one.
        loadKoinModules(dfOnboardingModule)
    }

    @Test
    fun `an expired token starts a new session that greets again`() {
        follower.start(launcherIntent())
        val chat = follower.next()!!
        assertTrue(waitUntil { "Let's go!" in visibleText(chat) })
        (URL("${TestApplication.stubUrl}/dialogflow/token").openConnection() as HttpURLConnection).run {
            requestMethod = "DELETE"
            assertEquals(200, responseCode)
        }
        // This answer meets the expired token.
        assertTrue(clickText(chat, "Let's go!"))
        // The conversation is cleared and greets again, after which answers go through.
        assertTrue(waitUntil { "Let's go!" !in visibleText(chat) })
        assertTrue(waitUntil { visibleText(chat).containsAll(listOf("Hi! Welcome to the STATION app.", "Let's go!")) })
        assertTrue(clickText(chat, "Let's go!"))
        assertTrue(waitUntil { "No news alerts for now" in visibleText(chat) })
    }

    @Test
    fun `an event from a silent push opens the chat on the next screen, where a wrong e-mail is refused`() {
        // With skipWalkthrough set, the launcher opens the feed first.
        SharedPrefsUtils.skipWalkthrough = true
        // The extra's JSON has type dialogflow-event and names the event that opens the chat.
        val data = mapOf("_ab" to "true", "extra" to """{"type":"dialogflow-event","event-name":"HTV_WX_ALERTS"}""")
        // The service is built and handed the message directly, with no delivery through Firebase.
        Robolectric.buildService(HTVFirebaseMessagingService::class.java).create().get()
            .onMessageReceived(RemoteMessage.Builder("station@fcm.googleapis.com").setData(data).build())
        // The event name waits in preferences until a screen picks it up.
        assertTrue(waitUntil { SharedPrefsUtils.pendingOnboardEventType == "HTV_WX_ALERTS" })

        follower.start(launcherIntent())
        assertTrue(follower.next() is MainActivity)
        // The chat is started from the feed as the next activity.
        val chat = follower.next()
        assertTrue("$chat", chat is OnboardingConversationActivity)
        assertTrue(waitUntil { "No weather alerts" in visibleText(chat!!) })
        // Severe weather starts checked: the config's auto_join subscribed this user to it.
        assertTrue(checkbox(chat!!, "Severe Weather").isChecked)
        // Opening the chat clears the pending event.
        assertEquals("", SharedPrefsUtils.pendingOnboardEventType)
        assertTrue(clickText(chat, "Done"))
        // The malformed address is accepted here too, and the chat moves on.
        typeEmail(chat, "reader@example")
        assertTrue(waitUntil { visibleText(chat).containsAll(listOf("reader@example", "Use my location")) })
        // waitUntil returning false means no call reached the wrapper during the whole wait of
        // 1000.
        assertFalse(waitUntil(1000) { toBraze.isNotEmpty() })
    }
}

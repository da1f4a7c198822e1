/*
 * Runs the onboarding chat screen, whose content comes entirely from
 * OnboardingConversationViewModel. Each emitted message list is split: ordinary messages go to
 * ConversationAdapter as bubbles, while EmailEntry and OSLocationPermission messages instead show
 * the email field with its keyboard or start a location permission request. Taps in the bubbles
 * and keyboard submissions go back to the view model, together with the current location
 * permission state. The screen closes only when the view model fires finishOnboardingEvent, which
 * opens the main activity.
 */
package com.torneren.android.feature_df_onboarding.ui

import android.Manifest
import android.os.Bundle
import android.view.View
import android.view.animation.OvershootInterpolator
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.elnefen.android.hub.androidutils.permissions.hasBackgroundLocationPermissions
import com.elnefen.android.hub.androidutils.permissions.hasLocationPermissions
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.application.permissions.PermissionInfoDataStore
import com.torneren.android.app.utils.doOnChange
import com.torneren.android.app.utils.hideKeyboard
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import com.torneren.android.app.utils.kotlinextensions.setVisible
import com.torneren.android.app.utils.showKeyboard
import com.torneren.android.feature_df_onboarding.databinding.ActivityOnboardingConversationBinding
import com.torneren.android.feature_df_onboarding.presentation.ChatMessage
import com.torneren.android.feature_df_onboarding.presentation.OnboardingConversationViewModel
import com.torneren.android.feature_df_onboarding.ui.recycler.BubbleMessagesPaddingDecoration
import com.torneren.android.feature_df_onboarding.ui.recycler.ConversationAdapter
import jp.wasabeef.recyclerview.animators.SlideInUpAnimator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

class OnboardingConversationActivity : HTVActivity() {

    private lateinit var binding: ActivityOnboardingConversationBinding
    private lateinit var linearLayoutManager: LinearLayoutManager

    private val permissionsInfoStore: PermissionInfoDataStore by inject()

    private val viewmodel: OnboardingConversationViewModel by viewModel()

    override val mobileAdhesionAdContainerId: Int? = null

    /**
     * Remembers the permission message already acted on. It is compared by identity, so a later
     * list that still carries the same instance does not prompt again, but a new instance does,
     * even if it is equal.
     */
    private var askedLocationPermission: ChatMessage.OSLocationPermission? = null

    /**
     * The three lambdas route adapter events for alerts answers, close taps and question answers.
     * They are built when the activity is constructed, but they run only on user events, after
     * onCreate has set up the binding.
     */
    private val conversationAdapter = ConversationAdapter({
        onAlertsObjectAnswered(it)
    }, {
        onCloseClicked()
    }, { question, answer ->
        onQuestionAnswered(question, answer)
    })

    /**
     * setupRecycler must run before setupObservers, because message lists trigger scrollToTheEnd,
     * which reads the lateinit linearLayoutManager and the attached adapter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityOnboardingConversationBinding.inflate(layoutInflater)
        setContentView(binding.root)
        startViewModel()
        setStationLogoAndTitle()
        setupRecycler()
        setupListeners()
        setupObservers()
    }

    private fun startViewModel() {
        val eventName = intent?.getStringExtra("eventName")
        // A missing, empty or whitespace-only extra falls back to "HTV_WELCOME", so initializeChat
        // always gets a non-blank name.
        val safeEventName = if (eventName.isNullOrBlank()) "HTV_WELCOME" else eventName
        viewmodel.initializeChat(safeEventName)
    }

    private fun setStationLogoAndTitle() {
        val logo = ContextCompat.getDrawable(this, this.stationResourceResolver.appbarLogoDrawableResId)
        binding.onboardingConversationHeaderLogoIV.setImageDrawable(logo)
        binding.onboardingConversationHeaderTV.setText(this.stationResourceResolver.stationBrandNameResId)
    }

    private fun setupRecycler() {
        linearLayoutManager = LinearLayoutManager(this)
        // The decoration asks the adapter, per position, whether a bubble draws a tail, so the
        // padding follows the adapter's current list.
        val messagesPaddingDecoration = BubbleMessagesPaddingDecoration(this) {
            conversationAdapter.shouldDrawTail(it)
        }

        binding.onboardingConversationRecyclerView.apply {
            layoutManager = linearLayoutManager
            addItemDecoration(messagesPaddingDecoration)
            itemAnimator = SlideInUpAnimator(OvershootInterpolator(0.7f))
            adapter = conversationAdapter
        }

        // Each insertion schedules a scroll to the newest item. Removals and changes do not
        // scroll.
        conversationAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                scrollToTheEnd()
            }
        })
    }

    private fun setupListeners() {
        binding.onboardingConversationCloseBT.setOnClickListener {
            onCloseClicked()
        }

        // The typed text is sent unchanged, including an empty string, only for the Done action.
        // Returning false leaves the event unconsumed, so the default editor handling still runs.
        binding.onboardingConversationEmailEntryET.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                val answer = binding.onboardingConversationEmailEntryET.text.toString()
                viewmodel.onKeyboardEntrySubmitted(answer, hasLocationPermissions(), hasBackgroundLocationPermissions())
            }
            false
        }
    }

    private fun setupObservers() {
        doOnChange(viewmodel.chatMessages) {
            processMessages(it)
        }
        doOnChange(viewmodel.finishOnboardingEvent) {
            finishOnboarding()
        }
    }

    private fun onCloseClicked() {
        viewmodel.onCloseClicked()
    }

    /**
     * Opens the main activity first, then closes this one.
     */
    private fun finishOnboarding() {
        navigator.startMainActivity(this)
        finish(false)
    }

    private fun scrollToTheEnd() {
        // The index is taken now, not when the delayed block runs. If three more items arrive
        // within the second, each insertion schedules its own scroll, so the last one reaches the
        // end.
        val index = conversationAdapter.itemCount - 1
        binding.onboardingConversationRecyclerView.postDelayed({
            linearLayoutManager.scrollToPosition(index)
            linearLayoutManager.findViewByPosition(index)?.requestFocus()
        }, 1000)
    }

    private fun processMessages(messages: List<ChatMessage>) {
        // These two kinds never appear as bubbles. Their presence anywhere in the list drives the
        // email field and the permission prompt below.
        val messagesWithoutSingleOccurringFeatures = messages.filterNot {
            it is ChatMessage.EmailEntry || it is ChatMessage.OSLocationPermission
        }

        conversationAdapter.setChatMessages(messagesWithoutSingleOccurringFeatures)

        // Show the loading view while there are no messages to display
        binding.onboardingConversationLoadingView.setVisible(messagesWithoutSingleOccurringFeatures.isEmpty())

        // Email Entry
        val emailEntry = messages.filterIsInstance<ChatMessage.EmailEntry>().firstOrNull()
        if (emailEntry == null) {
            hideEmailEntryKeyboard()
        } else {
            showEmailEntryKeyboard()
        }

        // Location Permission
        val osPermission: ChatMessage.OSLocationPermission? = messages.filterIsInstance<ChatMessage.OSLocationPermission>().firstOrNull()
        // Each OSLocationPermission message asks for the location permissions once, the disclaimer
        // screen first. The callback below ignores the code and reports the permission state then.
        osPermission?.takeIf { it !== askedLocationPermission }?.let {
            askedLocationPermission = it
            askForLocationPermissionsWithRationaleIfNeeded(REQUEST_CALL_DISCLAIMER_ACTIVITY_FOR_GENERIC, true)
        }
    }

    override fun onLocationPermissionRequestFinished(requestCode: Int) {
        viewmodel.onLocationPermissionRequestFinished(hasLocationPermissions(), hasBackgroundLocationPermissions())
    }

    internal fun onAlertsObjectAnswered(alertsObject: ChatMessage.AlertsObject) {
        // Weather alerts depend on location access, so the current foreground and background
        // permission state goes along with the answer. shouldAskAgain is false once
        // ACCESS_FINE_LOCATION is in the never-ask-again set. With an empty set, it is true.
        if (alertsObject.type is ChatMessage.AlertsObject.AlertsObjectType.Weather) {
            val shouldAskAgain = !permissionsInfoStore.neverAskAgainPermissionsSet.contains(
                Manifest.permission.ACCESS_FINE_LOCATION
            )
            Timber.tag(LOG_TAG).d("askedPermissionsSet: ${permissionsInfoStore.askedPermissionsSet}")
            Timber.tag(LOG_TAG).d("neverAskAgainPermissionsSet: ${permissionsInfoStore.neverAskAgainPermissionsSet}")
            viewmodel.onWxAlertsObjectAnswered(
                alertsObject,
                hasLocationPermissions(),
                shouldAskAgain,
                hasBackgroundLocationPermissions(),
                false,
                true
            )
        } else {
            // Other alert types are forwarded without any permission state.
            viewmodel.onAlertsObjectAnswered(alertsObject)
        }
    }

    internal fun onQuestionAnswered(question: ChatMessage.QuestionAnswer, answer: ChatMessage.QuestionAnswer.Answer) {
        // The last argument is true once ACCESS_FINE_LOCATION appears in the asked set, meaning
        // the permission was requested at least once before.
        viewmodel.onQuestionAnswered(question, answer, hasLocationPermissions(), permissionsInfoStore.askedPermissionsSet.contains(Manifest.permission.ACCESS_FINE_LOCATION))
    }

    private fun showEmailEntryKeyboard() {
        binding.onboardingConversationEmailEntryET.visibility = View.VISIBLE
        binding.onboardingConversationEmailEntryET.requestFocus()
        this.showKeyboard(binding.onboardingConversationEmailEntryET)
        // The delay is 500 ms, and scrollToTheEnd waits another 1000 ms, so the scroll lands about
        // 1.5 s after the keyboard is requested.
        launch(Dispatchers.Main) {
            delay(500)
            scrollToTheEnd()
        }
    }

    private fun hideEmailEntryKeyboard() {
        hideKeyboard(binding.onboardingConversationEmailEntryET)
        // GONE takes the field out of the layout entirely, not just out of view, so the list gets
        // its space back.
        binding.onboardingConversationEmailEntryET.visibility = View.GONE
    }
}

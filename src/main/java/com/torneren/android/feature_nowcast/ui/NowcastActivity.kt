/*
 * Hosts fullscreen live video playback. onCreate inflates the layout, gets a player adapter from
 * the fragment provider, and builds a countdown manager and an ads wrapper. It then attaches the
 * event handler before calling viewModel.initialize. Each view-model event either finishes the
 * activity, loads a playlist straight into the adapter, or passes DAI parameters to the ads
 * wrapper. Event-bus subscriptions live between onStart and onStop: a playlist-end event starts
 * the countdown, which onPause stops, and a Chromecast stream start hands off to the cast player
 * and finishes this activity.
 */
package com.torneren.android.feature_nowcast.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.Window
import android.view.WindowManager
import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.chromecast.ChromecastEvent.OnStartedStreamingToChromecastEvent
import com.torneren.android.app.chromecast.ChromecastUtils
import com.torneren.android.app.data.IHeaderLoader
import com.torneren.android.app.support.events.logEventReceived
import com.torneren.android.app.support.events.registerToEventBus
import com.torneren.android.app.support.events.unregisterFromEventBus
import com.torneren.android.app.support.events.VideoStateEvent.OnPlaylistEndedEvent
import com.torneren.android.app.utils.doOnChange
import com.torneren.android.app.videoplayer.PlayerAdapter
import com.torneren.android.app.videoplayer.VideoPlayerFragmentProvider
import com.torneren.android.feature_nowcast.R
import com.torneren.android.feature_nowcast.databinding.ActivityExoNowcastBinding
import com.torneren.android.feature_nowcast.presentation.Event
import com.torneren.android.feature_nowcast.presentation.NowcastViewModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.Subscribe
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import timber.log.Timber

/**
 * Activity exclusively used to play Nowcast live video.
 */
class NowcastActivity : HTVActivity() {

    override val shouldHaveCCPAButton = false
    /**
     * Null means this screen supplies no container for a mobile adhesion ad.
     */
    override val mobileAdhesionAdContainerId: Int? = null

    private val playerFragmentProvider by inject<VideoPlayerFragmentProvider>()
    private val headerLoader by inject<IHeaderLoader>()
    private val viewModel by viewModel<NowcastViewModel>()

    /**
     * These four are assigned only in onCreate, so onPause, onDestroy and the event handlers
     * depend on onCreate having run first.
     */
    private lateinit var playerAdapter: PlayerAdapter
    private lateinit var countdownManager: NowcastCountdownManager
    private lateinit var binding: ActivityExoNowcastBinding
    private lateinit var nowcastAdsWrapper: NowcastAdsWrapper

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window features must be requested before setContentView adds content, so this call has
        // to stay above the inflate and setContentView steps.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE)
        window.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )

        binding = ActivityExoNowcastBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // The adapter must exist before createAndInitializeNowcastWrapper runs, because the
        // wrapper takes it as a constructor argument.
        playerAdapter =
                playerFragmentProvider.retrieveOrCreatePlayerFragment(supportFragmentManager, R.id.exo_fragment)
        countdownManager = NowcastCountdownManager(this, binding.countdownTv, headerLoader)
        createAndInitializeNowcastWrapper()
        // The handler is attached before initialize, so any event produced while initializing
        // reaches handleEvent.
        doOnChange(viewModel.events, ::handleEvent)
        viewModel.initialize()
    }

    private fun createAndInitializeNowcastWrapper() {
        nowcastAdsWrapper = NowcastAdsWrapper(this@NowcastActivity, playerAdapter, binding.adUiContainer).also {
            it.initialize()
        }
    }

    private fun handleEvent(event: Event?) {
        when (event) {
            // A null event is ignored.
            Event.FinishActivity -> finish(false)
            is Event.Play -> startPlayback(event)
            is Event.PlayWithDAI -> startPlaybackWithGoogleDAI(event)
            null -> Unit
        }
    }

    override fun onStart() {
        super.onStart()
        // Registering in onStart and unregistering in onStop limits bus events to the time the
        // activity is visible.
        registerToEventBus()
    }

    override fun onPause() {
        // Stops a countdown that onPlayListEndedEvent may have started.
        countdownManager.stop()
        super.onPause()
    }

    override fun onStop() {
        unregisterFromEventBus()
        super.onStop()
    }

    override fun onDestroy() {
        // The wrapper is created in onCreate, so it is released here at the other end of the
        // lifecycle.
        nowcastAdsWrapper.destroy()
        super.onDestroy()
    }

    override fun finish(showTransition: Boolean) {
        applyFlippityFloppityWorkaround()
        super.finish(showTransition)
    }

    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        // Hide the system bars for immersive fullscreen playback
        if (hasFocus) {
            window.decorView.apply {
                systemUiVisibility =
                        View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY or
                                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                                View.SYSTEM_UI_FLAG_FULLSCREEN
            }
        }
    }

    @Subscribe
    fun onPlayListEndedEvent(event: OnPlaylistEndedEvent) {
        logEventReceived(event)
        // When the playlist runs out, the countdown overlay takes over from the player.
        countdownManager.start()
    }

    @Subscribe
    fun onStartedStreamingToChromecast(event: OnStartedStreamingToChromecastEvent) {
        // A null or empty media URL does nothing, so the activity keeps playing locally.
        event.mediaUrl?.let {
            if (it.isNotEmpty()) {
                ChromecastUtils.launchPlayerActivity(this)
                launch {
                    // Give the new Activity a little time to launch before calling [finish]
                    delay(1000)
                    finish(false)
                }
            }
        }
    }

    private fun startPlayback(playEvent: Event.Play) {
        val playList = playEvent.playlist
        // For an empty playlist, firstOrNull gives null, and chromecastUrl is then set to null
        // rather than throwing.
        val firstPlaylistItem = playList.items.firstOrNull()

        val msg = "Starting playback WITHOUT DAI. $playList"
        Timber.tag(LOG_TAG).d(msg)

        // Both playback paths copy the analytics flag onto the adapter before any media or ads are
        // requested.
        playerAdapter.trackFirebaseAnalytics = playEvent.trackFirebaseAnalytics

        playerAdapter.chromecastUrl = firstPlaylistItem?.url

        playerAdapter.loadMedia(playList)
    }

    private fun startPlaybackWithGoogleDAI(playEvent: Event.PlayWithDAI) {
        val daiInputParams = playEvent.daiInputParams
        val msg = "Starting playback WITH DAI. $daiInputParams"
        Timber.tag(LOG_TAG).d(msg)

        playerAdapter.trackFirebaseAnalytics = playEvent.trackFirebaseAnalytics

        // On the DAI path, this method never calls loadMedia. The Chromecast fields are filled
        // first, and then the ads wrapper is left to request ads and start playback.
        playerAdapter.chromecastLiveUrl = daiInputParams.daiAssetId
        playerAdapter.chromecastUrl = daiInputParams.playlistItem.url

        nowcastAdsWrapper.requestAndPlayAds(daiInputParams)
    }
}

/*
 * Adds Chromecast casting on top of the content video player fragment. onCreate fetches the shared
 * cast session manager if the device supports casting. onResume registers an inner session
 * listener, and onPause unregisters it and drops the cached session. When a session starts, the
 * current playlist item becomes a live or default MediaInfo and is loaded on the receiver at the
 * local position. Local playback then pauses and a started-streaming event is posted. The same
 * pause and event also happen when loading a playlist or resuming finds that ChromecastUtils
 * reports the cast URL as already playing.
 */
package com.torneren.android.app.videoplayer.fragment

import android.os.Bundle
import android.view.View

import androidx.mediarouter.app.MediaRouteButton

import com.google.android.gms.cast.MediaInfo
import com.google.android.gms.cast.MediaLoadOptions
import com.google.android.gms.cast.framework.CastButtonFactory
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.Session
import com.google.android.gms.cast.framework.SessionManager
import com.elnefen.magnumapi.network.model.content.support.VideoFlavor
import com.torneren.android.app.R
import com.torneren.android.app.chromecast.ChromecastEvent
import com.torneren.android.app.chromecast.ChromecastUtils
import com.torneren.android.app.chromecast.HTVCastSessionManagerListener
import com.torneren.android.app.support.events.postEvent
import com.torneren.android.app.videoplayer.Playlist
import com.torneren.android.feature_nowcast.ui.NowcastActivity

abstract class HTVChromecastVideoPlayerFragment : HTVContentVideoPlayerFragment() {

    /**
     * Null when casting is unsupported or there was no context in onCreate; every use is a safe
     * call, so casting steps then do nothing.
     */
    private var mSessionManager: SessionManager? = null
    private var mCastSession: CastSession? = null

    override var chromecastUrl: String? = null
    override var chromecastLiveUrl: String? = null

    /**
     * Set only after this fragment loads media on the receiver and never cleared here, so later
     * resumes skip the already-playing check.
     */
    private var playingOnChromecast = false
    private val mSessionManagerListener = CastSessionManagerListener()
    /**
     * A getter, so each read asks ChromecastUtils again with the context current at that moment.
     */
    private val hasChromecastSupport get() = ChromecastUtils.deviceSupportsChromecast(context)

    //region Lifecycle Methods.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (hasChromecastSupport && context != null) {
            mSessionManager = CastContext.getSharedInstance(requireContext()).sessionManager
            mCastSession = mSessionManager?.currentCastSession
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val mediaRouterButton =
            view.findViewById<View>(R.id.media_route_button) as? MediaRouteButton
        // The button is wired only inside NowcastActivity; elsewhere INVISIBLE hides it but keeps
        // its layout space, unlike GONE.
        if (hasChromecastSupport && activity is NowcastActivity) {
            mediaRouterButton?.apply {
                visibility = View.VISIBLE
                CastButtonFactory.setUpMediaRouteButton(
                    requireContext(),
                    this
                );
            }
        } else {
            mediaRouterButton?.visibility = View.INVISIBLE
        }
    }

    override fun onResume() {
        super.onResume()
        // Each resume adds back the listener that onPause removed. Once this fragment has started
        // a cast, resuming does not re-check what the receiver is playing.
        mSessionManager?.takeIf { hasChromecastSupport }?.apply {
            mCastSession = currentCastSession
            addSessionManagerListener(mSessionManagerListener)
            if (!playingOnChromecast) checkIfPlayingInChromecastAndNotify()
        }
    }

    override fun onPause() {
        super.onPause()
        if (hasChromecastSupport) {
            mSessionManager?.removeSessionManagerListener(mSessionManagerListener)
            // Cleared while paused; onResume and onSessionStarted read the session again from the
            // manager, and onResume adds the listener back.
            mCastSession = null
        }
    }
    //endregion

    //region Content Playback Handling.
    override fun loadMedia(newPlaylist: Playlist) {
        super.loadMedia(newPlaylist)
        // Runs after the parent has taken the new playlist, so the check uses whichever cast URLs
        // are set at that point.
        checkIfPlayingInChromecastAndNotify()
    }

    private fun checkIfPlayingInChromecastAndNotify() {
        if (hasChromecastSupport) {
            // The live URL wins over the plain one; when neither is set, an empty string is passed
            // instead of null.
            val url = chromecastLiveUrl ?: chromecastUrl ?: ""
            if (ChromecastUtils.isMediaAlreadyPlayingOnCast(context, url)) {
                onStartedStreamingToChromecast()
            }
        }
    }
    //endregion

    //region SessionManager Listener.
    inner class CastSessionManagerListener : HTVCastSessionManagerListener() {

        override fun onSessionStarted(session: Session, sessionId: String) {
            super.onSessionStarted(session, sessionId)

            // The session is read back from the manager instead of being cast from the callback
            // parameter, which keeps mCastSession typed as a CastSession.
            mCastSession = mSessionManager?.currentCastSession
            setupChromecastVideo()
        }
    }
    //endregion

    //region Media loading/Chromecast Callbacks.
    private fun setupChromecastVideo() {
        val playlistItem = currentPlayingItem

        // Live media is built only for a live item that has a non-empty live URL; for example, a
        // live item with chromecastLiveUrl null falls through to the default builder with
        // chromecastUrl and the preroll tag.
        val mediaInfo =
            if (playlistItem?.isLive == true && !chromecastLiveUrl.isNullOrEmpty()) {
                ChromecastUtils.buildLiveMediaInfo(
                    playlistItem.title,
                    playlistItem.subtitle,
                    chromecastLiveUrl
                )
            } else {
                ChromecastUtils.buildDefaultMediaInfo(
                    playlistItem?.title,
                    playlistItem?.subtitle,
                    chromecastUrl,
                    playlist?.prerollTag,
                    VideoFlavor.FORMAT_M3U8
                )
            }

        playChromecastVideo(mediaInfo)
    }

    private fun playChromecastVideo(mediaInfo: MediaInfo?) {
        // A null MediaInfo from either builder ends here, leaving playingOnChromecast and local
        // playback untouched.
        mediaInfo ?: return

        // Starts the receiver at the local player's position so the cast picks up where local
        // playback was.
        val autoPlayOptions = MediaLoadOptions.Builder()
            .setAutoplay(true)
            .setPlayPosition(position)
            .build()
        mCastSession?.remoteMediaClient?.load(mediaInfo, autoPlayOptions)

        playingOnChromecast = true
        onStartedStreamingToChromecast()
    }

    /**
     * Unlike the check above, the URL here has no empty-string fallback, so the event can carry
     * null.
     */
    protected fun onStartedStreamingToChromecast() {
        pause()
        val url = chromecastLiveUrl ?: chromecastUrl
        postEvent(ChromecastEvent.OnStartedStreamingToChromecastEvent(url))
    }
    //endregion
}

package com.torneren.android.app.chromecast

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import com.google.android.gms.cast.MediaMetadata
import com.google.android.gms.cast.framework.CastContext
import com.google.android.gms.cast.framework.CastSession
import com.google.android.gms.cast.framework.media.RemoteMediaClient
import com.google.android.gms.cast.framework.media.uicontroller.UIMediaController
import com.torneren.android.app.application.HTVFragment
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import torneren.android.feature_common.R
import torneren.android.feature_common.databinding.FragmentCastExpandedControlsBinding
import timber.log.Timber

class ExpandedCastControlsFragment: HTVFragment() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val castContext: CastContext = CastContext.getSharedInstance(requireContext())
        val castSession: CastSession? = castContext.sessionManager.currentCastSession
        if (castSession == null) {
            // Without a Cast session there is nothing to control, so leave this screen.
            activity?.finish()
        }
    }


    private var _binding: FragmentCastExpandedControlsBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Outside that window this throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    // The simplest kind of controller
    private lateinit var mUIMediaController: UIMediaController
    // Need something to listen to remote media client updates
    private val mPostRemoteMediaClientListener = RemoteMediaClientListener()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Not attached here; the fragment manager adds the returned root to the container.
        _binding = FragmentCastExpandedControlsBinding.inflate(inflater, container, false)

        // UIMediaController needs to be bound to the UI components so that one
        // controller can manage the UI state for all the Cast components on the page.
        mUIMediaController = UIMediaController(activity!!)

        // We listen for some events during the lifecycle of the Activity for special UI handling.
        mUIMediaController.setPostRemoteMediaClientListener(mPostRemoteMediaClientListener)


        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setUpBackgroundImage()
        setUpSeekbarControls()
        setUpTransportControls()
    }

    /**
     * Runs after onViewCreated, so the binding exists. updateToolbarTitle casts the host to
     * AppCompatActivity and throws if it is any other activity.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        updateSubtitle()
        updateToolbarTitle()
    }

    override fun onDestroyView() {
        // Let's make sure we clean up the listeners, with the views they update; onCreateView makes
        // a new controller for the next view.
        mUIMediaController.setPostRemoteMediaClientListener(null)
        // Releases every view binding made on this controller, so no more UI updates arrive after
        // this point.
        mUIMediaController.dispose()
        _binding = null
        super.onDestroyView()
    }

    private fun setUpBackgroundImage() {
        // The placeholder drawable is shown while no image of the current item is available.
        mUIMediaController.bindImageViewToImageOfCurrentItem(
            binding.expandedControlsBgIV,
            -1,
            R.drawable.bg_gallery_gradient
        )
        mUIMediaController.bindViewToLoadingIndicator(binding.expandedControlsLoadingBar)
    }

    private fun setUpSeekbarControls() {
        // Bind the position, duration and seek bar to the corresponding UI widgets
        mUIMediaController.bindTextViewToStreamPosition(binding.expandedControlsCurrentTimeTV, true)
        mUIMediaController.bindTextViewToStreamDuration(binding.expandedControlsDurationTV)
        mUIMediaController.bindSeekBar(binding.expandedControlsSeekbar)
    }

    private fun setUpTransportControls() {
        // Custom set of bindings to define "Play"/"Pause"/"Stop" all as one cohesive toggle button.
        val pauseDrawable = AppCompatResources.getDrawable(requireActivity(), R.drawable.vector_pause_circle)!!
        val playDrawable = AppCompatResources.getDrawable(requireActivity(), R.drawable.vector_play_circle)!!
        val stopDrawable = AppCompatResources.getDrawable(requireActivity(), R.drawable.vector_stop_circle)!!
        // The play-state image goes first and the pause-state image second, so vector_play_circle
        // (playDrawable) shows while paused and vector_pause_circle while playing. The null
        // is the loading view, which is unused because showLoading is false.
        mUIMediaController.bindImageViewToPlayPauseToggle(
            binding.expandedControlsPlayPauseBt,
            playDrawable,
            pauseDrawable,
            stopDrawable,
            null,
            /* showLoading= */ false
        )

        mUIMediaController.bindViewToClosedCaption(binding.expandedControlsCCBt)

        // Rewind and forward skip 30 seconds.
        mUIMediaController.bindViewToRewind(binding.expandedControlsRewindBt, 30000L)
        mUIMediaController.bindViewToForward(binding.expandedControlsForwardBt, 30000L)

        // Hide the volume button.
        binding.expandedControlsVolumeBt.visibility = View.INVISIBLE
    }

    private fun updateToolbarTitle() {
        val remoteMediaClient: RemoteMediaClient? = context?.let { ChromecastUtils.getRemoteMediaClient(it) }
        remoteMediaClient?.let { remoteMediaClientNonNull ->
            if(remoteMediaClientNonNull.hasMediaSession()) {
                remoteMediaClientNonNull.mediaInfo?.let { mediaInfo ->
                    mediaInfo.metadata?.let { metadata ->
                        val title: String? = metadata.getString(MediaMetadata.KEY_TITLE)
                        title?.let { titleNotNull ->
                            (activity!! as AppCompatActivity).supportActionBar?.title = titleNotNull
                        }
                    }
                }
            }
        }
    }

    private fun updateSubtitle() {
        val castSession = CastContext.getSharedInstance(requireContext()).sessionManager.currentCastSession
        val deviceFriendlyName: String? = castSession?.castDevice?.friendlyName
        val subtitle =
            if (castSession?.castDevice == null || deviceFriendlyName.isNullOrEmpty()) {
                ""
            } else {
                resources.getString(
                    com.google.android.gms.cast.framework.R.string.cast_casting_to_device,
                    deviceFriendlyName
                )
            }
        binding.expandedControlsSubtitleTV.text = subtitle
    }

    /**
     * Inner so the callbacks can reach the fragment's binding, resources and activity.
     */
    private inner class RemoteMediaClientListener : RemoteMediaClient.Listener {
        /**
         * If the media client is gone, finish() is requested but updateSubtitle still runs. It
         * copes with a missing session by clearing the subtitle.
         */
        override fun onStatusUpdated() {
            Timber.tag(this@RemoteMediaClientListener.LOG_TAG).v("onStatusUpdated")
            // Exit when the media client is lost, since the controls cannot work without it.
            val remoteMediaClient: RemoteMediaClient? = context?.let { ChromecastUtils.getRemoteMediaClient(it) }
            if (remoteMediaClient == null) {
                this@ExpandedCastControlsFragment.activity?.finish()
            }
            updateSubtitle()
        }

        override fun onMetadataUpdated() {
            Timber.tag(this@RemoteMediaClientListener.LOG_TAG).v("onMetadataUpdated")
            updateToolbarTitle()
        }

        override fun onSendingRemoteMediaRequest() {
            Timber.tag(this@RemoteMediaClientListener.LOG_TAG).v("onSendingRemoteMediaRequest")
            // The loading text is temporary. The next onStatusUpdated call replaces it through
            // updateSubtitle.
            binding.expandedControlsSubtitleTV.text = resources.getString(R.string.loading_text)
        }

        override fun onAdBreakStatusUpdated() {
            Timber.tag(this@RemoteMediaClientListener.LOG_TAG).v("onAdBreakStatusUpdated")

        }
        override fun onQueueStatusUpdated() {
            Timber.tag(this@RemoteMediaClientListener.LOG_TAG).v("onQueueStatusUpdated")

        }
        override fun onPreloadStatusUpdated() {
            Timber.tag(this@RemoteMediaClientListener.LOG_TAG).v("onPreloadStatusUpdated")

        }
    }
}

package com.torneren.android.app.videoplayer.fragment

import androidx.fragment.app.FragmentManager
import com.torneren.android.app.videoplayer.PlayerAdapter
import com.torneren.android.app.videoplayer.VideoPlayerFragmentProvider

class CoreVideoPlayerFragmentProvider : VideoPlayerFragmentProvider {

    override fun retrieveOrCreatePlayerFragment(fragmentManager: FragmentManager, containerId: Int): PlayerAdapter {
        // After a configuration change the fragment manager has already restored the fragment.
        (fragmentManager.findFragmentById(containerId) as? HTVCoreVideoPlayerFragment)?.let { return it }
        return HTVCoreVideoPlayerFragment().also {
            // Added at once so callers can hand it media right away.
            fragmentManager.beginTransaction().replace(containerId, it).commitNow()
        }
    }
}

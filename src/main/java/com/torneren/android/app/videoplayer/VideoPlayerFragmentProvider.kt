package com.torneren.android.app.videoplayer

import androidx.fragment.app.FragmentManager

interface VideoPlayerFragmentProvider {
    /**
     * Returns the player fragment already in [containerId], or adds a new one there.
     */
    fun retrieveOrCreatePlayerFragment(fragmentManager: FragmentManager, containerId: Int): PlayerAdapter
}

package com.torneren.android.app.videoplayer

import android.os.Bundle
import android.view.WindowManager
import com.torneren.android.app.R
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.videoplayer.fragment.HTVCoreVideoPlayerFragment

/**
 * Plays a content item's video full screen; the item's coid comes in [EXTRA_COID].
 */
class FullScreenVideoActivity : HTVActivity() {

    override val mobileAdhesionAdContainerId: Int? = null
    override val shouldHaveCCPAButton = false

    private lateinit var playerFragment: HTVCoreVideoPlayerFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        setContentView(R.layout.activity_full_screen_video)
        // After a configuration change the fragment manager has restored the fragment already.
        playerFragment = supportFragmentManager.findFragmentById(R.id.videoFragmentContainer) as? HTVCoreVideoPlayerFragment
            ?: HTVCoreVideoPlayerFragment().also {
                supportFragmentManager.beginTransaction().replace(R.id.videoFragmentContainer, it).commitNow()
            }
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        // Runs after onStart, so the fragment has its view and player UI by now.
        playerFragment.loadContent(intent.getIntExtra(EXTRA_COID, 0))
    }

    companion object {
        const val EXTRA_COID = "coid"
    }
}

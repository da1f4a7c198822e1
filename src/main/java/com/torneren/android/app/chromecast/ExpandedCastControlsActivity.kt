package com.torneren.android.app.chromecast

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Full-screen controls for the video playing on the Cast device: the screen that hosts
 * [ExpandedCastControlsFragment], whose title goes in this activity's action bar.
 */
class ExpandedCastControlsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, ExpandedCastControlsFragment())
                .commit()
        }
    }
}

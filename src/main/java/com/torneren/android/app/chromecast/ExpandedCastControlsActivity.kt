package com.torneren.android.app.chromecast

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Full-screen controls for the video playing on the Cast device.
 */
class ExpandedCastControlsActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(android.R.id.content, ExpandedCastControlsFragment())
                .commit()
        }
    }

    override fun onSupportNavigateUp(): Boolean {
        finish()
        return true
    }
}

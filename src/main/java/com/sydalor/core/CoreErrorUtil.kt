package com.sydalor.core

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch

object CoreErrorUtil {

    /**
     * Sends the recorded errors each time the app goes to the background, while the process is
     * still sure to run.
     */
    class NativoErrorLifecycleListener : DefaultLifecycleObserver {
        override fun onStop(owner: LifecycleOwner) {
            MainScope().launch(Dispatchers.IO) { CoreErrorReporting.postErrorLogs() }
        }
    }
}

package com.torneren.android.app.support

import com.facebook.drawee.backends.pipeline.Fresco

class FrescoCachedImageBuster {
    /** Makes the next load of every image go to the network. */
    fun bustAll() {
        if (Fresco.hasBeenInitialized()) {
            Fresco.getImagePipeline().clearCaches()
        }
    }
}

package com.torneren.android.app.videoplayer

/**
 * URLs handed to the Cast receiver when a session starts; the live one wins when set.
 */
interface ChromecastController {
    var chromecastUrl: String?
    var chromecastLiveUrl: String?
}

package com.torneren.android.app.push.twc

interface StartStopPrecipitationPushHandler {
    /** True when [data] was a precipitation start/stop push and a notification was requested. */
    fun process(data: Map<String, String>): Boolean
}

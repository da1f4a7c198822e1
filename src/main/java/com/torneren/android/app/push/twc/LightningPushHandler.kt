package com.torneren.android.app.push.twc

interface LightningPushHandler {
    /** True when [data] was a lightning push and a notification was requested. */
    fun process(data: Map<String, String>): Boolean
}

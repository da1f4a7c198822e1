package com.torneren.android.app.push.twc

/** Offers a weather alert push to each handler in turn; true when one of them took it. */
class TWCPushHandler(
    private val lightningPushHandler: LightningPushHandler,
    private val startStopPrecipitationPushHandler: StartStopPrecipitationPushHandler
) {
    fun handle(data: Map<String, String>): Boolean =
        lightningPushHandler.process(data) || startStopPrecipitationPushHandler.process(data)
}

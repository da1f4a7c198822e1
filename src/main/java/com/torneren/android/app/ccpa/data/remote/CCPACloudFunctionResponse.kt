package com.torneren.android.app.ccpa.data.remote

/** The cloud function's answer: [dp] is 1 when the device's user opted out of sale. */
data class CCPACloudFunctionResponse(val dp: Int?)

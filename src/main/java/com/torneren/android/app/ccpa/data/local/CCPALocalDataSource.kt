package com.torneren.android.app.ccpa.data.local

interface CCPALocalDataSource {
    /** The stored "restrict data processing" flag: 1 when the user opted out of sale. */
    fun getCcpaRdp(): Int?
    fun setCcpaRdp(rdp: Int?)
    fun saveGPPUSPrivacyString(gppString: String?)
}

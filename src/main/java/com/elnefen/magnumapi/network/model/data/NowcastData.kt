package com.elnefen.magnumapi.network.model.data

import com.elnefen.magnumapi.network.model.type.NowcastMode
import java.io.Serializable

/** The station's newscast stream as the header announces it. */
data class NowcastData(
    val mode: NowcastMode? = null,
    val stream: String? = null,
    val title: String? = null,
    val headline: String? = null,
    val programTitle: String? = null,
    val coid: Int = 0,
    val metadata: Meta? = null,
    val google_dai_asset_id_apps: String? = null,
    val googleDaiRdpCustParams: String? = null
) : Serializable

/*
 * True only for a nowcast that is live or upcoming.
 */
package com.torneren.android.feature_nowcast.domain

import com.elnefen.magnumapi.network.model.type.NowcastMode

fun NowcastMode.isLiveOrUpcoming(): Boolean = this == NowcastMode.live || this == NowcastMode.upcoming

/*
 * Builds the eligibility request parameters from the current Vicini config and the app's station
 * string resource.
 */
package com.torneren.android.app.feed.views.utilitymap.eligibility

import android.content.Context
import com.torneren.android.app.R
import com.torneren.android.app.feed.views.utilitymap.GetViciniConfig

class GetEligibilityParams(
    private val context: Context,
    private val getViciniConfig: GetViciniConfig,
    private val eligibilityParamsMapper: EligibilityParamsMapper
) {
    /**
     * Null when no config is available or when the mapper rejects it.
     */
    fun execute(): EligibilityParams? = getViciniConfig.execute()?.let {
        eligibilityParamsMapper.map(it, context.getString(R.string.api_station))
    }
}

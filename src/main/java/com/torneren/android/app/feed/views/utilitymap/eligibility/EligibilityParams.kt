package com.torneren.android.app.feed.views.utilitymap.eligibility

/** What the eligibility request needs besides the story and the user's location. */
data class EligibilityParams(val url: String, val station: String, val radius: Int)

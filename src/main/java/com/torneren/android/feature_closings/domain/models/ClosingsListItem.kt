package com.torneren.android.feature_closings.domain.models

/** A row of the closings list. */
sealed class ClosingsListItem {
    /** The initial letter the institutions below it start with. */
    data class Header(val letter: String) : ClosingsListItem()

    /** status holds one line per part of the day when the institution has several. */
    data class InstitutionDetail(val name: String, val location: String, val status: String?) : ClosingsListItem()
}

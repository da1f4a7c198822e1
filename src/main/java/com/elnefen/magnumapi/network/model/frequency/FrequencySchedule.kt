/*
 * Holds one scheduled programme entry: its title, identifiers, category text, start and end times,
 * and a thumbnail.
 */
package com.elnefen.magnumapi.network.model.frequency

import java.io.Serializable

/**
 * All ten properties are nullable strings, so start and end stay unparsed text here.
 */
data class FrequencySchedule(
        val title: String?,
        val description: String?,
        val programId: String?,
        val videoId: String?,
        val genre: String?,
        val series: String?,
        val keywords: String?,
        val start: String?,
        val end: String?,
        val thumbnail: String?
) : Serializable

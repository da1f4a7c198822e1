/*
 * Turns a hurricane threat meter response, whose numbers arrive as strings, into the unit the feed
 * shows, and fails with ApiParseException when the level can't be read.
 */
package com.elnefen.magnumapi.network.mappers.feed

import com.elnefen.magnumapi.network.entities.feed.HurricaneThreatMeterUnitResponse
import com.elnefen.magnumapi.network.exception.ApiException
import com.elnefen.magnumapi.network.exception.ApiParseException
import com.elnefen.magnumapi.network.mappers.BaseMapper
import com.elnefen.magnumapi.network.model.unit.HurricaneThreatMeterUnit

/**
 * A level of " 3 " trims to 3, while "high" or null throws. An unreadable article_coid becomes 0,
 * and a missing title or URL becomes an empty string.
 */
class HurricaneThreatMeterUnitMapper :
    BaseMapper<HurricaneThreatMeterUnitResponse, HurricaneThreatMeterUnit> {

    /** A meter without a numeric level is dropped from the feed. */
    @Throws(ApiException::class)
    override fun map(source: HurricaneThreatMeterUnitResponse) = HurricaneThreatMeterUnit(
        threatLevel = source.threat_level?.trim()?.toIntOrNull()
            ?: throw ApiParseException("hurricane threat level missing: ${source.threat_level}"),
        title = source.title.orEmpty(),
        externalUrl = source.external_url.orEmpty(),
        articleCoid = source.article_coid?.trim()?.toIntOrNull() ?: 0
    )
}

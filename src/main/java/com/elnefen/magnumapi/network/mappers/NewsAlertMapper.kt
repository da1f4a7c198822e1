/*
 * Copies a header alert into the app's NewsAlert one field at a time, without checks; nulls pass
 * straight through.
 */
package com.elnefen.magnumapi.network.mappers

import com.elnefen.magnumapi.network.dewy.ResponseData
import com.elnefen.magnumapi.network.model.content.NewsAlert

class NewsAlertMapper : BaseMapper<ResponseData.Alert, NewsAlert> {
    override fun map(source: ResponseData.Alert) = NewsAlert(
        title = source.title,
        dest = source.dest,
        count = source.count,
        text = source.text,
        type = source.type,
        coid = source.coid
    )
}

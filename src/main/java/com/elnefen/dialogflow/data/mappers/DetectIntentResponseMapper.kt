package com.elnefen.dialogflow.data.mappers

import com.elnefen.dialogflow.data.model.DetectIntentResponseData
import com.elnefen.dialogflow.domain.model.DetectIntentResponse

class DetectIntentResponseMapper {

    /** Messages of kinds the app doesn't know were read as null and are left out. */
    fun mapToDomain(response: DetectIntentResponseData): DetectIntentResponse =
        DetectIntentResponse(
            DetectIntentResponse.QueryResult(
                response.queryResult?.fulfillmentMessages.orEmpty().filterNotNull()
            )
        )
}

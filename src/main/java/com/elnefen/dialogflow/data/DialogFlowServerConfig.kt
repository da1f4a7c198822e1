package com.elnefen.dialogflow.data

/** Where the station's chat agent lives and what it is told about the station. */
data class DialogFlowServerConfig(
    val tokenCloudFunctionUrl: String,
    val stationName: String,
    val stationZip: String,
    val projectId: String
)

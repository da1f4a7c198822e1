/*
 * Queries the station's cloud function for a device and returns the answer as an Either with a
 * Throwable on the left.
 */
package com.torneren.android.app.ccpa.data.remote

import com.elnefen.android.hub.Either
import com.elnefen.magnumapi.network.safeApiCall

class CCPARemoteDataSource(private val cloudFunctionApi: CCPACloudFunctionApi) {

    suspend fun getCcpaData(url: String, brazeDeviceId: String): Either<Throwable, CCPACloudFunctionResponse> =
        safeApiCall { cloudFunctionApi.getCcpaData(url, brazeDeviceId) }
}

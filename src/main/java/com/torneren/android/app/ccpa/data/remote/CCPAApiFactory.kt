package com.torneren.android.app.ccpa.data.remote

import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class CCPAApiFactory(private val okHttpClient: OkHttpClient) {

    // Every call passes the station's full cloud function URL, so the base URL is never used.
    fun build(): CCPACloudFunctionApi = Retrofit.Builder()
        .baseUrl("http://localhost/")
        .client(okHttpClient)
        .addConverterFactory(GsonConverterFactory.create())
        .build()
        .create(CCPACloudFunctionApi::class.java)
}

package com.torneren.android.app.ads_analytics

/**
 * The app-wide ad service as injected; the ad work itself is done by [AdLoader] and the ad utils.
 */
interface IAdService

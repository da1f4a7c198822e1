/*
 * The app-wide ad service, an object that adds no members.
 */
package com.torneren.android.app.ads_analytics

object AdService : IAdService

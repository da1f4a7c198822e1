/*
 * Builds and runs an Amazon bidding request for banner sizes. mapAdSizesToDTBAdSizes turns Google
 * ad sizes into DTBAdSize entries that carry slot ids. fetchAmazonBiddingParams attaches a CCPA
 * privacy setting to each size and sends one request. fetchBiddingInfo turns the callback API into
 * a suspend call. An empty size list and request failures come back as Either.Left rather than
 * being thrown.
 */
package com.torneren.android.app.utils

import android.content.Context
import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdRequest
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import com.google.android.gms.ads.AdSize
import com.elnefen.android.hub.Either
import com.torneren.android.app.ads_analytics.createJsonObjectWithCCPAPrivacyString
import com.torneren.android.app.ads_analytics.AmazonSlotProvider
import com.torneren.android.app.ccpa.CCPARepository
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import timber.log.Timber

/**
 * Fetches Amazon bidding params for the given sizes, applying the CCPA privacy settings to each size.
 */
suspend fun fetchAmazonBiddingParams(dtbAdSizes: Array<DTBAdSize>, ccpaRepository: CCPARepository) : Either<Throwable, DTBAdResponse> {
  // Rejecting an empty array here means no request is built or sent.
  if (dtbAdSizes.isEmpty()) {
    return Either.Left(IllegalArgumentException("dtbAdSizes is empty"))
  }

  // When the helper returns null, the sizes go out without pub settings.
  createJsonObjectWithCCPAPrivacyString(ccpaRepository.shouldCheckConsentStatusInCF(), ccpaRepository.hasUserOptedOutOfSale())?.let { ccpaConsentValue ->
    dtbAdSizes.forEach { it.setPubSettings(ccpaConsentValue) }
  }

  val dtbAdRequest = DTBAdRequest().apply {
    setSizes(*dtbAdSizes)
  }

  // An onFailure exception is resumed into the coroutine and rethrown at this call, so it ends up
  // in Left.
  return try {
    Either.Right(dtbAdRequest.fetchBiddingInfo())
  } catch (ex: Exception) {
    Either.Left(ex)
  }
}

/**
 * Suspends the caller until loadAd's callback resumes the continuation once, with either a
 * response or an exception.
 */
suspend fun DTBAdRequest.fetchBiddingInfo(): DTBAdResponse = suspendCoroutine { continuation ->
  val callBack = object : DTBAdCallback {
    override fun onSuccess(dtbAdResponse: DTBAdResponse) {
      Timber.tag(LOG_TAG).d("Got successful Amazon bidding params.")
      continuation.resume(dtbAdResponse)
    }

    override fun onFailure(adError: AdError) {
      val errorMessage = "Failed to get bidding params from Amazon: [${adError.code}] ${adError.message}"
      val exception = Exception(errorMessage)
      Timber.tag(LOG_TAG).w(exception, "Amazon bidding request failed")
      continuation.resumeWithException(exception)
    }
  }
  loadAd(callBack)
}

/**
 * Only 320x50 and 300x250 sizes map. A 728x90 size is dropped, and so is a size whose slot id is
 * null or blank. The result can therefore be shorter than the input, or empty.
 */
fun mapAdSizesToDTBAdSizes(
  context: Context,
  adSizes: Array<AdSize>,
  amazonSlotProvider: AmazonSlotProvider): Array<DTBAdSize> =
    adSizes.mapNotNull { googleAdSize ->
      if (googleAdSize.width == 320 && googleAdSize.height == 50) {
        amazonSlotProvider.getAmazonSlot320x50()?.takeIf { it.isNotBlank() }?.let { DTBAdSize(googleAdSize.width, googleAdSize.height, it) }
      } else if (googleAdSize.width == 300 && googleAdSize.height == 250) {
        amazonSlotProvider.getAmazonSlot300x250()?.takeIf { it.isNotBlank() }?.let { DTBAdSize(googleAdSize.width, googleAdSize.height, it) }
      } else {
        null
      }
    }.toTypedArray()

/*
 * Immutable description of a notification to build. Its companion's create picks the deeplink from
 * the content fields and supplies a random id when the caller gives none.
 */
package com.torneren.android.app.utils.notification

import com.torneren.android.app.application.AppConstants
import kotlin.random.Random

data class NotificationCreationRequest(
    val channelId: String,
    val title: String? = null,
    val snackBarTitle: String? = null,
    val message: String,
    val deeplink: String,
    val imageUrl: String? = null,
    val campaignId: String? = null,
    val notificationId: Int
) {
    companion object {
        fun create(
            channelId: String,
            title: String? = null,
            snackBarTitle: String,
            message: String,
            sourceDeeplink: String? = null,
            type: String? = null,
            coid: String? = null,
            imageUrl: String? = null,
            campaignId: String? = null,
            notificationId: Int? = null
        ): NotificationCreationRequest {


            // Precedence: a supported content type with a coid wins, then a non-blank
            // sourceDeeplink, then the main feed. coid only needs to be non-empty, but
            // sourceDeeplink must be non-blank.
            val deeplink = when {
                // The type goes into the path as given: "Article" with coid "42" gives
                // "content/Article/42", since the support check ignores case.
                coid.isNullOrEmpty().not() && isContentTypeSupportedByDeeplink(type) -> "content/$type/$coid"
                sourceDeeplink.isNullOrBlank().not() -> sourceDeeplink!!
                else -> AppConstants.DEEPLINK_MAIN_FEED_START
            }

            return NotificationCreationRequest(
                channelId = channelId,
                title = title,
                snackBarTitle = snackBarTitle,
                message = message,
                deeplink = deeplink,
                imageUrl = imageUrl,
                campaignId = campaignId,
                notificationId = notificationId ?: generateRandomNotificationId()
            )
        }


        private fun generateRandomNotificationId(): Int {
            // Ids fall in 0 to Int.MAX_VALUE - 1 and are not checked for uniqueness, so a repeat
            // replaces a notification with the same id.
            return Random.nextInt(0, Int.MAX_VALUE)
        }
    }
}

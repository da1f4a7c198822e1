/*
 * Defines a closed set of analytics events, each pairing a fixed event name string with an
 * optional Bundle of parameters. Some subclasses require a Bundle, some accept a nullable one, and
 * some pass none so params stays null. Because the hierarchy is sealed, a when over FirebaseEvent
 * can be checked for exhaustiveness.
 */
package com.torneren.android.app.ads_analytics.firebase

import android.os.Bundle

// Events sent to Firebase.
// The `name` property is the Firebase event name.
sealed class FirebaseEvent(val name: String, val params: Bundle? = null) {

    class ScreenView(params: Bundle) :
        FirebaseEvent("screen_view", params)

    class AppOpen(params: Bundle) :
        FirebaseEvent("app_open", params)

    class CampaignDetails(params: Bundle) :
        FirebaseEvent("campaign_details", params)

    /**
     * These navigation events carry no Bundle, so params keeps its null default.
     */
    class UserInteractedWithWeatherIcon : FirebaseEvent("nav_weather")
    class UserInteractedWithAlertIcon : FirebaseEvent("nav_alert")
    class UserInteractedWithHamburgerMenu : FirebaseEvent("nav_hamburger")
    class UserInteractedWithStationLogo : FirebaseEvent("nav_stationlogo")

    /**
     * Video events accept a nullable Bundle and pass it through unchanged, so params may be null
     * here.
     */
    class VideoClicked(params: Bundle?) :
        FirebaseEvent("video_view", params)

    class LiveVideoClicked(params: Bundle?) :
        FirebaseEvent("video_view_l", params)

    class NowcastLiveBannerClicked : FirebaseEvent("video_view_nl")
    class NowcastOnDemandBannerClicked : FirebaseEvent("video_view_nd")

    class UserInteractedWithPlayerStartButton(params: Bundle?) :
        FirebaseEvent("video_play", params)

    class UserScrubsVideoPlayerForward(params: Bundle?) :
        FirebaseEvent("video_ff", params)

    class UserScrubsVideoPlayerBackward(params: Bundle?) :
        FirebaseEvent("video_rw", params)

    class VideoContentBegins(params: Bundle?) :
        FirebaseEvent("video_play_start", params)

    class VideoPlayerPaused(params: Bundle?) :
        FirebaseEvent("video_pause", params)

    class VideoContentPlayedFirstQuarter(params: Bundle?) :
        FirebaseEvent("video_play_q1", params)

    class VideoContentPlayedSecondQuarter(params: Bundle?) :
        FirebaseEvent("video_play_q2", params)

    class VideoContentPlayedThirdQuarter(params: Bundle?) :
        FirebaseEvent("video_play_q3", params)

    /**
     * Completion follows the quartile naming scheme and reports as the fourth quarter.
     */
    class VideoContentCompleted(params: Bundle?) :
        FirebaseEvent("video_play_q4", params)

    class UserEnabledLocationServicesOnboarding : FirebaseEvent("locserv_true")
    class UserBypassedLocationServicesOnboarding : FirebaseEvent("locserv_false")

    /**
     * The name is built per instance from position, so position 3 yields article_scroll_3 and each
     * position becomes a distinct event name.
     */
    class UserScrolledToNewArticleViaEndlessScroll(val position: Int) :
        FirebaseEvent("article_scroll_$position")
}

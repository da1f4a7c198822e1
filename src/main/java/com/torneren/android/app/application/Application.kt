/*
 * Boots the app process and then reacts to app-wide events. onCreate starts Koin first, because
 * every `by inject()` field and `get()` call here resolves through it. It then sets up logging,
 * analytics, Braze, the API client and its content cache, location, image loading, ads and several
 * monitors, and registers on the event bus last. After that, bus events drive the work: a
 * foreground event refreshes opt-out status, the Crashlytics user id, background jobs,
 * weather-alert settings and Braze location; a location-permission grant rechecks jobs and Braze
 * location; a config update stores defaults and may open the sunset screen.
 */
package com.torneren.android.app.application

import android.content.Context
import android.location.Location
import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.MRAIDPolicy
import com.braze.Braze
import com.braze.ui.inappmessage.BrazeInAppMessageManager
import com.facebook.drawee.backends.pipeline.Fresco
import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.fonfon.kgeohash.GeoHash
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.messaging.FirebaseMessaging
import com.elnefen.android.hub.onFailure
import com.elnefen.android.hub.onSuccess
import com.elnefen.android.hub.androidutils.miscellaneous.LOG_TAG
import com.elnefen.android.hub.androidutils.permissions.hasLocationAndBackgroundLocationPermissions
import com.elnefen.android.hub.androidutils.permissions.hasLocationPermissions
import com.elnefen.magnumapi.network.ApiService
import com.torneren.android.app.R
import com.torneren.android.app.ads_analytics.BrazeAnalytics
import com.torneren.android.app.ads_analytics.ComscoreWrapper
import com.torneren.android.app.ads_analytics.IAnalyticsService
import com.torneren.android.app.ads_analytics.ParselyWrapper
import com.torneren.android.app.application.permissions.PermissionRequestInterceptor
import com.torneren.android.app.ccpa.UpdateUserOptOutOfSaleStatus
import com.torneren.android.app.data.GetApiState
import com.torneren.android.app.data.IHeaderLoader
import com.torneren.android.app.data.local.ContentCache
import com.torneren.android.app.data.network.Api
import com.torneren.android.app.di.getAllModules
import com.torneren.android.app.feature_sunset.SunsetActivity
import com.torneren.android.app.push.HTVBrazeReceiver
import com.torneren.android.app.push.HTVInAppMessageManagerListener
import com.torneren.android.app.push.UserPushSubscriptionsManager
import com.torneren.android.app.support.DataContext
import com.torneren.android.app.support.IDynamicResourcesManager
import com.torneren.android.app.support.events.AppConfigUpdatedEvent
import com.torneren.android.app.support.events.AppStateEvent
import com.torneren.android.app.support.events.UserGrantedLocationPermissionEvent
import com.torneren.android.app.support.events.logEventReceived
import com.torneren.android.app.support.events.registerToEventBus
import com.torneren.android.app.utils.BackgroundJobsController
import com.torneren.android.app.utils.CrashReportingTree
import com.torneren.android.app.utils.DeeplinkSolver
import com.torneren.android.app.utils.Foreground
import com.torneren.android.app.utils.INavigator
import com.torneren.android.app.utils.SharedPrefsUtils
import com.torneren.android.app.utils.StoreRatingsPopupVerifier
import com.torneren.android.app.utils.TwcAlertManager
import com.torneren.android.app.utils.location.ILocationDisclaimerManager
import com.torneren.android.app.utils.location.ZipQueries
import com.torneren.android.app.utils.notification.NotificationChannelsHelper
import com.torneren.android.app.utils.notification.isPushEnabled
import com.jakewharton.threetenabp.AndroidThreeTen
import torneren.android.feature_common.R as CommonR
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.tasks.await
import org.greenrobot.eventbus.Subscribe
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level
import timber.log.Timber

open class Application : HTVApplication(), BrazeGeoHashSetter {

    /**
     * Assigned the application context at the start of onCreate. Reading it earlier throws
     * UninitializedPropertyAccessException, and every init helper below that uses context depends
     * on that assignment.
     */
    lateinit var context: Context

    /**
     * Runs at construction, so INSTANCE is set before onCreate. Injected members still cannot be
     * used until initDependencyInjection has started Koin.
     */
    init {
        // figure out how to get rid of this
        INSTANCE = this
    }

    /**
     * Each injected field is a lazy Koin lookup resolved on first access. None may be read before
     * startKoin runs; the first read here is analyticsService at the startTime assignment in
     * onCreate.
     */
    private val analyticsService: IAnalyticsService by inject()

    private val navigator: INavigator by inject()

    val deeplinkSolver: DeeplinkSolver by inject()

    private val permissionRequestInterceptor: PermissionRequestInterceptor by inject()

    private val headerLoader: IHeaderLoader by inject()

    private val locationDisclaimerManager: ILocationDisclaimerManager by inject()

    private val dynamicImagesManager: IDynamicResourcesManager<String> by inject()

    private val checkAppVersionSupported: CheckAppVersionSupported by inject()

    private val brazeAnalytics: BrazeAnalytics by inject()

    private val getApiState: GetApiState by inject()

    private val comscoreWrapper: ComscoreWrapper by inject()

    private val updateUserOptOutOfSaleStatus: UpdateUserOptOutOfSaleStatus by inject()

    private val backgroundJobsController: BackgroundJobsController by inject()

    private val userPushSubscriptions: UserPushSubscriptionsManager by inject()

    private val onboardingPendingLaunchManager: OnboardingPendingLaunchManager by inject()

    private val twcAlertManager: TwcAlertManager by inject()

    /**
     * Set once requestLocationInitialization has been called and never reset, so Braze location
     * initialization happens at most once per process even though foreground and permission events
     * repeat.
     */
    private var isBrazeLocationInitialized = false

    /**
     * Holds the opt-out refresh that is in flight, so a new foreground event can cancel it before
     * starting another.
     */
    private var updateUserOutOfSaleJob: Job? = null

    override fun onCreate() {
        super.onCreate()

        context = applicationContext

        // Must stay first after context: AndroidThreeTen aside, everything below touches injected
        // fields or get(), which fail if Koin is not yet started.
        initDependencyInjection()

        // TODO: move this out of Application class, and mock this call in instrumented tests
        AndroidThreeTen.init(this)

        // TODO: move this out of Application class, and mock this call in instrumented tests
        Foreground.init(this)

        initTimberLogging()

        // Records the start time in epoch milliseconds, after Koin is up, since analyticsService
        // is resolved lazily through it.
        analyticsService.startTime = System.currentTimeMillis()

        initFirebaseAnalytics()

        setScreenDimensions()
        NotificationChannelsHelper.createGeneralNotificationChannel(context)
        initBraze()
        // Relies on Koin for both the ApiService and getApiState, so it cannot move above
        // initDependencyInjection.
        initApi()
        initFusedLocationHelper()
        initContentLayer()
        initComscore()
        initFresco()
        initAmazonPublisherServices()
        initParsely()

        // TODO: move this out of Application class, and mock this call in instrumented tests
        permissionRequestInterceptor.initialize()
        locationDisclaimerManager.startMonitoring()
        onboardingPendingLaunchManager.startMonitoring()
        StoreRatingsPopupVerifier.instance.startMonitoring()
        // The monitors start before registerToEventBus, so they are running by the time any event
        // handler in this class fires.
        headerLoader.initialize()

        // TODO: move this out of Application class, and mock this call in instrumented tests
        registerToEventBus()
    }

    private fun initFirebaseAnalytics() {
        val firebaseAnalytics = FirebaseAnalytics.getInstance(this)
        firebaseAnalytics.setAnalyticsCollectionEnabled(true)
    }

    /**
     * Open so a subclass can supply its own Koin setup; Level.NONE turns off Koin's internal
     * logging.
     */
    open fun initDependencyInjection() {
        startKoin {
            // TODO: set logger level to Level.DEBUG
            androidLogger(Level.NONE)
            androidContext(this@Application)
            modules(
                getAllModules()
            )
        }
    }

    /**
     * getApiState yields three values: two base URLs and a flag choosing the primary one. They are
     * passed with a ContentCache sized by CONTENT_CACHE_SIZE (20) and CONTENT_CACHE_TTL (120,000
     * ms) to the static Api.init.
     */
    fun initApi() {
        val apiService: ApiService = get()
        val (baseApiUrl, baseApiUrlVS, usePrimaryUrl) = getApiState.execute()
        val cache = ContentCache(CONTENT_CACHE_SIZE, CONTENT_CACHE_TTL)
        Api.init(apiService, cache, baseApiUrl, baseApiUrlVS, usePrimaryUrl)
    }

    /**
     * Three outcomes. Without location permission the Braze geohash is removed. With permission
     * and a location, it is set. With permission but a null location, only a log line is written.
     * Any exception is logged and swallowed, so callers never see a failure.
     */
    override fun setBrazeUserGeoHash(location: Location?) {
        try {
            if (hasLocationPermissions(this)) {
                if (location != null) {
                    // geohash precision of 9 characters
                    val geoHash = GeoHash(location, 9)
                    brazeAnalytics.setUserGeoHash(geoHash.toString())
                    Timber.tag(LOG_TAG)
                    Timber.d("set geoHash in Braze to: $geoHash")
                } else {
                    Timber.tag(LOG_TAG)
                    Timber.d("location null: no geoHash to set in Braze")
                }
            } else {
                brazeAnalytics.unSetUserGeoHash()
                Timber.tag(LOG_TAG)
                Timber.d("unset geoHash in Braze")
            }
        } catch (e: Exception) {
            Timber.tag(LOG_TAG)
            Timber.e(null as Throwable?, "error in setBrazeUserGeoHash: ${e.message}")
        }
    }

    private fun initTimberLogging() {
        // Timber output from this point on goes through CrashReportingTree.
        Timber.plant(CrashReportingTree())
    }

    /**
     * Schedules jobs only when both foreground and background location are granted, otherwise
     * cancels them. It runs on each foreground and on each permission grant, so jobs follow
     * permission changes made in system settings.
     */
    private fun recheckBackgroundJobsState() {
        if (hasLocationAndBackgroundLocationPermissions(this)) {
            backgroundJobsController.scheduleJobs()
        } else {
            backgroundJobsController.cancelJob()
        }
    }

    /**
     * When location plus background location and the general push channel are all enabled, only a
     * log line results. Otherwise all three alert prefs and their Braze attributes are forced off
     * and the Braze ZIP list is refreshed, even if they were already off.
     */
    private fun checkFollowMeWeather() {
        if (hasLocationAndBackgroundLocationPermissions(this) &&
            isPushEnabled(this, AppConstants.GENERAL_NOTIFICATION_CHANNEL)
        ) {
            Timber.tag(LOG_TAG)
            Timber.d("Can still execute Follow Me weather and display the notifications.")
        } else {
            // Notifications or location permissions are off: turn the weather alert settings off
            // both locally and in Braze.
            val wasFollowMeOn = SharedPrefsUtils.isFollowMeEnabled
            val wasStormsApproachingOn = SharedPrefsUtils.isStormApproachingEnabled
            val wasLightningNearbyOn = SharedPrefsUtils.isLightningNearbyEnabled

            SharedPrefsUtils.isFollowMeEnabled = false
            SharedPrefsUtils.isStormApproachingEnabled = false
            SharedPrefsUtils.isLightningNearbyEnabled = false

            brazeAnalytics.stormApproachingOn = false
            brazeAnalytics.lightningNearbyOn = false
            brazeAnalytics.followMeWeatherOn = false
            // refresh the Braze severe weather ZIP list
            brazeAnalytics.refreshUserSevereWeatherZips()

            // The modal and any unregistering happen only if something was on. Example: storm on,
            // lightning off, notifications disabled gives one storm unregister and one modal; with
            // all three already off, nothing more happens.
            if (wasFollowMeOn || wasStormsApproachingOn || wasLightningNearbyOn) {
                if (wasStormsApproachingOn) {
                    launch { twcAlertManager.unregisterForStormApproaching() }
                }

                if (wasLightningNearbyOn) {
                    launch { twcAlertManager.unregisterForNearbyLightning() }
                }

                // Both branches show the same modal; only the log message differs, recording
                // whether location or notifications caused the shutdown.
                if (!hasLocationAndBackgroundLocationPermissions(this)) {
                    Timber.tag(LOG_TAG)
                    Timber.w(null as Throwable?, "Had weather services before but turned location permissions off.")
                    launch {
                        showPermissionsRevokedModal()
                    }
                } else {
                    Timber.tag(LOG_TAG)
                    Timber.w(null as Throwable?, "Had weather services before but turned notification off in OS settings")
                    launch {
                        showPermissionsRevokedModal()
                    }
                }
            }
        }
    }

    /**
     * Switches to the main dispatcher, so the modal content runs on the main thread whichever
     * dispatcher launched the call.
     */
    private suspend fun showPermissionsRevokedModal() = withContext(Dispatchers.Main) {
        showPermissionsRevokedModalContent()
    }

    /**
     * Registers the Amazon app id, allows ad geolocation, declares MRAID 1.0 to 3.0 as supported
     * and selects the custom MRAID policy.
     */
    private fun initAmazonPublisherServices() {
        AdRegistration.getInstance(context.getString(R.string.amazon_app_id), context)
        AdRegistration.useGeoLocation(true)

        val mraidVersions = arrayOf("1.0", "2.0", "3.0")
        AdRegistration.setMRAIDSupportedVersions(mraidVersions)

        AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM)
    }

    private fun initBraze() {
        // With a blank Braze API key, all Braze setup is skipped, including the token check.
        if (hasBrazeSupport()) {
            Braze.customBrazeNotificationFactory = HTVBrazeReceiver()

            val inAppMessageManager = BrazeInAppMessageManager.getInstance()
            inAppMessageManager.setCustomInAppMessageManagerListener(HTVInAppMessageManagerListener())

            // Uses the application context rather than an activity, so the in-app event
            // subscription is not tied to any single screen.
            inAppMessageManager.ensureSubscribedToInAppMessageEvents(applicationContext)

            checkIfBrazeTokenNeedsToBeReset()
        }
    }

    /**
     * Waits briefly, then checks whether the Braze push token is null or blank.
     * If it is, the token is reset from the Firebase Messaging token.
     */
    private fun checkIfBrazeTokenNeedsToBeReset() {
        launch {
            // The delay suspends only the launched coroutine; onCreate continues and finishes
            // without waiting for the token check.
            delay(1500)
            val registeredPushToken = Braze.getInstance(context).registeredPushToken

            if (registeredPushToken.isNullOrBlank()) {
                val msg = "Braze push token is gone. Trying to reset it."
                Timber.tag(this@Application.LOG_TAG)
                Timber.w(null as Throwable?, msg)
                resetBrazeToken()
            } else {
                Timber.tag(this@Application.LOG_TAG)
                Timber.d("Braze push token is set.")
            }
        }
    }

    /**
     * Awaits the Firebase Messaging token and hands it to Braze. If the token task fails, the
     * exception is logged and Braze keeps its blank token until the next onCreate check.
     */
    private fun resetBrazeToken() {
        launch {
            try {
                val firebaseToken = FirebaseMessaging.getInstance().token.await()
                Timber.tag(this@Application.LOG_TAG)
                Timber.d("Resetting Braze push token with Firebase Messaging token.")
                Braze.getInstance(context).registeredPushToken = firebaseToken
            } catch (e: Exception) {
                Timber.tag(this@Application.LOG_TAG)
                Timber.e(e, "Exception while registering Firebase Messaging token with Braze.")
            }
        }
    }

    private fun initFresco() {
        // Downsample enabled enables the ability to downsample the displayed bitmap, i.e the bitmap held in memory.
        val config = ImagePipelineConfig.newBuilder(context)
            .setDownsampleEnabled(true)
            .build()
        Fresco.initialize(context, config)
    }

    private fun initComscore() {
        comscoreWrapper.initComscore(applicationContext)
    }

    private fun initParsely() {
        // The URL, API key and domain resources are joined in that order with no separator, and
        // the result is passed to Parsely as one string.
        val parselyConfig =
            context.getString(CommonR.string.parsely_url) + context.getString(R.string.parsely_apikey) +
                context.getString(CommonR.string.parsely_domain)
        ParselyWrapper.initialize(context, parselyConfig)
    }

    private fun initContentLayer() {
        appConfigManager.initialize()
    }

    /**
     * DataContext.initialized becomes true only after density, width and height are all stored. If
     * reading the metrics throws, the flag is left as it was and the error is logged.
     */
    private fun setScreenDimensions() {
        try {
            val metrics = context.resources.displayMetrics
            DataContext.screenDensity = metrics.density
            DataContext.screenWidth = metrics.widthPixels
            DataContext.screenHeight = metrics.heightPixels
            DataContext.initialized = true
        } catch (e: Exception) {
            Timber.tag(LOG_TAG)
            Timber.e(e, "error setting screen dimensions: ")
        }
    }

    private fun initFusedLocationHelper() {
        appInstanceFusedLocationHelper.init()
    }

    @Subscribe
    fun onAppForegrounded(event: AppStateEvent.OnAppForegroundedEvent) {
        logEventReceived(event)

        updateUserOptOutOfSaleStatus()

        val brazeDeviceId = Braze.getInstance(this).deviceId
        // A blank Braze device id leaves the Crashlytics user id unchanged.
        if (brazeDeviceId.isNotBlank()) {
            FirebaseCrashlytics.getInstance().setUserId(brazeDeviceId)
        }

        // Clear all invalid resources descriptors.
        dynamicImagesManager.clearAllInvalidResources()

        recheckBackgroundJobsState()
        checkFollowMeWeather()
        tryInitializeBrazeLocationService()
    }

    @Subscribe
    fun onAppBackgrounded(event: AppStateEvent.OnAppBackgroundedEvent) {
        logEventReceived(event)

        // Cleared on every backgrounding, so once the app has gone to the background it is no
        // longer treated as a first launch.
        SharedPrefsUtils.setAppFirstLaunch(false)
    }

    @Subscribe
    fun onUserGrantedLocationPermission(event: UserGrantedLocationPermissionEvent) {
        logEventReceived(event)

        recheckBackgroundJobsState()
        tryInitializeBrazeLocationService()
    }

    /**
     * Sticky, so a config event posted before registerToEventBus is still delivered when
     * registration happens, and each later update is handled as well.
     */
    @Subscribe(sticky = true)
    fun onAppConfigUpdated(event: AppConfigUpdatedEvent) {
        logEventReceived(event)

        val appConfig = event.appConfig

        SharedPrefsUtils.setPushHomeCoid(appConfig.push_homescreen_coid)

        // Initialize the default zip from the app config when none is stored yet.
        if (SharedPrefsUtils.getDefaultZipString().isEmpty()) {
            val zipQuery = ZipQueries.getInstance()
            zipQuery.add(appConfig.default_zipcode ?: "", "")
        }

        // A null alerts_standard list skips the subscription update, and null entries are dropped
        // before the rest are passed on.
        appConfig.alerts_standard?.filterNotNull()?.let {
            userPushSubscriptions.updateAndSubscribeToNewItems(it)
        }

        brazeAnalytics.updateBrazeCurrentZip()

        // Runs on every config update, so a version dropped from support in a later config is
        // caught during the session.
        checkIfNeedsToLaunchSunsetActivity()
    }

    /**
     * On failure the version check only logs a warning and the app keeps running. When the version
     * is unsupported, the sunset screen is started unless it is already the active activity, so
     * repeated config updates do not open it twice.
     */
    private fun checkIfNeedsToLaunchSunsetActivity() {
        Timber.tag(LOG_TAG)
        Timber.d("Checking if this app version is supported.")
        checkAppVersionSupported.execute()
            .onSuccess { supported ->
                if (supported) {
                    Timber.tag(LOG_TAG)
                    Timber.d("App version is supported.")
                } else {
                    if (isAlreadyShowingSunsetActivity()) {
                        Timber.tag(LOG_TAG)
                        Timber.d("App version is not supported, but Sunset screen is already being displayed.")
                    } else {
                        Timber.tag(LOG_TAG)
                        Timber.d("App version is not supported. Launching Sunset screen.")
                        navigator.startVersionSunsetActivity(context)
                    }
                }
            }.onFailure { error ->
                Timber.tag(LOG_TAG)
                Timber.w(error, "Could not verify if app version is supported")
            }
    }

    /**
     * Returns false when there is no active activity, because a null value is never an instance of
     * SunsetActivity.
     */
    private fun isAlreadyShowingSunsetActivity() = Foreground.getActiveActivity() is SunsetActivity

    /**
     * Requires a Braze API key, foreground plus background location, and no earlier call in this
     * process.
     */
    private fun tryInitializeBrazeLocationService() {
        if (hasBrazeSupport() &&
            hasLocationAndBackgroundLocationPermissions(this) &&
            !isBrazeLocationInitialized
        ) {
            Braze.getInstance(context).requestLocationInitialization()
            isBrazeLocationInitialized = true
        }
    }

    // Refreshes the user's opt-out-of-sale status, then updates the Comscore persistent labels.
    private fun updateUserOptOutOfSaleStatus() {
        Timber.tag(LOG_TAG)
        Timber.d("updateUserOptOutOfSaleStatus")

        // Cancelling first keeps at most one refresh in flight when foreground events come close
        // together.
        updateUserOutOfSaleJob?.cancel()

        updateUserOutOfSaleJob = launch {
            updateUserOptOutOfSaleStatus.execute()
            comscoreWrapper.updatePersistentLabels()

            // The job drops its own reference after both steps finish, so a finished job is not
            // cancelled later.
            updateUserOutOfSaleJob = null
        }
    }

    /** Enable/disable Braze against the existence of a non-blank API key */
    override fun hasBrazeSupport() = applicationContext
        .getString(R.string.com_braze_api_key).isNotBlank()

    companion object {
        private const val CONTENT_CACHE_SIZE = 20
        // 60 × 1000 × 2 = 120,000 milliseconds, widened to Long.
        private const val CONTENT_CACHE_TTL = (60 * 1000 * 2).toLong() // 2 minutes

        @Deprecated("Inject the application instance with DI instead.")
        lateinit var INSTANCE: Application
    }
}

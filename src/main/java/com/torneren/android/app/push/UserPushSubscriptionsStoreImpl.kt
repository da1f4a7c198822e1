package com.torneren.android.app.push

import com.google.gson.reflect.TypeToken
import com.elnefen.magnumapi.network.gson.AppGson
import com.torneren.android.app.utils.SharedPrefsUtils
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import timber.log.Timber

/**
 * This class persists push subscriptions settings.
 *
 */
class UserPushSubscriptionsStoreImpl : UserPushSubscriptions.LocalStore {

    override fun retrievePushSubscriptions(): MutableList<PushSubscriptionItem> {
        /**
         * Helper method for listing push subscriptions from local storage.
         *
         * @return a List of PushSubscriptionItem consisting of saved subscriptions.
         * Returns an empty List when not able to parse the json stored in Shared Prefs
         */


        val json = SharedPrefsUtils.getUserPushSubscriptions()
        var list: ArrayList<PushSubscriptionItem> = ArrayList()
        if (json.isBlank()) {
            Timber.tag(LOG_TAG)
            Timber.d("No user push alerts subscriptions saved in local storage. Initializing empty.")
        } else {
            // convert json to object:
            try {
                // Gson needs the full generic type; with only the raw class, the elements would
                // come back as maps instead of PushSubscriptionItem.
                val typeOfList = object : TypeToken<ArrayList<PushSubscriptionItem>>() {}.type
                list = AppGson.CUSTOM.fromJson(json, typeOfList)
            } catch (throwable: Throwable) {
                Timber.tag(LOG_TAG).i("json: $json")
                Timber.tag(LOG_TAG).e(throwable,"Unable to parse saved subscriptions list. Initializing empty.")
            }
        }

        return list
    }

    /**
     * If serialization throws, the stored JSON is left unchanged and the failure is only logged.
     */
    override fun savePushSubscriptions(newSubscriptionsList: List<PushSubscriptionItem>)  {
        try {
            val json = AppGson.CUSTOM.toJson(newSubscriptionsList)
            SharedPrefsUtils.setUserPushSubscriptions(json)
        } catch (e: Exception) {
            Timber.tag(LOG_TAG).w(e, "savePushSubscriptions")
        }
    }
}

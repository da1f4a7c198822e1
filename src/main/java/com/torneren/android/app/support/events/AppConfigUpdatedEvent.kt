/*
 * Event that carries an updated AppConfig to its subscribers.
 */
package com.torneren.android.app.support.events

import com.elnefen.magnumapi.network.model.config.AppConfig

class AppConfigUpdatedEvent(val appConfig: AppConfig)

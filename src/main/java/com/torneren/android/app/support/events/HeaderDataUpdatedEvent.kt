/*
 * Event that carries updated header alert data to its subscribers.
 */
package com.torneren.android.app.support.events

import com.elnefen.magnumapi.network.model.data.HeaderAlertsData

class HeaderDataUpdatedEvent(val headerData: HeaderAlertsData)

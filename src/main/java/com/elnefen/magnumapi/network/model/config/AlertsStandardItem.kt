package com.elnefen.magnumapi.network.model.config

import java.io.Serializable

/**
 * A push alert topic the station offers. [attribute] is the user attribute that subscribes to
 * it; [auto_join] subscribes new users by default.
 */
data class AlertsStandardItem(
    val type: String? = null,
    val title: String? = null,
    val attribute: String? = null,
    val auto_join: Boolean = false
) : Serializable {

    /** Only topics with an attribute can be subscribed to. */
    val isValidAlert: Boolean
        get() = !attribute.isNullOrBlank()

    companion object {
        /** The same topic, even if its title or default changed in a newer config. */
        fun isSameAlert(first: AlertsStandardItem, second: AlertsStandardItem): Boolean =
            first.attribute == second.attribute
    }
}

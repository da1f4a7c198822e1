/*
 * Lists the two section styles, dark and weather, as constants.
 */
package com.elnefen.magnumapi.network.model.type

enum class SectionStyle {
    dark,
    weather
}

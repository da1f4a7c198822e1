/*
 * A single-call use case that returns the app's name and version.
 */
package com.torneren.android.app.application

interface GetAppInformation {
    fun execute(): AppInformation
}

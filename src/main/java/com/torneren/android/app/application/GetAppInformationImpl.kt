/*
 * Builds AppInformation from the app_name string resource and the version literal "5.7.20", the
 * same one CheckAppVersionSupported compares against.
 */
package com.torneren.android.app.application

import android.content.Context
import com.torneren.android.app.R

class GetAppInformationImpl(private val context: Context) : GetAppInformation {

    override fun execute(): AppInformation {
        val name = context.getString(R.string.app_name)
        val version = "5.7.20"
        return AppInformation(name, version)
    }
}

package com.torneren.android.app.application

/** The app's display name and version, as shown in settings and bug reports. */
data class AppInformation(val name: String, val version: String)

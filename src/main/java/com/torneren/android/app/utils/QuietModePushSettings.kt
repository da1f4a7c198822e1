package com.torneren.android.app.utils

/** The user's quiet hours for pushes, kept with the other settings. */
interface QuietModePushSettings

/*
 * Event with no data that signals a click to enter fullscreen.
 */
package com.torneren.android.app.support.events

class ClickedEnterFullscreenEvent

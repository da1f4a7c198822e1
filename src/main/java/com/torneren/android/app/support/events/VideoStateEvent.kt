package com.torneren.android.app.support.events

sealed class VideoStateEvent {
    /** The player reached the end of its last item. */
    class OnPlaylistEndedEvent : VideoStateEvent()
}

/*
 * Gives typed access to the five controls declared in exo_player_control_view. inflate adds that
 * layout's children directly to the given parent and then binds the parent, so rootView is the
 * container rather than a view from this layout. bind finds the controls in order and throws a
 * NullPointerException naming the first one that is missing.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.mediarouter.app.MediaRouteButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.R;

/**
 * The layout is a merge, so the root is the view the controls were inflated into (or any
 * ancestor of them).
 */
public final class ExoPlayerControlViewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageButton closedCaptionsButton;

    @NonNull
    public final ImageButton enterFullscreenButton;

    @NonNull
    public final ImageButton exitFullscreenButton;

    @NonNull
    public final MediaRouteButton mediaRouteButton;

    @NonNull
    public final TextView showPlaylistBt;

    private ExoPlayerControlViewBinding(@NonNull View rootView,
            @NonNull ImageButton closedCaptionsButton, @NonNull ImageButton enterFullscreenButton,
            @NonNull ImageButton exitFullscreenButton, @NonNull MediaRouteButton mediaRouteButton,
            @NonNull TextView showPlaylistBt) {
        this.rootView = rootView;
        this.closedCaptionsButton = closedCaptionsButton;
        this.enterFullscreenButton = enterFullscreenButton;
        this.exitFullscreenButton = exitFullscreenButton;
        this.mediaRouteButton = mediaRouteButton;
        this.showPlaylistBt = showPlaylistBt;
    }

    @Override
    @NonNull
    public View getRoot() {
        return rootView;
    }

    @NonNull
    public static ExoPlayerControlViewBinding inflate(@NonNull LayoutInflater inflater,
            @NonNull ViewGroup parent) {
        // The @NonNull annotation is not enforced at run time, so a null parent is rejected here
        // with a NullPointerException whose message is parent.
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument overload attaches the children to parent, which inflating a merge
        // layout requires. The return value is not needed because bind searches parent.
        inflater.inflate(R.layout.exo_player_control_view, parent);
        return bind(parent);
    }

    @NonNull
    public static ExoPlayerControlViewBinding bind(@NonNull View rootView) {
        // Holds the ID currently being sought, so a break out of the labeled block leaves it
        // naming the missing view.
        int id;
        missingId: {
            id = R.id.closedCaptionsButton;
            ImageButton closedCaptionsButton = ViewBindings.findChildViewById(rootView, id);
            if (closedCaptionsButton == null) {
                break missingId;
            }
            id = R.id.enterFullscreenButton;
            ImageButton enterFullscreenButton = ViewBindings.findChildViewById(rootView, id);
            if (enterFullscreenButton == null) {
                break missingId;
            }
            id = R.id.exitFullscreenButton;
            ImageButton exitFullscreenButton = ViewBindings.findChildViewById(rootView, id);
            if (exitFullscreenButton == null) {
                break missingId;
            }
            // The lookup uses R.id.media_route_button, so the layout must declare exactly that
            // name.
            id = R.id.media_route_button;
            MediaRouteButton mediaRouteButton = ViewBindings.findChildViewById(rootView, id);
            if (mediaRouteButton == null) {
                break missingId;
            }
            id = R.id.showPlaylistBt;
            TextView showPlaylistBt = ViewBindings.findChildViewById(rootView, id);
            if (showPlaylistBt == null) {
                break missingId;
            }
            // rootView is stored as given, with no cast, so a root of any view type works.
            return new ExoPlayerControlViewBinding(rootView, closedCaptionsButton,
                    enterFullscreenButton, exitFullscreenButton, mediaRouteButton, showPlaylistBt);
        }
        // For example, with showPlaylistBt missing, the message ends in id/showPlaylistBt.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

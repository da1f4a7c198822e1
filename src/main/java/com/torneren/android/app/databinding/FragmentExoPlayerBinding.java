/*
 * Binds the fragment_exo_player layout. Its FrameLayout root holds a media3 PlayerView, two
 * overlay views, a loading spinner, an error container and two buttons. The inflate overloads
 * build the tree and pass it to bind. bind resolves the seven children one by one and constructs
 * the binding only once every lookup succeeds. All references are final, so each binding stays
 * tied to the one tree it was built from.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.media3.ui.PlayerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.R;
import com.torneren.android.app.videoplayer.ui.NextVideoOverlayView;
import com.torneren.android.app.videoplayer.ui.PlaylistOverlayView;

/**
 * Instances come only from bind, because the constructor is private, so a binding never holds a
 * null view.
 */
public final class FragmentExoPlayerBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final Button buttonBack;

    @NonNull
    public final Button buttonRefresh;

    @NonNull
    public final LinearLayout errorContainer;

    @NonNull
    public final NextVideoOverlayView nextVideoOverlay;

    /**
     * The media3 PlayerView is only located here and no player is attached to it, so the caller
     * has to set one on it.
     */
    @NonNull
    public final PlayerView playerView;

    @NonNull
    public final PlaylistOverlayView playlistOverlay;

    @NonNull
    public final ProgressBar videoLoadingSpinner;

    private FragmentExoPlayerBinding(@NonNull FrameLayout rootView, @NonNull Button buttonBack,
            @NonNull Button buttonRefresh, @NonNull LinearLayout errorContainer,
            @NonNull NextVideoOverlayView nextVideoOverlay, @NonNull PlayerView playerView,
            @NonNull PlaylistOverlayView playlistOverlay, @NonNull ProgressBar videoLoadingSpinner) {
        this.rootView = rootView;
        this.buttonBack = buttonBack;
        this.buttonRefresh = buttonRefresh;
        this.errorContainer = errorContainer;
        this.nextVideoOverlay = nextVideoOverlay;
        this.playerView = playerView;
        this.playlistOverlay = playlistOverlay;
        this.videoLoadingSpinner = videoLoadingSpinner;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentExoPlayerBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as inflate(inflater, null, false): no parent params are applied, and the caller
        // adds getRoot() to a container itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentExoPlayerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent, if any, only lends layout params here; attaching is done separately below,
        // before bind runs.
        View root = inflater.inflate(R.layout.fragment_exo_player, parent, false);
        if (attachToParent) {
            // Throws NullPointerException when attachToParent is true but parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentExoPlayerBinding bind(@NonNull View rootView) {
        int id;
        // A break leaves id naming the first missing view.
        missingId: {
            id = R.id.buttonBack;
            // Returns null both when the id is absent and when the root is not a ViewGroup, so
            // either case ends in the exception below.
            Button buttonBack = ViewBindings.findChildViewById(rootView, id);
            if (buttonBack == null) {
                break missingId;
            }
            id = R.id.buttonRefresh;
            Button buttonRefresh = ViewBindings.findChildViewById(rootView, id);
            if (buttonRefresh == null) {
                break missingId;
            }
            id = R.id.errorContainer;
            LinearLayout errorContainer = ViewBindings.findChildViewById(rootView, id);
            if (errorContainer == null) {
                break missingId;
            }
            id = R.id.nextVideoOverlay;
            NextVideoOverlayView nextVideoOverlay = ViewBindings.findChildViewById(rootView, id);
            if (nextVideoOverlay == null) {
                break missingId;
            }
            id = R.id.playerView;
            PlayerView playerView = ViewBindings.findChildViewById(rootView, id);
            if (playerView == null) {
                break missingId;
            }
            id = R.id.playlistOverlay;
            PlaylistOverlayView playlistOverlay = ViewBindings.findChildViewById(rootView, id);
            if (playlistOverlay == null) {
                break missingId;
            }
            // Last lookup; a missing spinner is reported only if all six earlier views were found.
            id = R.id.videoLoadingSpinner;
            ProgressBar videoLoadingSpinner = ViewBindings.findChildViewById(rootView, id);
            if (videoLoadingSpinner == null) {
                break missingId;
            }
            // Casting to FrameLayout fails with ClassCastException if bind is given some other
            // root, such as a child view of this layout.
            return new FragmentExoPlayerBinding((FrameLayout) rootView, buttonBack, buttonRefresh,
                    errorContainer, nextVideoOverlay, playerView, playlistOverlay, videoLoadingSpinner);
        }
        // getResourceName turns the int id into its full name, for example package:id/playerView
        // when the player view is the first missing child.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

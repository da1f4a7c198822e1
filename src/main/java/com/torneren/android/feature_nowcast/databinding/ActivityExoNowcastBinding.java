/*
 * Gives typed access to the views of the nowcast activity layout. The inflate methods build the
 * layout and pass its root to bind. bind looks up the three required child views by id and stores
 * them with the root in a new instance. If any view is missing, it throws instead of returning a
 * partial binding.
 */
package com.torneren.android.feature_nowcast.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.feature_nowcast.R;

public final class ActivityExoNowcastBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout adUiContainer;

    @NonNull
    public final TextView countdownTv;

    @NonNull
    public final FrameLayout exoFragment;

    /**
     * Private, so bind is the only way to create an instance, and only after all three views were
     * found.
     */
    private ActivityExoNowcastBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout adUiContainer,
            @NonNull TextView countdownTv, @NonNull FrameLayout exoFragment) {
        this.rootView = rootView;
        this.adUiContainer = adUiContainer;
        this.countdownTv = countdownTv;
        this.exoFragment = exoFragment;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityExoNowcastBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent, so the inflated root gets no layout params from a container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityExoNowcastBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates without attaching and adds the root by hand afterwards, so bind always receives
        // the layout's own root. attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_exo_nowcast, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityExoNowcastBinding bind(@NonNull View rootView) {
        int id;
        // Each lookup sets id before it searches, so after a break id holds the first view that
        // was not found. On success the method returns from inside this block.
        missingId: {
            id = R.id.adUiContainer;
            FrameLayout adUiContainer = ViewBindings.findChildViewById(rootView, id);
            if (adUiContainer == null) {
                break missingId;
            }
            id = R.id.countdownTv;
            TextView countdownTv = ViewBindings.findChildViewById(rootView, id);
            if (countdownTv == null) {
                break missingId;
            }
            id = R.id.exo_fragment;
            FrameLayout exoFragment = ViewBindings.findChildViewById(rootView, id);
            if (exoFragment == null) {
                break missingId;
            }
            // The cast requires the root of the bound layout to be a FrameLayout.
            return new ActivityExoNowcastBinding((FrameLayout) rootView, adUiContainer, countdownTv,
                    exoFragment);
        }
        // Converts the numeric id into its resource name so the error message names the missing
        // view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

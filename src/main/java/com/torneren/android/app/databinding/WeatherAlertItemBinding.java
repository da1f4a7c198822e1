/*
 * Binds a weather alert item whose LinearLayout root holds three text views for the alert's title,
 * time and description. The inflate overloads inflate the layout unattached, optionally add it to
 * a parent, and hand the root to bind, which finds the three views in order and builds the binding
 * or throws naming the first missing id.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.R;

/** View binding for layout/weather_alert_item.xml. */
public final class WeatherAlertItemBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView alertTitleTv;

    @NonNull
    public final TextView alertTimeTv;

    @NonNull
    public final TextView alertDescriptionTv;

    private WeatherAlertItemBinding(@NonNull LinearLayout rootView, @NonNull TextView alertTitleTv, @NonNull TextView alertTimeTv, @NonNull TextView alertDescriptionTv) {
        this.rootView = rootView;
        this.alertTitleTv = alertTitleTv;
        this.alertTimeTv = alertTimeTv;
        this.alertDescriptionTv = alertDescriptionTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    /**
     * Gives a root with no parent layout params, for callers that attach it later themselves.
     */
    @NonNull
    public static WeatherAlertItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static WeatherAlertItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Passing parent with false lets parent's type set the root's layout params without adding
        // the view; attachToParent then adds it once.
        View root = inflater.inflate(R.layout.weather_alert_item, parent, false);
        // A true attachToParent with a null parent fails at addView, so callers that attach must
        // pass a parent.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static WeatherAlertItemBinding bind(@NonNull View rootView) {
        int id;
        // id names the first view that is missing.
        missingId: {
            id = R.id.alertTitleTv;
            TextView alertTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (alertTitleTv == null) {
                break missingId;
            }
            id = R.id.alertTimeTv;
            TextView alertTimeTv = ViewBindings.findChildViewById(rootView, id);
            if (alertTimeTv == null) {
                break missingId;
            }
            id = R.id.alertDescriptionTv;
            TextView alertDescriptionTv = ViewBindings.findChildViewById(rootView, id);
            if (alertDescriptionTv == null) {
                break missingId;
            }
            // The layout root must be a LinearLayout for this cast, and the three found views must
            // be TextViews, since the generic lookup result is cast on assignment.
            return new WeatherAlertItemBinding((LinearLayout) rootView, alertTitleTv, alertTimeTv, alertDescriptionTv);
        }
        // Example: with alertTimeTv absent, id still holds R.id.alertTimeTv here, so the message
        // names that id and not the description's.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

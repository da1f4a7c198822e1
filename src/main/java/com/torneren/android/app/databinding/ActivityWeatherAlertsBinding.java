/*
 * Gives typed access to the list container, message text and progress bar of the
 * activity_weather_alerts layout, whose root is a FrameLayout. inflate creates the layout and
 * hands its root to bind. bind finds the three views in order and throws a NullPointerException
 * naming the first one that is absent.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.R;

/** View binding for layout/activity_weather_alerts.xml. */
public final class ActivityWeatherAlertsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final LinearLayout weatherAlertsList;

    @NonNull
    public final TextView weatherAlertsMessageTv;

    @NonNull
    public final ProgressBar weatherAlertsProgress;

    private ActivityWeatherAlertsBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout weatherAlertsList, @NonNull TextView weatherAlertsMessageTv, @NonNull ProgressBar weatherAlertsProgress) {
        this.rootView = rootView;
        this.weatherAlertsList = weatherAlertsList;
        this.weatherAlertsMessageTv = weatherAlertsMessageTv;
        this.weatherAlertsProgress = weatherAlertsProgress;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityWeatherAlertsBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form, with no parent and no attaching.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityWeatherAlertsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach set to false keeps parent only as the source of layout params. A
        // true attachToParent then needs a non-null parent for addView.
        View root = inflater.inflate(R.layout.activity_weather_alerts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityWeatherAlertsBinding bind(@NonNull View rootView) {
        int id;
        // id names the first view that is missing.
        missingId: {
            // This view is searched first, so its ID is the one reported when it is missing, even
            // if the later views are missing too.
            id = R.id.weatherAlertsList;
            LinearLayout weatherAlertsList = ViewBindings.findChildViewById(rootView, id);
            if (weatherAlertsList == null) {
                break missingId;
            }
            id = R.id.weatherAlertsMessageTv;
            TextView weatherAlertsMessageTv = ViewBindings.findChildViewById(rootView, id);
            if (weatherAlertsMessageTv == null) {
                break missingId;
            }
            id = R.id.weatherAlertsProgress;
            ProgressBar weatherAlertsProgress = ViewBindings.findChildViewById(rootView, id);
            if (weatherAlertsProgress == null) {
                break missingId;
            }
            // Casting the root last means a root that is not a FrameLayout throws
            // ClassCastException only after the three children are found.
            return new ActivityWeatherAlertsBinding((FrameLayout) rootView, weatherAlertsList, weatherAlertsMessageTv, weatherAlertsProgress);
        }
        // The message carries the full resource name, such as package:id/weatherAlertsProgress
        // when the progress bar is missing.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

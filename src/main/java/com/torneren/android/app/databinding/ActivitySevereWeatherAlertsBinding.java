/*
 * Gives typed access to the three switches of the activity_severe_weather_alerts layout, whose
 * root is a LinearLayout. Both inflate overloads inflate the layout and pass its root to bind.
 * bind searches for each switch in order and throws a NullPointerException naming the first one it
 * cannot find.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.SwitchCompat;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.R;

/** View binding for layout/activity_severe_weather_alerts.xml. */
public final class ActivitySevereWeatherAlertsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SwitchCompat followMeSwitch;

    @NonNull
    public final SwitchCompat stormApproachingSwitch;

    @NonNull
    public final SwitchCompat lightningNearbySwitch;

    private ActivitySevereWeatherAlertsBinding(@NonNull LinearLayout rootView, @NonNull SwitchCompat followMeSwitch, @NonNull SwitchCompat stormApproachingSwitch, @NonNull SwitchCompat lightningNearbySwitch) {
        this.rootView = rootView;
        this.followMeSwitch = followMeSwitch;
        this.stormApproachingSwitch = stormApproachingSwitch;
        this.lightningNearbySwitch = lightningNearbySwitch;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivitySevereWeatherAlertsBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent to supply layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivitySevereWeatherAlertsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The root is added with addView only after it is inflated with attach set to false, so a
        // true attachToParent needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_severe_weather_alerts, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivitySevereWeatherAlertsBinding bind(@NonNull View rootView) {
        int id;
        // id names the first view that is missing.
        missingId: {
            // Lookup order decides which ID is reported. If followMeSwitch and
            // lightningNearbySwitch are both missing, only followMeSwitch is named.
            id = R.id.followMeSwitch;
            SwitchCompat followMeSwitch = ViewBindings.findChildViewById(rootView, id);
            if (followMeSwitch == null) {
                break missingId;
            }
            id = R.id.stormApproachingSwitch;
            SwitchCompat stormApproachingSwitch = ViewBindings.findChildViewById(rootView, id);
            if (stormApproachingSwitch == null) {
                break missingId;
            }
            id = R.id.lightningNearbySwitch;
            SwitchCompat lightningNearbySwitch = ViewBindings.findChildViewById(rootView, id);
            if (lightningNearbySwitch == null) {
                break missingId;
            }
            // The root cast comes last, so a root that is not a LinearLayout throws
            // ClassCastException only after all three switches are found.
            return new ActivitySevereWeatherAlertsBinding((LinearLayout) rootView, followMeSwitch, stormApproachingSwitch, lightningNearbySwitch);
        }
        // getResourceName turns the int ID into a readable package:id/name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

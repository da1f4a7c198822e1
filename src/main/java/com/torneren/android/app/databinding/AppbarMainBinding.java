/*
 * Holds typed references to the views of the appbar_main layout, whose root is a Toolbar. Several
 * activity bindings in this document call its bind on their included appbar view, and it can also
 * be inflated on its own here. bind looks up seven required children in a fixed order and throws a
 * NullPointerException naming the first one that is absent. That exception then passes out through
 * whichever activity binding called it.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.torneren.android.app.R;

/** Binding for layout appbar_main.xml. */
public final class AppbarMainBinding implements ViewBinding {
    @NonNull
    private final Toolbar rootView;

    @NonNull
    public final ImageView appbarLogo;

    @NonNull
    public final TextView appbarTitle;

    @NonNull
    public final LinearLayout appbarInfobar;

    @NonNull
    public final TextView appbarAlertsBt;

    @NonNull
    public final LinearLayout appbarWeatherBt;

    @NonNull
    public final ImageView appbarWeatherIcon;

    @NonNull
    public final TextView appbarWeatherTemp;

    private AppbarMainBinding(@NonNull Toolbar rootView, @NonNull ImageView appbarLogo, @NonNull TextView appbarTitle, @NonNull LinearLayout appbarInfobar, @NonNull TextView appbarAlertsBt, @NonNull LinearLayout appbarWeatherBt, @NonNull ImageView appbarWeatherIcon, @NonNull TextView appbarWeatherTemp) {
        this.rootView = rootView;
        this.appbarLogo = appbarLogo;
        this.appbarTitle = appbarTitle;
        this.appbarInfobar = appbarInfobar;
        this.appbarAlertsBt = appbarAlertsBt;
        this.appbarWeatherBt = appbarWeatherBt;
        this.appbarWeatherIcon = appbarWeatherIcon;
        this.appbarWeatherTemp = appbarWeatherTemp;
    }

    @Override
    @NonNull
    public Toolbar getRoot() {
        return rootView;
    }

    @NonNull
    public static AppbarMainBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates detached, with no parent to supply layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AppbarMainBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attach stays false, so the root is added only by the addView below. A true
        // attachToParent with a null parent fails there.
        View root = inflater.inflate(R.layout.appbar_main, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AppbarMainBinding bind(@NonNull View rootView) {
        int id;
        // id names the first missing view for the exception below.
        missingId: {
            // The lookups follow a fixed order, so if appbarLogo and appbarTitle are both missing,
            // only appbarLogo is named.
            id = R.id.appbarLogo;
            ImageView appbarLogo = ViewBindings.findChildViewById(rootView, id);
            if (appbarLogo == null) {
                break missingId;
            }
            id = R.id.appbarTitle;
            TextView appbarTitle = ViewBindings.findChildViewById(rootView, id);
            if (appbarTitle == null) {
                break missingId;
            }
            id = R.id.appbarInfobar;
            LinearLayout appbarInfobar = ViewBindings.findChildViewById(rootView, id);
            if (appbarInfobar == null) {
                break missingId;
            }
            id = R.id.appbarAlertsBt;
            TextView appbarAlertsBt = ViewBindings.findChildViewById(rootView, id);
            if (appbarAlertsBt == null) {
                break missingId;
            }
            id = R.id.appbarWeatherBt;
            LinearLayout appbarWeatherBt = ViewBindings.findChildViewById(rootView, id);
            if (appbarWeatherBt == null) {
                break missingId;
            }
            id = R.id.appbarWeatherIcon;
            ImageView appbarWeatherIcon = ViewBindings.findChildViewById(rootView, id);
            if (appbarWeatherIcon == null) {
                break missingId;
            }
            id = R.id.appbarWeatherTemp;
            TextView appbarWeatherTemp = ViewBindings.findChildViewById(rootView, id);
            if (appbarWeatherTemp == null) {
                break missingId;
            }
            // The Toolbar cast happens only once all seven children are found, and a root of
            // another type throws ClassCastException.
            return new AppbarMainBinding((Toolbar) rootView, appbarLogo, appbarTitle, appbarInfobar, appbarAlertsBt, appbarWeatherBt, appbarWeatherIcon, appbarWeatherTemp);
        }
        // When an activity binding's bind calls this method, the exception passes straight out of
        // it, so the message names an app bar ID such as package:id/appbarTitle.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

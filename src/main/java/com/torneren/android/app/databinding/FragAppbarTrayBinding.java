/*
 * Binds the frag_appbar_tray layout. inflate builds the tree, then bind fetches the alerts pager
 * and the nowcast container under the LinearLayout root and stores all three views in one
 * immutable instance. Lookups run in field order and stop at the first miss, so that order decides
 * which id an error reports.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;
import com.torneren.android.app.R;

/** Binding for layout frag_appbar_tray.xml. */
public final class FragAppbarTrayBinding implements ViewBinding {
    /**
     * Private; getRoot returns it typed as LinearLayout, so callers can skip a cast.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final ViewPager2 appbarAlertsPager;

    /**
     * Held as a slot: this class only locates the FrameLayout and adds nothing to it.
     */
    @NonNull
    public final FrameLayout appbarNowcastContainer;

    private FragAppbarTrayBinding(@NonNull LinearLayout rootView, @NonNull ViewPager2 appbarAlertsPager, @NonNull FrameLayout appbarNowcastContainer) {
        this.rootView = rootView;
        this.appbarAlertsPager = appbarAlertsPager;
        this.appbarNowcastContainer = appbarNowcastContainer;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragAppbarTrayBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent, so the root is inflated without parent layout params and
        // stays detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragAppbarTrayBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.frag_appbar_tray, parent, false);
        if (attachToParent) {
            // Passing true with a null parent reaches this call and throws a NullPointerException.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragAppbarTrayBinding bind(@NonNull View rootView) {
        int id;
        // id names the first missing view for the exception below.
        missingId: {
            id = R.id.appbarAlertsPager;
            // Null means no view under the root carries this id; that ends the block and skips the
            // constructor.
            ViewPager2 appbarAlertsPager = ViewBindings.findChildViewById(rootView, id);
            if (appbarAlertsPager == null) {
                break missingId;
            }
            id = R.id.appbarNowcastContainer;
            FrameLayout appbarNowcastContainer = ViewBindings.findChildViewById(rootView, id);
            if (appbarNowcastContainer == null) {
                break missingId;
            }
            // Throws ClassCastException if the root view is anything but a LinearLayout.
            return new FragAppbarTrayBinding((LinearLayout) rootView, appbarAlertsPager, appbarNowcastContainer);
        }
        // If appbarAlertsPager is missing, id never advances past it, so the message names that
        // view even when the container is missing too.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

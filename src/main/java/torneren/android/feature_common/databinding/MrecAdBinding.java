/*
 * Gives typed access to the ad slot's two nested FrameLayouts, mrecAd and mrecAdContainer. Both
 * inflate overloads end in bind, which finds the two by ID and builds the binding only if both
 * exist, throwing otherwise. getRoot returns the outer FrameLayout that bind received.
 */
package torneren.android.feature_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import torneren.android.feature_common.R;

/**
 * View binding for layout mrec_ad: The ad slot of a feed or article list.
 */
public final class MrecAdBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final FrameLayout mrecAd;

    /**
     * The root and both children are FrameLayouts, so bind depends on all three keeping that type
     * in the layout.
     */
    @NonNull
    public final FrameLayout mrecAdContainer;

    private MrecAdBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout mrecAd, @NonNull FrameLayout mrecAdContainer) {
        this.rootView = rootView;
        this.mrecAd = mrecAd;
        this.mrecAdContainer = mrecAdContainer;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MrecAdBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MrecAdBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the parent's layout params apply, then added by hand if asked.
        View root = inflater.inflate(R.layout.mrec_ad, parent, false);
        if (attachToParent) {
            // Attaching happens before bind, so a layout missing an ID throws with the view
            // already in parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static MrecAdBinding bind(@NonNull View rootView) {
        int id;
        // id holds the first view not found, which the exception below names.
        missingId: {
            id = R.id.mrecAd;
            // The lookup searches below rootView and skips rootView itself, so a root carrying
            // this ID does not count as found.
            FrameLayout mrecAd = ViewBindings.findChildViewById(rootView, id);
            if (mrecAd == null) {
                break missingId;
            }
            id = R.id.mrecAdContainer;
            FrameLayout mrecAdContainer = ViewBindings.findChildViewById(rootView, id);
            if (mrecAdContainer == null) {
                break missingId;
            }
            return new MrecAdBinding((FrameLayout) rootView, mrecAd, mrecAdContainer);
        }
        // Example: mrecAd is present and mrecAdContainer is absent, so id is R.id.mrecAdContainer
        // and the message names it.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

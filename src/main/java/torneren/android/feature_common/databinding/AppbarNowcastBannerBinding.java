/*
 * Gives typed access to the nowcast banner's two text views once the layout is inflated. Both
 * inflate overloads end in bind, which looks up each view by ID in a fixed order and builds the
 * binding only when all are present, throwing otherwise. getRoot hands back the same LinearLayout
 * that bind received.
 */
package torneren.android.feature_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import torneren.android.feature_common.R;

/**
 * View binding for layout appbar_nowcast_banner: The app bar's nowcast banner.
 */
public final class AppbarNowcastBannerBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView nowcastBadgeTv;

    @NonNull
    public final TextView nowcastTitleTv;

    /**
     * Private, so every instance comes from bind, after each view has been found.
     */
    private AppbarNowcastBannerBinding(@NonNull LinearLayout rootView, @NonNull TextView nowcastBadgeTv, @NonNull TextView nowcastTitleTv) {
        this.rootView = rootView;
        this.nowcastBadgeTv = nowcastBadgeTv;
        this.nowcastTitleTv = nowcastTitleTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static AppbarNowcastBannerBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout_ attributes yield no layout params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AppbarNowcastBannerBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the parent's layout params apply, then added by hand if asked.
        View root = inflater.inflate(R.layout.appbar_nowcast_banner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AppbarNowcastBannerBinding bind(@NonNull View rootView) {
        int id;
        // id holds the first view not found, which the exception below names.
        missingId: {
            id = R.id.nowcastBadgeTv;
            TextView nowcastBadgeTv = ViewBindings.findChildViewById(rootView, id);
            if (nowcastBadgeTv == null) {
                break missingId;
            }
            id = R.id.nowcastTitleTv;
            TextView nowcastTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (nowcastTitleTv == null) {
                break missingId;
            }
            // The cast requires the layout's root to be a LinearLayout; any other root type throws
            // ClassCastException here.
            return new AppbarNowcastBannerBinding((LinearLayout) rootView, nowcastBadgeTv, nowcastTitleTv);
        }
        // Example: the badge is found and the title is missing, so id is still R.id.nowcastTitleTv
        // and the message ends with its full name, such as package:id/nowcastTitleTv.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

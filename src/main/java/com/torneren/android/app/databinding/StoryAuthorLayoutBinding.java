/*
 * Inflates a small layout under a LinearLayout root and holds an image view and a name text view
 * from it. Both inflate overloads end in bind, which finds the two views in order and throws a
 * NullPointerException naming the first one missing.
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
import com.facebook.drawee.view.SimpleDraweeView;
import com.torneren.android.app.R;

/** Binding for layout story_author_layout.xml. */
public final class StoryAuthorLayoutBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the passed view to LinearLayout once both lookups succeed.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SimpleDraweeView storyAuthorImg;

    @NonNull
    public final TextView storyAuthorNameTv;

    private StoryAuthorLayoutBinding(@NonNull LinearLayout rootView, @NonNull SimpleDraweeView storyAuthorImg, @NonNull TextView storyAuthorNameTv) {
        this.rootView = rootView;
        this.storyAuthorImg = storyAuthorImg;
        this.storyAuthorNameTv = storyAuthorNameTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static StoryAuthorLayoutBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so the root gets layout params only from its own XML.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static StoryAuthorLayoutBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent only supplies layout params here; the addView below does the attach, so
        // attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.story_author_layout, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static StoryAuthorLayoutBinding bind(@NonNull View rootView) {
        int id;
        // id names the first missing view for the exception below.
        missingId: {
            // The image is searched first. If both views are absent, the message names
            // storyAuthorImg.
            id = R.id.storyAuthorImg;
            SimpleDraweeView storyAuthorImg = ViewBindings.findChildViewById(rootView, id);
            if (storyAuthorImg == null) {
                break missingId;
            }
            id = R.id.storyAuthorNameTv;
            TextView storyAuthorNameTv = ViewBindings.findChildViewById(rootView, id);
            if (storyAuthorNameTv == null) {
                break missingId;
            }
            // A root that is not a LinearLayout throws ClassCastException here, after the views
            // are found.
            return new StoryAuthorLayoutBinding((LinearLayout) rootView, storyAuthorImg, storyAuthorNameTv);
        }
        // Reached only by a break. It converts id to a resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

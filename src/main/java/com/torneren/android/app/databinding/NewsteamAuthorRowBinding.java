/*
 * Inflates a row layout under a LinearLayout root and holds its image view and two text views.
 * Either inflate overload inflates the layout and passes its root to bind, which finds the three
 * views in order and throws, naming the first one absent. The object keeps references only and
 * changes none of the views.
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

/** Binding for layout newsteam_author_row.xml. */
public final class NewsteamAuthorRowBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the passed view to LinearLayout after all three lookups.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SimpleDraweeView authorImg;

    @NonNull
    public final TextView authorNameTv;

    @NonNull
    public final TextView authorTitleTv;

    private NewsteamAuthorRowBinding(@NonNull LinearLayout rootView, @NonNull SimpleDraweeView authorImg, @NonNull TextView authorNameTv, @NonNull TextView authorTitleTv) {
        this.rootView = rootView;
        this.authorImg = authorImg;
        this.authorNameTv = authorNameTv;
        this.authorTitleTv = authorTitleTv;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static NewsteamAuthorRowBinding inflate(@NonNull LayoutInflater inflater) {
        // Parentless and unattached, so the row's params come only from its own XML.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static NewsteamAuthorRowBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with parent but attach false gives the root the parent's layout params without
        // adding it. addView then attaches it, which needs a non-null parent.
        View root = inflater.inflate(R.layout.newsteam_author_row, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static NewsteamAuthorRowBinding bind(@NonNull View rootView) {
        int id;
        // id names the first missing view for the exception below.
        missingId: {
            // With authorImg present and authorNameTv absent, the break leaves id at
            // R.id.authorNameTv, and authorTitleTv is never searched.
            id = R.id.authorImg;
            SimpleDraweeView authorImg = ViewBindings.findChildViewById(rootView, id);
            if (authorImg == null) {
                break missingId;
            }
            id = R.id.authorNameTv;
            TextView authorNameTv = ViewBindings.findChildViewById(rootView, id);
            if (authorNameTv == null) {
                break missingId;
            }
            id = R.id.authorTitleTv;
            TextView authorTitleTv = ViewBindings.findChildViewById(rootView, id);
            if (authorTitleTv == null) {
                break missingId;
            }
            // Reached only when all three are non-null, matching the @NonNull fields.
            return new NewsteamAuthorRowBinding((LinearLayout) rootView, authorImg, authorNameTv, authorTitleTv);
        }
        // getResourceName maps the int id to a readable name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Inflates a layout whose root is a custom SizeChangeListenerLayout and finds an EditText and a
 * TextView in it, keeping both as fields. The inflate overloads end in bind, which requires both
 * views and the custom root type. getRoot hands back the root typed as the custom layout.
 */
package com.torneren.android.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.customview.sizechangedlistener.SizeChangeListenerLayout;

import com.torneren.android.app.R;

/** Binding for layout_zip_search.xml. */
public final class LayoutZipSearchBinding implements ViewBinding {
    /**
     * Typed as the custom layout, so callers of getRoot can use its own methods without a cast.
     */
    @NonNull
    private final SizeChangeListenerLayout rootView;

    @NonNull
    public final EditText zipSearchEdit;

    @NonNull
    public final TextView locateMeBt;

    private LayoutZipSearchBinding(@NonNull SizeChangeListenerLayout rootView,
            @NonNull EditText zipSearchEdit, @NonNull TextView locateMeBt) {
        this.rootView = rootView;
        this.zipSearchEdit = zipSearchEdit;
        this.locateMeBt = locateMeBt;
    }

    @Override
    @NonNull
    public SizeChangeListenerLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static LayoutZipSearchBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attach, so only the layout's own XML shapes the root's params.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static LayoutZipSearchBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the parent only supplies the layout params; added by hand if asked.
        View root = inflater.inflate(R.layout.layout_zip_search, parent, false);
        if (attachToParent) {
            // attachToParent true needs a non-null parent, since addView is called on it.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LayoutZipSearchBinding bind(@NonNull View rootView) {
        int id;
        // id names the first view not found, for the exception below.
        missingId: {
            // zipSearchEdit is checked first. If it is missing, the exception names it even when
            // locateMeBt is also missing.
            id = R.id.zipSearchEdit;
            EditText zipSearchEdit = ViewBindings.findChildViewById(rootView, id);
            if (zipSearchEdit == null) {
                break missingId;
            }
            id = R.id.locateMeBt;
            // Declared as a TextView, so any TextView subclass with this id, a Button included,
            // satisfies the lookup.
            TextView locateMeBt = ViewBindings.findChildViewById(rootView, id);
            if (locateMeBt == null) {
                break missingId;
            }
            // The root cast runs only after both views are found. A root that is not a
            // SizeChangeListenerLayout throws ClassCastException here.
            return new LayoutZipSearchBinding((SizeChangeListenerLayout) rootView, zipSearchEdit,
                    locateMeBt);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Holds typed references to the search bar's text field and its two buttons. inflate creates the
 * layout and passes its root to bind, which finds each child by id in order and throws, naming the
 * first one missing. The search screen's binding reaches this one through bind on the included
 * view.
 */
package com.torneren.android.feature_search.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.feature_search.R;

/** Binding for layout include_searchbar.xml. */
public final class IncludeSearchbarBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final EditText searchEdit;

    @NonNull
    public final Button searchExecuteBt;

    @NonNull
    public final Button searchQueryReset;

    private IncludeSearchbarBinding(@NonNull LinearLayout rootView, @NonNull EditText searchEdit,
            @NonNull Button searchExecuteBt, @NonNull Button searchQueryReset) {
        this.rootView = rootView;
        this.searchEdit = searchEdit;
        this.searchExecuteBt = searchExecuteBt;
        this.searchQueryReset = searchQueryReset;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static IncludeSearchbarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static IncludeSearchbarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Not attached during inflation, so the root itself reaches bind rather than the parent. A
        // null parent together with attachToParent true fails in addView.
        View root = inflater.inflate(R.layout.include_searchbar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static IncludeSearchbarBinding bind(@NonNull View rootView) {
        int id;
        // id names the first view not found, for the exception below.
        missingId: {
            id = R.id.searchEdit;
            EditText searchEdit = ViewBindings.findChildViewById(rootView, id);
            if (searchEdit == null) {
                break missingId;
            }
            id = R.id.searchExecuteBt;
            Button searchExecuteBt = ViewBindings.findChildViewById(rootView, id);
            if (searchExecuteBt == null) {
                break missingId;
            }
            // The field searchQueryReset is filled from the id search_query_reset, so renaming
            // that id in the layout breaks this lookup.
            id = R.id.search_query_reset;
            Button searchQueryReset = ViewBindings.findChildViewById(rootView, id);
            if (searchQueryReset == null) {
                break missingId;
            }
            // The cast requires the layout's top element to be a LinearLayout.
            return new IncludeSearchbarBinding((LinearLayout) rootView, searchEdit, searchExecuteBt,
                    searchQueryReset);
        }
        // getResourceName gives the full package:type/entry name used in the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

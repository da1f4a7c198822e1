/*
 * Holds the views of one multi-select chat row, whose ConstraintLayout root also serves as the
 * row's own root field. Both inflate overloads end in bind. bind looks up the bubble, the done
 * button and the options list in that order, and throws a NullPointerException naming the first
 * one not found.
 */
package com.torneren.android.feature_df_onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.feature_df_onboarding.R;

/** Binding for layout chat_multi_select_item.xml. */
public final class ChatMultiSelectItemBinding implements ViewBinding {
    /**
     * Same object as chatMultiSelectRoot; getRoot returns this one.
     */
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * bind passes rootView for this field as well, so it is never looked up by id and needs no
     * check. A root that is not a ConstraintLayout fails the cast with a ClassCastException.
     */
    @NonNull
    public final ConstraintLayout chatMultiSelectRoot;

    @NonNull
    public final LinearLayout chatMultiSelectBubble;

    @NonNull
    public final Button chatMultiSelectDoneBT;

    @NonNull
    public final RecyclerView chatMultiSelectOptionsRecycler;

    private ChatMultiSelectItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout chatMultiSelectRoot, @NonNull LinearLayout chatMultiSelectBubble, @NonNull Button chatMultiSelectDoneBT, @NonNull RecyclerView chatMultiSelectOptionsRecycler) {
        this.rootView = rootView;
        this.chatMultiSelectRoot = chatMultiSelectRoot;
        this.chatMultiSelectBubble = chatMultiSelectBubble;
        this.chatMultiSelectDoneBT = chatMultiSelectDoneBT;
        this.chatMultiSelectOptionsRecycler = chatMultiSelectOptionsRecycler;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatMultiSelectItemBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with a null parent, so the root's layout parameters are not resolved for any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatMultiSelectItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Attaching is left to false here and done by addView below, which throws a
        // NullPointerException when attachToParent is true and parent is null.
        View root = inflater.inflate(R.layout.chat_multi_select_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatMultiSelectItemBinding bind(@NonNull View rootView) {
        int id;
        // id names the first view not found, for the exception below.
        missingId: {
            id = R.id.chatMultiSelect_bubble;
            LinearLayout chatMultiSelectBubble = ViewBindings.findChildViewById(rootView, id);
            if (chatMultiSelectBubble == null) {
                break missingId;
            }
            id = R.id.chatMultiSelect_doneBT;
            Button chatMultiSelectDoneBT = ViewBindings.findChildViewById(rootView, id);
            if (chatMultiSelectDoneBT == null) {
                break missingId;
            }
            id = R.id.chatMultiSelect_optionsRecycler;
            RecyclerView chatMultiSelectOptionsRecycler = ViewBindings.findChildViewById(rootView, id);
            if (chatMultiSelectOptionsRecycler == null) {
                break missingId;
            }
            // Only reached when all three lookups found their view. rootView is cast twice, once
            // per root field.
            return new ChatMultiSelectItemBinding((ConstraintLayout) rootView, (ConstraintLayout) rootView, chatMultiSelectBubble, chatMultiSelectDoneBT, chatMultiSelectOptionsRecycler);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

/*
 * Holds the views of the onboarding conversation screen, found once so callers reach them through
 * fields instead of repeated lookups. Either inflate overload ends in bind. bind looks up seven
 * child ids under the root in a fixed order and passes them, with the root cast to LinearLayout,
 * to the private constructor. The first id that is not found stops the lookups and ends in a
 * NullPointerException naming that id's resource, so a binding never holds a null view. getRoot
 * hands back the same root view bind was given.
 */
package com.torneren.android.feature_df_onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.feature_df_onboarding.R;

/** Binding for layout activity_onboarding_conversation.xml. */
public final class ActivityOnboardingConversationBinding implements ViewBinding {
    /**
     * The root view itself. bind casts it to LinearLayout, so a layout whose top view is another
     * type fails there with a ClassCastException.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final Button onboardingConversationCloseBT;

    @NonNull
    public final EditText onboardingConversationEmailEntryET;

    @NonNull
    public final LinearLayout onboardingConversationHeaderLayout;

    @NonNull
    public final ImageView onboardingConversationHeaderLogoIV;

    @NonNull
    public final TextView onboardingConversationHeaderTV;

    @NonNull
    public final ProgressBar onboardingConversationLoadingView;

    @NonNull
    public final RecyclerView onboardingConversationRecyclerView;

    /**
     * Only bind calls this, after every lookup has succeeded, so each field is non-null from the
     * start and never reassigned.
     */
    private ActivityOnboardingConversationBinding(@NonNull LinearLayout rootView, @NonNull Button onboardingConversationCloseBT, @NonNull EditText onboardingConversationEmailEntryET, @NonNull LinearLayout onboardingConversationHeaderLayout, @NonNull ImageView onboardingConversationHeaderLogoIV, @NonNull TextView onboardingConversationHeaderTV, @NonNull ProgressBar onboardingConversationLoadingView, @NonNull RecyclerView onboardingConversationRecyclerView) {
        this.rootView = rootView;
        this.onboardingConversationCloseBT = onboardingConversationCloseBT;
        this.onboardingConversationEmailEntryET = onboardingConversationEmailEntryET;
        this.onboardingConversationHeaderLayout = onboardingConversationHeaderLayout;
        this.onboardingConversationHeaderLogoIV = onboardingConversationHeaderLogoIV;
        this.onboardingConversationHeaderTV = onboardingConversationHeaderTV;
        this.onboardingConversationLoadingView = onboardingConversationLoadingView;
        this.onboardingConversationRecyclerView = onboardingConversationRecyclerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityOnboardingConversationBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent, the root's layout parameters from the XML are not resolved against
        // any container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityOnboardingConversationBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed so the root's layout parameters are built for it, but attaching is
        // left to false here and done by hand below. With attachToParent true and a null parent,
        // addView throws a NullPointerException.
        View root = inflater.inflate(R.layout.activity_onboarding_conversation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityOnboardingConversationBinding bind(@NonNull View rootView) {
        int id;
        // id names the first view not found, for the exception below.
        missingId: {
            // The lookups run in this order, so when several views are missing the error names the
            // one that comes first here.
            id = R.id.onboardingConversation_closeBT;
            Button onboardingConversationCloseBT = ViewBindings.findChildViewById(rootView, id);
            if (onboardingConversationCloseBT == null) {
                break missingId;
            }
            id = R.id.onboardingConversation_emailEntryET;
            EditText onboardingConversationEmailEntryET = ViewBindings.findChildViewById(rootView, id);
            if (onboardingConversationEmailEntryET == null) {
                break missingId;
            }
            id = R.id.onboardingConversation_headerLayout;
            LinearLayout onboardingConversationHeaderLayout = ViewBindings.findChildViewById(rootView, id);
            if (onboardingConversationHeaderLayout == null) {
                break missingId;
            }
            id = R.id.onboardingConversation_headerLogoIV;
            ImageView onboardingConversationHeaderLogoIV = ViewBindings.findChildViewById(rootView, id);
            if (onboardingConversationHeaderLogoIV == null) {
                break missingId;
            }
            id = R.id.onboardingConversation_headerTV;
            TextView onboardingConversationHeaderTV = ViewBindings.findChildViewById(rootView, id);
            if (onboardingConversationHeaderTV == null) {
                break missingId;
            }
            id = R.id.onboardingConversation_loadingView;
            ProgressBar onboardingConversationLoadingView = ViewBindings.findChildViewById(rootView, id);
            if (onboardingConversationLoadingView == null) {
                break missingId;
            }
            id = R.id.onboardingConversation_recyclerView;
            RecyclerView onboardingConversationRecyclerView = ViewBindings.findChildViewById(rootView, id);
            if (onboardingConversationRecyclerView == null) {
                break missingId;
            }
            // Reached only when all seven lookups succeeded. rootView itself is cast, not searched
            // for.
            return new ActivityOnboardingConversationBinding((LinearLayout) rootView, onboardingConversationCloseBT, onboardingConversationEmailEntryET, onboardingConversationHeaderLayout, onboardingConversationHeaderLogoIV, onboardingConversationHeaderTV, onboardingConversationLoadingView, onboardingConversationRecyclerView);
        }
        // getResourceName turns the numeric id into its full package:type/entry resource name, so
        // the message points at the layout entry.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

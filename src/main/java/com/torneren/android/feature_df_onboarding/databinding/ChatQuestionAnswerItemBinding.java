/*
 * Holds the views of one question-and-answer chat row: the bubble, the question text and the list
 * of answer options, plus the ConstraintLayout root. Both inflate overloads end in bind. bind
 * looks up those three ids in a fixed order and throws a NullPointerException naming the first one
 * not found, so no field is ever null.
 */
package com.torneren.android.feature_df_onboarding.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.feature_df_onboarding.R;

/** Binding for layout chat_question_answer_item.xml. */
public final class ChatQuestionAnswerItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    /**
     * The root view again, under the row's own name. bind passes rootView here instead of looking
     * it up.
     */
    @NonNull
    public final ConstraintLayout chatQuestionAnswerRoot;

    @NonNull
    public final LinearLayout chatQuestionAnswerBubble;

    @NonNull
    public final RecyclerView chatQuestionAnswerOptionsRecycler;

    @NonNull
    public final TextView chatQuestionAnswerQuestionTV;

    /**
     * Called only from bind, after each lookup has succeeded.
     */
    private ChatQuestionAnswerItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout chatQuestionAnswerRoot, @NonNull LinearLayout chatQuestionAnswerBubble, @NonNull RecyclerView chatQuestionAnswerOptionsRecycler, @NonNull TextView chatQuestionAnswerQuestionTV) {
        this.rootView = rootView;
        this.chatQuestionAnswerRoot = chatQuestionAnswerRoot;
        this.chatQuestionAnswerBubble = chatQuestionAnswerBubble;
        this.chatQuestionAnswerOptionsRecycler = chatQuestionAnswerOptionsRecycler;
        this.chatQuestionAnswerQuestionTV = chatQuestionAnswerQuestionTV;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ChatQuestionAnswerItemBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent means the root's layout parameters from the XML are not resolved against a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ChatQuestionAnswerItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflates detached and adds the root by hand when asked. attachToParent true with a null
        // parent throws a NullPointerException at addView.
        View root = inflater.inflate(R.layout.chat_question_answer_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ChatQuestionAnswerItemBinding bind(@NonNull View rootView) {
        int id;
        // id names the first view not found, for the exception below.
        missingId: {
            id = R.id.chatQuestionAnswer_bubble;
            LinearLayout chatQuestionAnswerBubble = ViewBindings.findChildViewById(rootView, id);
            if (chatQuestionAnswerBubble == null) {
                break missingId;
            }
            // The options list is looked up before the question text, so if both are missing the
            // error names the options list.
            id = R.id.chatQuestionAnswer_optionsRecycler;
            RecyclerView chatQuestionAnswerOptionsRecycler = ViewBindings.findChildViewById(rootView, id);
            if (chatQuestionAnswerOptionsRecycler == null) {
                break missingId;
            }
            id = R.id.chatQuestionAnswer_questionTV;
            TextView chatQuestionAnswerQuestionTV = ViewBindings.findChildViewById(rootView, id);
            if (chatQuestionAnswerQuestionTV == null) {
                break missingId;
            }
            return new ChatQuestionAnswerItemBinding((ConstraintLayout) rootView, (ConstraintLayout) rootView, chatQuestionAnswerBubble, chatQuestionAnswerOptionsRecycler, chatQuestionAnswerQuestionTV);
        }
        // id still holds the value set just before the failed lookup, which getResourceName turns
        // into the full resource name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

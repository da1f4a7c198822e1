/*
 * Gives typed access to the eleven views of the Cast expanded-controls screen: background image,
 * loading bar, subtitle, current-time and duration texts, seek bar, and the CC, rewind,
 * play/pause, forward and volume controls. Both inflate overloads end in bind, which looks up the
 * views by ID in declaration order and returns a binding only when every one is found; at the
 * first missing ID it stops and throws an exception naming it. The binding keeps no state beyond
 * these references, and getRoot returns the FrameLayout that bind received.
 */
package torneren.android.feature_common.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import torneren.android.feature_common.R;

/**
 * View binding for layout fragment_cast_expanded_controls: The Cast expanded controls screen.
 */
public final class FragmentCastExpandedControlsBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView expandedControlsBgIV;

    @NonNull
    public final ProgressBar expandedControlsLoadingBar;

    @NonNull
    public final TextView expandedControlsSubtitleTV;

    @NonNull
    public final TextView expandedControlsCurrentTimeTV;

    @NonNull
    public final SeekBar expandedControlsSeekbar;

    @NonNull
    public final TextView expandedControlsDurationTV;

    /**
     * Four of the five controls are plain Buttons; only play/pause is an ImageButton, so it alone
     * offers ImageButton's API.
     */
    @NonNull
    public final Button expandedControlsCCBt;

    @NonNull
    public final Button expandedControlsRewindBt;

    @NonNull
    public final ImageButton expandedControlsPlayPauseBt;

    @NonNull
    public final Button expandedControlsForwardBt;

    @NonNull
    public final Button expandedControlsVolumeBt;

    /**
     * Private: bind is the only caller, and it passes only views it has already checked for null.
     */
    private FragmentCastExpandedControlsBinding(@NonNull FrameLayout rootView, @NonNull ImageView expandedControlsBgIV, @NonNull ProgressBar expandedControlsLoadingBar, @NonNull TextView expandedControlsSubtitleTV, @NonNull TextView expandedControlsCurrentTimeTV, @NonNull SeekBar expandedControlsSeekbar, @NonNull TextView expandedControlsDurationTV, @NonNull Button expandedControlsCCBt, @NonNull Button expandedControlsRewindBt, @NonNull ImageButton expandedControlsPlayPauseBt, @NonNull Button expandedControlsForwardBt, @NonNull Button expandedControlsVolumeBt) {
        this.rootView = rootView;
        this.expandedControlsBgIV = expandedControlsBgIV;
        this.expandedControlsLoadingBar = expandedControlsLoadingBar;
        this.expandedControlsSubtitleTV = expandedControlsSubtitleTV;
        this.expandedControlsCurrentTimeTV = expandedControlsCurrentTimeTV;
        this.expandedControlsSeekbar = expandedControlsSeekbar;
        this.expandedControlsDurationTV = expandedControlsDurationTV;
        this.expandedControlsCCBt = expandedControlsCCBt;
        this.expandedControlsRewindBt = expandedControlsRewindBt;
        this.expandedControlsPlayPauseBt = expandedControlsPlayPauseBt;
        this.expandedControlsForwardBt = expandedControlsForwardBt;
        this.expandedControlsVolumeBt = expandedControlsVolumeBt;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentCastExpandedControlsBinding inflate(@NonNull LayoutInflater inflater) {
        // With a null parent and no attachment, the root's layout_ attributes produce no layout
        // params and the returned root is detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentCastExpandedControlsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated unattached so the parent's layout params apply, then added by hand if asked.
        View root = inflater.inflate(R.layout.fragment_cast_expanded_controls, parent, false);
        // When attaching, parent must be non-null; the one-argument overload never takes this
        // branch.
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after the root is added, so a missing ID throws with the view already in
        // parent.
        return bind(root);
    }

    @NonNull
    public static FragmentCastExpandedControlsBinding bind(@NonNull View rootView) {
        // Declared before the labeled block so the lines after it can still read the last ID
        // tried.
        int id;
        // id holds the first view not found, which the exception below names.
        missingId: {
            // Lookups run in field order and stop at the first miss, so a layout lacking several
            // IDs reports only the earliest.
            id = R.id.expandedControlsBgIV;
            ImageView expandedControlsBgIV = ViewBindings.findChildViewById(rootView, id);
            if (expandedControlsBgIV == null) {
                break missingId;
            }
            id = R.id.expandedControlsLoadingBar;
            ProgressBar expandedControlsLoadingBar = ViewBindings.findChildViewById(rootView, id);
            if (expandedControlsLoadingBar == null) {
                break missingId;
            }
            id = R.id.expandedControlsSubtitleTV;
            TextView expandedControlsSubtitleTV = ViewBindings.findChildViewById(rootView, id);
            if (expandedControlsSubtitleTV == null) {
                break missingId;
            }
            id = R.id.expandedControlsCurrentTimeTV;
            TextView expandedControlsCurrentTimeTV = ViewBindings.findChildViewById(rootView, id);
            if (expandedControlsCurrentTimeTV == null) {
                break missingId;
            }
            id = R.id.expandedControlsSeekbar;
            // The assignment checks the type: a view with this ID that is not a SeekBar throws
            // ClassCastException here instead of reaching the missing-ID message.
            SeekBar expandedControlsSeekbar = ViewBindings.findChildViewById(rootView, id);
            if (expandedControlsSeekbar == null) {
                break missingId;
            }
            id = R.id.expandedControlsDurationTV;
            TextView expandedControlsDurationTV = ViewBindings.findChildViewById(rootView, id);
            if (expandedControlsDurationTV == null) {
                break missingId;
            }
            id = R.id.expandedControlsCCBt;
            Button expandedControlsCCBt = ViewBindings.findChildViewById(rootView, id);
            if (expandedControlsCCBt == null) {
                break missingId;
            }
            id = R.id.expandedControlsRewindBt;
            Button expandedControlsRewindBt = ViewBindings.findChildViewById(rootView, id);
            if (expandedControlsRewindBt == null) {
                break missingId;
            }
            id = R.id.expandedControlsPlayPauseBt;
            // The same holds for play/pause, which must be an ImageButton; a plain Button under
            // this ID fails the cast.
            ImageButton expandedControlsPlayPauseBt = ViewBindings.findChildViewById(rootView, id);
            if (expandedControlsPlayPauseBt == null) {
                break missingId;
            }
            id = R.id.expandedControlsForwardBt;
            Button expandedControlsForwardBt = ViewBindings.findChildViewById(rootView, id);
            if (expandedControlsForwardBt == null) {
                break missingId;
            }
            // Worked case: the layout has the first ten views but no volume button, so id is
            // R.id.expandedControlsVolumeBt at the break and the exception names it.
            id = R.id.expandedControlsVolumeBt;
            Button expandedControlsVolumeBt = ViewBindings.findChildViewById(rootView, id);
            if (expandedControlsVolumeBt == null) {
                break missingId;
            }
            // Reached only when all eleven lookups succeed; the cast requires the layout's root to
            // be a FrameLayout.
            return new FragmentCastExpandedControlsBinding((FrameLayout) rootView, expandedControlsBgIV, expandedControlsLoadingBar, expandedControlsSubtitleTV, expandedControlsCurrentTimeTV, expandedControlsSeekbar, expandedControlsDurationTV, expandedControlsCCBt, expandedControlsRewindBt, expandedControlsPlayPauseBt, expandedControlsForwardBt, expandedControlsVolumeBt);
        }
        // getResourceName turns the numeric ID into its full name, such as
        // package:id/expandedControlsVolumeBt, for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}

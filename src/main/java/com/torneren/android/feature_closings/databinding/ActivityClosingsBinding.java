/*
 * Binds the twelve views of the closings screen under a LinearLayout root: toolbar, search row,
 * list, loading, error and empty-state views, and the ad frame. Either inflate overload ends in
 * bind, which looks the ids up one by one in field order and builds the binding only when every
 * one is found; otherwise it throws naming the first missing id. The closings activity inflates it
 * once in onCreate and switches these views' visibility for each view state.
 */
package com.torneren.android.feature_closings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.customview.HTVErrorTimeoutView;
import com.torneren.android.app.customview.HTVErrorView;
import com.torneren.android.app.customview.HTVLoadingView;
import com.torneren.android.feature_closings.R;

/**
 * Holds the views of activity_closings.
 */
public final class ActivityClosingsBinding implements ViewBinding {
  /**
   * The same object as the view given to bind, cast to LinearLayout; getRoot returns it for
   * setContentView.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * The activity passes this view's id, not the field, as its ad container id.
   */
  @NonNull
  public final FrameLayout adFragContainer;

  @NonNull
  public final Toolbar closingsAppbar;

  @NonNull
  public final HTVErrorTimeoutView closingsErrorTimeoutView;

  @NonNull
  public final HTVErrorView closingsErrorView;

  @NonNull
  public final HTVLoadingView closingsLoadingView;

  @NonNull
  public final RecyclerView closingsRecyclerView;

  @NonNull
  public final LinearLayout closingsSearchContainer;

  /**
   * Its hint is replaced by the search message when a list state carries a non-blank one, and its
   * text changes drive filtering.
   */
  @NonNull
  public final EditText closingsSearchET;

  @NonNull
  public final ImageView noAlertsIcon;

  @NonNull
  public final TextView noClosingsText;

  /**
   * Shown only for the no-closings state.
   */
  @NonNull
  public final LinearLayout noClosingsView;

  @NonNull
  public final ImageView searchIcon;

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private ActivityClosingsBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adFragContainer, @NonNull Toolbar closingsAppbar, @NonNull HTVErrorTimeoutView closingsErrorTimeoutView, @NonNull HTVErrorView closingsErrorView, @NonNull HTVLoadingView closingsLoadingView, @NonNull RecyclerView closingsRecyclerView, @NonNull LinearLayout closingsSearchContainer, @NonNull EditText closingsSearchET, @NonNull ImageView noAlertsIcon, @NonNull TextView noClosingsText, @NonNull LinearLayout noClosingsView, @NonNull ImageView searchIcon) {
    this.rootView = rootView;
    this.adFragContainer = adFragContainer;
    this.closingsAppbar = closingsAppbar;
    this.closingsErrorTimeoutView = closingsErrorTimeoutView;
    this.closingsErrorView = closingsErrorView;
    this.closingsLoadingView = closingsLoadingView;
    this.closingsRecyclerView = closingsRecyclerView;
    this.closingsSearchContainer = closingsSearchContainer;
    this.closingsSearchET = closingsSearchET;
    this.noAlertsIcon = noAlertsIcon;
    this.noClosingsText = noClosingsText;
    this.noClosingsView = noClosingsView;
    this.searchIcon = searchIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClosingsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no layout params from one and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClosingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the inflater uses the parent only for layout
    // params and the explicit addView attaches; that path needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_closings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityClosingsBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup breaks out of this block on null, leaving id at the one that failed; ids are
    // tried in field order, so a layout missing only searchIcon fails after eleven successful
    // lookups.
    missingId: {
      id = R.id.adFragContainer;
      FrameLayout adFragContainer = ViewBindings.findChildViewById(rootView, id);
      if (adFragContainer == null) {
        break missingId;
      }
      id = R.id.closingsAppbar;
      Toolbar closingsAppbar = ViewBindings.findChildViewById(rootView, id);
      if (closingsAppbar == null) {
        break missingId;
      }
      id = R.id.closingsErrorTimeoutView;
      HTVErrorTimeoutView closingsErrorTimeoutView = ViewBindings.findChildViewById(rootView, id);
      if (closingsErrorTimeoutView == null) {
        break missingId;
      }
      id = R.id.closingsErrorView;
      HTVErrorView closingsErrorView = ViewBindings.findChildViewById(rootView, id);
      if (closingsErrorView == null) {
        break missingId;
      }
      id = R.id.closingsLoadingView;
      HTVLoadingView closingsLoadingView = ViewBindings.findChildViewById(rootView, id);
      if (closingsLoadingView == null) {
        break missingId;
      }
      id = R.id.closingsRecyclerView;
      RecyclerView closingsRecyclerView = ViewBindings.findChildViewById(rootView, id);
      if (closingsRecyclerView == null) {
        break missingId;
      }
      id = R.id.closingsSearchContainer;
      LinearLayout closingsSearchContainer = ViewBindings.findChildViewById(rootView, id);
      if (closingsSearchContainer == null) {
        break missingId;
      }
      id = R.id.closingsSearchET;
      EditText closingsSearchET = ViewBindings.findChildViewById(rootView, id);
      if (closingsSearchET == null) {
        break missingId;
      }
      id = R.id.noAlertsIcon;
      ImageView noAlertsIcon = ViewBindings.findChildViewById(rootView, id);
      if (noAlertsIcon == null) {
        break missingId;
      }
      id = R.id.noClosingsText;
      TextView noClosingsText = ViewBindings.findChildViewById(rootView, id);
      if (noClosingsText == null) {
        break missingId;
      }
      id = R.id.noClosingsView;
      LinearLayout noClosingsView = ViewBindings.findChildViewById(rootView, id);
      if (noClosingsView == null) {
        break missingId;
      }
      id = R.id.searchIcon;
      ImageView searchIcon = ViewBindings.findChildViewById(rootView, id);
      if (searchIcon == null) {
        break missingId;
      }
      // The root must be a LinearLayout; any other root type throws ClassCastException here.
      return new ActivityClosingsBinding((LinearLayout) rootView, adFragContainer, closingsAppbar, closingsErrorTimeoutView, closingsErrorView, closingsLoadingView, closingsRecyclerView, closingsSearchContainer, closingsSearchET, noAlertsIcon, noClosingsText, noClosingsView, searchIcon);
    }
    // Reached only by a break, so id names the first missing view, resolved to its full resource
    // name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

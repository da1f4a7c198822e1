/*
 * Binds an institution row: name, location, first status line, the hidden detail lines and the
 * arrow that shows whether the row is open. bind looks the five ids up in field order and throws
 * naming the first missing one, so the adapter's holders use these fields without null checks.
 */
package com.torneren.android.feature_closings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.feature_closings.R;

/**
 * Holds the views of closing_institution_list_item.
 */
public final class ClosingInstitutionListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Shown only when the status has more than one line; its image and content description flip with
   * the expanded state.
   */
  @NonNull
  public final ImageView detailsArrowIcon;

  /**
   * Holds the status lines after the first, joined by newlines, and is visible only while the row
   * is expanded.
   */
  @NonNull
  public final TextView institutionDetailTV;

  @NonNull
  public final TextView institutionLocTV;

  @NonNull
  public final TextView institutionNameTV;

  /**
   * Shows the first status line, or empty text when the status is null.
   */
  @NonNull
  public final TextView institutionStatusTV;

  private ClosingInstitutionListItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView detailsArrowIcon, @NonNull TextView institutionDetailTV, @NonNull TextView institutionLocTV, @NonNull TextView institutionNameTV, @NonNull TextView institutionStatusTV) {
    this.rootView = rootView;
    this.detailsArrowIcon = detailsArrowIcon;
    this.institutionDetailTV = institutionDetailTV;
    this.institutionLocTV = institutionLocTV;
    this.institutionNameTV = institutionNameTV;
    this.institutionStatusTV = institutionStatusTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClosingInstitutionListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClosingInstitutionListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the list parent only supplies layout params; attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.closing_institution_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClosingInstitutionListItemBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out with id still set to it, so ids after the missing one are never
    // tried.
    missingId: {
      id = R.id.detailsArrowIcon;
      ImageView detailsArrowIcon = ViewBindings.findChildViewById(rootView, id);
      if (detailsArrowIcon == null) {
        break missingId;
      }
      id = R.id.institutionDetailTV;
      TextView institutionDetailTV = ViewBindings.findChildViewById(rootView, id);
      if (institutionDetailTV == null) {
        break missingId;
      }
      id = R.id.institutionLocTV;
      TextView institutionLocTV = ViewBindings.findChildViewById(rootView, id);
      if (institutionLocTV == null) {
        break missingId;
      }
      id = R.id.institutionNameTV;
      TextView institutionNameTV = ViewBindings.findChildViewById(rootView, id);
      if (institutionNameTV == null) {
        break missingId;
      }
      id = R.id.institutionStatusTV;
      TextView institutionStatusTV = ViewBindings.findChildViewById(rootView, id);
      if (institutionStatusTV == null) {
        break missingId;
      }
      // Casting the root to LinearLayout throws ClassCastException for any other root type.
      return new ClosingInstitutionListItemBinding((LinearLayout) rootView, detailsArrowIcon, institutionDetailTV, institutionLocTV, institutionNameTV, institutionStatusTV);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

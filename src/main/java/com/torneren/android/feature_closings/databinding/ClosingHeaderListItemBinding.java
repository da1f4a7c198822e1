/*
 * Wraps a header row whose whole layout is one TextView holding the letter. bind does no id lookup
 * and only casts the given view, so the root and closingsHeaderLetterTV are the same object and no
 * missing-view error can occur.
 */
package com.torneren.android.feature_closings.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torneren.android.feature_closings.R;

/**
 * Holds the views of closing_header_list_item; the root is the letter's text view.
 */
public final class ClosingHeaderListItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView closingsHeaderLetterTV;

  private ClosingHeaderListItemBinding(@NonNull TextView rootView, @NonNull TextView closingsHeaderLetterTV) {
    this.rootView = rootView;
    this.closingsHeaderLetterTV = closingsHeaderLetterTV;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ClosingHeaderListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClosingHeaderListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The closings adapter inflates with its list as parent and attachToParent false, leaving
    // attaching to the RecyclerView.
    View root = inflater.inflate(R.layout.closing_header_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClosingHeaderListItemBinding bind(@NonNull View rootView) {
    // A root that is not a TextView throws ClassCastException here instead of the missing-view
    // exception the other bindings use.
    TextView closingsHeaderLetterTV = (TextView) rootView;
    return new ClosingHeaderListItemBinding((TextView) rootView, closingsHeaderLetterTV);
  }
}

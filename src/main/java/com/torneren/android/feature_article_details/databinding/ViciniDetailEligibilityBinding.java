/*
 * Binds a layout whose only view is its TextView root; the binding exposes no child fields, so
 * callers reach the text through getRoot.
 */
package com.torneren.android.feature_article_details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.torneren.android.feature_article_details.R;

/**
 * Holds the views of vicini_detail_eligibility, the utility-map link of a story header.
 */
public final class ViciniDetailEligibilityBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  private ViciniDetailEligibilityBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViciniDetailEligibilityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViciniDetailEligibilityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching; the root is added to parent afterwards only when attachToParent
    // is true.
    View root = inflater.inflate(R.layout.vicini_detail_eligibility, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViciniDetailEligibilityBinding bind(@NonNull View rootView) {
    // No lookups are needed, so there is no missing-view error; a root of another type fails this
    // cast with a ClassCastException.
    return new ViciniDetailEligibilityBinding((TextView) rootView);
  }
}

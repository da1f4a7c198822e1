/*
 * Binds the email, Facebook and Twitter buttons of the author social-links layout under a
 * LinearLayout root. Both inflate overloads end in bind, which looks each button up by id in a
 * fixed order and either builds the binding or throws naming the first id it could not find. The
 * author screen reaches these buttons through its own binding and sets their visibility and click
 * actions for each profile.
 */
package com.torneren.android.feature_author_details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.feature_author_details.R;

/**
 * Holds the views of include_author_social, the author's contact links.
 */
public final class IncludeAuthorSocialBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button navEmail;

  @NonNull
  public final Button navFb;

  @NonNull
  public final Button navTwitter;

  private IncludeAuthorSocialBinding(@NonNull LinearLayout rootView, @NonNull Button navEmail, @NonNull Button navFb, @NonNull Button navTwitter) {
    this.rootView = rootView;
    this.navEmail = navEmail;
    this.navFb = navFb;
    this.navTwitter = navTwitter;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeAuthorSocialBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeAuthorSocialBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attachToRoot false so the inflater still builds layout params for
    // it; attaching is done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.include_author_social, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeAuthorSocialBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this labeled block with id still set to the id just tried;
    // reaching the return means all three were found.
    missingId: {
      id = R.id.navEmail;
      Button navEmail = ViewBindings.findChildViewById(rootView, id);
      if (navEmail == null) {
        break missingId;
      }
      id = R.id.navFb;
      Button navFb = ViewBindings.findChildViewById(rootView, id);
      if (navFb == null) {
        break missingId;
      }
      id = R.id.navTwitter;
      Button navTwitter = ViewBindings.findChildViewById(rootView, id);
      if (navTwitter == null) {
        break missingId;
      }
      return new IncludeAuthorSocialBinding((LinearLayout) rootView, navEmail, navFb, navTwitter);
    }
    // getResourceName turns the failing id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

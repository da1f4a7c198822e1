/*
 * Binds the two buttons of the autoplay-videos modal. Unlike the other bindings in this package,
 * inflate puts the layout's views straight into the given parent and binds against that parent, so
 * getRoot returns the parent and both buttons are found beneath it.
 */
package com.torneren.android.feature_article_details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.feature_article_details.R;

public final class ModalAutoplayVideosBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final Button buttonNo;

  @NonNull
  public final Button buttonOk;

  private ModalAutoplayVideosBinding(@NonNull View rootView, @NonNull Button buttonNo,
      @NonNull Button buttonOk) {
    this.rootView = rootView;
    this.buttonNo = buttonNo;
    this.buttonOk = buttonOk;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ModalAutoplayVideosBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked at runtime because the annotation does not stop a null argument; without a parent
    // there is nothing to inflate into or bind against.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null root attaches the new views to parent, so no
    // addView call is needed.
    inflater.inflate(R.layout.modal_autoplay_videos, parent);
    // Binds the parent, not the inflated layout, which is why rootView here can be any View rather
    // than a specific layout class.
    return bind(parent);
  }

  @NonNull
  public static ModalAutoplayVideosBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // button_no is checked first, so when both buttons are missing the message names button_no.
      id = R.id.button_no;
      Button buttonNo = ViewBindings.findChildViewById(rootView, id);
      if (buttonNo == null) {
        break missingId;
      }

      id = R.id.button_ok;
      Button buttonOk = ViewBindings.findChildViewById(rootView, id);
      if (buttonOk == null) {
        break missingId;
      }

      return new ModalAutoplayVideosBinding(rootView, buttonNo, buttonOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

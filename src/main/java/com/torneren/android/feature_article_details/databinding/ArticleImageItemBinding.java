package com.torneren.android.feature_article_details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torneren.android.feature_article_details.R;

/**
 * Holds the views of article_image_item.
 */
public final class ArticleImageItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView imageCaptionTv;

  @NonNull
  public final TextView imageCopyrightTv;

  @NonNull
  public final SimpleDraweeView imageImg;

  @NonNull
  public final Button imageLinkBt;

  @NonNull
  public final TextView imageNumberTv;

  @NonNull
  public final ImageView imagePlayIcon;

  @NonNull
  public final TextView imageTitleTv;

  /**
   * Private: only bind builds a binding, and only with every field non-null.
   */
  private ArticleImageItemBinding(@NonNull LinearLayout rootView, @NonNull TextView imageCaptionTv, @NonNull TextView imageCopyrightTv, @NonNull SimpleDraweeView imageImg, @NonNull Button imageLinkBt, @NonNull TextView imageNumberTv, @NonNull ImageView imagePlayIcon, @NonNull TextView imageTitleTv) {
    this.rootView = rootView;
    this.imageCaptionTv = imageCaptionTv;
    this.imageCopyrightTv = imageCopyrightTv;
    this.imageImg = imageImg;
    this.imageLinkBt = imageLinkBt;
    this.imageNumberTv = imageNumberTv;
    this.imagePlayIcon = imagePlayIcon;
    this.imageTitleTv = imageTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleImageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleImageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent supplies only layout params; the root is added to parent
    // afterwards when attachToParent is true.
    View root = inflater.inflate(R.layout.article_image_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleImageItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageCaptionTv;
      TextView imageCaptionTv = ViewBindings.findChildViewById(rootView, id);
      if (imageCaptionTv == null) {
        break missingId;
      }
      id = R.id.imageCopyrightTv;
      TextView imageCopyrightTv = ViewBindings.findChildViewById(rootView, id);
      if (imageCopyrightTv == null) {
        break missingId;
      }
      id = R.id.imageImg;
      SimpleDraweeView imageImg = ViewBindings.findChildViewById(rootView, id);
      if (imageImg == null) {
        break missingId;
      }
      id = R.id.imageLinkBt;
      Button imageLinkBt = ViewBindings.findChildViewById(rootView, id);
      if (imageLinkBt == null) {
        break missingId;
      }
      id = R.id.imageNumberTv;
      TextView imageNumberTv = ViewBindings.findChildViewById(rootView, id);
      if (imageNumberTv == null) {
        break missingId;
      }
      id = R.id.imagePlayIcon;
      ImageView imagePlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (imagePlayIcon == null) {
        break missingId;
      }
      id = R.id.imageTitleTv;
      TextView imageTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (imageTitleTv == null) {
        break missingId;
      }
      // The root must be a LinearLayout, or this cast throws.
      return new ArticleImageItemBinding((LinearLayout) rootView, imageCaptionTv, imageCopyrightTv, imageImg, imageLinkBt, imageNumberTv, imagePlayIcon, imageTitleTv);
    }
    // Reached only by a break; the id's resource name lets the message point at the layout entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

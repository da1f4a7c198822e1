/*
 * Binds a related item: a drawee image, a play icon and a title under a LinearLayout root. inflate
 * creates the view and passes it to bind. bind searches the root's descendants for each child by
 * id and returns the binding only when all three are found.
 */
package com.torneren.android.feature_article_details.databinding;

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

import com.facebook.drawee.view.SimpleDraweeView;
import com.torneren.android.feature_article_details.R;

/**
 * Holds the views of article_related_item.
 */
public final class ArticleRelatedItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView relatedImg;

  @NonNull
  public final ImageView relatedPlayIcon;

  @NonNull
  public final TextView relatedTitleTv;

  /**
   * Private; bind is the only way to get an instance.
   */
  private ArticleRelatedItemBinding(@NonNull LinearLayout rootView, @NonNull SimpleDraweeView relatedImg, @NonNull ImageView relatedPlayIcon, @NonNull TextView relatedTitleTv) {
    this.rootView = rootView;
    this.relatedImg = relatedImg;
    this.relatedPlayIcon = relatedPlayIcon;
    this.relatedTitleTv = relatedTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleRelatedItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleRelatedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent given here only provides layout params; adding to it happens in the next step,
    // and only when asked.
    View root = inflater.inflate(R.layout.article_related_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleRelatedItemBinding bind(@NonNull View rootView) {
    int id;
    // Checks run image, play icon, title; a break leaves id on the first missing one, e.g.
    // relatedPlayIcon when only the icon is absent, and the remaining checks are skipped.
    missingId: {
      id = R.id.relatedImg;
      SimpleDraweeView relatedImg = ViewBindings.findChildViewById(rootView, id);
      if (relatedImg == null) {
        break missingId;
      }
      id = R.id.relatedPlayIcon;
      ImageView relatedPlayIcon = ViewBindings.findChildViewById(rootView, id);
      if (relatedPlayIcon == null) {
        break missingId;
      }
      id = R.id.relatedTitleTv;
      TextView relatedTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (relatedTitleTv == null) {
        break missingId;
      }
      // A root that is not a LinearLayout fails this cast.
      return new ArticleRelatedItemBinding((LinearLayout) rootView, relatedImg, relatedPlayIcon, relatedTitleTv);
    }
    // The resource name of the missing id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

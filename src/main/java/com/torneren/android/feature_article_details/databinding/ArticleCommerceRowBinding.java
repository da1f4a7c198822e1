/*
 * Binds one product row of a commerce block: a drawee image view and a title text view under a
 * LinearLayout root. Both inflate overloads end in bind. bind looks the two children up among the
 * root's descendants and throws if either is absent.
 */
package com.torneren.android.feature_article_details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.torneren.android.feature_article_details.R;

/**
 * Holds the views of article_commerce_row, one product of a commerce block.
 */
public final class ArticleCommerceRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView commerceRowImg;

  @NonNull
  public final TextView commerceRowTitleTv;

  private ArticleCommerceRowBinding(@NonNull LinearLayout rootView, @NonNull SimpleDraweeView commerceRowImg, @NonNull TextView commerceRowTitleTv) {
    this.rootView = rootView;
    this.commerceRowImg = commerceRowImg;
    this.commerceRowTitleTv = commerceRowTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleCommerceRowBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root gets no layout params from one and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleCommerceRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to inflate; the root is added to parent below only when asked.
    View root = inflater.inflate(R.layout.article_commerce_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleCommerceRowBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run image first, then title; the first one missing breaks out with id still holding
    // its resource, which the NullPointerException message then names.
    missingId: {
      id = R.id.commerceRowImg;
      SimpleDraweeView commerceRowImg = ViewBindings.findChildViewById(rootView, id);
      if (commerceRowImg == null) {
        break missingId;
      }
      id = R.id.commerceRowTitleTv;
      TextView commerceRowTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (commerceRowTitleTv == null) {
        break missingId;
      }
      // Callers must pass the row's LinearLayout root; another view type fails this cast.
      return new ArticleCommerceRowBinding((LinearLayout) rootView, commerceRowImg, commerceRowTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

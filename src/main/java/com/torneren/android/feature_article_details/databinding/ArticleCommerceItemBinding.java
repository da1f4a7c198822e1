/*
 * Binds the commerce block layout: a title text view and a linear container meant for the product
 * rows, under a LinearLayout root. inflate builds the layout and hands it to bind. bind finds each
 * child by id among the root's descendants and either returns a binding over both or throws,
 * naming the first one absent.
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

import com.torneren.android.feature_article_details.R;

/**
 * Holds the views of article_commerce_item.
 */
public final class ArticleCommerceItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout commerceItemsContainer;

  @NonNull
  public final TextView commerceTitleTv;

  private ArticleCommerceItemBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout commerceItemsContainer, @NonNull TextView commerceTitleTv) {
    this.rootView = rootView;
    this.commerceItemsContainer = commerceItemsContainer;
    this.commerceTitleTv = commerceTitleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleCommerceItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleCommerceItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached so the parent only supplies layout params; the root is added to
    // parent here only when asked, and bind then runs on it.
    View root = inflater.inflate(R.layout.article_commerce_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleCommerceItemBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id before searching, so a break leaves id on the view that was not found;
    // e.g. with the title missing, the exception names commerceTitleTv's resource.
    missingId: {
      id = R.id.commerceItemsContainer;
      LinearLayout commerceItemsContainer = ViewBindings.findChildViewById(rootView, id);
      if (commerceItemsContainer == null) {
        break missingId;
      }
      id = R.id.commerceTitleTv;
      TextView commerceTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (commerceTitleTv == null) {
        break missingId;
      }
      // The root must be a LinearLayout; any other root fails this cast.
      return new ArticleCommerceItemBinding((LinearLayout) rootView, commerceItemsContainer, commerceTitleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

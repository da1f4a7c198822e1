/*
 * Binds the paragraph layout, whose root is itself the text view, so rootView and
 * articleParagraphTv refer to that one view.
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
 * Holds the views of article_paragraph_item; the root is the paragraph's text view.
 */
public final class ArticleParagraphItemBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView articleParagraphTv;

  /**
   * The same view arrives twice, once as root and once as the paragraph field.
   */
  private ArticleParagraphItemBinding(@NonNull TextView rootView, @NonNull TextView articleParagraphTv) {
    this.rootView = rootView;
    this.articleParagraphTv = articleParagraphTv;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleParagraphItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleParagraphItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added to parent only when attachToParent is true.
    View root = inflater.inflate(R.layout.article_paragraph_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleParagraphItemBinding bind(@NonNull View rootView) {
    // No child lookup takes place, so this bind never throws the missing-view error; a root that
    // is not a TextView fails the cast with a ClassCastException instead.
    TextView articleParagraphTv = (TextView) rootView;
    return new ArticleParagraphItemBinding((TextView) rootView, articleParagraphTv);
  }
}

/*
 * Binds an embedded media item: a caption, a small icon and a drawee image inside a LinearLayout
 * root. Callers either inflate a new view or bind an existing one. Either way bind finds the three
 * children by id and fails with a NullPointerException naming the first it cannot find.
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
 * Holds the views of article_embed_item.
 */
public final class ArticleEmbedItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView embedCaptionTv;

  @NonNull
  public final ImageView embedIconImg;

  @NonNull
  public final SimpleDraweeView embedImg;

  /**
   * Private, so a binding exists only after bind has found all three children.
   */
  private ArticleEmbedItemBinding(@NonNull LinearLayout rootView, @NonNull TextView embedCaptionTv, @NonNull ImageView embedIconImg, @NonNull SimpleDraweeView embedImg) {
    this.rootView = rootView;
    this.embedCaptionTv = embedCaptionTv;
    this.embedIconImg = embedIconImg;
    this.embedImg = embedImg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ArticleEmbedItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ArticleEmbedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied after inflation by adding the root to parent, not by inflate
    // itself.
    View root = inflater.inflate(R.layout.article_embed_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ArticleEmbedItemBinding bind(@NonNull View rootView) {
    int id;
    // Order is caption, icon, image; e.g. with the caption present and the icon missing, id is
    // left at embedIconImg and the image is never looked up.
    missingId: {
      id = R.id.embedCaptionTv;
      TextView embedCaptionTv = ViewBindings.findChildViewById(rootView, id);
      if (embedCaptionTv == null) {
        break missingId;
      }
      id = R.id.embedIconImg;
      ImageView embedIconImg = ViewBindings.findChildViewById(rootView, id);
      if (embedIconImg == null) {
        break missingId;
      }
      id = R.id.embedImg;
      SimpleDraweeView embedImg = ViewBindings.findChildViewById(rootView, id);
      if (embedImg == null) {
        break missingId;
      }
      return new ArticleEmbedItemBinding((LinearLayout) rootView, embedCaptionTv, embedIconImg, embedImg);
    }
    // getResourceName turns the saved id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

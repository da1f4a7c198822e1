/*
 * Binds the article detail activity layout to typed view fields. Both inflate overloads create the
 * view tree and hand its root to bind, which looks up each child by id. bind accepts a null result
 * for six children, but the binding is only built if videoHover is found; otherwise it throws a
 * NullPointerException naming the missing id. The root must be a ConstraintLayout and is exposed
 * both through getRoot and as activityDetailArticle.
 */
package com.torneren.android.feature_article_details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.customview.HTVErrorTimeoutView;
import com.torneren.android.app.customview.HTVErrorView;
import com.torneren.android.app.customview.HTVLoadingView;
import com.torneren.android.feature_article_details.R;
import com.torneren.android.feature_article_details.ui.views.ArticleDetailToolbar;
import com.torneren.android.feature_article_details.ui.views.AutoPlayModalView;

public final class ActivityDetailArticleBinding implements ViewBinding {
  /**
   * Holds the same object as activityDetailArticle, since bind passes the cast root for both.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout activityDetailArticle;

  /**
   * These six fields can be null whenever the bound tree has no child with that id, so callers
   * must check each one before use.
   */
  @Nullable
  public final ArticleDetailToolbar appbar;

  @Nullable
  public final HTVErrorTimeoutView articleDetailErrorTimeoutView;

  @Nullable
  public final HTVErrorView articleDetailErrorView;

  @Nullable
  public final HTVLoadingView articleDetailLoadingView;

  @Nullable
  public final RecyclerView articleRecyclerView;

  @Nullable
  public final AutoPlayModalView autoplayVideosModal;

  /**
   * Never null in a constructed binding, because bind refuses to build one when this lookup fails.
   */
  @NonNull
  public final FrameLayout videoHover;

  private ActivityDetailArticleBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout activityDetailArticle, @Nullable ArticleDetailToolbar appbar,
      @Nullable HTVErrorTimeoutView articleDetailErrorTimeoutView,
      @Nullable HTVErrorView articleDetailErrorView, @Nullable HTVLoadingView articleDetailLoadingView,
      @Nullable RecyclerView articleRecyclerView, @Nullable AutoPlayModalView autoplayVideosModal,
      @NonNull FrameLayout videoHover) {
    this.rootView = rootView;
    this.activityDetailArticle = activityDetailArticle;
    this.appbar = appbar;
    this.articleDetailErrorTimeoutView = articleDetailErrorTimeoutView;
    this.articleDetailErrorView = articleDetailErrorView;
    this.articleDetailLoadingView = articleDetailLoadingView;
    this.articleRecyclerView = articleRecyclerView;
    this.autoplayVideosModal = autoplayVideosModal;
    this.videoHover = videoHover;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the layout's own root layout_ attributes are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the returned view is the layout's own root, which bind can
    // cast; a given parent only supplies layout params here.
    View root = inflater.inflate(R.layout.activity_detail_article, parent, false);
    // With attachToParent true, parent must not be null, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailArticleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The root is cast, not looked up, so a root that is not a ConstraintLayout fails here with
      // ClassCastException before any child lookup.
      ConstraintLayout activityDetailArticle = (ConstraintLayout) rootView;

      // Only videoHover is required; the other views may be absent in some layout variants.
      ArticleDetailToolbar appbar = ViewBindings.findChildViewById(rootView, R.id.appbar);

      HTVErrorTimeoutView articleDetailErrorTimeoutView = ViewBindings.findChildViewById(rootView,
          R.id.articleDetail_errorTimeoutView);

      HTVErrorView articleDetailErrorView = ViewBindings.findChildViewById(rootView,
          R.id.articleDetail_errorView);

      HTVLoadingView articleDetailLoadingView = ViewBindings.findChildViewById(rootView,
          R.id.articleDetail_loadingView);

      RecyclerView articleRecyclerView = ViewBindings.findChildViewById(rootView,
          R.id.articleRecyclerView);

      AutoPlayModalView autoplayVideosModal = ViewBindings.findChildViewById(rootView,
          R.id.autoplayVideosModal);

      // id is set before the lookup so that, after a break, the code past the block reports this
      // exact id.
      id = R.id.videoHover;
      FrameLayout videoHover = ViewBindings.findChildViewById(rootView, id);
      if (videoHover == null) {
        break missingId;
      }

      // rootView is cast a second time; both constructor arguments refer to the root.
      return new ActivityDetailArticleBinding((ConstraintLayout) rootView, activityDetailArticle,
          appbar, articleDetailErrorTimeoutView, articleDetailErrorView, articleDetailLoadingView,
          articleRecyclerView, autoplayVideosModal, videoHover);
    }
    // Only reached by a break; getResourceName turns the int id into its "package:type/entry" form
    // for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

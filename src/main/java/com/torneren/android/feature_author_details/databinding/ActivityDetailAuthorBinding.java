/*
 * Holds typed references to the views of the author details layout. inflate builds
 * R.layout.activity_detail_author and hands its root to bind, which looks up every required child
 * by id in a fixed order. When all are found, bind builds the binding through the private
 * constructor; the first id not found ends the search and is reported in a NullPointerException.
 * The social links section is found as a plain view and wrapped in its own
 * IncludeAuthorSocialBinding, so callers reach its views through that nested binding.
 */
package com.torneren.android.feature_author_details.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.facebook.drawee.view.SimpleDraweeView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.torneren.android.app.customview.HTVErrorTimeoutView;
import com.torneren.android.app.customview.HTVErrorView;
import com.torneren.android.app.customview.HTVLoadingView;
import com.torneren.android.feature_author_details.R;

/**
 * Holds the views of activity_detail_author.
 */
public final class ActivityDetailAuthorBinding implements ViewBinding {
  /**
   * The layout's root, reached through getRoot; bind casts the inflated root to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout adFragContainer;

  @NonNull
  public final AppBarLayout appbarLayout;

  @NonNull
  public final NestedScrollView authorBioScroll;

  @NonNull
  public final TextView authorBioTv;

  @NonNull
  public final TextView authorCredentials;

  /**
   * Typed as a plain View, so only View methods are available through it.
   */
  @NonNull
  public final View authorHeaderBg;

  @NonNull
  public final SimpleDraweeView authorImage;

  @NonNull
  public final TextView authorNameTv;

  /**
   * A binding of the included social links layout rather than a view.
   */
  @NonNull
  public final IncludeAuthorSocialBinding authorSocialLinks;

  @NonNull
  public final TextView authorTitleTv;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final LinearLayout collapsingToolbarAuthorContainer;

  @NonNull
  public final HTVErrorTimeoutView errorTimeoutView;

  @NonNull
  public final HTVErrorView errorView;

  @NonNull
  public final HTVLoadingView loadingView;

  @NonNull
  public final RecyclerView mainContentContainer;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ImageButton toolbarBackArrow;

  @NonNull
  public final TextView toolbarTitleTV;

  private ActivityDetailAuthorBinding(@NonNull LinearLayout rootView, @NonNull FrameLayout adFragContainer, @NonNull AppBarLayout appbarLayout, @NonNull NestedScrollView authorBioScroll, @NonNull TextView authorBioTv, @NonNull TextView authorCredentials, @NonNull View authorHeaderBg, @NonNull SimpleDraweeView authorImage, @NonNull TextView authorNameTv, @NonNull IncludeAuthorSocialBinding authorSocialLinks, @NonNull TextView authorTitleTv, @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull LinearLayout collapsingToolbarAuthorContainer, @NonNull HTVErrorTimeoutView errorTimeoutView, @NonNull HTVErrorView errorView, @NonNull HTVLoadingView loadingView, @NonNull RecyclerView mainContentContainer, @NonNull Toolbar toolbar, @NonNull ImageButton toolbarBackArrow, @NonNull TextView toolbarTitleTV) {
    this.rootView = rootView;
    this.adFragContainer = adFragContainer;
    this.appbarLayout = appbarLayout;
    this.authorBioScroll = authorBioScroll;
    this.authorBioTv = authorBioTv;
    this.authorCredentials = authorCredentials;
    this.authorHeaderBg = authorHeaderBg;
    this.authorImage = authorImage;
    this.authorNameTv = authorNameTv;
    this.authorSocialLinks = authorSocialLinks;
    this.authorTitleTv = authorTitleTv;
    this.collapsingToolbar = collapsingToolbar;
    this.collapsingToolbarAuthorContainer = collapsingToolbarAuthorContainer;
    this.errorTimeoutView = errorTimeoutView;
    this.errorView = errorView;
    this.loadingView = loadingView;
    this.mainContentContainer = mainContentContainer;
    this.toolbar = toolbar;
    this.toolbarBackArrow = toolbarBackArrow;
    this.toolbarTitleTV = toolbarTitleTV;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailAuthorBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes get no LayoutParams and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailAuthorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned view is the layout's own root
    // rather than parent, and attaches it by hand afterwards.
    View root = inflater.inflate(R.layout.activity_detail_author, parent, false);
    // Passing true with a null parent throws a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind performs every lookup, so an inflated layout lacking a view fails here with the missing
    // id.
    return bind(root);
  }

  @NonNull
  public static ActivityDetailAuthorBinding bind(@NonNull View rootView) {
    // Set before each lookup, so after a break it still holds the id that was not found.
    int id;
    // Every lookup breaks out of this labeled block when it fails; only the full success path
    // returns from inside it.
    missingId: {
      id = R.id.ad_frag_container;
      // findChildViewById searches under rootView and gives null when no child has the id.
      FrameLayout adFragContainer = ViewBindings.findChildViewById(rootView, id);
      if (adFragContainer == null) {
        break missingId;
      }
      id = R.id.appbarLayout;
      AppBarLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }
      id = R.id.authorBioScroll;
      NestedScrollView authorBioScroll = ViewBindings.findChildViewById(rootView, id);
      if (authorBioScroll == null) {
        break missingId;
      }
      id = R.id.authorBioTv;
      TextView authorBioTv = ViewBindings.findChildViewById(rootView, id);
      if (authorBioTv == null) {
        break missingId;
      }
      id = R.id.authorCredentials;
      TextView authorCredentials = ViewBindings.findChildViewById(rootView, id);
      if (authorCredentials == null) {
        break missingId;
      }
      id = R.id.author_header_bg;
      View authorHeaderBg = ViewBindings.findChildViewById(rootView, id);
      if (authorHeaderBg == null) {
        break missingId;
      }
      id = R.id.authorImage;
      SimpleDraweeView authorImage = ViewBindings.findChildViewById(rootView, id);
      if (authorImage == null) {
        break missingId;
      }
      id = R.id.authorNameTv;
      TextView authorNameTv = ViewBindings.findChildViewById(rootView, id);
      if (authorNameTv == null) {
        break missingId;
      }
      // The included layout is fetched as a plain View and checked before it is wrapped.
      id = R.id.authorSocialLinks;
      View authorSocialLinks = ViewBindings.findChildViewById(rootView, id);
      if (authorSocialLinks == null) {
        break missingId;
      }
      // Wrapped right away, before the lookups that follow.
      IncludeAuthorSocialBinding binding_authorSocialLinks = IncludeAuthorSocialBinding.bind(authorSocialLinks);
      id = R.id.authorTitleTv;
      TextView authorTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (authorTitleTv == null) {
        break missingId;
      }
      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }
      id = R.id.collapsing_toolbar_author_container;
      LinearLayout collapsingToolbarAuthorContainer = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbarAuthorContainer == null) {
        break missingId;
      }
      id = R.id.errorTimeoutView;
      HTVErrorTimeoutView errorTimeoutView = ViewBindings.findChildViewById(rootView, id);
      if (errorTimeoutView == null) {
        break missingId;
      }
      id = R.id.errorView;
      HTVErrorView errorView = ViewBindings.findChildViewById(rootView, id);
      if (errorView == null) {
        break missingId;
      }
      id = R.id.loadingView;
      HTVLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
      if (loadingView == null) {
        break missingId;
      }
      id = R.id.mainContentContainer;
      RecyclerView mainContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContentContainer == null) {
        break missingId;
      }
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.toolbarBackArrow;
      ImageButton toolbarBackArrow = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBackArrow == null) {
        break missingId;
      }
      id = R.id.toolbarTitleTV;
      TextView toolbarTitleTV = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitleTV == null) {
        break missingId;
      }
      // The root is cast to LinearLayout here; a different root type would throw
      // ClassCastException instead of the missing-view error.
      return new ActivityDetailAuthorBinding((LinearLayout) rootView, adFragContainer, appbarLayout, authorBioScroll, authorBioTv, authorCredentials, authorHeaderBg, authorImage, authorNameTv, binding_authorSocialLinks, authorTitleTv, collapsingToolbar, collapsingToolbarAuthorContainer, errorTimeoutView, errorView, loadingView, mainContentContainer, toolbar, toolbarBackArrow, toolbarTitleTV);
    }
    // getResourceName gives the full name, of the form package:id/entry, so the message names the
    // view. With both appbarLayout and toolbar missing, the search stops at appbarLayout, which
    // comes first, and only that id is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

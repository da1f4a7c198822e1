/*
 * Finds the views of the gallery browsing screen once and holds them as typed fields, so callers
 * reach each view without their own lookups. Both inflate methods end in bind, which searches the
 * inflated tree for each required id in turn. All eight views must be present, or binding fails
 * with an exception. The root must be a LinearLayout, returned by getRoot, and every field is set
 * once in the private constructor.
 */
package com.torneren.android.feature_gallery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.feature_gallery.R;

/**
 * Holds the views of activity_browse_gallery.
 */
public final class ActivityBrowseGalleryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout appbarLayout;

  @NonNull
  public final ImageButton galleryAppbarClose;

  @NonNull
  public final ImageButton galleryAppbarShare;

  @NonNull
  public final TextView galleryAppbarTitle;

  @NonNull
  public final View galleryBottomMarginSpacer;

  @NonNull
  public final FrameLayout mainContentContainer;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RecyclerView slideRecycler;

  private ActivityBrowseGalleryBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout appbarLayout, @NonNull ImageButton galleryAppbarClose, @NonNull ImageButton galleryAppbarShare, @NonNull TextView galleryAppbarTitle, @NonNull View galleryBottomMarginSpacer, @NonNull FrameLayout mainContentContainer, @NonNull ProgressBar progressBar, @NonNull RecyclerView slideRecycler) {
    this.rootView = rootView;
    this.appbarLayout = appbarLayout;
    this.galleryAppbarClose = galleryAppbarClose;
    this.galleryAppbarShare = galleryAppbarShare;
    this.galleryAppbarTitle = galleryAppbarTitle;
    this.galleryBottomMarginSpacer = galleryBottomMarginSpacer;
    this.mainContentContainer = mainContentContainer;
    this.progressBar = progressBar;
    this.slideRecycler = slideRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBrowseGalleryBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout attributes have no parent to build layout params from, and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBrowseGalleryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching still lets the parent build the root's layout
    // params. When asked, addView attaches the root next, so the tree is complete before bind runs
    // either way.
    View root = inflater.inflate(R.layout.activity_browse_gallery, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBrowseGalleryBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so breaking out of this labeled block at the first missing
    // view keeps that view's id for the error below. Lookups after the missing one are skipped.
    missingId: {
      id = R.id.appbarLayout;
      LinearLayout appbarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appbarLayout == null) {
        break missingId;
      }
      id = R.id.galleryAppbarClose;
      ImageButton galleryAppbarClose = ViewBindings.findChildViewById(rootView, id);
      if (galleryAppbarClose == null) {
        break missingId;
      }
      id = R.id.galleryAppbarShare;
      ImageButton galleryAppbarShare = ViewBindings.findChildViewById(rootView, id);
      if (galleryAppbarShare == null) {
        break missingId;
      }
      id = R.id.galleryAppbarTitle;
      TextView galleryAppbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (galleryAppbarTitle == null) {
        break missingId;
      }
      id = R.id.galleryBottomMarginSpacer;
      View galleryBottomMarginSpacer = ViewBindings.findChildViewById(rootView, id);
      if (galleryBottomMarginSpacer == null) {
        break missingId;
      }
      id = R.id.mainContentContainer;
      FrameLayout mainContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (mainContentContainer == null) {
        break missingId;
      }
      id = R.id.progressBar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }
      id = R.id.slideRecycler;
      RecyclerView slideRecycler = ViewBindings.findChildViewById(rootView, id);
      if (slideRecycler == null) {
        break missingId;
      }
      // Reached only when every lookup found a view. The cast throws a ClassCastException if the
      // layout's root is not a LinearLayout.
      return new ActivityBrowseGalleryBinding((LinearLayout) rootView, appbarLayout, galleryAppbarClose, galleryAppbarShare, galleryAppbarTitle, galleryBottomMarginSpacer, mainContentContainer, progressBar, slideRecycler);
    }
    // Turns the stored numeric id into its package:id/name resource name, so the thrown error
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

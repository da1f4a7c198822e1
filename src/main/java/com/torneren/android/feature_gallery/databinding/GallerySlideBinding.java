package com.torneren.android.feature_gallery.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.torneren.android.app.customview.HTVArticleHeaderView;
import com.torneren.android.feature_gallery.R;

/**
 * Holds the views of gallery_slide, one image or video of a gallery.
 */
public final class GallerySlideBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline gallerySlideGuidelineLeft;

  @NonNull
  public final Guideline gallerySlideGuidelineRight;

  @NonNull
  public final HTVArticleHeaderView gallerySlideTopHeader;

  @NonNull
  public final FrameLayout galleryTopHalf;

  @NonNull
  public final Button slideButton;

  @NonNull
  public final TextView slideCaption;

  @NonNull
  public final TextView slideCopyright;

  @NonNull
  public final TextView slideCount;

  @NonNull
  public final TextView slideTitle;

  private GallerySlideBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline gallerySlideGuidelineLeft, @NonNull Guideline gallerySlideGuidelineRight, @NonNull HTVArticleHeaderView gallerySlideTopHeader, @NonNull FrameLayout galleryTopHalf, @NonNull Button slideButton, @NonNull TextView slideCaption, @NonNull TextView slideCopyright, @NonNull TextView slideCount, @NonNull TextView slideTitle) {
    this.rootView = rootView;
    this.gallerySlideGuidelineLeft = gallerySlideGuidelineLeft;
    this.gallerySlideGuidelineRight = gallerySlideGuidelineRight;
    this.gallerySlideTopHeader = gallerySlideTopHeader;
    this.galleryTopHalf = galleryTopHalf;
    this.slideButton = slideButton;
    this.slideCaption = slideCaption;
    this.slideCopyright = slideCopyright;
    this.slideCount = slideCount;
    this.slideTitle = slideTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GallerySlideBinding inflate(@NonNull LayoutInflater inflater) {
    // The one-argument form inflates with no parent and does not attach, so the caller adds the
    // root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GallerySlideBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here. Attaching is done next by addView,
    // so bind always runs on the complete root.
    View root = inflater.inflate(R.layout.gallery_slide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GallerySlideBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so a break at the first missing view carries that id past
    // the block. Later lookups are skipped.
    missingId: {
      id = R.id.gallerySlideGuidelineLeft;
      Guideline gallerySlideGuidelineLeft = ViewBindings.findChildViewById(rootView, id);
      if (gallerySlideGuidelineLeft == null) {
        break missingId;
      }
      id = R.id.gallerySlideGuidelineRight;
      Guideline gallerySlideGuidelineRight = ViewBindings.findChildViewById(rootView, id);
      if (gallerySlideGuidelineRight == null) {
        break missingId;
      }
      // Ids written with underscores, like this one and gallery_top_half, become camel-case
      // fields.
      id = R.id.gallerySlide_topHeader;
      HTVArticleHeaderView gallerySlideTopHeader = ViewBindings.findChildViewById(rootView, id);
      if (gallerySlideTopHeader == null) {
        break missingId;
      }
      id = R.id.gallery_top_half;
      FrameLayout galleryTopHalf = ViewBindings.findChildViewById(rootView, id);
      if (galleryTopHalf == null) {
        break missingId;
      }
      id = R.id.slideButton;
      Button slideButton = ViewBindings.findChildViewById(rootView, id);
      if (slideButton == null) {
        break missingId;
      }
      id = R.id.slideCaption;
      TextView slideCaption = ViewBindings.findChildViewById(rootView, id);
      if (slideCaption == null) {
        break missingId;
      }
      id = R.id.slideCopyright;
      TextView slideCopyright = ViewBindings.findChildViewById(rootView, id);
      if (slideCopyright == null) {
        break missingId;
      }
      id = R.id.slideCount;
      TextView slideCount = ViewBindings.findChildViewById(rootView, id);
      if (slideCount == null) {
        break missingId;
      }
      id = R.id.slideTitle;
      TextView slideTitle = ViewBindings.findChildViewById(rootView, id);
      if (slideTitle == null) {
        break missingId;
      }
      // Reached only when all nine views were found. A root that is not a ConstraintLayout fails
      // the cast.
      return new GallerySlideBinding((ConstraintLayout) rootView, gallerySlideGuidelineLeft, gallerySlideGuidelineRight, gallerySlideTopHeader, galleryTopHalf, slideButton, slideCaption, slideCopyright, slideCount, slideTitle);
    }
    // getResourceName turns the stored id into its package:id/name text, which the exception then
    // names.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

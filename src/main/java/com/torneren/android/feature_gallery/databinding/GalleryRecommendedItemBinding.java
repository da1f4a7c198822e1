/*
 * Holds the three views of a recommended-gallery card (image, slide count, title) as typed fields.
 * inflate creates the card layout and hands it to bind. bind requires each of the three ids under
 * the root and throws an error naming the first one absent. The root is kept as a LinearLayout and
 * returned by getRoot.
 */
package com.torneren.android.feature_gallery.databinding;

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
import com.torneren.android.feature_gallery.R;

/**
 * Holds the views of gallery_recommended_item, the gallery offered after the last slide.
 */
public final class GalleryRecommendedItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SimpleDraweeView recGalleryImage;

  @NonNull
  public final TextView recGallerySlideCount;

  @NonNull
  public final TextView recGalleryTitle;

  private GalleryRecommendedItemBinding(@NonNull LinearLayout rootView, @NonNull SimpleDraweeView recGalleryImage, @NonNull TextView recGallerySlideCount, @NonNull TextView recGalleryTitle) {
    this.rootView = rootView;
    this.recGalleryImage = recGalleryImage;
    this.recGallerySlideCount = recGallerySlideCount;
    this.recGalleryTitle = recGalleryTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GalleryRecommendedItemBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given and nothing is attached, so the caller adds the root where it belongs.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GalleryRecommendedItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only supplies layout params here. Attaching, when asked, happens next with
    // addView, before bind.
    View root = inflater.inflate(R.layout.gallery_recommended_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GalleryRecommendedItemBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id being looked up, so a break at the first missing view carries that id
    // to the error message. Later lookups are skipped.
    missingId: {
      id = R.id.recGalleryImage;
      SimpleDraweeView recGalleryImage = ViewBindings.findChildViewById(rootView, id);
      if (recGalleryImage == null) {
        break missingId;
      }
      id = R.id.recGallerySlideCount;
      TextView recGallerySlideCount = ViewBindings.findChildViewById(rootView, id);
      if (recGallerySlideCount == null) {
        break missingId;
      }
      id = R.id.recGalleryTitle;
      TextView recGalleryTitle = ViewBindings.findChildViewById(rootView, id);
      if (recGalleryTitle == null) {
        break missingId;
      }
      // Reached only when all three views were found. A root that is not a LinearLayout fails the
      // cast.
      return new GalleryRecommendedItemBinding((LinearLayout) rootView, recGalleryImage, recGallerySlideCount, recGalleryTitle);
    }
    // The resource name, in package:id/name form, tells which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

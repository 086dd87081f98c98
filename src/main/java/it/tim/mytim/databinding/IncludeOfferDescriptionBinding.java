/*
 * Binds an offer description layout with a LinearLayout root to typed references for its category
 * texts, description and details areas, a plus image, and its title and subtitle. Callers inflate
 * the view themselves and pass it to bind. bind looks up nine children by id in a fixed order and
 * either builds the binding or throws a NullPointerException naming the first id it could not
 * find. getRoot returns the root so the caller can place it on screen.
 */
package it.tim.mytim.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class IncludeOfferDescriptionBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final LinearLayout categories;

  @NonNull
  public final MaterialTextView category;

  /**
   * category1 is looked up by its own id, separate from category, so both texts must exist for
   * bind to succeed.
   */
  @NonNull
  public final MaterialTextView category1;

  @NonNull
  public final ConstraintLayout descriptionContent;

  @NonNull
  public final MaterialTextView details;

  @NonNull
  public final AppCompatImageView imagePlus;

  @NonNull
  public final ConstraintLayout offerDetails;

  @NonNull
  public final MaterialTextView subTitle;

  @NonNull
  public final MaterialTextView title;

  public IncludeOfferDescriptionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout categories, @NonNull MaterialTextView category,
      @NonNull MaterialTextView category1, @NonNull ConstraintLayout descriptionContent,
      @NonNull MaterialTextView details, @NonNull AppCompatImageView imagePlus,
      @NonNull ConstraintLayout offerDetails, @NonNull MaterialTextView subTitle,
      @NonNull MaterialTextView title) {
    this.rootView = rootView;
    this.categories = categories;
    this.category = category;
    this.category1 = category1;
    this.descriptionContent = descriptionContent;
    this.details = details;
    this.imagePlus = imagePlus;
    this.offerDetails = offerDetails;
    this.subTitle = subTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeOfferDescriptionBinding bind(@NonNull View rootView) {
    // id keeps the last id tried, so after a break it names the missing view. With
    // descriptionContent absent, the message ends in id/descriptionContent and details onward are
    // never searched.
    int id;
    missingId: {
      id = R.id.categories;
      LinearLayout categories = ViewBindings.findChildViewById(rootView, id);
      if (categories == null) {
        break missingId;
      }

      id = R.id.category;
      MaterialTextView category = ViewBindings.findChildViewById(rootView, id);
      if (category == null) {
        break missingId;
      }

      id = R.id.category1;
      MaterialTextView category1 = ViewBindings.findChildViewById(rootView, id);
      if (category1 == null) {
        break missingId;
      }

      id = R.id.descriptionContent;
      ConstraintLayout descriptionContent = ViewBindings.findChildViewById(rootView, id);
      if (descriptionContent == null) {
        break missingId;
      }

      id = R.id.details;
      MaterialTextView details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
        break missingId;
      }

      id = R.id.image_plus;
      AppCompatImageView imagePlus = ViewBindings.findChildViewById(rootView, id);
      if (imagePlus == null) {
        break missingId;
      }

      id = R.id.offerDetails;
      ConstraintLayout offerDetails = ViewBindings.findChildViewById(rootView, id);
      if (offerDetails == null) {
        break missingId;
      }

      id = R.id.sub_title;
      MaterialTextView subTitle = ViewBindings.findChildViewById(rootView, id);
      if (subTitle == null) {
        break missingId;
      }

      // Unlike the other lookups, the title id comes from the org.apache.cordova R class. The view
      // found is whichever child carries the value of that constant.
      id = org.apache.cordova.R.id.title;
      MaterialTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root must be a LinearLayout. This cast runs only after all nine lookups succeed, so a
      // wrong root type surfaces as ClassCastException rather than a missing-view message.
      return new IncludeOfferDescriptionBinding((LinearLayout) rootView, categories, category,
          category1, descriptionContent, details, imagePlus, offerDetails, subTitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

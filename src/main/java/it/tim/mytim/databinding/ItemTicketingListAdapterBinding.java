/*
 * Binds one list row whose root is a ConstraintLayout, holding two image views, two barriers and
 * two text views. inflate creates the view from its layout and delegates to bind. bind looks up
 * the six children in order and either constructs the binding or throws with the first ID it could
 * not find. The fields are final, so an instance stays tied to the row it was bound from.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class ItemTicketingListAdapterBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView ivArrow;

  /**
   * ivIcon and ivArrow are separate required views; bind fails if either is absent, even if one is
   * never shown.
   */
  @NonNull
  public final AppCompatImageView ivIcon;

  /**
   * The two barriers are positioning helpers with nothing to draw. They are still required
   * lookups, so deleting one from the layout breaks bind.
   */
  @NonNull
  public final Barrier textContainer;

  @NonNull
  public final Barrier textContainerEnd;

  /**
   * tv_city_name is also used by ItemTicketingFrontHistoryBinding. Each bind searches only beneath
   * its own root, so the two layouts do not interfere.
   */
  @NonNull
  public final MaterialTextView tvCityName;

  @NonNull
  public final MaterialTextView tvCityProvider;

  public ItemTicketingListAdapterBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView ivArrow, @NonNull AppCompatImageView ivIcon,
      @NonNull Barrier textContainer, @NonNull Barrier textContainerEnd,
      @NonNull MaterialTextView tvCityName, @NonNull MaterialTextView tvCityProvider) {
    this.rootView = rootView;
    this.ivArrow = ivArrow;
    this.ivIcon = ivIcon;
    this.textContainer = textContainer;
    this.textContainerEnd = textContainerEnd;
    this.tvCityName = tvCityName;
    this.tvCityProvider = tvCityProvider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The view is inflated without attaching it, and then added by hand only when attachToParent is
   * true. This keeps the parent's layout parameters during inflation. When attachToParent is true,
   * parent must not be null, or addView throws.
   */
  @NonNull
  public static ItemTicketingListAdapterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_ticketing_list_adapter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Searches the descendants of rootView, not the root itself, for the six IDs. For instance, a
   * row lacking textContainer fails on the third lookup, and the message names textContainer.
   */
  @NonNull
  public static ItemTicketingListAdapterBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its ID.
    int id;
    missingId: {
      id = R.id.iv_arrow;
      AppCompatImageView ivArrow = ViewBindings.findChildViewById(rootView, id);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.iv_icon;
      AppCompatImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivIcon == null) {
        break missingId;
      }

      id = R.id.textContainer;
      Barrier textContainer = ViewBindings.findChildViewById(rootView, id);
      if (textContainer == null) {
        break missingId;
      }

      id = R.id.textContainerEnd;
      Barrier textContainerEnd = ViewBindings.findChildViewById(rootView, id);
      if (textContainerEnd == null) {
        break missingId;
      }

      id = R.id.tv_city_name;
      MaterialTextView tvCityName = ViewBindings.findChildViewById(rootView, id);
      if (tvCityName == null) {
        break missingId;
      }

      id = R.id.tv_city_provider;
      MaterialTextView tvCityProvider = ViewBindings.findChildViewById(rootView, id);
      if (tvCityProvider == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout. A root of another type clears every lookup and then
      // throws a ClassCastException at this cast.
      return new ItemTicketingListAdapterBinding((ConstraintLayout) rootView, ivArrow, ivIcon,
          textContainer, textContainerEnd, tvCityName, tvCityProvider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

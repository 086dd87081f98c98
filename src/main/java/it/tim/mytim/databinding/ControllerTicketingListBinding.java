/*
 * Binds the ticketing list layout, whose root is a NestedScrollView, to typed fields for its
 * filter buttons, filter containers, city search field and two city lists. inflate inflates the
 * layout, optionally attaches it to a parent, then hands the root to bind. bind resolves eleven
 * child views by ID, one after another. The first lookup that yields null ends the search, and a
 * NullPointerException naming that ID is thrown. Once built, an instance only holds the
 * references; it keeps no other state and changes none of the views.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;

public final class ControllerTicketingListBinding implements ViewBinding {
  @NonNull
  public final NestedScrollView rootView;

  @NonNull
  public final MaterialTextView btnFilterCities;

  @NonNull
  public final MaterialTextView btnFilterDistance;

  @NonNull
  public final LinearLayout citiesFilterContainer;

  @NonNull
  public final RecyclerView rvCities;

  @NonNull
  public final MaterialTextView citiesTitle;

  @NonNull
  public final LinearLayout distanceFilterContainer;

  @NonNull
  public final TextInputEditText etSearchCities;

  @NonNull
  public final RecyclerView favouriteCitiesRv;

  @NonNull
  public final LinearLayout filters;

  @NonNull
  public final ConstraintLayout llButtonsFilter;

  @NonNull
  public final MaterialTextView tvFavourites;

  public ControllerTicketingListBinding(@NonNull NestedScrollView rootView,
      @NonNull MaterialTextView btnFilterCities, @NonNull MaterialTextView btnFilterDistance,
      @NonNull LinearLayout citiesFilterContainer, @NonNull RecyclerView citiesRv,
      @NonNull MaterialTextView citiesTitle, @NonNull LinearLayout distanceFilterContainer,
      @NonNull TextInputEditText etSearchCities, @NonNull RecyclerView favouriteCitiesRv,
      @NonNull LinearLayout filters, @NonNull ConstraintLayout llButtonsFilter,
      @NonNull MaterialTextView tvFavourites) {
    this.rootView = rootView;
    this.btnFilterCities = btnFilterCities;
    this.btnFilterDistance = btnFilterDistance;
    this.citiesFilterContainer = citiesFilterContainer;
    // The constructor parameter is named citiesRv but is stored in rvCities; callers pass the list
    // found under R.id.cities_rv in this position.
    this.rvCities = citiesRv;
    this.citiesTitle = citiesTitle;
    this.distanceFilterContainer = distanceFilterContainer;
    this.etSearchCities = etSearchCities;
    this.favouriteCitiesRv = favouriteCitiesRv;
    this.filters = filters;
    this.llButtonsFilter = llButtonsFilter;
    this.tvFavourites = tvFavourites;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerTicketingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and then attached explicitly when attachToParent is true.
    // This keeps the parent's layout params while leaving the attach decision here; a null parent
    // with attachToParent true would fail at addView.
    View root = inflater.inflate(R.layout.controller__ticketing_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerTicketingListBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup follows the same pattern: set id, search the root's children, break on null.
    // Because id is written before each search, the code after the block always reports the view
    // that failed, not the last one that succeeded.
    missingId: {
      id = R.id.btn_filter_cities;
      MaterialTextView btnFilterCities = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterCities == null) {
        break missingId;
      }

      id = R.id.btn_filter_distance;
      MaterialTextView btnFilterDistance = ViewBindings.findChildViewById(rootView, id);
      if (btnFilterDistance == null) {
        break missingId;
      }

      id = R.id.citiesFilterContainer;
      LinearLayout citiesFilterContainer = ViewBindings.findChildViewById(rootView, id);
      if (citiesFilterContainer == null) {
        break missingId;
      }

      // The layout ID is cities_rv while the field is rvCities, so a search for the field name in
      // the layout files will not find this view.
      id = R.id.cities_rv;
      RecyclerView rvCities = ViewBindings.findChildViewById(rootView, id);
      if (rvCities == null) {
        break missingId;
      }

      id = R.id.citiesTitle;
      MaterialTextView citiesTitle = ViewBindings.findChildViewById(rootView, id);
      if (citiesTitle == null) {
        break missingId;
      }

      id = R.id.distanceFilterContainer;
      LinearLayout distanceFilterContainer = ViewBindings.findChildViewById(rootView, id);
      if (distanceFilterContainer == null) {
        break missingId;
      }

      id = R.id.et_search_cities;
      TextInputEditText etSearchCities = ViewBindings.findChildViewById(rootView, id);
      if (etSearchCities == null) {
        break missingId;
      }

      id = R.id.favourite_cities_rv;
      RecyclerView favouriteCitiesRv = ViewBindings.findChildViewById(rootView, id);
      if (favouriteCitiesRv == null) {
        break missingId;
      }

      id = R.id.filters;
      LinearLayout filters = ViewBindings.findChildViewById(rootView, id);
      if (filters == null) {
        break missingId;
      }

      id = R.id.ll_buttons_filter;
      // llButtonsFilter is typed as ConstraintLayout, so the view with this ID must be a
      // ConstraintLayout even though its name suggests a LinearLayout.
      ConstraintLayout llButtonsFilter = ViewBindings.findChildViewById(rootView, id);
      if (llButtonsFilter == null) {
        break missingId;
      }

      id = R.id.tv_favourites;
      MaterialTextView tvFavourites = ViewBindings.findChildViewById(rootView, id);
      if (tvFavourites == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order; the rvCities value goes
      // into the citiesRv slot.
      return new ControllerTicketingListBinding((NestedScrollView) rootView, btnFilterCities,
          btnFilterDistance, citiesFilterContainer, rvCities, citiesTitle, distanceFilterContainer,
          etSearchCities, favouriteCitiesRv, filters, llButtonsFilter, tvFavourites);
    }
    // Reached only through a break. Here id holds the first ID whose view was not found, e.g.
    // R.id.filters when every earlier view was present.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the ticketing map layout to typed fields for its two marker overlays, the search and
 * user-location controls, the Google Maps MapView and the services list. inflate creates the
 * layout and delegates to bind. bind finds six children by ID and throws naming the first one
 * absent. The map container is not looked up; it is the root itself, so rootView and mapContainer
 * always refer to the same object. The binding only keeps the MapView reference and forwards none
 * of its lifecycle calls.
 */
package it.tim.mytim.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.gms.maps.MapView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.ticketing.sections.common.maps.views.AggregatorMarkerMap;
import it.tim.mytim.features.ticketing.sections.common.maps.views.SingleMarkerMap;

public final class ControllerTicketingMapBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AggregatorMarkerMap aggregatorMap;

  /**
   * Typed as plain View, so the search control can be any view type in the layout; callers needing
   * a specific subtype must cast.
   */
  @NonNull
  public final View btnSearch;

  @NonNull
  public final View btnUserLocation;

  @NonNull
  public final ConstraintLayout mapContainer;

  @NonNull
  public final MapView mapView;

  @NonNull
  public final RecyclerView rvBoxServices;

  @NonNull
  public final SingleMarkerMap singleMarker;

  public ControllerTicketingMapBinding(@NonNull ConstraintLayout rootView,
      @NonNull AggregatorMarkerMap aggregatorMap, @NonNull View btnSearch,
      @NonNull View btnUserLocation, @NonNull ConstraintLayout mapContainerTransport,
      @NonNull MapView mapView, @NonNull RecyclerView rvBoxServices,
      @NonNull SingleMarkerMap singleMarker) {
    this.rootView = rootView;
    this.aggregatorMap = aggregatorMap;
    this.btnSearch = btnSearch;
    this.btnUserLocation = btnUserLocation;
    // The parameter mapContainerTransport ends up in mapContainer; bind always passes the root
    // here, so this field equals rootView.
    this.mapContainer = mapContainerTransport;
    this.mapView = mapView;
    this.rvBoxServices = rvBoxServices;
    this.singleMarker = singleMarker;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ControllerTicketingMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach, and attachment happens only through the addView below.
    // attachToParent true therefore needs a non-null parent.
    View root = inflater.inflate(R.layout.controller__ticketing_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ControllerTicketingMapBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup so that the exception after this block names the first missing
    // view.
    missingId: {
      id = R.id.aggregatorMap;
      AggregatorMarkerMap aggregatorMap = ViewBindings.findChildViewById(rootView, id);
      if (aggregatorMap == null) {
        break missingId;
      }

      id = R.id.btn_search;
      View btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.btn_user_location;
      View btnUserLocation = ViewBindings.findChildViewById(rootView, id);
      if (btnUserLocation == null) {
        break missingId;
      }

      // The root view itself is the map container
      ConstraintLayout mapContainer = (ConstraintLayout) rootView;

      // If no view with this ID is found, the break leaves the block before rvBoxServices and
      // singleMarker are searched, and the error names mapView.
      id = R.id.mapView;
      MapView mapView = ViewBindings.findChildViewById(rootView, id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.rv_box_services;
      RecyclerView rvBoxServices = ViewBindings.findChildViewById(rootView, id);
      if (rvBoxServices == null) {
        break missingId;
      }

      id = R.id.singleMarker;
      SingleMarkerMap singleMarker = ViewBindings.findChildViewById(rootView, id);
      if (singleMarker == null) {
        break missingId;
      }

      // The root is cast twice: once for rootView, and once earlier into mapContainer. A root of
      // any other type fails at the earlier cast with ClassCastException.
      return new ControllerTicketingMapBinding((ConstraintLayout) rootView, aggregatorMap, btnSearch,
          btnUserLocation, mapContainer, mapView, rvBoxServices, singleMarker);
    }
    // getResourceName maps the stored numeric id to its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

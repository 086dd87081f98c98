/*
 * Shows shops and the user's position on a Google Maps MapView inside CercaNegozioContainer. The
 * MapView is built once in onCreate, and each lifecycle callback is forwarded to it. onCreateView
 * moves that same MapView into the newly inflated layout. onStart reads the last location and shop
 * list from the container, sets the menu, places the camera and rebuilds every marker.
 * zoomToFitMarkers and centerOnLocation move the camera afterwards, and markerShops maps each
 * drawn shop marker to its Shop for the marker click listener.
 */
package it.ixdevex.centodiciannove.ui.trovanegozio.fragment;

import android.location.Location;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.maps.CameraUpdate;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.GoogleMapOptions;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.data.bean.Shop;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.NewHomeActivity;
import it.ixdevex.centodiciannove.ui.fragment.CentodiciannoveBaseFragment;
import it.ixdevex.centodiciannove.ui.utils.DeviceUtils;

import java.util.HashMap;
import java.util.List;

public class MapFragment extends CentodiciannoveBaseFragment implements MapSupport {

    /**
     * The two option sets differ only in zOrderOnTop; initMapView gives tablets the bottom set and
     * phones the top set.
     */
    static GoogleMapOptions mapOptionsZOrderTop = new GoogleMapOptions()
            .compassEnabled(true)
            .mapType(GoogleMap.MAP_TYPE_NORMAL)
            .rotateGesturesEnabled(true)
            .scrollGesturesEnabled(true)
            .tiltGesturesEnabled(true)
            .zoomControlsEnabled(true)
            .zoomGesturesEnabled(true)
            .zOrderOnTop(true);

    static GoogleMapOptions mapOptionsZOrderBottom = new GoogleMapOptions()
            .compassEnabled(true)
            .mapType(GoogleMap.MAP_TYPE_NORMAL)
            .rotateGesturesEnabled(true)
            .scrollGesturesEnabled(true)
            .tiltGesturesEnabled(true)
            .zoomControlsEnabled(true)
            .zoomGesturesEnabled(true)
            .zOrderOnTop(false);

    private LatLng userLocation;
    private MarkerOptions userMarkerOptions;
    /**
     * Replaced by a new map on every refreshShopMarkers; it holds only shop markers, never the
     * user marker.
     */
    HashMap<Marker,Shop> markerShops;
    private List<Shop> shops;

    private LinearLayout mapLayout;
    MapView mapView;

    TrovaNegozioDialog shopDialog;

    // listeners

    GoogleMap.OnMarkerClickListener markerClickListener = new TwitterExitClickListener(this);

    GoogleMap.OnCameraChangeListener cameraChangeListener = new DialogType(this);


    public static MapFragment newInstance() {
        MapFragment fragment = new MapFragment();
        return fragment;
    }

    public MapFragment() {
        // Required empty public constructor
    }



    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initMapView();
        // MapView needs onCreate with the saved state before use; the overrides below forward each
        // other lifecycle call so the map follows the fragment.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onDestroy() {

        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v;

        if (container == null) {
            return null;
        }

        v = inflater.inflate(R.layout.default_map_activity, container, false);
        mapLayout = (LinearLayout) v.findViewById(R.id.mapLayout);
        // The MapView is the same object across view recreation, and a view can have only one
        // parent; addView would throw IllegalStateException if it were still attached to the old
        // layout.
        if (mapView.getParent() != null) {
            ((ViewGroup) mapView.getParent()).removeView(mapView);
        }
        mapLayout.addView(mapView);
        mapLayout.requestLayout();

        return v;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Only on phones is the host cast to NewHomeActivity, so a phone host of any other type
        // throws ClassCastException.
        if (!DeviceUtils.getInstance().isTablet(getActivity())){
            ((NewHomeActivity) getActivity()).onMapShown();
        }
        // Cleared so that a user marker is built below only when userLocation is non-null.
        userMarkerOptions = null;
        CercaNegozioContainer container = (CercaNegozioContainer) getParentFragment();

        // If last location is available, show the user position. Otherwise show the input mask to get
        // a new position.
        if (container.getLastLocation() != null) {
            userLocation = new LatLng(container.getLastLocation().getLatitude(), container.getLastLocation().getLongitude());
            ((CercaNegozioContainer) getParentFragment()).setMenuState(ContainerPage.MAP);
        }
        else {
            ((CercaNegozioContainer) getParentFragment()).setMenuState(ContainerPage.SEARCH);
            ((CercaNegozioContainer) getParentFragment()).getMenuFragment().highlightSearchButton();
        }
        shops = container.getShopList();
        // Example: with no position, the camera jumps to a fixed default point at zoom 5; with a
        // position, it jumps to the user at zoom 16 and a user marker is built, with its icon
        // chosen by device type.
        if (userLocation == null) {
            mapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(42.843751, 12.520752), 5));
        }
        else {
            mapView.getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(userLocation, 16));
            userMarkerOptions = new MarkerOptions().position(userLocation).title("Posizione Attuale").icon(BitmapDescriptorFactory.fromResource(DeviceUtils.getInstance().isTablet(getActivity())?R.drawable.tab_pin_point_user:R.drawable.pin_point_user));
        }
        refreshShopMarkers();
    }

    private void refreshShopMarkers() {
        // clear removes every marker from the map, so the user marker is added again first and the
        // map of shop markers starts empty.
        markerShops = new HashMap<Marker,Shop>();
        mapView.getMap().clear();

        // Add user marker.
        if (userMarkerOptions != null) {
            mapView.getMap().addMarker(userMarkerOptions);
        }

        // Add shops markers.
        for (final Shop shop : shops) {
            // A zero coordinate counts as missing, so a shop is skipped when either latitude or
            // longitude is exactly 0.
            if (shop.getLatitude() != 0 && shop.getLongitude() != 0) {
                MarkerOptions mo = new MarkerOptions().position(new LatLng(shop.getLatitude(), shop.getLongitude()))
                        .icon(DeviceUtils.getInstance().isTablet(getActivity())?BitmapDescriptorFactory.fromResource(R.drawable.tab_pin_point_tim_blu):BitmapDescriptorFactory.fromResource(R.drawable.pin_point_tim_blu));
                Marker marker = mapView.getMap().addMarker(mo);

                markerShops.put(marker,shop);
            }
        }
        mapView.getMap().setOnMarkerClickListener(markerClickListener);




        mapView.getMap().setOnCameraChangeListener(cameraChangeListener);
    }

    public TrovaNegozioDialog getShopDialog() {
        return shopDialog;
    }

    /**
     * Does nothing when there are no shop markers; otherwise it fits the bounds of all shop
     * markers, plus the user position if a user marker was built, with 50 pixels of padding.
     */
    final void zoomToFitMarkers() {
        if (markerShops != null && ! markerShops.isEmpty()) {
            LatLngBounds.Builder latLngBoundsBuilder = new LatLngBounds.Builder();
            for (Marker m : markerShops.keySet()) {
                latLngBoundsBuilder.include(m.getPosition());
            }
            if (userMarkerOptions != null) {
                latLngBoundsBuilder.include(userMarkerOptions.getPosition());
            }
            CameraUpdate cu = CameraUpdateFactory.newLatLngBounds(latLngBoundsBuilder.build(), 50);
            mapView.getMap().animateCamera(cu);
        }

    }

    /**
     * The camera moves to the location at once, then zoom animates to level 15 over 5000 ms; a
     * null location throws NullPointerException.
     */
    public void centerOnLocation(Location location) {
        CameraUpdate cu = CameraUpdateFactory.newLatLng(new LatLng(location.getLatitude(), location.getLongitude()));
        CameraUpdate zoom = CameraUpdateFactory.zoomTo(15);
        mapView.getMap().moveCamera(cu);
        mapView.getMap().animateCamera(zoom, 5000, null);

    }

    private void initMapView() {
        try {
            // A GooglePlayServicesNotAvailableException is only printed, and the MapView is still
            // created below.
            MapsInitializer.initialize(getActivity());
        } catch (GooglePlayServicesNotAvailableException e) {
            e.printStackTrace();
        }
        mapView = new MapView(getActivity(), DeviceUtils.getInstance().isTablet(getActivity())?mapOptionsZOrderBottom:mapOptionsZOrderTop);
    }
}

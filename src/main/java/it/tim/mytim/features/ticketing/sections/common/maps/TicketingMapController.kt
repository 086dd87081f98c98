/*
 * Shows ticketing cities on a Google map inside a Conductor controller. The user can pick a city
 * marker, a transit line or a zone polygon, which opens a horizontal panel listing that city's
 * service providers. The presenter sends data back through the View callbacks: city lists arrive
 * in showCities or showCityMarkers, line geometry in showPolylines, and zone GeoJSON in
 * showPolygons. When a camera move started by a user gesture comes to rest, updateNearestCity
 * picks the closest city and, above that city's zoom threshold, asks the presenter for its lines
 * or zones. Markers are placed only once the map has loaded and the view is attached, and the
 * MapView lifecycle is forwarded by hand.
 */
package it.tim.mytim.features.ticketing.sections.common.maps

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Color
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.Dot
import com.google.android.gms.maps.model.Gap
import com.google.android.gms.maps.model.JointType
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.google.android.gms.maps.model.PatternItem
import com.google.android.gms.maps.model.Polyline
import com.google.android.gms.maps.model.PolylineOptions
import com.google.android.gms.maps.model.RoundCap
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.google.maps.android.collections.MarkerManager
import com.google.maps.android.collections.PolygonManager
import com.google.maps.android.data.Feature
import com.google.maps.android.data.Layer
import com.google.maps.android.data.geojson.GeoJsonFeature
import com.google.maps.android.data.geojson.GeoJsonLayer
import com.google.maps.android.data.geojson.GeoJsonPolygonStyle
import dev.chrisbanes.insetter.applyInsetter
import it.ixdevex.centodiciannove.R
import it.tim.domain.models.ticketing.LocationCityUiModel
import it.tim.domain.models.ticketing.MapLocationCity
import it.tim.domain.models.ticketing.PolygonInfo
import it.tim.domain.models.ticketing.PolylineInfoUiModel
import it.tim.domain.models.ticketing.RawPolylineUiModel
import it.tim.domain.models.ticketing.ServiceProviderUiModel
import it.tim.domain.models.ticketing.TicketingDetailUiModel
import it.tim.domain.models.ticketing.TicketingMapUiModel
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.databinding.ControllerTicketingMapBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.isGoogleServicesAvailable
import it.tim.mytim.extensions.pushToAncestorsOrSelf
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.ticketing.common.TicketingController
import it.tim.mytim.features.ticketing.common.zoneColor
import it.tim.mytim.features.ticketing.sections.bus.BusTicketingController
import it.tim.mytim.features.ticketing.sections.common.details.TicketingDetailController
import it.tim.mytim.features.ticketing.sections.common.list.layoutmanager.ScalingLinearLayoutManager
import it.tim.mytim.features.ticketing.sections.common.listeners.FavouriteChangeListener
import it.tim.mytim.features.ticketing.sections.common.listeners.ItemClickListener
import it.tim.mytim.features.ticketing.sections.common.maps.adapter.BoxServiceAdapter
import it.tim.mytim.features.ticketing.sections.ztl.ZTLTicketingController
import it.tim.mytim.utils.StringsManager
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.json.JSONObject
import timber.log.Timber

/**
 * Acts as the map, marker, polyline, camera and GeoJSON feature listener at once, so all map
 * events land in this one instance. The rvBoxServices list is its single detail panel: each
 * selection replaces its adapter, and hideCityList or clearRecycler hides it.
 */
class TicketingMapController @JvmOverloads constructor(args: Bundle? = null) :
    MyTIMController<TicketingMapPresenter, TicketingMapUiModel, ControllerTicketingMapBinding>(args),
    OnMapReadyCallback, GoogleMap.OnMapLoadedCallback, GoogleMap.OnMarkerClickListener,
    GoogleMap.OnMapClickListener, GoogleMap.OnPolylineClickListener, GoogleMap.OnCameraMoveStartedListener,
    GoogleMap.OnCameraIdleListener, Layer.OnFeatureClickListener, TicketingMapContract.View,
    FavouriteChangeListener, ItemClickListener, TicketingController {

    /**
     * Set in onMapReady and cleared in onDestroy. Every use is null-safe because events can arrive
     * before the map is ready or after it is gone.
     */
    private var googleMap: GoogleMap? = null
    /**
     * Owns the "cities" marker collection that receives marker clicks. It is also passed to each
     * GeoJsonLayer, so zone features share the same manager.
     */
    private var markerManager: MarkerManager? = null
    /**
     * The zone layer currently drawn. showPolygons replaces it and clearZoneLayer takes it off the
     * map.
     */
    private var geoJsonLayer: GeoJsonLayer? = null

    /**
     * Together with attached, this gates marker placement: onMapLoaded places markers only while
     * attached, and showCities only once the map has loaded.
     */
    private var mapLoaded: Boolean = false
    private var attached: Boolean = false

    /**
     * Last device fix; null means no fix was obtained. showPolygons uses it once to centre the
     * camera, then sets it back to null.
     */
    private var lastLocation: Location? = null
    /**
     * Set when a city is chosen from a marker's panel, so the next showPolygons centres on that
     * city instead of on the device fix.
     */
    private var pendingCityCenter: Boolean = false
    /**
     * True only when the latest camera move began with a user gesture. Any other move sets it
     * false, so onCameraIdle calls updateNearestCity only after the user pans or zooms.
     */
    private var cameraMovedByUser: Boolean = false
    /**
     * The city whose lines or zones are shown or about to load. updateNearestCity may swap it for
     * the nearest city, or for a copy placed at the camera target.
     */
    private var selectedCity: LocationCityUiModel? = null
    private var cities: List<LocationCityUiModel> = emptyList()

    /**
     * Starts true, so the first qualifying camera idle loads lines. clearPolylines and a change of
     * nearest city set it again.
     */
    private var zoneChangedPending: Boolean = true
    /**
     * Starts true and becomes true again whenever the zone layer is removed or the nearest city
     * changes. styleZoneLayer sets it false once a layer is on the map.
     */
    private var layerPending: Boolean = true

    /**
     * The line drawn with the gap-dot pattern. Its info, kept in selectedPolylineInfo, survives a
     * redraw so drawPolyline can mark the matching new line again.
     */
    private var selectedPolyline: Polyline? = null
    private var selectedPolylineInfo: PolylineInfoUiModel? = null
    /**
     * Every line added by drawPolyline, kept so clearPolylines can remove them all.
     */
    private var polylines: MutableList<Polyline> = mutableListOf()

    override fun createPresenter(args: Bundle?): TicketingMapPresenter {
        // Reads the model stored under "DATA". Without one, a default model is built by
        // reflection, which needs a public no-argument constructor.
        uiModel = args?.getParcelableCompat("DATA", TicketingMapUiModel::class.java)
            ?: TicketingMapUiModel::class.java.newInstance()
        return TicketingMapPresenter(this, uiModel)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?
    ): View {
        // A fresh MapView is inflated each time, so the loaded state of any earlier map no longer
        // applies.
        mapLoaded = false
        val viewBinding = ControllerTicketingMapBinding.inflate(inflater, container, false)
        binding = viewBinding
        // MapView needs its lifecycle forwarded by hand: onCreate here pairs with onDestroy in
        // onDestroyView. getMapAsync later calls onMapReady on this controller.
        viewBinding.mapView.let { mapView ->
            mapView.onCreate(savedViewState)
            mapView.getMapAsync(this)
        }
        return viewBinding.root
    }

    override fun bindView(view: View) {
        binding?.let { viewBinding ->
            viewBinding.rvBoxServices.apply {
                layoutManager = ScalingLinearLayoutManager(context, RecyclerView.HORIZONTAL, false, this)
            }
            // The location button re-reads the device fix and recentres the map; see
            // getDeviceLocation.
            viewBinding.btnUserLocation.setDebouncedOnClickListener { getDeviceLocation() }
            // Search switches the parent's list tab. Only bus and ZTL parents are handled; any
            // other parent is just logged.
            viewBinding.btnSearch.setDebouncedOnClickListener {
                when (val parent = parentController) {
                    is BusTicketingController -> parent.selectListTab()
                    is ZTLTicketingController -> parent.selectListTab()
                    else -> Timber.tag(TAG).e("Unrecognized parent controller")
                }
            }
        }
    }

    override fun onMapReady(map: GoogleMap) {
        googleMap = map
        // Created here, and rebuilt in setMarkerOnMap if onDestroy has dropped it. "cities" is the
        // collection name every other method uses to find the markers.
        markerManager = MarkerManager(map).apply {
            newCollection("cities").setOnMarkerClickListener(this@TicketingMapController)
        }
        googleMap?.apply {
            uiSettings.apply {
                isMapToolbarEnabled = false
                isMyLocationButtonEnabled = false
                isZoomControlsEnabled = true
                isCompassEnabled = true
            }
            // The my-location layer is turned on only with fine or coarse permission. Enabling it
            // without permission throws SecurityException, which is caught and logged at verbose
            // level.
            try {
                context?.let { context ->
                    googleMap?.isMyLocationEnabled =
                        ContextCompat.checkSelfPermission(
                            context,
                            Manifest.permission.ACCESS_FINE_LOCATION
                        ) == PackageManager.PERMISSION_GRANTED
                                || ContextCompat.checkSelfPermission(
                            context,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        ) == PackageManager.PERMISSION_GRANTED
                } ?: run {
                    googleMap?.isMyLocationEnabled = false
                }

            } catch (e: SecurityException) {
                Timber.tag(TAG).v(e)
            }
            // Keeps the camera target inside italyBounds; panning past the box stops at its edge.
            setLatLngBoundsForCameraTarget(italyBounds)
            // Marker clicks are delivered through the MarkerManager collection
            setOnMapLoadedCallback(this@TicketingMapController)
            setOnMapClickListener(this@TicketingMapController)
            setOnPolylineClickListener(this@TicketingMapController)
            setOnCameraMoveStartedListener(this@TicketingMapController)
            setOnCameraIdleListener(this@TicketingMapController)
        }

    }

    override fun onMapLoaded() {
        mapLoaded = true
        // If the view is detached when loading finishes, no markers are placed here. A later
        // showCities places them, since mapLoaded is already true by then.
        if (!attached) return
        setMarkerOnMap(cities)
    }

    override fun onCameraIdle() {
        // Nearest-city tracking is skipped for TRANSPORT. Only other service types load lines or
        // zones as the user pans.
        if (uiModel.serviceType == ServiceProviderUiModel.ServiceType.TRANSPORT)
            return
        if (cameraMovedByUser) updateNearestCity()
    }

    override fun onCameraMoveStarted(reason: Int) {
        // Only REASON_GESTURE counts. Moves the app makes itself, such as the animateCamera on a
        // marker click, set the flag false.
        cameraMovedByUser =
            reason.equals(GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE)
    }

    override fun onMapClick(latLng: LatLng) {
        // Tapping empty map closes the service panel and drops the line selection.
        hideCityList()
    }

    override fun onPolylineClick(polyline: Polyline) {
        selectedPolylineInfo = null
        // The previous selection's pattern is cleared first, so clicking the same line again finds
        // no pattern and marks it again. For any other line, a pattern that already holds the dot
        // is removed, and a plain line gets the gap-dot pattern.
        selectedPolyline?.pattern = null
        selectedPolyline = polyline
        selectedPolylineInfo = polyline.tag as? PolylineInfoUiModel
        if (polyline.pattern != null) {
            val pattern = polyline.pattern
            if (pattern == null || pattern.contains(dotPattern))
                polyline.pattern = null
            else
                polyline.pattern = patternItems
        } else polyline.pattern = patternItems

        // The line's info names its city through cityID. If no loaded city matches, the selection
        // still changes but no panel opens.
        cities.find { cit -> cit.cityUID == selectedPolylineInfo?.cityID }?.let {
            val adapter = BoxServiceAdapter(
                it,
                uiModel.serviceType,
                this,
                polylineInfo = selectedPolylineInfo,
                errorCallback = {
                    activity?.let { activity ->
                        Toast.makeText(
                            activity,
                            StringsManager.getInstance().stringMap?.get("Ticketing_Map_Adapter_No_Internet")
                                ?: "",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            )
            binding?.apply {
                rvBoxServices.adapter = adapter
                rvBoxServices.visibility = View.VISIBLE
                adapter.submitList(it.services)
                // The map is dimmed to alpha 0.8 while the panel is open; hideCityList restores
                // 1.0.
                mapView.alpha = 0.8f
            }
        }

    }

    override fun onMarkerClick(marker: Marker): Boolean {

        // The container turns black while a panel is open, so the 0.8 alpha on the map shows as
        // dimming. hideCityList and onCityClickedFromMarker turn it white again.
        binding?.mapContainer?.let { background ->
            background.setBackgroundColor(
                ContextCompat.getColor(
                    background.context,
                    R.color.black
                )
            )
        }
        (marker.tag as? MapLocationCity)?.let { cls ->
            googleMap?.animateCamera(
                CameraUpdateFactory
                    .newLatLngZoom(
                        LatLng(cls.locationCity.lat, cls.locationCity.lng),
                        currentZoom()
                    ), 750, null
            )

            // Only markers tagged with MapLocationCity react. The camera animates over 750 ms at
            // the current zoom, raised to at least 7.7 by currentZoom. Picking a city in this
            // panel calls onCityClickedFromMarker.
            val adapter = BoxServiceAdapter(
                cls.locationCity,
                uiModel.serviceType,
                this,
                ::onCityClickedFromMarker,
                errorCallback = {
                    activity?.let {
                        Toast.makeText(
                            it,
                            StringsManager.getInstance().stringMap?.get("Ticketing_Map_Adapter_No_Internet")
                                ?: "",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            )
            binding?.apply {
                rvBoxServices.adapter = adapter
                rvBoxServices.visibility = View.VISIBLE
                adapter.submitList(cls.locationCity.services)
                mapView.alpha = 0.8f
            }

        }

        // Returning true consumes the click, so the map's default behaviour of centring the marker
        // and opening an info window does not run.
        return true
    }

    /**
     * Called by the adapter when a city is picked from a marker's panel. Both overlays are cleared
     * first, so a stale city's lines or zones are not shown while the new ones load.
     */
    private fun onCityClickedFromMarker(city: LocationCityUiModel) {
        clearPolylines()
        clearZoneLayer()

        // Distances are measured from the camera target rather than the device, so later
        // nearest-city choices follow what the user is looking at. Without a camera position the
        // method stops here and nothing loads.
        val position = (googleMap?.cameraPosition ?: return).target ?: return
        val location = Location("LOCAL").apply {
            longitude = position.longitude
            latitude = position.latitude
        }

        presenter?.updateCitiesDistance(cities, location)

        selectedCity = city
        // showPolygons reads this flag to centre on the chosen city once the zones arrive.
        pendingCityCenter = true

        activity?.let {
            Toast.makeText(
                it,
                StringsManager.getInstance().stringMap?.get("Ticketing_Map_Zone_Loading") ?: "",
                Toast.LENGTH_SHORT
            ).show()
        }
        // Line cities open at zoom 16.5 and zone cities at 11.5. A city with neither only has its
        // panel closed.
        if (city.isPolyline) {
            moveCameraTo(city.lat, city.lng, 16.5F)
            presenter?.loadPolyLines(city)
        } else if (city.isMultiPolygon) {
            moveCameraTo(city.lat, city.lng, 11.5F)
            presenter?.loadPolygons(city)
        }

        binding?.let {
            it.mapContainer.setBackgroundColor(
                ContextCompat.getColor(
                    it.mapContainer.context,
                    R.color.white
                )
            )
            it.rvBoxServices.adapter = null
            it.rvBoxServices.visibility = View.GONE
        }

    }

    override fun onFeatureClick(feature: Feature?) {
        // A null feature is ignored.
        if (feature == null) return
        binding?.also { viewBinding ->
            viewBinding.mapContainer.setBackgroundColor(
                ContextCompat.getColor(viewBinding.mapContainer.context, R.color.black)
            )
            // The feature's "nome" and "ambito" properties become the zone info shown in the
            // panel.
            val info =
                PolygonInfo(feature.getProperty("nome"), feature.getProperty("ambito"))
            // The panel is built for the city with the smallest stored internalDistance, which is
            // the city nearest the point used in the last distance update.
            val nearestCity = cities.minByOrNull { it.internalDistance } ?: throw NoSuchElementException()
            BoxServiceAdapter(
                nearestCity,
                uiModel.serviceType,
                this,
                polygonInfo = info,
                errorCallback = {
                    activity?.let {
                        Toast.makeText(
                            it,
                            StringsManager.getInstance().stringMap?.get("Ticketing_Map_Adapter_No_Internet")
                                ?: "",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                }
            ).apply {
                viewBinding.rvBoxServices.adapter = this
                viewBinding.rvBoxServices.visibility = View.VISIBLE
                submitList(nearestCity.services)
                viewBinding.mapView.alpha = 0.8f
            }
        }
    }

    override fun onDetach(view: View) {
        super.onDetach(view)
        // Pause and stop pair with start and resume in onAttach. attached turns false so a late
        // onMapLoaded places no markers.
        binding?.mapView?.onPause()
        binding?.mapView?.onStop()
        attached = false
        setLoadingVisible(false)
    }

    override fun onItemClick(
        locationCityUiModel: LocationCityUiModel,
        serviceProviderUiModel: ServiceProviderUiModel,
        openDataZona: String
    ) {
        // TRANSPORT and PARKING each open the detail screen, with their own parent type and
        // navigation tag. Any other service type does nothing.
        when (uiModel.serviceType) {
            ServiceProviderUiModel.ServiceType.TRANSPORT -> {
                pushToAncestorsOrSelf(
                    TicketingDetailController.newInstance(
                        TicketingDetailUiModel(
                            cityId = locationCityUiModel.cityUID,
                            serviceProviderId = serviceProviderUiModel.serviceProviderId,
                            serviceType = ServiceProviderUiModel.ServiceType.TRANSPORT,
                            openDataZona = openDataZona
                        ),
                        parentController as? BusTicketingController
                    ),
                    "TICKETING_BUS_DETAILS",
                    false
                )
            }
            ServiceProviderUiModel.ServiceType.PARKING -> {
                pushToAncestorsOrSelf(
                    TicketingDetailController.newInstance(
                        TicketingDetailUiModel(
                            cityId = locationCityUiModel.cityUID,
                            serviceProviderId = serviceProviderUiModel.serviceProviderId,
                            serviceType = ServiceProviderUiModel.ServiceType.PARKING,
                            openDataZona = openDataZona
                        ),
                        parentController as? ZTLTicketingController
                    ),
                    "TICKETING_ZTL_DETAILS",
                    false
                )
            }
            else -> {}
        }
    }

    override fun onCityClicked(locationCityUiModel: LocationCityUiModel) {
        // Toggling the favourite is left to the presenter.
        presenter?.toggleCityFavorite(locationCityUiModel)
    }

    override fun onFavouriteChanged(locationCityUiModel: LocationCityUiModel) {
        // Reloads with the stored device fix, or with romeLocation when there is none, matching
        // the fallback used at attach time.
        presenter?.refreshData(cities, lastLocation ?: romeLocation)
    }

    override fun showPolylines(dataList: List<RawPolylineUiModel>) {
        // Both overlays are cleared before drawing, so lines never sit on top of an old zone
        // layer.
        clearZoneLayer()
        clearPolylines()
        dataList.forEach(::drawPolyline)
    }

    override fun showPolygons(polygons: JSONObject) {
        clearZoneLayer()
        clearPolylines()
        // The layer shares markerManager with the city markers and gets a new PolygonManager on
        // the same map.
        val layer = GeoJsonLayer(
            googleMap, polygons, markerManager, PolygonManager(googleMap), null, null
        )
        styleZoneLayer(layer)
        layer.setOnFeatureClickListener(this)
        geoJsonLayer = layer
        // Camera placement once zones load. A city just picked from a panel wins: zoom 11.5, and
        // the flag is reset. Otherwise an unused device fix centres the map if the user has not
        // panned, and is then discarded. Otherwise the map only recentres on selectedCity and
        // keeps its zoom.
        if (pendingCityCenter) {
            selectedCity?.let { city ->
                moveCameraTo(city.lat, city.lng, 11.5F)
            }
            pendingCityCenter = false
        } else {
            val location = lastLocation
            if (location != null && !cameraMovedByUser) {
                moveCameraTo(location.latitude, location.longitude, 11.5F)
                lastLocation = null
            } else {
                selectedCity?.let { city ->
                    googleMap?.moveCamera(CameraUpdateFactory.newLatLng(LatLng(city.lat, city.lng)))
                }
            }
        }
    }

    override fun showCities(citiesList: List<LocationCityUiModel>) {
        // clear removes every marker, line and layer from the map. Markers return only through
        // setMarkerOnMap.
        googleMap?.clear()
        cities = citiesList
        // The first city in the list becomes the one updateNearestCity starts from; an empty list
        // leaves it null.
        selectedCity = citiesList.firstOrNull()
        // Before onMapLoaded, marker placement waits; onMapLoaded then places markers from cities.
        if (!mapLoaded) return
        setMarkerOnMap(citiesList)
    }

    override fun updateCity(updatedCity: LocationCityUiModel) {
        // Forwards the changed city to the parent controller that matches the service type. Any
        // other parent or type is ignored.
        when (uiModel.serviceType) {
            ServiceProviderUiModel.ServiceType.TRANSPORT -> {
                val c = parentController
                if (c is BusTicketingController) c.onFavouriteChanged(updatedCity)
            }
            ServiceProviderUiModel.ServiceType.PARKING -> {
                val c = parentController
                if (c is ZTLTicketingController) c.onFavouriteChanged(updatedCity)
            }
            else -> {}
        }
    }

    override fun showCityMarkers(citiesList: List<LocationCityUiModel>) {
        cities = citiesList
        // Updates data in place without re-creating markers. An open panel switches to the
        // matching city only if it differs. Each marker's tag is replaced with a copy holding the
        // new city, so the next marker click shows current data.
        val recyclerViewAdapter = binding?.rvBoxServices?.adapter
        (recyclerViewAdapter as? BoxServiceAdapter)?.apply {
            val updatedCity = citiesList.firstOrNull { it.cityUID == locationCity.cityUID }
            updatedCity?.apply {
                if (this != locationCity) {
                    locationCity = this
                    recyclerViewAdapter.notifyDataSetChanged()
                }
            }
        }

        markerManager?.getCollection("cities")?.markers?.forEach { marker ->
            val mapCity = marker.tag as? MapLocationCity
            mapCity?.apply {
                val updatedCity = citiesList.firstOrNull { it.cityUID == mapCity.locationCity.cityUID }
                updatedCity?.apply {
                    marker.setTag(mapCity.copy(locationCity = this))
                }
            }
        }
    }

    override fun onAttach(view: View) {
        super.onAttach(view)
        // Start and resume pair with stop and pause in onDetach.
        binding?.mapView?.onStart()
        binding?.mapView?.onResume()
        attached = true

        // Finds a starting point for the city list. It needs fine or coarse permission and a
        // device that reports location support. The fused client is used when Google services are
        // available, otherwise LocationManager. Any path with no fix loads cities around
        // romeLocation and leaves lastLocation null.
        context?.let { ctx ->
            val hasFine = ContextCompat.checkSelfPermission(
                ctx,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED
            val hasPermission =
                hasFine ||
                        ContextCompat.checkSelfPermission(
                            ctx,
                            Manifest.permission.ACCESS_COARSE_LOCATION
                        ) == PackageManager.PERMISSION_GRANTED

            if (hasPermission && ctx.packageManager.hasSystemFeature(PackageManager.FEATURE_LOCATION)) {
                if (ctx.isGoogleServicesAvailable()) {
                    LocationServices.getFusedLocationProviderClient(ctx).lastLocation
                        .addOnSuccessListener {
                            lastLocation = it
                            presenter?.loadLocationCities(it ?: romeLocation)
                        }.addOnFailureListener {
                        lastLocation = null
                        presenter?.loadLocationCities(romeLocation)
                    }
                } else {
                    val locationManager =
                        ctx.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
                    if (locationManager != null) {
                        try {
                            var lastLocation: Location? = null
                            // GPS is read only with fine permission and an enabled provider. The
                            // network provider is the fallback when GPS gives nothing.
                            if (hasFine && locationManager.getProvider(LocationManager.GPS_PROVIDER) != null &&
                                locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                            ) {
                                lastLocation = locationManager
                                    .getLastKnownLocation(LocationManager.GPS_PROVIDER)
                            }
                            if (lastLocation == null && locationManager.getProvider(LocationManager.NETWORK_PROVIDER) != null &&
                                locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                            ) {
                                lastLocation = locationManager
                                    .getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
                            }
                            // The local variable shadows the field, so the result is copied to the
                            // field explicitly.
                            this.lastLocation = lastLocation
                            presenter?.loadLocationCities(lastLocation ?: romeLocation)
                        } catch (e: Exception) {
                            Timber.tag("ContextEx").v(e)
                            // Here the name means the field, because the try block's local is out
                            // of scope.
                            lastLocation = null
                            presenter?.loadLocationCities(romeLocation)
                        }
                    } else {
                        lastLocation = null
                        presenter?.loadLocationCities(romeLocation)
                    }
                }
            } else {
                lastLocation = null
                presenter?.loadLocationCities(romeLocation)
            }
        } ?: run {
            lastLocation = null
            presenter?.loadLocationCities(romeLocation)
        }
    }

    /**
     * Pads the root by the navigation bar insets, so map controls and the panel are not drawn
     * under the bar.
     */
    override fun setUpUITarget35() {
        binding?.also { view: ControllerTicketingMapBinding ->
            view.root.applyInsetter {
                type(navigationBars = true) {
                    padding()
                }
            }
        }
    }

    override fun onChangeEnded(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {
        super.onChangeEnded(changeHandler, changeType)
        // The loading indicator is hidden when this controller is popped.
        if (changeType == ControllerChangeType.POP_EXIT)
            setLoadingVisible(false)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Cancelling the marker job stops markers being added to a map that is going away.
        if (markerJob?.isActive == true) markerJob?.cancel()
        markerJob = null
        markerManager?.apply { getCollection("cities")?.clear() }
        markerManager = null
        googleMap = null
    }


    /**
     * Jumps to the point at the given zoom without animation.
     */
    private fun moveCameraTo(lat: Double, lon: Double, zoom: Float) {
        googleMap?.moveCamera(CameraUpdateFactory.newLatLngZoom(LatLng(lat, lon), zoom))
    }

    /**
     * Recomputes city distances from the fix, then picks the zoom by service type. PARKING with a
     * zone city gives 11.5, other PARKING gives 16.5, and any other type gives 7.7.
     */
    private fun moveToLastLocation(it: Location) {
        presenter?.updateCitiesDistance(cities, it)
        moveCameraTo(it.latitude, it.longitude,
            if (uiModel.serviceType == ServiceProviderUiModel.ServiceType.PARKING &&
                selectedCity?.isMultiPolygon == true
            ) 11.5f else {
                if (uiModel.serviceType == ServiceProviderUiModel.ServiceType.PARKING) 16.5f else 7.7f
            })
    }

    /**
     * Runs when the location button is tapped. Without a context, without fine or coarse
     * permission, or on a device without location support, only a toast is shown. On every other
     * outcome the panel closes and the map centres on the fix, or on defaultCenter at zoom 5.3
     * when there is none.
     */
    private fun getDeviceLocation() {
        val ctx = context ?: run {
            showPermissionFallback()
            return
        }

        val hasFine = ContextCompat.checkSelfPermission(
            ctx,
            Manifest.permission.ACCESS_FINE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

        val hasCoarse = hasFine || ContextCompat.checkSelfPermission(
            ctx,
            Manifest.permission.ACCESS_COARSE_LOCATION
        ) == PackageManager.PERMISSION_GRANTED

        if (!(hasFine || hasCoarse) || !ctx.packageManager.hasSystemFeature(PackageManager.FEATURE_LOCATION)) {
            showPermissionFallback()
            return
        }

        if (ctx.isGoogleServicesAvailable()) {
            LocationServices.getFusedLocationProviderClient(ctx).lastLocation
                .addOnSuccessListener {
                    clearRecycler()
                    lastLocation = it
                    lastLocation?.let(::moveToLastLocation) ?: moveCameraTo(
                        defaultCenter.latitude, defaultCenter.longitude, 5.3f
                    )
                }.addOnFailureListener {
                    clearRecycler()
                    moveCameraTo(defaultCenter.latitude, defaultCenter.longitude, 5.3f)
                }
        } else {
            val locationManager =
                ctx.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            if (locationManager != null) {
                try {
                    var lastLocation: Location? = null
                    if (hasFine && locationManager.getProvider(LocationManager.GPS_PROVIDER) != null &&
                        locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    ) {
                        lastLocation = locationManager
                            .getLastKnownLocation(LocationManager.GPS_PROVIDER)
                    }
                    if (lastLocation == null && locationManager.getProvider(LocationManager.NETWORK_PROVIDER) != null &&
                        locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                    ) {
                        lastLocation = locationManager
                            .getLastKnownLocation(LocationManager.NETWORK_PROVIDER)
                    }
                    clearRecycler()
                    this.lastLocation = lastLocation
                    // A fix goes through moveToLastLocation, which also refreshes distances. No
                    // fix means defaultCenter at 5.3.
                    this.lastLocation?.let(::moveToLastLocation) ?: moveCameraTo(
                        defaultCenter.latitude, defaultCenter.longitude, 5.3f
                    )
                } catch (e: Exception) {
                    Timber.tag("ContextEx").v(e)
                    clearRecycler()
                    // The stored fix is cleared here, so the next line always falls back to
                    // defaultCenter.
                    lastLocation = null
                    lastLocation?.let(::moveToLastLocation) ?: moveCameraTo(
                        defaultCenter.latitude, defaultCenter.longitude, 5.3f
                    )
                }

            } else
                showPermissionFallback()
        }
    }

    /**
     * Hides the panel and unmarks the selected line. Unlike hideCityList, it keeps the selection,
     * map alpha and background colour.
     */
    private fun clearRecycler() {
        binding?.rvBoxServices?.also { recyclerView ->
            recyclerView.adapter = null
            recyclerView.visibility = View.GONE
        }
        selectedPolyline?.pattern = null
    }

    /**
     * Resets all selection state: line pattern, selected line and info, white background, alpha
     * 1.0 and a hidden panel.
     */
    private fun hideCityList() {
        selectedPolyline?.pattern = null
        selectedPolyline = null
        selectedPolylineInfo = null
        binding?.also { view: ControllerTicketingMapBinding ->
            view.mapContainer.setBackgroundColor(
                ContextCompat.getColor(
                    view.mapContainer.context,
                    R.color.white
                )
            )
            view.mapView.alpha = 1.0f
            view.rvBoxServices.apply {
                adapter = null
                visibility = View.GONE
            }
        }
    }

    private fun showPermissionFallback() {
        // The message is a fixed string, not one taken from StringsManager.
        context?.also { Toast.makeText(it, "Permesso non garantito", Toast.LENGTH_SHORT).show() }
    }

    override fun onDestroyView(view: View) {
        super.onDestroyView(view)
        // Pairs with onCreate in onCreateView.
        binding?.mapView?.onDestroy()
    }

    override fun handleBack(): Boolean {
        // With the panel open, back closes it and is consumed; otherwise normal back handling
        // applies.
        return if (binding?.rvBoxServices?.visibility == View.VISIBLE) {
            hideCityList()
            true
        } else super.handleBack()
    }

    // Current zoom, never below 7.7
    private fun currentZoom(): Float {
        // Example: zoom 5.0 returns 7.7, zoom 12.0 returns 12.0, and no map returns 7.7.
        val zoom = googleMap?.cameraPosition?.zoom ?: return 7.7F
        return if (7.7F > zoom) 7.7F else zoom
    }

    private fun clearZoneLayer() {
        // Removes the layer only if it is on the map. Setting layerPending lets the next
        // qualifying camera idle request zones again.
        geoJsonLayer?.apply { if (isLayerOnMap) removeLayerFromMap() }
        layerPending = true
    }

    private fun clearPolylines() {
        // Each pattern is reset before removal. selectedPolylineInfo is kept, so a redraw can
        // restore the selection.
        polylines.forEach {
            it.pattern = null
            it.remove()
        }
        polylines.clear()
        selectedPolyline = null
        zoneChangedPending = true
    }

    private fun styleZoneLayer(layer: GeoJsonLayer) {
        // Each feature gets a new style whose fill colour comes from its "ambito" property.
        // Without a context or that property, the style keeps its default fill.
        layer.features.forEach { feature: GeoJsonFeature ->
            val style = GeoJsonPolygonStyle()
            context?.let { context ->
                feature.getProperty("ambito")?.let { zone ->
                    style.fillColor = zone.zoneColor(context)
                }
            }
            feature.polygonStyle = style
        }
        // The layer is added only after styling, so features appear with their final colours.
        layer.addLayerToMap()
        layerPending = false
    }

    private fun setMarkerOnMap(cities: List<LocationCityUiModel>) {
        // Existing markers are cleared first so repeated calls do not stack duplicates. The
        // manager is rebuilt if onDestroy dropped it.
        markerManager?.getCollection("cities")?.clear()
        if (markerManager == null) {
            markerManager = MarkerManager(googleMap).apply {
                newCollection("cities").setOnMarkerClickListener(this@TicketingMapController)
            }
        }
        markerManager?.getCollection("cities")?.let { collection ->
            val exceptionHandler = CoroutineExceptionHandler { _, throwable ->
                Timber.tag(TAG).e(throwable)
            }
            // Cancelling the previous job keeps an older city list from adding its markers after
            // this clear.
            markerJob?.cancel()
            // Marker options are built off the main thread and added on the main thread, where map
            // objects must be changed. Each marker is tagged with a MapLocationCity for
            // onMarkerClick.
            markerJob = CoroutineScope(SupervisorJob() + Dispatchers.Default).launch {
                val markerOptions = cities.map { city ->
                    city to MarkerOptions().position(LatLng(city.lat, city.lng))
                }
                withContext(Dispatchers.Main + exceptionHandler) {
                    markerOptions.forEach { (city, options) ->
                        collection.addMarker(options)?.tag = MapLocationCity(city)
                    }
                }
            }
        }
        // Uses the same zoom rules as moveToLastLocation but does not recompute distances. With no
        // fix, it shows defaultCenter at 5.3.
        lastLocation?.let {
            moveCameraTo(
                it.latitude, it.longitude,
                if (uiModel.serviceType == ServiceProviderUiModel.ServiceType.PARKING &&
                    selectedCity?.isMultiPolygon == true
                ) 11.5f else {
                    if (uiModel.serviceType == ServiceProviderUiModel.ServiceType.PARKING) 16.5f else 7.7f
                }
            )
        } ?: moveCameraTo(defaultCenter.latitude, defaultCenter.longitude, 5.3f)
    }

    // Picks the city closest to the camera target and reloads its zones when needed
    private fun updateNearestCity() {
        // Returns early with no map or camera position. With no selected city, it only refreshes
        // distances.
        val map = googleMap ?: return
        val position = map.cameraPosition ?: return
        val location = Location("LOCAL").apply {
            longitude = position.target.longitude
            latitude = position.target.latitude
        }
        val city = selectedCity
        if (city == null) {
            presenter?.updateCitiesDistance(cities, location)
            return
        }
        Timber.tag(TAG).e("LocCity -> " + city.cityName)
        // Lines reload when the camera target is at least innerRadiusOfPolylines metres from the
        // nearest city's point, or when a reload is pending because the city changed or the lines
        // were cleared.
        if (city.isPolyline && position.zoom > city.zoomLevel2ShowOpenData) {
            // The loop updates each city's internalDistance to the camera target and keeps the
            // smallest. It starts from the selected city, so a tie keeps that city. Example: zoom
            // 14 with a threshold of 13 enters this branch; zoom 13 does not.
            var nearest: LocationCityUiModel = city
            for (candidate in cities) {
                candidate.updateDistance(location)
                if (candidate.internalDistance < nearest.internalDistance) {
                    nearest = candidate
                }
            }
            if (nearest.cityUID != city.cityUID) {
                selectedCity = nearest
                zoneChangedPending = true
            }
            val nearestLocation = Location("LOCAL").apply {
                longitude = nearest.lng
                latitude = nearest.lat
            }
            if (location.distanceTo(nearestLocation) >= nearest.innerRadiusOfPolylines || zoneChangedPending) {
                zoneChangedPending = false
                if (nearest.isPolyline) {
                    // The reload request carries the camera target as the city's position, so
                    // lines load around where the user is looking rather than around the city
                    // centre.
                    selectedCity = selectedCity?.copy(lat = location.latitude, lng = location.longitude)
                    Toast.makeText(
                        context,
                        StringsManager.getInstance().stringMap?.get("Ticketing_Map_Zone_Loading") ?: "",
                        Toast.LENGTH_SHORT
                    ).show()
                    presenter?.loadPolyLines(selectedCity ?: nearest)
                }
            }
        } else if (city.isMultiPolygon && position.zoom > city.zoomLevel2ShowOpenData) {
            // Same nearest-city search as the line branch. A change of city marks the layer as
            // needing a reload.
            var nearest: LocationCityUiModel = city
            for (candidate in cities) {
                candidate.updateDistance(location)
                if (candidate.internalDistance < nearest.internalDistance) {
                    nearest = candidate
                }
            }
            if (nearest.cityUID != city.cityUID) {
                selectedCity = nearest
                layerPending = true
            }
            val nearestLocation = Location("LOCAL").apply {
                longitude = nearest.lng
                latitude = nearest.lat
            }
            // A pending layer is loaded only for a zone city. Once a layer is shown, moving the
            // target at least cityRadius away removes it and marks it pending again. Example: with
            // cityRadius 20000 and a target 25000 m from the city, the layer is cleared and the
            // next idle requests it.
            if (layerPending) {
                if (nearest.isMultiPolygon) {
                    Toast.makeText(
                        context,
                        StringsManager.getInstance().stringMap?.get("Ticketing_Map_Zone_Loading") ?: "",
                        Toast.LENGTH_SHORT
                    ).show()
                    presenter?.loadPolygons(nearest)
                }
            } else if (location.distanceTo(nearestLocation) >= nearest.cityRadius) {
                clearZoneLayer()
            }
        } else {
            // At or below the threshold zoom, or for a city with neither lines nor zones, all
            // overlays are removed and only the nearest city is remembered.
            clearPolylines()
            clearZoneLayer()
            var nearest: LocationCityUiModel = city
            for (candidate in cities) {
                candidate.updateDistance(location)
                if (candidate.internalDistance < nearest.internalDistance) {
                    nearest = candidate
                }
            }
            selectedCity = nearest
        }
    }

    private fun drawPolyline(rawPolyline: RawPolylineUiModel) {
        val map: GoogleMap = googleMap ?: return
        // The polyline is added hidden and only shown once a colour for its zone is found, so
        // lines with no colour entry never appear.
        val polyline: Polyline = map.addPolyline(
            PolylineOptions()
                .geodesic(true)
                .visible(false)
                .addAll(rawPolyline.listLatLng)
        ) ?: return
        // The info tag lets onPolylineClick find the line's city, and lets drawPolyline match a
        // kept selection.
        polyline.tag = rawPolyline.info
        polyline.startCap = RoundCap()
        polyline.endCap = RoundCap()
        // Width 25 px with round caps and joints. zIndex 5 keeps lines above zone polygons, which
        // default to zIndex 0.
        polyline.width = 25F
        polyline.jointType = JointType.ROUND
        polyline.zIndex = 5F

        // When a line was selected before the redraw, the line with equal info gets the selection
        // pattern back and all others stay plain.
        if (selectedPolylineInfo != null) {
            if (rawPolyline.info == selectedPolylineInfo) {
                selectedPolyline = polyline
                polyline.pattern = patternItems
            } else {
                polyline.pattern = null
            }
        }
        // The string resource holds a JSON object that maps a zone to a colour string for
        // Color.parseColor.
        val colors: Map<String, String> = Gson().fromJson(
            (activity as AppCompatActivity).getString(R.string.map_polyline),
            TypeToken.getParameterized(Map::class.java, String::class.java, String::class.java).type
        )
        // getValue throws NoSuchElementException for a zone missing from the map. That line
        // stays hidden.
        try {
            polyline.color = Color.parseColor(colors.getValue(rawPolyline.info.zona))
            polyline.isVisible = true
        } catch (e: NoSuchElementException) {
            polyline.isVisible = false
            Timber.tag(TAG).e("Color not found ")
        }

        // Hidden lines are still tracked, so clearPolylines removes them too.
        polylines.add(polyline)
    }

    /**
     * The coroutine that adds city markers; setMarkerOnMap cancels the old one before starting a
     * new one.
     */
    private var markerJob: Job? = null

    companion object {
        val TAG: String = TicketingMapController::class.java.simpleName

        /**
         * onMapReady keeps camera targets inside this box.
         */
        private val italyBounds = LatLngBounds(
            LatLng(33.8662049, 7.3174508),
            LatLng(46.9211093, 20.2256004)
        )

        /**
         * Centre used at zoom 5.3 whenever a camera move has no device fix.
         */
        private val defaultCenter = LatLng(42.7, 12.08)

        private val dotPattern: PatternItem = Dot()

        private val gapPattern: PatternItem = Gap(20F)

        /**
         * Gap first, then dot. This pattern marks the selected line, and onPolylineClick looks for
         * dotPattern to recognise it.
         */
        private val patternItems: List<PatternItem> = listOf(gapPattern, dotPattern)

        /**
         * Fallback point for presenter loads when no device fix exists.
         */
        private val romeLocation = Location("LOCAL").apply {
            latitude = 41.902
            longitude = 12.496
        }

        /**
         * Passes the model as arguments; createPresenter reads it back from the bundle.
         */
        fun newInstance(model: TicketingMapUiModel) =
            TicketingMapController(args = model.toBundle())
    }

}

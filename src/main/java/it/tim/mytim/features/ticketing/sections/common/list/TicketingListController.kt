package it.tim.mytim.features.ticketing.sections.common.list

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import it.tim.domain.models.ticketing.BusTicketingListUiModel
import it.tim.domain.models.ticketing.LocationCityUiModel
import it.tim.domain.models.ticketing.ServiceChooserDialogUiModel
import it.tim.domain.models.ticketing.ServiceProviderUiModel
import it.tim.domain.models.ticketing.TicketingDetailUiModel
import it.tim.domain.models.ticketing.TicketingListUiModel
import it.tim.mytim.core.MyTIMController
import it.tim.mytim.databinding.ControllerTicketingListBinding
import it.tim.mytim.extensions.getParcelableCompat
import it.tim.mytim.extensions.pushToAncestorsOrSelf
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.features.ticketing.sections.common.details.TicketingDetailController
import it.tim.mytim.features.ticketing.sections.common.list.adapter.TicketingListAdapter
import it.tim.mytim.features.ticketing.sections.common.listeners.FavouriteChangeListener
import it.tim.mytim.features.ticketing.sections.common.listeners.ItemClickListener

/**
 * List tab of a ticketing section: favourite cities first, then the others, filtered by the search
 * text and sorted by name or by distance from the device (Rome when no location is known).
 */
class TicketingListController(args: Bundle? = null) :
    MyTIMController<TicketingListPresenter, TicketingListUiModel, ControllerTicketingListBinding>(args),
    TicketingListContract.View, ItemClickListener, FavouriteChangeListener,
    ServiceChooserDialogController.ServiceChosenListener {

    private val citiesAdapter = TicketingListAdapter(this)
    private val favouritesAdapter = TicketingListAdapter(this)
    private var cities: List<LocationCityUiModel> = emptyList()
    private var sortByDistance = false

    override fun createPresenter(args: Bundle?): TicketingListPresenter {
        uiModel = args?.getParcelableCompat("DATA", TicketingListUiModel::class.java) ?: BusTicketingListUiModel()
        return TicketingListPresenter(this, uiModel)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup, savedViewState: Bundle?): View {
        val binding = ControllerTicketingListBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    override fun bindView(view: View) {
        binding?.apply {
            rvCities.adapter = citiesAdapter
            favouriteCitiesRv.adapter = favouritesAdapter
            etSearchCities.doAfterTextChanged { submitCities() }
            btnFilterCities.setDebouncedOnClickListener {
                sortByDistance = false
                submitCities()
            }
            btnFilterDistance.setDebouncedOnClickListener {
                sortByDistance = true
                submitCities()
            }
        }
        presenter?.loadData(deviceLocation())
    }

    override fun showCities(citiesList: List<LocationCityUiModel>) {
        cities = citiesList
        submitCities()
    }

    override fun updateCities(citiesList: List<LocationCityUiModel>) {
        favouritesAdapter.submitList(citiesList)
        binding?.apply {
            tvFavourites.isVisible = citiesList.isNotEmpty()
            favouriteCitiesRv.isVisible = citiesList.isNotEmpty()
        }
    }

    private fun submitCities() {
        val query = binding?.etSearchCities?.text?.toString()?.trim().orEmpty()
        val filtered = cities.filter { query.isBlank() || it.cityName.contains(query, true) }
        citiesAdapter.submitList(if (sortByDistance) filtered.sortedBy { it.internalDistance } else filtered.sortedBy { it.cityName })
    }

    override fun onItemClick(locationCityUiModel: LocationCityUiModel, serviceProviderUiModel: ServiceProviderUiModel, openDataZona: String) {
        val serviceType = uiModel.serviceType
        pushToAncestorsOrSelf(
            TicketingDetailController.newInstance(
                TicketingDetailUiModel(
                    cityId = locationCityUiModel.cityUID,
                    serviceProviderId = serviceProviderUiModel.serviceProviderId,
                    serviceType = serviceType,
                    openDataZona = openDataZona
                ),
                this
            ),
            if (serviceType == ServiceProviderUiModel.ServiceType.PARKING) "TICKETING_ZTL_DETAILS" else "TICKETING_BUS_DETAILS",
            false
        )
    }

    override fun onItemWithMultipleServicesClicked(locationCityUiModel: LocationCityUiModel, openDataZona: String) {
        pushToAncestorsOrSelf(
            ServiceChooserDialogController.create(ServiceChooserDialogUiModel(locationCityUiModel, openDataZona), this),
            "TICKETING_SERVICE_CHOOSER",
            false
        )
    }

    override fun onServiceChosen(locationCityUiModel: LocationCityUiModel, openDataZona: String, service: ServiceProviderUiModel) =
        onItemClick(locationCityUiModel, service, openDataZona)

    override fun onFavouriteChanged(locationCityUiModel: LocationCityUiModel) {
        presenter?.refreshData(deviceLocation())
    }

    /**
     * The last known device location when a location permission is granted, else Rome.
     */
    private fun deviceLocation(): Location {
        val ctx = context
        if (ctx != null && ContextCompat.checkSelfPermission(ctx, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED) {
            val locationManager = ctx.getSystemService(Context.LOCATION_SERVICE) as? LocationManager
            try {
                locationManager?.getProviders(true)?.firstNotNullOfOrNull { locationManager.getLastKnownLocation(it) }?.let { return it }
            } catch (e: SecurityException) {
                // Permission revoked meanwhile: fall back to Rome.
            }
        }
        return Location("LOCAL").apply {
            latitude = 41.902
            longitude = 12.496
        }
    }

    companion object {
        fun newInstance(model: TicketingListUiModel) = TicketingListController(model.toBundle())
    }
}

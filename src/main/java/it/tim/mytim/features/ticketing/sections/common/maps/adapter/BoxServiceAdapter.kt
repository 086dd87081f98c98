/*
 * Shows a list of service providers for a single city as RecyclerView rows, and sends clicks back
 * through ItemClickListener and the constructor callbacks. ListAdapter holds the providers, and
 * every row reads the adapter's shared city, service type and optional polyline or polygon info
 * when it is bound. For parking in a polyline or multi-polygon city, a row shows the chosen area's
 * description if that info was passed in. Otherwise it offers an icon that asks for the map layer
 * once a network check passes. Every row also has a favourite toggle and a ticket button.
 */
package it.tim.mytim.features.ticketing.sections.common.maps.adapter

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import it.ixdevex.centodiciannove.R
import it.tim.domain.models.ticketing.LocationCityUiModel
import it.tim.domain.models.ticketing.PolygonInfo
import it.tim.domain.models.ticketing.PolylineInfoUiModel
import it.tim.domain.models.ticketing.ServiceProviderUiModel
import it.tim.mytim.databinding.ItemBoxServiceBinding
import it.tim.mytim.extensions.loadCdnImage as loadTimCdnImage
import it.tim.mytim.extensions.setDebouncedOnClickListener
import it.tim.mytim.features.ticketing.sections.common.listeners.ItemClickListener
import it.tim.mytim.shared.utils.TrackingManager
import it.tim.mytim.utils.StringsManager

/**
 * One adapter serves one city, and every row gets the same city name, favourite state and area
 * info, so only the provider varies from row to row.
 */
class BoxServiceAdapter(
    var locationCity: LocationCityUiModel,
    private val serviceType: ServiceProviderUiModel.ServiceType,
    private val itemClickListener: ItemClickListener,
    private val layerDataClickCallback: (LocationCityUiModel) -> Unit = {},
    private val polylineInfo: PolylineInfoUiModel? = null,
    private val polygonInfo: PolygonInfo? = null,
    private val errorCallback: () -> Unit = {}
) : ListAdapter<ServiceProviderUiModel, BoxServiceAdapter.ServiceHolder>(diffCallback) {

    companion object {
        /**
         * This is shared by every instance, and ListAdapter uses it to work out row changes when a
         * new list is submitted.
         */
        val diffCallback = object : DiffUtil.ItemCallback<ServiceProviderUiModel>() {
            override fun areItemsTheSame(oldItem: ServiceProviderUiModel, newItem: ServiceProviderUiModel): Boolean =
                oldItem == newItem

            override fun areContentsTheSame(oldItem: ServiceProviderUiModel, newItem: ServiceProviderUiModel): Boolean =
                oldItem.serviceProviderId == newItem.serviceProviderId
        }
    }

    override fun onBindViewHolder(holder: ServiceHolder, position: Int) {
        holder.bind(getItem(position))
    }

    // The row is inflated with attachToRoot false because RecyclerView attaches the view to the
    // list itself.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServiceHolder {
        val binding = ItemBoxServiceBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ServiceHolder(binding)
    }

    // It is an inner class so that bind can read the adapter's constructor values and callbacks
    // directly.
    inner class ServiceHolder(val binding: ItemBoxServiceBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(serviceProvider: ServiceProviderUiModel) {
            binding.tvCityName.text = locationCity.cityName
            binding.tvServiceName.text = serviceProvider.serviceName

            binding.favouriteIcon.apply {
                // The heart is visible only when the adapter was built with neither polyline nor
                // polygon info.
                visibility = if (polylineInfo == null && polygonInfo == null) View.VISIBLE else View.GONE
                setDebouncedOnClickListener {
                    // The favourite click passes the city and not the provider, so every row
                    // toggles the same city.
                    itemClickListener.onCityClicked(locationCity)
                }
                setImageResource(
                    if (locationCity.isFavourite) R.drawable.ic_switch_line_heart_full
                    else R.drawable.ic_switch_line_heart
                )
            }

            when {
                // The polyline case is checked before the multi-polygon case, so a parking city
                // with both flags takes this branch, and any non-parking service goes to else.
                serviceType == ServiceProviderUiModel.ServiceType.PARKING && locationCity.isPolyline -> {
                    polylineInfo?.let { polyline ->
                        binding.ivEnablePolylines.apply {
                            // This clears the image because a recycled row may still show a
                            // provider logo or the open-data icon from an earlier bind.
                            setImageDrawable(null)
                            visibility = View.GONE
                        }

                        binding.tvZona.visibility = View.GONE

                        binding.icon.apply {
                            visibility = View.GONE
                            // An empty listener replaces any layer-request action left on this
                            // recycled view.
                            setDebouncedOnClickListener {}
                        }

                        binding.tvInfoPolyline.apply {
                            visibility = View.VISIBLE
                            text = polyline.getFullDescription()
                        }

                        // This tracking event is sent each time the row is bound with polyline
                        // info, not when the user taps.
                        TrackingManager.trackActionWithData(
                            "clickAction",
                            section = "ticketing",
                            subsectOne = "parcheggi",
                            data = mutableMapOf(
                                "buttonName" to "ticketing_event_clickPolyline",
                                "ticket_city" to locationCity.cityName,
                                "ticket_parking" to polyline.getFullDescription()
                            )
                        )
                    } ?: run {
                        // When no polyline info was given, the row offers to load the layer
                        // through the open-data icon and the icon button.
                        binding.tvInfoPolyline.visibility = View.GONE

                        binding.ivEnablePolylines.apply {
                            setImageResource(R.drawable.ic_opendata)
                            visibility = View.VISIBLE
                        }

                        binding.tvZona.apply {
                            // The title comes from the StringsManager map, and a missing map or
                            // key leaves the text null.
                            text = StringsManager.getInstance().stringMap?.get("Ticketing_Map_Adapter_PolyLines_Title")
                            visibility = View.VISIBLE
                        }

                        binding.icon.apply {
                            visibility = View.VISIBLE
                            setDebouncedOnClickListener {
                                // The callback runs only if the network check passes, and
                                // otherwise errorCallback is called.
                                checkNetworkAndExecute(this) {
                                    layerDataClickCallback(locationCity)
                                    // Hides the icon after the layer callback, so the same row
                                    // cannot ask for it again until it is bound again.
                                    visibility = View.GONE

                                    TrackingManager.trackActionWithData(
                                        "clickAction",
                                        section = "ticketing",
                                        subsectOne = "parcheggi",
                                        data = mutableMapOf(
                                            "buttonName" to "ticketing_event_showPolyline",
                                            "ticket_city" to locationCity.cityName,
                                            "ticket_parking" to serviceProvider.serviceName
                                        )
                                    )
                                }
                            }
                        }
                    }
                }

                serviceType == ServiceProviderUiModel.ServiceType.PARKING && locationCity.isMultiPolygon -> {
                    polygonInfo?.let { polygon ->
                        binding.ivEnablePolylines.apply {
                            setImageDrawable(null)
                            visibility = View.GONE
                        }

                        binding.tvZona.visibility = View.GONE

                        binding.icon.apply {
                            visibility = View.GONE
                            setDebouncedOnClickListener {}
                        }

                        binding.tvInfoPolyline.apply {
                            visibility = View.VISIBLE
                            text = polygon.displayName
                        }
                    } ?: itemView.apply {
                        binding.tvInfoPolyline.visibility = View.GONE

                        binding.ivEnablePolylines.apply {
                            setImageResource(R.drawable.ic_opendata)
                            visibility = View.VISIBLE
                        }

                        binding.tvZona.apply {
                            text = StringsManager.getInstance().stringMap?.get("Ticketing_Map_Adapter_PolyLines_Title")
                            visibility = View.VISIBLE
                        }

                        binding.icon.apply {
                            visibility = View.VISIBLE
                            setDebouncedOnClickListener {
                                checkNetworkAndExecute(this) {
                                    layerDataClickCallback(locationCity)
                                    visibility = View.GONE
                                }
                            }
                        }
                    }
                }

                else -> {
                    binding.tvZona.visibility = View.GONE
                    binding.icon.apply {
                        visibility = View.VISIBLE
                        // The icon stays visible here but does nothing, which overrides any layer
                        // action from an earlier bind of this view.
                        setDebouncedOnClickListener {}
                    }
                    // The provider logo goes into the same view that other branches use for the
                    // open-data icon.
                    binding.ivEnablePolylines.loadTimCdnImage(serviceProvider.serviceLogoUrl)
                }
            }

            binding.btnTicket.apply {
                text = StringsManager.getInstance().stringMap?.get("Ticketing_Map_Adapter_Button")
                setDebouncedOnClickListener {
                    // Polyline zona wins over polygon zona. For example, if only polygonInfo has a
                    // zona it is used, and if neither has one the listener gets an empty string.
                    val zona = polylineInfo?.zona ?: polygonInfo?.zona
                    itemClickListener.onItemClick(locationCity, serviceProvider, zona.orEmpty())
                }
            }
        }

        // Runs the block when a network transport is available (or connectivity can't be checked),
        // otherwise reports the error through errorCallback.
        private fun View.checkNetworkAndExecute(
            view: View,
            block: () -> Unit
        ) {
            // A missing context or a service that is not a ConnectivityManager gives null here,
            // and the block then runs without any check.
            val connectivityManager = view.context?.applicationContext?.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager

            if(connectivityManager != null) {
                // With no active network, activeNetwork is null and the capabilities lookup yields
                // null, so the else branch calls errorCallback.
                val caps = connectivityManager.getNetworkCapabilities(connectivityManager.activeNetwork)
                when {
                    // Only Wi-Fi, cellular or Ethernet transports count. A network with, for
                    // example, only a VPN or Bluetooth transport is reported as an error.
                    caps != null && (
                            caps.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                    caps.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                    caps.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET)
                            ) -> {
                                block()
                            }
                    else -> errorCallback()
                }
            } else {
                block()
            }
        }

    }
}

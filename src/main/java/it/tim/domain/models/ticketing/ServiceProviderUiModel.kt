/*
 * Carries a ticketing service provider to the screens and across Parcel boundaries, with the
 * parcelling written by hand. writeToParcel writes the twelve scalar fields and then three
 * length-prefixed lists in a fixed order. ServiceProviderUiModelCreator reads them back in exactly
 * that order, so any field that is added, removed or reordered must change both methods together.
 * The raw strings and DTO lists are the parcelled state. kind, services, zones and routes are
 * derived from them on each access, and the nested enums turn loose strings into constants.
 */
package it.tim.domain.models.ticketing

import kotlinx.parcelize.parcelableCreator
import android.os.Parcel
import android.os.Parcelable
import it.tim.data.datasources.remote.dto.ticketing.RoutesDTO
import it.tim.data.datasources.remote.dto.ticketing.ServiceOptionDTO
import it.tim.data.datasources.remote.dto.ticketing.ZonesDTO
import it.tim.data.extensions.toRoutesUiModel
import it.tim.data.extensions.toServiceOptionUiModel
import it.tim.data.extensions.toZonesUiModel
import it.tim.domain.models.BaseUiModel

/**
 * Every string except smsPrice and geolocationUrl is non-null, and the creator enforces this when
 * it reads.
 */
data class ServiceProviderUiModel(
    val serviceProviderId: String,
    val serviceName: String,
    val serviceType: String,
    val serviceKind: String,
    val serviceLogoUrl: String,
    val serviceWebSite: String,
    val showQrCodeUrl: String,
    val smsTo: String,
    val smsFrom: String,
    val smsPrice: String?,
    val geolocationOption: Boolean,
    val geolocationUrl: String?,
    val serviceOptions: List<ServiceOptionDTO>,
    val zoneServiceOptions: List<ZonesDTO>,
    val routesServiceOptions: List<RoutesDTO>
): BaseUiModel {

    /**
     * The kind as enum and the option lists as the screens show them; options that don't map are
     * left out. Computed on each access, not parcelled.
     */
    val kind: ServiceKind get() = ServiceKind.fromValue(serviceKind)
    val services: List<ServiceOptionUiModel> get() = serviceOptions.mapNotNull { it.toServiceOptionUiModel() }
    val zones: List<ZonesUiModel> get() = zoneServiceOptions.mapNotNull { it.toZonesUiModel() }
    val routes: List<RoutesUiModel> get() = routesServiceOptions.mapNotNull { it.toRoutesUiModel() }

    /**
     * Rebuilds the model from a Parcel that writeToParcel wrote; reading out of that order shifts
     * every later value.
     */
    class ServiceProviderUiModelCreator : Parcelable.Creator<ServiceProviderUiModel> {
        override fun createFromParcel(parcel: Parcel): ServiceProviderUiModel {
            // A null where a required string is expected throws NullPointerException here through
            // !!.
            val serviceProviderId = parcel.readString()!!
            val serviceName = parcel.readString()!!
            val serviceType = parcel.readString()!!
            val serviceKind = parcel.readString()!!
            val serviceLogoUrl = parcel.readString()!!
            val serviceWebSite = parcel.readString()!!
            val showQrCodeUrl = parcel.readString()!!
            val smsTo = parcel.readString()!!
            val smsFrom = parcel.readString()!!
            val smsPrice = parcel.readString()
            // The flag was written as 1 or 0, and any non-zero value reads as true.
            val geolocationOption = parcel.readInt() != 0
            val geolocationUrl = parcel.readString()

            // each list is stored as its size followed by its items
            val serviceOptNum = parcel.readInt()
            val serviceOptions = ArrayList<ServiceOptionDTO>(serviceOptNum)
            repeat(serviceOptNum) {
                // Items are read straight from the stream with the DTO's generated creator,
                // because writeToParcel writes them inline with no class name or null marker; for
                // example, a size of 2 means two consecutive DTO bodies follow.
                val serviceOption = parcelableCreator<ServiceOptionDTO>().createFromParcel(parcel)
                serviceOptions.add(serviceOption)
            }

            val zoneOptNum = parcel.readInt()
            val zoneOptions = ArrayList<ZonesDTO>(zoneOptNum)
            repeat(zoneOptNum) {
                val zoneOption = parcelableCreator<ZonesDTO>().createFromParcel(parcel)
                zoneOptions.add(zoneOption)
            }

            val routeOptNum = parcel.readInt()
            val routeOptions = ArrayList<RoutesDTO>(routeOptNum)
            repeat(routeOptNum) {
                val routeOption = parcelableCreator<RoutesDTO>().createFromParcel(parcel)
                routeOptions.add(routeOption)
            }

            return ServiceProviderUiModel(
                serviceProviderId = serviceProviderId,
                serviceName = serviceName,
                serviceType = serviceType,
                serviceKind = serviceKind,
                serviceLogoUrl = serviceLogoUrl,
                serviceWebSite = serviceWebSite,
                showQrCodeUrl = showQrCodeUrl,
                smsTo = smsTo,
                smsFrom = smsFrom,
                smsPrice = smsPrice,
                geolocationOption = geolocationOption,
                geolocationUrl = geolocationUrl,
                serviceOptions = serviceOptions,
                zoneServiceOptions = zoneOptions,
                routesServiceOptions = routeOptions
            )
        }

        override fun newArray(size: Int): Array<ServiceProviderUiModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ServiceProviderUiModel> = ServiceProviderUiModelCreator()
    }

    /** Ticketing service family (serviceType of the provider). */
    enum class ServiceType(val value: String) {
        TRANSPORT("TRANSPORT"),
        PARKING("PARKING"),
        UNKNOWN("");

        companion object {
            /**
             * Trims the input and compares it ignoring case, skipping UNKNOWN in the search so
             * that it serves only as the fallback; for example, " parking " gives PARKING, while
             * null or "BUS" gives UNKNOWN.
             */
            fun fromValue(serviceType: String?): ServiceType =
                values().firstOrNull { it != UNKNOWN && it.value.equals(serviceType?.trim(), true) } ?: UNKNOWN
        }
    }

    /** How the provider's tickets are chosen (serviceKind of the provider). */
    enum class ServiceKind(val value: String) {
        DEFAULT("DEFAULT"),
        ZONES("ZONES"),
        ROUTES("ROUTES"),
        UNKNOWN("");

        companion object {
            /**
             * Matches the same way as ServiceType.fromValue; for example, "Zones" gives ZONES, and
             * any unmatched value gives UNKNOWN, which kind then exposes.
             */
            fun fromValue(serviceKind: String?): ServiceKind =
                values().firstOrNull { it != UNKNOWN && it.value.equals(serviceKind?.trim(), true) } ?: UNKNOWN
        }
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // single simple properties
        dest.writeString(serviceProviderId)
        dest.writeString(serviceName)
        dest.writeString(serviceType)
        dest.writeString(serviceKind)
        dest.writeString(serviceLogoUrl)
        dest.writeString(serviceWebSite)
        dest.writeString(showQrCodeUrl)
        dest.writeString(smsTo)
        dest.writeString(smsFrom)
        // writeString accepts null, so the two optional strings go through as they are and are
        // read back without !!.
        dest.writeString(smsPrice)
        dest.writeInt(if (geolocationOption) 1 else 0)
        dest.writeString(geolocationUrl)

        // lists: the size first, then each item
        dest.writeInt(serviceOptions.size)
        // Each item's own writeToParcel appends its fields inline after the count, which matches
        // the creator's read loop.
        serviceOptions.forEach { serviceOptionDTO ->
            serviceOptionDTO.writeToParcel(dest, flags)
        }

        dest.writeInt(zoneServiceOptions.size)
        zoneServiceOptions.forEach { zoneServiceOptionDTO ->
            zoneServiceOptionDTO.writeToParcel(dest, flags)
        }

        // Routes are written last, so the creator must read them after zones.
        dest.writeInt(routesServiceOptions.size)
        routesServiceOptions.forEach { routeServiceOptionDTO ->
            routeServiceOptionDTO.writeToParcel(dest, flags)
        }

    }
}

/*
 * Glide target for one city. It receives the city's logo bitmap and, on the UI thread, renders the
 * logo into the layout's single marker view. It then adds a snapshot of that view to a marker
 * collection, tagged with the city.
 */
package it.tim.mytim.features.ticketing.sections.common.maps

import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import androidx.core.view.drawToBitmap
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MarkerOptions
import com.google.maps.android.collections.MarkerManager
import it.tim.domain.models.ticketing.LocationCityUiModel
import it.tim.domain.models.ticketing.MapLocationCity
import timber.log.Timber

class MarkerTarget(
    private val controller: TicketingMapController,
    private val collection: MarkerManager.Collection,
    private val city: LocationCityUiModel
) :
    CustomTarget<Bitmap>() {

    /**
     * No cleanup is done when the request is cleared.
     */
    override fun onLoadCleared(placeholder: Drawable?) {}

    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
        // When the controller has no activity, the bitmap is dropped and the city gets no marker.
        controller.getActivity()?.runOnUiThread {
            addMarkerOnMap(controller, resource, collection, city)
        }
    }

    companion object {
        // Renders the marker view with the loaded image and adds it to the collection
        fun addMarkerOnMap(
            controller: TicketingMapController,
            resource: Bitmap,
            markersCollection: MarkerManager.Collection,
            city: LocationCityUiModel
        ) {
            // One shared marker view serves every city: its image is replaced, then the view is
            // drawn to a fresh bitmap, so each icon is a snapshot taken just after its own image
            // was set.
            controller.binding?.singleMarker?.apply {
                setImageViewToLoad(resource)
                // drawToBitmap needs a laid-out view, so before layout the city is silently
                // skipped and gets no marker.
                if (isLaidOut) {
                    val bitmap = drawToBitmap()
                    bitmap?.let {
                        // The title is the city name, the snippet is the first service's name
                        // (null when the city has no services), and zIndex 1 puts the marker above
                        // markers left at the default 0.
                        val markerOptions = MarkerOptions()
                            .title(city.cityName)
                            .position(LatLng(city.lat, city.lng))
                            .zIndex(1f).snippet(city.services.firstOrNull()?.serviceName)
                            .icon(
                                BitmapDescriptorFactory.fromBitmap(it)
                            )
                        markersCollection.addMarker(markerOptions)?.let {
                            // Wrapping the city in MapLocationCity lets later marker handling read
                            // the city back from the marker.
                            it.setTag(MapLocationCity(city))
                            Timber.tag(TicketingMapController.TAG).e("Marker Added for %s", city.cityName)
                        }
                    }
                }
            }
        }
    }
}

/*
 * Starts one IO coroutine per city. Each coroutine asks Glide for the logo of that city's first
 * service as a bitmap, caching all variants on disk. Glide hands the bitmap to a MarkerTarget,
 * which adds the city's map marker. Errors in these coroutines go to the given handler.
 */
package it.tim.mytim.features.ticketing.sections.common.maps

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.maps.android.collections.MarkerManager
import it.tim.domain.models.ticketing.LocationCityUiModel
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

// Loads the icon of each city's first service and adds it as a marker once ready
internal suspend fun CoroutineScope.addMarkers(
    cities: List<LocationCityUiModel>,
    handler: CoroutineExceptionHandler,
    controller: TicketingMapController,
    collection: MarkerManager.Collection
) {
    // The launches are not awaited, so markers appear one by one as their images finish loading,
    // in no set order.
    cities.forEach { city ->
        launch(Dispatchers.IO + handler) {
            // No image is requested for a city while the controller's binding or map view is null.
            controller.binding?.mapView?.let {
                Glide.with(it)
                    .asBitmap()
                    .load("https://cdn.carrier.example/content/dam/app/app-v2/img/ticketing/${city.services.firstOrNull()?.serviceLogoUrl}")
                    .diskCacheStrategy(DiskCacheStrategy.ALL)
                    .into(MarkerTarget(controller, collection, city))
            }
        }
    }
}

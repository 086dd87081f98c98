/*
 * Exposes ticketing data as RxJava Singles by running each suspend call on the data source inside
 * runBlocking, wrapped in Single.fromCallable. Each public method subscribes on the IO scheduler,
 * so the blocking fetch leaves the caller's thread. It then switches to the main scheduler, where
 * the DTO-to-UI-model mapping runs. A null response becomes a NetworkException, which fromCallable
 * delivers as the Single's error, and only getErrorsRegExList recovers from errors.
 */
package it.tim.data.repositories.ticketing

import com.google.gson.JsonObject
import io.reactivex.Single
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.datasources.ticketing.TicketingDataSource
import it.tim.data.datasources.remote.dto.ticketing.CitiesResponseDTO
import it.tim.data.datasources.remote.dto.ticketing.ConfigTicketingResponseDTO
import it.tim.data.datasources.remote.dto.ticketing.ParkingPolylinesDTO
import it.tim.data.extensions.toCitiesUiModel
import it.tim.data.extensions.toConfigTicketingUiModel
import it.tim.data.extensions.toRawPolylineUiModels
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse
import it.tim.domain.models.ticketing.CitiesUiModel
import it.tim.domain.models.ticketing.ConfigTicketingUiModel
import it.tim.domain.models.ticketing.LocationCityUiModel
import it.tim.domain.models.ticketing.RawPolylineUiModel
import it.tim.domain.models.ticketing.ServiceProviderUiModel
import it.tim.domain.repositories.ticketing.TicketingRepository
import kotlinx.coroutines.runBlocking
import org.json.JSONObject

class TicketingRepositoryImpl(
	private val ticketingDataSource: TicketingDataSource,
	private val schedulerProvider: SchedulerProvider
) : TicketingRepository {

	override fun getLocationCities(serviceType: ServiceProviderUiModel.ServiceType): Single<CitiesUiModel> {

		// Nothing is fetched until subscription, because fromCallable defers fetchLocationCities
		// and turns its thrown NetworkException into onError.
		val citiesWithCoordinatesSingle = Single.fromCallable {
			fetchLocationCities()
		}.subscribeOn(schedulerProvider.ioScheduler)
			.observeOn(schedulerProvider.mainScheduler)

		// This mapping comes after observeOn, so toCitiesUiModel runs on the main scheduler, using
		// the requested serviceType.
		return citiesWithCoordinatesSingle.map { responseDTO ->
			responseDTO.toCitiesUiModel(
				serviceType
			)
		}
	}

	/**
	 * The Gson JsonObject is re-parsed from its string form into an org.json JSONObject, so
	 * callers get a new object rather than the fetched one.
	 */
	override fun getCitiesPolygons(cityName: String): Single<JSONObject> {
		return Single.fromCallable {
			fetchCitiesPolygons(cityName)
		}
			.subscribeOn(schedulerProvider.ioScheduler)
			.observeOn(schedulerProvider.mainScheduler)
			.map { JSONObject(it.toString()) }
	}

	override fun getCitiesPolylines(city: LocationCityUiModel): Single<List<RawPolylineUiModel>> {
		return Single.fromCallable {
			fetchCitiesPolylines(city)
		}
			.subscribeOn(schedulerProvider.ioScheduler)
			.observeOn(schedulerProvider.mainScheduler)
			.map { it.toRawPolylineUiModels(city) }
	}

	override fun getConfigTicketing(): Single<ConfigTicketingUiModel> {
		return Single.fromCallable {
			fetchConfigTicketing()
		}
			.subscribeOn(schedulerProvider.ioScheduler)
			.observeOn(schedulerProvider.mainScheduler)
			.map { it.toConfigTicketingUiModel() }
	}

	override fun getErrorsRegExList(): Single<List<String>> {
		return Single.fromCallable {
			fetchErrorsRegExList()
		}
			.subscribeOn(schedulerProvider.ioScheduler)
			.observeOn(schedulerProvider.mainScheduler)
			.map {
				// A response whose regex list is null yields the defaults, and onErrorReturnItem
				// does the same for a failed fetch, so this Single emits a list instead of an
				// error.
				it.errorRegExpList
					?: defaultErrorsRegExList // if errorsRegExList is null, use default list
			}
			.onErrorReturnItem(defaultErrorsRegExList)
	}

	companion object {
		/**
		 * Each pattern turns on case-insensitive matching with the inline (?i) flag. The first
		 * five allow any text on either side, while the last two are anchored to the start.
		 */
		private val defaultErrorsRegExList = listOf(
			".*(?i)errore di testo.*",
			".*(?i)errore.*",
			".*(?i)stallo inesistente.*",
			".*(?i)inesistente.*",
			".*(?i)vietata al transito.*",
			"^(?i)siamo\\s+spiacenti,.*",
			"^(?i)messaggio\\s+di\\s+servizio:.*"
		)
	}

	/**
	 * Fetches the polygons for a city, blocking the calling thread
	 */
	private fun fetchCitiesPolygons(cityName: String): JsonObject {
		// runBlocking holds the IO thread until the suspend call returns, and lowercasing means
		// "Milano" and "milano" request the same areas.
		return runBlocking {
			ticketingDataSource.getParkingAreas(cityName.lowercase())
		} ?: throw NetworkException(ErrorResponse.networkError())
	}

	/**
	 * Fetches the polylines for a city, blocking the calling thread
	 */
	private fun fetchCitiesPolylines(city: LocationCityUiModel): ParkingPolylinesDTO {
		return runBlocking {
			ticketingDataSource.getParkingPolylines(city.cityName.lowercase())
		} ?: throw NetworkException(ErrorResponse.networkError())
	}

	/**
	 * Fetches the ticketing config, blocking the calling thread
	 */
	private fun fetchConfigTicketing(): ConfigTicketingResponseDTO {
		return runBlocking {
			ticketingDataSource.getConfig()
		} ?: throw NetworkException(ErrorResponse.networkError())
	}

	/**
	 * Fetches the cities response, which carries the error regex list, blocking the calling thread
	 */
	private fun fetchErrorsRegExList(): CitiesResponseDTO {
		// This sends the same getCities request as fetchLocationCities, but its caller reads only
		// errorRegExpList.
		return runBlocking {
			ticketingDataSource.getCities()
		} ?: throw NetworkException(ErrorResponse.networkError())
	}

	/**
	 * Fetches the cities, blocking the calling thread
	 */
	private fun fetchLocationCities(): CitiesResponseDTO {
		return runBlocking {
			ticketingDataSource.getCities()
		} ?: throw NetworkException(ErrorResponse.networkError())
	}
}

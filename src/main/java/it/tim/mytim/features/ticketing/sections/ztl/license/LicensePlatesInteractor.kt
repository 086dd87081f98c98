/*
 * Stores and reads saved license plates through the license plate DAO of PublicMobilityDatabase,
 * exposing each operation as an Rx type. Each public method wraps a synchronous private helper in
 * Completable.create or Maybe.create. The helper runs the DAO call and then signals the emitter,
 * and subscribeOn(ioScheduler) keeps that database work off the caller's thread. Insert and update
 * stamp the current time in milliseconds as a decimal string. Delete then chains a fresh read of
 * the list.
 */
package it.tim.mytim.features.ticketing.sections.ztl.license

import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import io.reactivex.Maybe
import io.reactivex.MaybeEmitter

import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.local.PublicMobilityDatabase
import it.tim.data.datasources.local.entities.LicensePlateEntity
import it.tim.data.extensions.toLicensePlateUiModel
import it.tim.domain.models.ticketing.LicensePlateUiModel
import it.tim.mytim.core.SessionInteractor

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

class LicensePlatesInteractor : SessionInteractor(), KoinComponent {

    /**
     * Both dependencies are resolved lazily through Koin on first use.
     */
    private val database: PublicMobilityDatabase by inject()
    private val schedulerProvider: SchedulerProvider by inject()

    // Delete a license plate by id
    fun deleteLicensePlate(licensePlateId: Long): Maybe<List<LicensePlateUiModel>> {
        // Because of andThen, the list query is subscribed only after the delete completes, so the
        // emitted list already excludes the deleted plate.
        return Completable.create { deleteLicensePlateSync(licensePlateId, it) }
                .andThen(getLicensePlates())
                .subscribeOn(schedulerProvider.ioScheduler)
    }

    private fun deleteLicensePlateSync(licensePlateId: Long, emitter: CompletableEmitter) {
        database.getLicensePlatesDAO().deleteLicensePlate(licensePlateId)
        emitter.onComplete()
    }

    private fun queryLicensePlatesSync(emitter: MaybeEmitter<List<LicensePlateEntity>>) {
        // A null result from the DAO completes the Maybe without a value. An empty list still
        // succeeds with an empty list.
        database.getLicensePlatesDAO().getLicensePlates()?.let {
            emitter.onSuccess(it)
        } ?: emitter.onComplete()
    }

    // Return the license plate list
    fun getLicensePlates(): Maybe<List<LicensePlateUiModel>> {
        // The entity list is read on the io scheduler. The mapping to UI models and delivery to
        // subscribers happen on the main scheduler.
        return Maybe.create<List<LicensePlateEntity>> { queryLicensePlatesSync(it) }
                .subscribeOn(schedulerProvider.ioScheduler)
                .observeOn(schedulerProvider.mainScheduler)
                .map { it.map { licensePlateEntity -> licensePlateEntity.toLicensePlateUiModel() } }
    }

    private fun insertLicensePlateSync(licensePlate: LicensePlateUiModel, emitter: CompletableEmitter) {
        database.getLicensePlatesDAO().insertLicensePlate(LicensePlateEntity(
                licensePlate.id,
                licensePlate.license,
                (System.currentTimeMillis()).toString(10),
                licensePlate.description
        ))
        emitter.onComplete()
    }

    fun insertLicensePlate(licensePlate: LicensePlateUiModel): Completable {
        // There is no observeOn, so completion arrives on the io scheduler unless the caller
        // switches threads.
        return Completable.create { insertLicensePlateSync(licensePlate, it) }
                .subscribeOn(schedulerProvider.ioScheduler)
    }

    private fun updateLicensePlateSync(newLicensePlateUiModel: LicensePlateUiModel, emitter: CompletableEmitter) {
        database.getLicensePlatesDAO().updateLicensePlate(
                newLicensePlateUiModel.id,
                newLicensePlateUiModel.license,
                newLicensePlateUiModel.description ?: "",
                (System.currentTimeMillis()).toString(10)
        )
        emitter.onComplete()
    }

    fun updateLicensePlate(newLicensePlateUiModel: LicensePlateUiModel): Completable {
        return Completable.create { updateLicensePlateSync(newLicensePlateUiModel, it) }
                .subscribeOn(schedulerProvider.ioScheduler)
    }

}

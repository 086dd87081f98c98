/*
 * Implements the MGM repository by wrapping the data source's suspend calls in RxJava Singles.
 * Each remote method runs its call inside fromCallable, subscribes on the IO scheduler, observes
 * on the main scheduler and then maps the DTO to a UI model. A null DTO throws NetworkException
 * with the default error, which the Single delivers as onError. The line type sent or mapped is
 * "CO_FISSO" when the line has a landline, otherwise "CO_MOBILE". getMemberList makes no remote
 * call and picks a list from the local stub.
 */
package it.tim.data.repositories.user.mgm

import io.reactivex.Single
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.local.MgmItemListStub
import it.tim.data.datasources.remote.datasources.user.mgm.MGMDataSource
import it.tim.data.extensions.toMemberCurrentPinUiModel
import it.tim.data.extensions.toMemberGeneratedPinUiModel
import it.tim.data.extensions.toMemberPinListUiModel
import it.tim.data.extensions.toMemberUiModelFromMobilePromo
import it.tim.data.extensions.toMemberUiModelFromPromoView
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.ErrorResponse
import it.tim.domain.models.common.ConsistenceLineUiModel
import it.tim.domain.models.mgm.MemberCurrentPinUiModel
import it.tim.domain.models.mgm.MemberGeneratedPinUiModel
import it.tim.domain.models.mgm.MemberGetMemberListUIModel
import it.tim.domain.models.mgm.MemberPinListUiModel
import it.tim.domain.models.mgm.MemberUiModel
import it.tim.domain.repositories.user.mgm.MGMRepository
import it.tim.mytim.utils.StringsManager
import kotlinx.coroutines.runBlocking

/**
 * Implementazione del repository MGM.
 *
 * @param stringsManager Gestore delle stringhe localizzate.
 * @param mgmDataSource DataSource per le chiamate API MGM.
 * @param schedulerProvider Provider per gli schedulers.
 * @param mgmItemStub Stub della lista elementi MGM.
 */
class MGMRepositoryImpl(
    private val stringsManager: StringsManager,
    private val mgmDataSource: MGMDataSource,
    private val schedulerProvider: SchedulerProvider,
    private val mgmItemStub: MgmItemListStub,
) : MGMRepository {

    override fun getCurrentPinCount(
        consistency: ConsistenceLineUiModel,
        type: String,
        mgmUIModel: MemberUiModel?,
    ): Single<MemberCurrentPinUiModel> = Single
        .fromCallable {
            // runBlocking holds the IO thread until the suspend call returns; subscribeOn keeps
            // this off the main thread. Throwing inside fromCallable turns a null result into an
            // error signal instead of a crash.
            runBlocking { mgmDataSource.getCurrentPin(consistency.lineNumberRaw, type) }
                ?: throw NetworkException(ErrorResponse.defaultError())
        }
        .subscribeOn(schedulerProvider.ioScheduler)
        .observeOn(schedulerProvider.mainScheduler)
        .map { dto ->
            val consistenceType = if (consistency.hasLandline()) "CO_FISSO" else "CO_MOBILE"
            // Because observeOn comes first, this mapping runs on the main thread. A null mapper
            // result also becomes NetworkException, and mgmUIModel is passed on even when null.
            dto.toMemberCurrentPinUiModel(consistenceType, mgmUIModel)
                ?: throw NetworkException(ErrorResponse.defaultError())
        }

    /**
     * Needs only the line number and derives no line type. The mapper's result is not null-checked
     * here.
     */
    override fun getPromoView(lineNumber: String): Single<MemberUiModel> =
        Single.fromCallable {
            runBlocking { mgmDataSource.getPromoView(lineNumber) }
                ?: throw NetworkException(ErrorResponse.defaultError())
        }
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainScheduler)
            .map { dto -> dto.toMemberUiModelFromPromoView() }

    /**
     * Same flow as getPromoView but with the mobile endpoint and its own mapper.
     */
    override fun getMobilePromoView(lineNumber: String): Single<MemberUiModel> =
        Single.fromCallable {
            runBlocking { mgmDataSource.getMobilePromoView(lineNumber) }
                ?: throw NetworkException(ErrorResponse.defaultError())
        }
            .subscribeOn(schedulerProvider.ioScheduler)
            .observeOn(schedulerProvider.mainScheduler)
            .map { dto -> dto.toMemberUiModelFromMobilePromo() }

    override fun generatePin(
        consistency: ConsistenceLineUiModel,
        type: String,
    ): Single<MemberGeneratedPinUiModel> = Single
        .fromCallable {
            // The line type is computed before the call because assignPin takes it as an argument.
            // For example, a landline consistency sends "CO_FISSO".
            val consistenceType = if (consistency.hasLandline()) "CO_FISSO" else "CO_MOBILE"
            runBlocking { mgmDataSource.assignPin(consistency.lineNumberRaw, type, consistenceType) }
                ?: throw NetworkException(ErrorResponse.defaultError())
        }
        .subscribeOn(schedulerProvider.ioScheduler)
        .observeOn(schedulerProvider.mainScheduler)
        .map { dto -> dto.toMemberGeneratedPinUiModel() }

    override fun getPinReport(
        consistency: ConsistenceLineUiModel,
        type: String,
    ): Single<MemberPinListUiModel> = Single
        .fromCallable {
            // Passes the raw line number and the caller's type unchanged.
            runBlocking { mgmDataSource.getPinList(consistency.lineNumberRaw, type) }
                ?: throw NetworkException(ErrorResponse.defaultError())
        }
        .subscribeOn(schedulerProvider.ioScheduler)
        .observeOn(schedulerProvider.mainScheduler)
        .map { dto ->
            val consistenceType = if (consistency.hasLandline()) "CO_FISSO" else "CO_MOBILE"
            // The strings manager is handed to the mapper along with the derived line type.
            dto.toMemberPinListUiModel(consistenceType, stringsManager)
        }

    /**
     * With no observeOn, the list is emitted on the IO thread unless the caller switches
     * schedulers.
     */
    override fun getMemberList(mgmUIModel: MemberUiModel, isMobile: Boolean): Single<List<MemberGetMemberListUIModel>> =
        Single
            .fromCallable {
                // Named models ignore isMobile: for example, MOBILE_TIM_YOUNG always yields the
                // young items. FIXED and FIXED_PROMO share the default items, and any other value
                // falls back on isMobile.
                when (mgmUIModel) {
                    MemberUiModel.MOBILE_TIM_YOUNG -> mgmItemStub.buildYoungItems()
                    MemberUiModel.FIXED_PROMO -> mgmItemStub.buildDefaultItems()
                    MemberUiModel.FIXED -> mgmItemStub.buildDefaultItems()
                    MemberUiModel.MOBILE -> mgmItemStub.buildMobileItems()
                    else -> if (isMobile) mgmItemStub.buildMobileItems() else mgmItemStub.buildDefaultItems()
                }
            }
            .subscribeOn(schedulerProvider.ioScheduler)

}

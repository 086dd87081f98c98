/*
 * Provides the shop feature's data fetches and offer-tracking calls, each tied to the currently
 * selected line. Most fetches flatMap selectedLineSingle, so each request carries that line's raw
 * number and, where needed, whether it is mobile. The two notify methods parse each card's raw
 * offer JSON with Gson into an OfferTechnicalDetailsDTO. For PRODUCTS cards, a section check gates
 * a campaign result sent through ICDRTDMBannersRepository. Every other service type builds an ICD
 * banner request sent through BannerRepository. The repositories are injected lazily through Koin,
 * so each is resolved on first use.
 */
package it.tim.mytim.features.newshop

import com.google.gson.Gson
import com.google.gson.JsonSyntaxException
import io.reactivex.Completable
import io.reactivex.Single
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.data.datasources.remote.dto.shop.ShopResponseDTO
import it.tim.data.exceptions.ParsingException
import it.tim.domain.exceptions.NetworkException
import it.tim.domain.models.AuthenticatedUser
import it.tim.domain.models.ErrorResponse
import it.tim.domain.models.common.ThirdPartLinkUiModel
import it.tim.domain.models.shop.SearchShopUiModel
import it.tim.domain.models.shop.ServiceType
import it.tim.domain.models.shop.ShopCardUiModel
import it.tim.domain.models.shop.ShopShowcaseDataUiModel
import it.tim.domain.models.shop.ShopTabDataUiModel
import it.tim.domain.models.shop.SourceSection
import it.tim.domain.models.shop.TopOffersUiModel
import it.tim.domain.repositories.BannerRepository
import it.tim.domain.repositories.TopUpStringsRepository
import it.tim.domain.repositories.banner.ICDRTDMBannersRepository
import it.tim.domain.repositories.common.ThirdPartRepository
import it.tim.domain.repositories.notifications.NotificationsCenterRepository
import it.tim.domain.repositories.shop.ShopRepository
import it.tim.mytim.common.helpers.IcdHelper
import it.tim.mytim.core.HeaderFactory
import it.tim.mytim.core.SessionInteractor
import it.tim.mytim.core.UserManagerHelper
import it.tim.mytim.features.target.TargetRequestUtils
import org.koin.core.component.KoinComponent
import org.koin.core.component.get
import org.koin.core.component.inject

/**
 * Holds no mutable state of its own beyond the lazily injected collaborators, so its methods can
 * be called in any order.
 */
class ShopInteractor : SessionInteractor(), KoinComponent {

    private val shopRepository: ShopRepository by inject()
    /**
     * Receives banner notifications for every service type other than PRODUCTS, while
     * icdBannersRepository receives only PRODUCTS campaign results.
     */
    private val bannerRepository: BannerRepository by inject()
    private val icdBannersRepository: ICDRTDMBannersRepository by inject()
    private val thirdPartRepository: ThirdPartRepository by inject()
    private val topUpStringsRepository: TopUpStringsRepository by inject()
    private val notificationsRepository: NotificationsCenterRepository by inject()
    /**
     * newThreadScheduler runs the zipped sources and each per-card send, and ioScheduler runs the
     * merged presentation Completable.
     */
    private val schedulerProvider: SchedulerProvider by inject()

    /**
     * Needs no line data; repository errors pass through unchanged.
     */
    fun getSearchShops(): Single<List<SearchShopUiModel>> =
        shopRepository.getCountriesList()

    fun getSearchShopSuggestions(): Single<List<SearchShopUiModel>> =
        shopRepository.getOloOperators()

    /**
     * If selectedLineSingle fails, the repository is never called and that error is what the
     * subscriber sees.
     */
    fun getProductOffers(): Single<ShopTabDataUiModel> =
        selectedLineSingle.flatMap {
            // RxJava never emits null, so the repository's nullable item is always present.
            shopRepository.getProductsData(it.lineNumberRaw).map { data -> data!! }
        }

    /**
     * oloCode is passed through untouched alongside the line's number and mobile flag.
     */
    fun getCrossSellingOffers(oloCode: String): Single<ShopTabDataUiModel> =
        selectedLineSingle.flatMap {
            shopRepository.getCrossSellingData(
                lineNumber = it.lineNumberRaw,
                isMobile = it.isMobile,
                oloCode = oloCode
            ).map { data -> data!! }
        }

    fun getAbroadOffers(countryCode: String): Single<ShopTabDataUiModel> =
        selectedLineSingle.flatMap {
            shopRepository.getAbroadOffersData(
                lineNumber = it.lineNumberRaw,
                isMobile = it.isMobile,
                countryCode = countryCode
            ).map { data -> data!! }
        }

    /**
     * Both zipped sources subscribe on new threads and run in parallel. A failed token lookup
     * becomes "", so the link is still requested without a push token. A failure of
     * selectedLineSingle fails the whole result. The username falls back to "" when the current
     * user is not an AuthenticatedUser.
     */
    fun getThirdPartLink(clientName: String): Single<ThirdPartLinkUiModel> =
        Single.zip(
            selectedLineSingle.subscribeOn(schedulerProvider.newThreadScheduler),
            fcmToken.onErrorReturnItem("").subscribeOn(schedulerProvider.newThreadScheduler),
            { consistences, pushNotificationToken ->
                consistences.lineNumberRaw to pushNotificationToken
            }
        ).flatMap { msisdnToNotificationToken ->
            // line, client, push token, device id, sso user, app version
            thirdPartRepository.getThirdPartLink(
                msisdnToNotificationToken.first,
                clientName,
                msisdnToNotificationToken.second,
                getOrCreateDeviceId(),
                (UserManagerHelper.getUser() as? AuthenticatedUser)?.username
                    ?: "",
                HeaderFactory.getAppVersion()
            )
        }

    /**
     * Arguments are positional here, with isMobile first and the raw line number second.
     */
    fun getOffers(): Single<ShopShowcaseDataUiModel> =
        selectedLineSingle.flatMap {
            shopRepository.getOffersData(it.isMobile, it.lineNumberRaw).map { data -> data!! }
        }

    /**
     * True when the notification center holds at least one unread notification.
     */
    fun hasPendingNotifications(): Single<Boolean> =
        notificationsRepository.getNotifications().map { data -> data.notifications.any { !it.read } }

    /**
     * The section is fixed to PRE_CATALOG, with no extra request data and the LFT flag off. No
     * unwrapping is needed because the repository's Single already has the non-null type.
     */
    fun getTopOffers(): Single<TopOffersUiModel> =
        selectedLineSingle.flatMap {
            shopRepository.getTopOffers(
                lineNumber = it.lineNumberRaw,
                isMobile = it.isMobile,
                sourceSection = SourceSection.PRE_CATALOG,
                additionalRequestData = null,
                isLFTEnabled = false
            )
        }

    /**
     * Reloads the top-up strings with no line data involved.
     */
    fun refreshTopUpStrings(): Completable =
        topUpStringsRepository.loadTopUpStrings()

    /**
     * A card with empty rawData completes at once without any request. A whitespace-only string
     * passes this check, unlike the isNotBlank check in notifyPresentation.
     */
    fun notifyInterest(card: ShopCardUiModel) =
        if (card.offer.rawData.isNotEmpty())
            when (card.serviceType) {
                ServiceType.PRODUCTS -> {
                    // When the section is not allowed, nothing is parsed or sent.
                    if (TargetRequestUtils.isSectionAllowed("Offerte disponibili")) {
                        // Parsing runs inside the flatMapCompletable mapper, so a thrown
                        // ParsingException or NetworkException becomes an error of the returned
                        // Completable rather than escaping at call time.
                        selectedLineSingle.flatMapCompletable { consistences ->
                            (try {
                                // Gson yields null for empty JSON input. The fallback
                                // objectInstance is non-null only if the DTO class is a Kotlin
                                // object declaration.
                                get<Gson>().fromJson(
                                    card.offer.rawData,
                                    ShopResponseDTO.OfferTechnicalDetailsDTO::class.java
                                ) ?: ShopResponseDTO.OfferTechnicalDetailsDTO::class.objectInstance
                            } catch (e: JsonSyntaxException) {
                                // The new exception takes the message and cause of the
                                // JsonSyntaxException, not the exception itself.
                                throw ParsingException(e.message, e.cause)
                            })
                                ?.let { dto ->
                                    TargetRequestUtils.buildIcdResultRequest(dto)?.let {
                                        // If the DTO or the request built from it is null, the
                                        // trailing elvis throws a NetworkException carrying the
                                        // default error instead of completing.
                                        icdBannersRepository.sendCampaignResult(
                                            consistences.lineNumberRaw, it
                                        )
                                    }
                                }
                                ?: throw NetworkException(ErrorResponse.defaultError())
                        }
                    } else {
                        Completable.complete()
                    }
                }
                else -> {
                    // Non-PRODUCTS cards are sent with no section check. Parsing and error mapping
                    // work as in the PRODUCTS branch.
                    selectedLineSingle.flatMapCompletable { consistences ->
                        (try {
                            get<Gson>()
                                .fromJson(
                                    card.offer.rawData,
                                    ShopResponseDTO.OfferTechnicalDetailsDTO::class.java
                                ) ?: ShopResponseDTO.OfferTechnicalDetailsDTO::class.objectInstance
                        } catch (e: JsonSyntaxException) {
                            throw ParsingException(e.message, e.cause)
                        })
                            ?.let {
                                // An interest event uses the fixed values "Web", "12" and
                                // "Interessato". A null request falls through to the
                                // NetworkException.
                                IcdHelper.buildIcdBannerRequest(
                                    offerTechnicalDetails = it,
                                    channel = "Web",
                                    code = "12",
                                    description = "Interessato"
                                )
                            }
                            ?.let {
                                // msisdn is the selected line's raw number.
                                bannerRepository.notifyIcdBanner(
                                    msisdn = consistences.lineNumberRaw,
                                    notifyICDBannerRequestDTO = it
                                )
                            }
                            ?: throw NetworkException(ErrorResponse.defaultError())
                    }
                }
            }
        else
            Completable.complete()

    /**
     * Sends one presentation event per eligible card and merges them. Each send has its error
     * swallowed, so one failed send does not stop the others. A card is skipped silently when its
     * rawData is blank, its PRODUCTS section is not allowed, or its request is null. For example,
     * an allowed PRODUCTS card, a blank card and a card of another type give two merged sends. An
     * empty list completes at once.
     */
    fun notifyPresentation(cardList: List<ShopCardUiModel>): Completable {
        // The list is built inside the mapper, so it uses the line available at subscription.
        return selectedLineSingle.flatMapCompletable { consistences ->
            Completable.merge(
                mutableListOf<Completable>().let { result ->
                    cardList.forEach { card ->
                        if (card.offer.rawData.isNotBlank()) {
                            when (card.serviceType) {
                                ServiceType.PRODUCTS -> {
                                    if (TargetRequestUtils.isSectionAllowed("Offerte disponibili")) {
                                        (try {
                                            get<Gson>()
                                                .fromJson(
                                                    card.offer.rawData,
                                                    ShopResponseDTO.OfferTechnicalDetailsDTO::class.java
                                                ) ?: ShopResponseDTO.OfferTechnicalDetailsDTO::class.objectInstance
                                        } catch (e: JsonSyntaxException) {
                                            // A parse failure aborts building the list before any
                                            // collected send is subscribed, so no event for this
                                            // call is sent.
                                            throw ParsingException(e.message, e.cause)
                                        })
                                            ?.let {
                                                // The outcome uses the fixed code "01" and
                                                // "Presentato Effettivo", matching the non-PRODUCTS
                                                // branch.
                                                TargetRequestUtils.buildResultRequestWithOutcome(
                                                    it,
                                                    "01",
                                                    "Presentato Effettivo"
                                                )?.let {
                                                    // Each send subscribes on its own new thread, and
                                                    // onErrorComplete turns its failure into completion.
                                                    result.add(
                                                        icdBannersRepository.sendCampaignResult(
                                                            consistences.lineNumberRaw, it
                                                        )
                                                            .subscribeOn(schedulerProvider.newThreadScheduler)
                                                            .onErrorComplete()
                                                    )
                                                }
                                            }
                                    }
                                }
                                else -> {
                                    (try {
                                        get<Gson>()
                                            .fromJson(
                                                card.offer.rawData,
                                                ShopResponseDTO.OfferTechnicalDetailsDTO::class.java
                                            ) ?: ShopResponseDTO.OfferTechnicalDetailsDTO::class.objectInstance
                                    } catch (e: JsonSyntaxException) {
                                        throw ParsingException(e.message, e.cause)
                                    })
                                        ?.let {
                                            // The presentation event uses "Web", code "01" and
                                            // "Presentato Effettivo".
                                            IcdHelper.buildIcdBannerRequest(
                                                offerTechnicalDetails = it,
                                                channel = "Web",
                                                code = "01",
                                                description = "Presentato Effettivo"
                                            )?.let {
                                                result.add(
                                                    bannerRepository.notifyIcdBanner(
                                                        msisdn = consistences.lineNumberRaw,
                                                        notifyICDBannerRequestDTO = it
                                                    ).subscribeOn(schedulerProvider.newThreadScheduler)
                                                        .onErrorComplete()
                                                )
                                            }
                                        }
                                }
                            }
                        }
                    }
                    // The collected list feeds Completable.merge, which subscribes to every send
                    // together and completes when all have completed.
                    result
                }
            ).subscribeOn(schedulerProvider.ioScheduler)
        }
    }
}

/*
 * Collects analytics for screens, actions and errors, adds app, session, network, line and login
 * details to each event's string map, and sends it to Adobe MobileCore, Adobe Target and
 * ZalbetiaManager. Most public entry points lead to dispatchAction or dispatchState. These launch
 * a coroutine on the application's scope and do all enrichment and sending on the default
 * dispatcher, while trackStateAsync does the same work through RxJava on the injected schedulers.
 * Target requests build profile parameters from Session's profiling list and the offer ID. The
 * Target callbacks parse each response, store it back into Session, and also store a session ID
 * taken from the response tokens.
 */
package it.tim.mytim.shared.utils

import android.app.Application
import android.content.Context
import com.adobe.marketing.mobile.MobileCore
import com.adobe.marketing.mobile.Target
import com.adobe.marketing.mobile.target.AdobeTargetDetailedCallback
import com.adobe.marketing.mobile.target.TargetParameters
import com.adobe.marketing.mobile.target.TargetRequest
import com.google.gson.GsonBuilder
import io.reactivex.Completable
import io.reactivex.CompletableEmitter
import it.tim.common.dispatchers.DispatcherProvider
import it.tim.common.dispatchers.SchedulerProvider
import it.tim.domain.models.ErrorResponse
import it.tim.mytim.TIMApplication
import it.tim.mytim.core.HeaderFactory
import it.tim.mytim.core.Session
import it.tim.mytim.core.UserManagerHelper
import it.tim.mytim.features.target.TargetRequestResponseModel
import it.tim.mytim.features.target.TargetRequestUtils
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import timber.log.Timber

/**
 * Every dispatch path enriches the caller's map in place and reads it later on another dispatcher,
 * so callers must not reuse or change a map after passing it in. Nothing is sent at all when the
 * application is not a TIMApplication or its scope is null.
 */
object TrackingManager : KoinComponent {

    /**
     * Resolved lazily through Koin on first access. It is only used to reach the application's
     * coroutine scope, so the scope is looked up anew on every dispatch.
     */
    private val application: Application by inject()
    private val dispatcherProvider: DispatcherProvider by inject()
    /**
     * Supplies the main and IO schedulers that trackStateAsync uses to split enrichment from the
     * Target request.
     */
    private val schedulerProvider: SchedulerProvider by inject()
    /**
     * Log tag for the Timber calls in the Target callbacks.
     */
    private val tag = TrackingManager::class.java.simpleName

    /**
     * Same result as toErrorMap, kept as a separate entry point.
     */
    @JvmStatic
    fun buildErrorParams(error: ErrorResponse): MutableMap<String, String> = toErrorMap(error)

    /**
     * Adds only the keys whose source field is non-null. A code of "E1" with a null message gives
     * {errorCode=E1}, and a fully null error gives an empty map.
     */
    @JvmStatic
    fun toErrorMap(error: ErrorResponse): MutableMap<String, String> {
        val errorMap = mutableMapOf<String, String>()
        error.code?.let { errorCode: String -> errorMap["errorCode"] = errorCode }
        error.errorMessage?.let { errorDescription: String -> errorMap["errorDescription"] = errorDescription }
        return errorMap
    }

    /**
     * Fills the caller's own map in place on the default dispatcher, then sends only a Target
     * request with a null section. Nothing goes to MobileCore. The last-viewed-offer keys are
     * cleared only when buildTargetParameters sees the Session reset flag or the mbox name
     * "mboxLineaSelezionata".
     */
    @JvmStatic
    fun resetTargetLastViewedOffer(mBoxName: String, data: MutableMap<String, String>) {
        (application as? TIMApplication)?.scope
            ?.launch {
                withContext(dispatcherProvider.defaultDispatcher) {
                    this@TrackingManager.addAppVersion(data)
                    this@TrackingManager.addNetworkConnection(data)
                    this@TrackingManager.addSessionId(data)
                    this@TrackingManager.addTelecomId(data)
                    this@TrackingManager.addCliEncrypted(data)
                    this@TrackingManager.sendTargetRequest(mBoxName, null, data)
                }
            }
    }

    /**
     * Sends a fresh map holding only SiteArea to MobileCore.trackAction. There is no Target
     * request and no other enrichment.
     */
    @JvmStatic
    fun trackActionOnly(action: String) {
        dispatchActionData(action, linkedMapOf())
    }

    /**
     * The caller's map is copied here, so it is never changed.
     */
    @JvmStatic @JvmOverloads
    fun trackAction(action: String, section: String, data: Map<String, String> = hashMapOf()) {
        dispatchAction(action, section, data.toMutableMap())
    }

    /**
     * Sends the action with only the enrichment that dispatchAction adds itself.
     */
    @JvmStatic
    fun trackActionInSection(action: String, section: String) {
        dispatchAction(action, section)
    }

    /**
     * Sets subsect1 on a new map and sends it through dispatchAction, so MobileCore receives it
     * through trackAction.
     */
    @JvmStatic
    fun trackStateWithSubsection(state: String, section: String, subsectOne: String) {
        val data = mutableMapOf<String, String>()
        addSubsection(subsectOne, data)
        dispatchAction(state, section, data)
    }

    /**
     * Writes subsect1 into the caller's map before dispatchAction copies it, so the caller sees
     * that key afterwards.
     */
    @JvmStatic
    fun trackActionWithData(action: String, section: String, subsectOne: String, data: MutableMap<String, String>) {
        addSubsection(subsectOne, data)
        dispatchAction(action, section, data)
    }

    /**
     * The copy is taken before the coroutine launches. Changes the caller makes after this call
     * therefore do not reach the event. When the application has no scope, the call does nothing
     * and reports no error.
     */
    @JvmStatic @JvmOverloads
    fun dispatchAction(action: String, section: String, data: Map<String, String> = hashMapOf()) {
        // The map is enriched below, so a copy is filled, not the caller's map.
        @Suppress("NAME_SHADOWING") val data = data.toMutableMap()
        (application as? TIMApplication)?.scope
            ?.launch {
                withContext(dispatcherProvider.defaultDispatcher) {
                    this@TrackingManager.addSection(section, data)
                    this@TrackingManager.addAppVersion(data)
                    this@TrackingManager.addNetworkConnection(data)
                    this@TrackingManager.addSessionId(data)
                    // The Target request is built before SiteArea is added, so Target never
                    // receives SiteArea from this path. MobileCore.trackAction does receive "rtdm" whenever
                    // addRtdm set it.
                    this@TrackingManager.addLineType(section, data)

                    // Push impressions are not sent to Adobe Target
                    if (!action.equals("pushImpression", ignoreCase = true)) {
                        this@TrackingManager.sendTargetRequest(action, section, data)
                    }

                    this@TrackingManager.addSiteArea(data)
                    MobileCore.trackAction(action, data)

                    // ZalbetiaManager receives the final map, including SiteArea and any "rtdm"
                    // entry added during the Target step.
                    ZalbetiaManager.instance.sendStateParameters(action, data)
                }
            }
    }

    /**
     * Writes SiteArea into the caller's map in place, with no copy and no Target request.
     */
    @JvmStatic
    fun dispatchActionData(action: String, data: MutableMap<String, String>) {
        (application as? TIMApplication)?.scope
            ?.launch {
                withContext(dispatcherProvider.defaultDispatcher) {
                    this@TrackingManager.addSiteArea(data)
                    MobileCore.trackAction(action, data)
                }
            }
    }

    /**
     * Nothing is sent unless both code and message are non-null. Blank values become
     * "Generic_Error", so code "" with message "Timeout" sends errorCode=Generic_Error and
     * errorDescription=Timeout. Email and line are passed into the new ErrorResponse, but
     * toErrorMap reads only code and message.
     */
    @JvmStatic
    fun trackError(error: ErrorResponse) {
        val errorCode = error.code
        val errorMessage = error.errorMessage

        if (errorCode != null && errorMessage != null) {

            val dataErrorResponse = ErrorResponse(
                errorCode.ifBlank { "Generic_Error" },
                errorMessage.ifBlank { "Generic_Error" },
                error.email,
                error.line,
            )
            dispatchAction("errorState", "errorMessage", this@TrackingManager.toErrorMap(dataErrorResponse))
        }
    }

    /**
     * Sends the state with no extra data beyond what dispatchState adds.
     */
    @JvmStatic
    fun trackState(state: String, section: String) {
        dispatchState(state, section)
    }

    /**
     * Uses page as the state name and category as the section.
     */
    @JvmStatic
    fun trackView(page: String, category: String) {
        trackState(page, category)
    }

    @JvmStatic
    fun trackStateWithSubsectionData(state: String, section: String, subsectOne: String) {
        val data = mutableMapOf<String, String>()
        addSubsection(subsectOne, data)
        dispatchState(state, section, data)
    }

    /**
     * Unlike dispatchAction, this also adds the telecom ID and the encrypted CLI before the Target
     * request, and it never skips Target. The copy is taken before launch, the same as in
     * dispatchAction.
     */
    @JvmStatic @JvmOverloads
    fun dispatchState(state: String, section: String, data: Map<String, String> = mutableMapOf()) {
        // The map is enriched below, so a copy is filled, not the caller's map.
        @Suppress("NAME_SHADOWING") val data = data.toMutableMap()
        (application as? TIMApplication)?.scope
            ?.launch {
                withContext(dispatcherProvider.defaultDispatcher) {
                    this@TrackingManager.addSection(section, data)
                    this@TrackingManager.addAppVersion(data)
                    this@TrackingManager.addNetworkConnection(data)
                    this@TrackingManager.addSessionId(data)
                    this@TrackingManager.addLineType(section, data)
                    this@TrackingManager.addTelecomId(data)
                    this@TrackingManager.addCliEncrypted(data)
                    this@TrackingManager.sendTargetRequest(state, section, data)
                    this@TrackingManager.addSiteArea(data)
                    MobileCore.trackState(state, data)

                    ZalbetiaManager.instance.sendStateParameters(state, data)
                }
            }
    }

    /**
     * Nothing runs until the Completable is subscribed. Enrichment and MobileCore.trackState run
     * on the main scheduler. The Target request is deferred until after that, on the IO scheduler,
     * and reads the same map that has already been enriched, so in this path Target also receives
     * SiteArea. The caller's map is changed in place.
     */
    @JvmStatic
    fun trackStateAsync(state: String, section: String, data: MutableMap<String, String>): Completable {
        return Completable
            .create { emitter -> enrichAndTrack(section, data, state, emitter) }
            .subscribeOn(schedulerProvider.mainScheduler)
            .observeOn(schedulerProvider.ioScheduler)
            .andThen(Completable.defer { targetRequestSource(state, section, data) })
    }

    /**
     * Completes as soon as the MobileCore and ZalbetiaManager calls return. Those calls get no
     * error handling here, so an exception thrown by one of them ends the create block without
     * onComplete.
     */
    private fun enrichAndTrack(
        section: String,
        data: MutableMap<String, String>,
        state: String,
        emitter: CompletableEmitter,
    ) {
        addSection(section, data)
        addAppVersion(data)
        addNetworkConnection(data)
        addSessionId(data)
        addLineType(section, data)
        addTelecomId(data)
        addCliEncrypted(data)
        addSiteArea(data)
        MobileCore.trackState(state, data)
        ZalbetiaManager.instance.sendStateParameters(state, data)
        emitter.onComplete()
    }

    /**
     * Kept behind Completable.defer so the request is built only after enrichAndTrack has filled
     * the map.
     */
    private fun targetRequestSource(
        state: String,
        section: String,
        data: MutableMap<String, String>,
    ) = sendTargetRequestCompletable(state, section, data)

    @JvmStatic
    fun trackSection(section: Int) {
        trackSectionEvent(section)
    }

    /**
     * Sections 4 and 6 both record a registration event. Section 1 ignores every other argument,
     * and 5 uses only buttonName and sottopagina. Any other number does nothing.
     */
    @JvmStatic @JvmOverloads
    fun trackSectionEvent(
        section: Int,
        subsect1: String? = null,
        buttonName: String? = null,
        sottopagina: String? = null,
        errorCode: String? = null,
    ) {
        when (section) {
            4 -> trackRegistrationEvent(subsect1, buttonName, sottopagina, errorCode)
            1 -> trackRechargeTab()
            5 -> trackLoginEvent(buttonName, sottopagina)
            6 -> trackRegistrationEvent(subsect1, buttonName, sottopagina, errorCode)
        }
    }

    /**
     * Resolves the Lazy at once. Each caller passes a freshly created inject() delegate.
     */
    private fun getContext(lazy: Lazy<Context>): Context = lazy.value

    /**
     * The profiling list is joined with commas. Reference IDs "a" and "b" give "a,b", and an empty
     * list gives "noAudiences". The same value goes to Zalbetia under "RefIDs".
     */
    @JvmStatic
    fun buildTargetParameters(mBoxParameters: MutableMap<String, String>, mBoxName: String): Map<String, String> {
        val dmpParametersMap = mutableMapOf<String, String>()
        val dmpCaseInsensitiveMap = hashMapOf<String, Any>()

        if (Session.getDmpProfilingList().isNotEmpty()) {
            val dmpAudiencesSB = StringBuilder(Session.getDmpProfilingList()[0].referenceId)

            for (i in 1 until Session.getDmpProfilingList().size) {
                dmpAudiencesSB.append(",").append(Session.getDmpProfilingList()[i].referenceId)
            }
            dmpParametersMap["dmpAudiences"] = dmpAudiencesSB.toString()
            dmpCaseInsensitiveMap["RefIDs"] = dmpAudiencesSB.toString()
        } else {
            dmpParametersMap["dmpAudiences"] = "noAudiences"
            dmpCaseInsensitiveMap["RefIDs"] = "noAudiences"
        }

        // When offerteperteID is present but its value is null, no offer keys are set. For mbox
        // names other than the two listed, only lastViewedOffer is set.
        if (mBoxParameters.containsKey("offerteperteID")) {
            mBoxParameters["offerteperteID"]?.let { offerId ->
                dmpParametersMap["lastViewedOffer"] = offerId

                val currentLineIsMobile = Session.getSelectedLineType().equals("Mobile", ignoreCase = true)

                when {
                    "Pagina dettaglio offerta".equals(mBoxName, ignoreCase = true) && currentLineIsMobile -> {
                        dmpParametersMap["lastViewedOfferMobile"] = offerId
                    }
                    "Offerta attivata".equals(mBoxName, ignoreCase = true) && currentLineIsMobile -> {
                        dmpParametersMap["lastActivatedOfferMobile"] = offerId
                    }
                    "Pagina dettaglio offerta".equals(mBoxName, ignoreCase = true) && !currentLineIsMobile -> {
                        dmpParametersMap["lastViewedOfferFisso"] = offerId
                    }
                    "Offerta attivata".equals(mBoxName, ignoreCase = true) && !currentLineIsMobile -> {
                        dmpParametersMap["lastActivatedOfferFisso"] = offerId
                    }
                }
            }
        }

        // Clear the remembered offers when a reset is pending or a line has been selected
        if (Session.isShouldResetLastViewedOffer() || "mboxLineaSelezionata".equals(mBoxName, ignoreCase = true)) {
            dmpParametersMap["lastViewedOfferMobile"] = ""
            dmpParametersMap["lastActivatedOfferMobile"] = ""
            dmpParametersMap["lastViewedOfferFisso"] = ""
            dmpParametersMap["lastActivatedOfferFisso"] = ""
            Session.setShouldResetLastViewedOffer(false)
        }

        ZalbetiaManager.instance.setCustomParameters(dmpCaseInsensitiveMap)
        return dmpParametersMap
    }

    /**
     * When Target is disabled, any stored Target response is cleared and nothing is sent.
     * sectionName is not read. The parameters call runs addRtdm before buildTargetParameters, so
     * "rtdm" is written into the caller's map before the profile parameters are built.
     */
    @JvmStatic
    fun sendTargetRequest(stateName: String, sectionName: String?, mBoxParameters: MutableMap<String, String>) {
        if (Session.isEnableTargetRequest()) {
            val parameters = TargetParameters.Builder()
                .parameters(addRtdm(mBoxParameters))
                .profileParameters(buildTargetParameters(mBoxParameters, stateName))
                .build()

            val request = TargetRequest(stateName, parameters, "", object : AdobeTargetDetailedCallback {
                // A response that fails to parse is logged and the previously stored response is
                // kept. Null or blank values leave Session unchanged.
                override fun call(value: String?, params: Map<String, Any>?) {
                    params.storeSessionId()
                    if (!value.isNullOrBlank()) {
                        Timber.tag(tag).e("Adobe Target Value: %s", value)
                        try {
                            Session.setTargetRequest(GsonBuilder().create().fromJson(value, TargetRequestResponseModel::class.java))
                        } catch (ex: Exception) {
                            Timber.tag(tag).v(ex)
                        }
                    }
                }
            })

            Target.retrieveLocationContent(listOf(request), parameters)
        } else {
            Session.setTargetRequest(null)
        }
    }

    /**
     * The section name is accepted but never forwarded to the request.
     */
    @JvmStatic
    fun sendTargetRequestCompletable(
        stateName: String,
        sectionName: String,
        mBoxParameters: MutableMap<String, String>,
    ) = Completable.create { emitter ->
        sendTargetRequestWithCallback(mBoxParameters, stateName, emitter)
    }

    /**
     * Every branch that runs ends in onComplete and none calls onError, so Target failures never
     * fail the chain. The Completable completes only when the callback runs or when Target is
     * disabled. Unlike sendTargetRequest, a blank or unparsable response clears the stored
     * response.
     */
    private fun sendTargetRequestWithCallback(
        mBoxParameters: MutableMap<String, String>,
        stateName: String,
        emitter: CompletableEmitter,
    ) {
        if (Session.isEnableTargetRequest()) {
            val parameters = TargetParameters.Builder()
                .parameters(addRtdm(mBoxParameters))
                .profileParameters(buildTargetParameters(mBoxParameters, stateName))
                .build()

            val request = TargetRequest(stateName, parameters, "", object : AdobeTargetDetailedCallback {
                override fun call(value: String?, params: Map<String, Any>?) {
                    try {
                        params.storeSessionId()
                        if (!value.isNullOrBlank()) {
                            Timber.tag(tag).e("Adobe Target Value: %s", value)
                            try {
                                Session.setTargetRequest(GsonBuilder().create().fromJson(value, TargetRequestResponseModel::class.java))
                                emitter.onComplete()
                            } catch (ex: Exception) {
                                Timber.tag(tag).v(ex)
                                Session.setTargetRequest(null)
                                emitter.onComplete()
                            }
                        } else {
                            Session.setTargetRequest(null)
                            emitter.onComplete()
                        }
                    } catch (ex: Exception) {
                        Timber.tag(tag).v(ex)
                        emitter.onComplete()
                    }
                }
            })

            Target.retrieveLocationContent(listOf(request), parameters)
        } else {
            Session.setTargetRequest(null)
            emitter.onComplete()
        }
    }

    /**
     * Fixed data for section 1, sent as an action in section "Ricarica".
     */
    private fun trackRechargeTab() {
        val data = mutableMapOf<String, String>()
        data["subsect1"] = "rautomatica"
        data["buttonName"] = "WCB - Modifica pagamento"
        dispatchAction("Tab ricarica automatica", "Ricarica", data)
    }

    /**
     * Both events can come from one call. dispatchAction copies the map immediately, so the
     * ClickButton action carries only subsect1 and buttonName. The later WCB-esito state also
     * carries sottopagina and buttonName.
     */
    @JvmStatic
    fun trackLoginEvent(buttonName: String?, sottopagina: String?) {
        val data = mutableMapOf<String, String>()
        data["subsect1"] = "modale"
        buttonName?.let {
            data["buttonName"] = it
            dispatchAction(
                "ClickButton",
                "Login",
                data,
            )
        }
        sottopagina?.let {
            data["sottopagina"] = it
            dispatchState(
                "WCB-esito",
                "Login",
                data,
            )
        }
    }

    /**
     * Like trackLoginEvent, but subsect1 comes from the caller and may be missing. errorCode is
     * added only after the action has been copied, so it reaches only the state event, and only
     * when it is not blank.
     */
    @JvmStatic
    fun trackRegistrationEvent(subsect1: String?, buttonName: String?, sottopagina: String?, errorCode: String?) {
        val data = mutableMapOf<String, String>()
        subsect1?.let {
            data["subsect1"] = it
        }
        buttonName?.let {
            data["buttonName"] = it
            dispatchAction(
                "ClickButton",
                "Registrazione",
                data,
            )
        }
        sottopagina?.let {
            data["sottopagina"] = it
            if (!errorCode.isNullOrBlank()) {
                data["errorCode"] = errorCode
            }
            dispatchState(
                "WCB-esito",
                "Registrazione",
                data,
            )
        }
    }

    // Stores the Target profile session ID found in the response tokens
    private fun Map<String, Any>?.storeSessionId() {
        try {
            // When responseTokens is missing or is not a HashMap, the loop is skipped but
            // registerIdentity still runs. A non-String key makes the cast throw, which skips the
            // remaining entries and registerIdentity as well.
            val responseTokens = this?.get("responseTokens") as? HashMap<*, *>
            responseTokens?.entries?.forEach { entry: MutableMap.MutableEntry<*, *> ->
                val key = entry.key as String
                val value = entry.value
                // The key match ignores case. Any matching value is stored through toString, so a
                // null value is stored as "null".
                if ("profile.sessionID".equals(key, ignoreCase = true)) {
                    Session.setCurrentScreen(value.toString())
                }
            }
            TargetRequestUtils.registerIdentity()
        } catch (e: Exception) {
            // do nothing
        }
    }

    private fun addAppVersion(originalData: MutableMap<String, String>) {
        originalData["appVersion"] = "7.2.4"
    }

    /**
     * Null or blank values are skipped, so the key is simply absent rather than empty.
     */
    private fun addCliEncrypted(data: MutableMap<String, String>) {
        val cliEncrypted = Session.getCliEncrypted()
        if (!cliEncrypted.isNullOrBlank()) {
            data["cliEncrypted"] = cliEncrypted
        }
    }

    private fun addNetworkConnection(data: MutableMap<String, String>) {
        // Called on the default dispatcher, so the network type is read off the main thread.
        data["networkConnection"] = NetworkUtils.getNetworkType(getContext(inject<Context>()))
    }

    /**
     * A blank section adds no key. This is how resetTargetLastViewedOffer and the other paths can
     * leave section out.
     */
    private fun addSection(section: String, data: MutableMap<String, String>) {
        if (section.isNotBlank()) {
            data["section"] = section
        }
    }

    /**
     * Always overwrites sessionID with the current header session ID, even one the caller
     * supplied.
     */
    private fun addSessionId(data: MutableMap<String, String>) {
        data["sessionID"] = HeaderFactory.getSessionId()
    }

    /**
     * Always sets the key, replacing any caller value, based on the login state at the time this
     * runs.
     */
    private fun addSiteArea(data: MutableMap<String, String>) {
        if (UserManagerHelper.isLoggedIn()) {
            data["SiteArea"] = "Privata"
        } else {
            data["SiteArea"] = "Pubblica"
        }
    }

    private fun addSubsection(subSection: String, data: MutableMap<String, String>) {
        data["subsect1"] = subSection
    }

    private fun addTelecomId(data: MutableMap<String, String>) {
        val tiid = Session.getTiid()
        if (!tiid.isNullOrBlank()) {
            data["telecomnID"] = tiid
        }
    }

    /**
     * Changes and returns the same map instead of a copy, so "rtdm" stays in the caller's map
     * after the Target request. A null campaign JSON leaves any earlier "rtdm" value untouched.
     */
    private fun addRtdm(mBoxParamenters: MutableMap<String, String>): Map<String, String> {
        val cvmCampaignJson = Session.getCvmCampaignJson()
        if (cvmCampaignJson != null) {
            mBoxParamenters["rtdm"] = cvmCampaignJson
        }

        return mBoxParamenters
    }

    /**
     * Only the section "La mia linea", matched ignoring case, gets tipolinea, and only when the
     * selected line type is not blank.
     */
    private fun addLineType(section: String, data: MutableMap<String, String>) {
        if ("La mia linea".equals(section, ignoreCase = true)) {
            val lineType = Session.getSelectedLineType()
            if (!lineType.isNullOrBlank()) {
                data["tipolinea"] = lineType
            }
        }
    }
}

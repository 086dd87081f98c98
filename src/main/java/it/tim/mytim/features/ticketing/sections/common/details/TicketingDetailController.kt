/*
 * Runs the ticket detail screen, where a user picks a service option for a city, sees prices or
 * parking actions, and starts a purchase, renewal or stop. The presenter sends the city and
 * configuration through showConfiguration. That method stores them, preselects a main option and a
 * sub-option (taken from an existing purchased ticket when one is given) and builds every section
 * of the layout. Later choices arrive through onOptionSelected and the license plate and promo
 * code callbacks. Each one updates the shared selection fields and then recomputes inputs, prices,
 * parking actions and the confirm button state. buildPurchasedTicket reads that state back into a
 * PurchasedTicketUiModel for the presenter and for SMS sending, and it returns null until a city
 * has been set.
 */
package it.tim.mytim.features.ticketing.sections.common.details

import android.graphics.Color
import android.graphics.Paint
import android.os.Bundle
import android.text.Editable
import android.text.TextPaint
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.text.buildSpannedString
import androidx.core.view.AccessibilityDelegateCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import com.bluelinelabs.conductor.Controller
import com.bluelinelabs.conductor.ControllerChangeHandler
import com.bluelinelabs.conductor.ControllerChangeType
import com.google.android.material.button.MaterialButtonToggleGroup
import dev.chrisbanes.insetter.applyInsetter
import it.ixdevex.centodiciannove.R
import it.tim.domain.models.ticketing.BoldPriceItem
import it.tim.domain.models.ticketing.ConfigTicketingUiModel
import it.tim.domain.models.ticketing.DividedPriceItem
import it.tim.domain.models.ticketing.InputType
import it.tim.domain.models.ticketing.LicensePlateUiModel
import it.tim.domain.models.ticketing.LocationCityUiModel
import it.tim.domain.models.ticketing.NormalPriceItem
import it.tim.domain.models.ticketing.OptionDataUiModel
import it.tim.domain.models.ticketing.PriceItem
import it.tim.domain.models.ticketing.PurchaseStatus
import it.tim.domain.models.ticketing.PurchasedTicketUiModel
import it.tim.domain.models.ticketing.RoutesOptionsUiModel
import it.tim.domain.models.ticketing.RoutesUiModel
import it.tim.domain.models.ticketing.ServiceOptionUiModel
import it.tim.domain.models.ticketing.ServiceProviderUiModel.ServiceKind
import it.tim.domain.models.ticketing.ServiceProviderUiModel.ServiceType
import it.tim.domain.models.ticketing.SpinnerUiModel
import it.tim.domain.models.ticketing.TicketAction
import it.tim.domain.models.ticketing.TicketingDetailUiModel
import it.tim.domain.models.ticketing.TicketingPromotionalCodeUiModel
import it.tim.domain.models.ticketing.ZTLTicketingLicenseUiModel
import it.tim.domain.models.ticketing.ZTLTicketingSummaryUiModel
import it.tim.domain.models.ticketing.ZoneOptionUiModel
import it.tim.domain.models.ticketing.ZonesUiModel
import it.tim.mytim.databinding.ControllerTicketingDetailBinding
import androidx.core.text.inSpans as appendWithSpans
import it.tim.mytim.extensions.checkBuyingRequirements
import it.tim.mytim.extensions.getOptionLabel as displayName
import it.tim.mytim.extensions.formatEuro as formatAmount
import it.tim.mytim.extensions.formatEuroWithSpace as formatPrice
import it.tim.mytim.extensions.getParcelableCompat as getModel
import it.tim.mytim.extensions.pushController as goTo
import it.tim.mytim.extensions.goToWithDelay
import it.tim.mytim.extensions.isTagInStack as isTagTransactionInProgress
import it.tim.mytim.extensions.loadImage
import it.tim.mytim.extensions.setDebouncedOnClickListener as setSafeOnClickListener
import it.tim.mytim.extensions.toBundle
import it.tim.mytim.extensions.toContentDescription
import it.tim.mytim.extensions.toFloatOrZero
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogController
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogUiModel
import it.tim.mytim.features.ticketing.common.adapters.PricesAdapter
import it.tim.mytim.features.ticketing.sections.common.details.spinner.SpinnerDialogController
import it.tim.mytim.features.ticketing.sections.common.listeners.FavouriteChangeListener
import it.tim.mytim.features.ticketing.sections.common.promo_code.TicketingPromotionalCodeController
import it.tim.mytim.features.ticketing.sections.common.sms.TicketingSMSSenderController
import it.tim.mytim.features.ticketing.sections.ztl.license.ZTLTicketingLicenseController
import it.tim.mytim.features.ticketing.sections.ztl.ZTLTicketingSummaryController
import it.tim.mytim.utils.StringsManager
import timber.log.Timber

/**
 * Serves as the presenter's view and as the callback target of the plate chooser, the promo code
 * dialog and the option spinner dialog, each of which it opens with itself as listener. Through
 * its SMS sender base it also supplies the number, message template and ticket that an outgoing
 * SMS uses.
 */
class TicketingDetailController(args: Bundle? = null) :
    TicketingSMSSenderController<TicketingDetailContract.Presenter, TicketingDetailUiModel, ControllerTicketingDetailBinding>(
        args
    ),
    TicketingDetailContract.View,
    ZTLTicketingLicenseController.LicensePlateSelectionListener,
    TicketingPromotionalCodeController.PromoCodeListener,
    SpinnerDialogController.OptionSelectionListener {

    /**
     * Last city received from showConfiguration or showCity. It is null until one of them runs,
     * and while it is null the ticket builder, SMS number and parking actions return null or do
     * nothing.
     */
    private var city: LocationCityUiModel? = null
    /**
     * Main spinner choice: a RoutesUiModel, ZonesUiModel or ServiceOptionUiModel depending on the
     * service kind. The when blocks below switch on its runtime type.
     */
    private var selectedOption: OptionDataUiModel? = null
    /**
     * Second-level choice under a route or zone. It is kept null for DEFAULT services, which have
     * a single level.
     */
    private var subOption: OptionDataUiModel? = null
    /**
     * Plate picked in the chooser or copied from a purchased ticket. It is reset to null each time
     * updateUserInputs runs, so changing the option drops it.
     */
    private var licensePlate: LicensePlateUiModel? = null
    /**
     * Re-checks the confirm button after each edit of the manual line or parking slot field; the
     * other two callbacks do nothing. It is attached only for PARKING_SLOT and LINE inputs that
     * have no purchased-ticket value, and it is detached for the plate and default cases.
     */
    private val userInputTextWatcher = object : TextWatcher {
        override fun afterTextChanged(s: Editable) {
            updateActionButton()
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }
    }
    /**
     * Receives both check and uncheck events but acts only on check. It sets the confirm label to
     * Stop for the stop button and Continue for any other, then scrolls parkingTwoScroll to the
     * checked button. It also runs when updateParkingActions checks a button from code.
     */
    private val buttonCheckedListener =
        MaterialButtonToggleGroup.OnButtonCheckedListener { group, checkedId, isChecked ->
            if (isChecked) {
                val strings = StringsManager.getInstance().getStrings()
                binding?.let {
                    it.confirmBtn.text = if (checkedId == R.id.stopBtn) {
                        strings?.get("Ticketing_Detail_Btn_Label_Stop")
                    } else {
                        strings?.get("Ticketing_Detail_Btn_Label_Continue")
                    }
                    group.findViewById<View>(checkedId)?.let { view ->
                        it.parkingTwoScroll.smoothScrollTo(view.left, view.top)
                    }
                }
            }
        }
    /**
     * Holds the price rows built by updatePrices. It is given an empty list whenever prices are
     * hidden.
     */
    private val pricesAdapter = PricesAdapter()
    /**
     * Promo code returned by the promo dialog. A blank value means no code, and then updatePrices
     * adds no subtotal or discount rows.
     */
    private var promoCode = ""
    /**
     * Raw smsPrice of the city's first service. updatePrices reads it as the digits after "0.", so
     * "25" becomes a 0.25 service fee.
     */
    private var decimalPart = ""
    /**
     * SMS destination of the city's first service, returned as the SMS number. It is null before a
     * city is known.
     */
    private val openDataZona get() = city?.services?.firstOrNull()?.smsTo
    /**
     * Keyword for the outgoing SMS. For zones and routes it comes from the sub-option, and for
     * default services from the main option itself. It is null when the sub-option's type does not
     * match the main option.
     */
    private val promoCodeForSms
        get() = when (val option = selectedOption) {
            is ZonesUiModel -> (subOption as? ZoneOptionUiModel)?.smsText
            is RoutesUiModel -> (subOption as? RoutesOptionsUiModel)?.smsText
            is ServiceOptionUiModel -> option.smsText
            else -> null
        }
    /**
     * Maps the checked toggle button to START, RENEW or STOP, but only while the parking actions
     * row is visible. A hidden row or an unchecked group gives null, and buildPurchasedTicket sets
     * hasAdvancedCapabilities from whether this is non-null.
     */
    val ticketAction
        get() = binding?.let {
            if (it.parkingTwo.isVisible) {
                when (binding?.parkingTwoActions?.checkedButtonId) {
                    R.id.startBtn -> TicketAction.START
                    R.id.renewBtn -> TicketAction.RENEW
                    R.id.stopBtn -> TicketAction.STOP
                    else -> null
                }
            } else {
                null
            }
        }

    /**
     * Expose the current promo code and the action row's choice through the view interface, both
     * read at call time.
     */
    override fun getPromoCode() = promoCode
    override fun getPurchaseOption() = ticketAction
    /**
     * Sets the model before building the presenter, so TicketingDetailPresenter receives the
     * parcelled data. With no "DATA" entry, a default instance is created by reflection, which
     * needs an accessible no-argument constructor and throws otherwise.
     */
    override fun createPresenter(args: Bundle?): TicketingDetailContract.Presenter {
        model = args?.getModel("DATA", TicketingDetailUiModel::class.java)
            ?: TicketingDetailUiModel::class.java.newInstance()
        return TicketingDetailPresenter(this, model)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?
    ): View {
        // Storing the binding in the field is what the many binding?. calls below depend on; the
        // field is null whenever the view does not exist. The root is not attached to the
        // container here.
        val binding = ControllerTicketingDetailBinding.inflate(inflater, container, false)
        this.binding = binding
        return binding.root
    }

    /**
     * Pads the header by the status bar height and the content by the navigation bar height, so
     * neither is drawn under the system bars.
     */
    override fun setUpUITarget35() {
        binding?.apply {
            header.applyInsetter {
                type(statusBars = true) { padding() }
            }
            content.applyInsetter {
                type(navigationBars = true) { padding() }
            }
        }
    }

    override fun onChangeEnded(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {
        super.onChangeEnded(changeHandler, changeType)
        // Only on exit transitions, so the keyboard and any focused field are cleared once this
        // screen has been left.
        if (!changeType.isEnter) {
            hideKeyboardAndClearFocus()
        }
    }

    override fun bindView(view: View) {
        binding?.apply {
            // Back navigation pops this specific controller rather than whatever is on top of the
            // router.
            toolbar.setNavigationOnClickListener { router?.popController(this@TicketingDetailController) }
            priceContainer.itemAnimator = null //Disabling change animations for prices adapter
            priceContainer.adapter = pricesAdapter
            // From here on, any check, including the one made in code by updateParkingActions,
            // reaches buttonCheckedListener.
            parkingTwoActions.addOnButtonCheckedListener(buttonCheckedListener)
        }
        // The refresh is requested only after the adapter and toggle listener are attached, so any
        // view update it leads to finds them in place.
        presenter?.refresh()
    }

    /**
     * These overrides hand the current SMS number, message template and ticket to callers. Each is
     * recomputed from the current selection on every call.
     */
    override fun getSmsNumber() = openDataZona

    override fun getMessageTemplate() = promoCodeForSms

    override fun getTicket() = buildPurchasedTicket()

    /**
     * Full rebuild: stores the city and configuration, then fills the header, promo link,
     * spinners, favourite icon, prices, terms links, warning and confirm button, in that order.
     * Only the city's first service is used. Choices already made survive repeated calls because
     * preselection runs only while the fields are null.
     */
    override fun showConfiguration(configuration: ConfigTicketingUiModel, city: LocationCityUiModel) {
        this.city = city
        config = configuration
        val strings = StringsManager.getInstance().getStrings()
        val service = city.services.firstOrNull()
        // Read before the spinner branches so that the transport price rows built later see the
        // new fee.
        decimalPart = service?.smsPrice.orEmpty()
        binding?.let { binding ->
            binding.toolbar.title = city.cityName
            binding.serviceIcon.loadImage(service?.serviceLogoUrl)
            binding.cityName.text = city.cityName
            binding.serviceName.text = service?.serviceName
            // City and service name are announced together as one heading.
            binding.serviceData.contentDescription =
                city.cityName.toContentDescription(service?.serviceName.orEmpty())
            ViewCompat.setAccessibilityHeading(binding.serviceData, true)
            binding.promoCode.apply {
                // A bare AccessibilityDelegateCompat adds no custom behaviour. The same pattern is
                // repeated for the terms texts and the three input layouts.
                ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {})
                visibility = View.VISIBLE
                text = strings?.get("Ticketing_Detail_Promo_Code_Label")
                paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG
                // The tag check stops a second promo dialog from being pushed while one is on the
                // back stack. The dialog receives the current code, and its result comes back
                // through onPromoCodeSubmitted.
                setSafeOnClickListener {
                    if (!isTagTransactionInProgress("TICKETING_PROMO_CODE")) {
                        goTo(
                            TicketingPromotionalCodeController.create(
                                TicketingPromotionalCodeUiModel(
                                    promoCode
                                ), this@TicketingDetailController
                            ), "TICKETING_PROMO_CODE", false
                        )
                    }
                }
            }
            // With no service both labels are hidden, while the spinners, description and inputs
            // are left as they were.
            if (service == null) {
                binding.serviceFirstLabel.visibility = View.GONE
                binding.serviceSecondLabel.visibility = View.GONE
            } else when (service.kind) {
                ServiceKind.ROUTES -> {
                    // Route services never show the parking actions row.
                    binding.parkingTwo.visibility = View.GONE
                    binding.serviceFirstLabel.apply {
                        visibility = View.VISIBLE
                        text = strings?.get("Ticketing_Detail_Route_Start_Label")
                    }

                    // Preselection runs only while nothing is chosen yet, so a repeated
                    // showConfiguration keeps the user's choice. A ticket id from purchasedTicketUiModel
                    // wins, and the first route is the fallback.
                    if (selectedOption == null) {
                        // Example: with serviceOptionId "r2" and routes r1 and r2, r2 is selected.
                        // With "r9" or no purchased ticket, r1 is selected. With no routes at all,
                        // it stays null.
                        selectedOption = model.purchasedTicketUiModel?.serviceOptionId?.let { preSelectedRouteID ->
                            service.routes.find { it.id == preSelectedRouteID }
                        } ?: service.routes.firstOrNull()
                    }
                    (selectedOption as? RoutesUiModel).let { option ->
                        binding.firstSpinner.apply {
                            // An existing purchased ticket disables both spinners, so its options
                            // stay as shown. The manual field's isEnabled in updateUserInputs
                            // follows the same rule.
                            isEnabled = model.purchasedTicketUiModel == null
                            visibility = View.VISIBLE
                        }
                        binding.firstSpinnerInput.apply {
                            // The enclosing block uses plain let rather than ?.let, so it still
                            // runs when no route exists and fills the fields with null text.
                            setText(option?.displayName())
                            // selectedOption is read at click time, so the dialog marks whichever
                            // route is current when it opens.
                            setSafeOnClickListener {
                                onSelectOption(
                                    options = service.routes,
                                    isMain = true,
                                    currentOption = selectedOption
                                )
                            }
                        }
                        binding.serviceSecondLabel.apply {
                            visibility = View.VISIBLE
                            text = strings?.get("Ticketing_Detail_Route_End_Label")
                        }
                        if (subOption == null) {
                            // The child id is looked up only among the chosen route's options. An
                            // id that belongs to another route falls back to this route's first
                            // option.
                            subOption = model?.purchasedTicketUiModel?.serviceOptionChildId?.let { preSelectedOptionID ->
                                option?.routesOptions?.find { it.id == preSelectedOptionID }
                            } ?: option?.routesOptions?.firstOrNull()
                        }
                        binding.descriptionTitle.visibility = View.VISIBLE
                        binding.descriptionContainer.visibility = View.VISIBLE
                        // The description shown is the sub-option's, not the route's.
                        binding.descriptionText.text = (subOption as? RoutesOptionsUiModel)?.description
                        binding.secondSpinner.apply {
                            visibility = View.VISIBLE
                            isEnabled = model.purchasedTicketUiModel == null
                        }
                        binding.secondSpinnerInput.apply {
                            setText((subOption as? RoutesOptionsUiModel)?.displayName())
                            setSafeOnClickListener {
                                // The option list is re-read from selectedOption at click time, so
                                // after a main change the second dialog lists the new route's
                                // options.
                                onSelectOption(
                                    options = (selectedOption as? RoutesUiModel)?.routesOptions ?: emptyList(),
                                    isMain = false,
                                    currentOption = subOption
                                )
                            }
                        }
                        //Update input field if necessary
                        updateUserInputs((subOption as? RoutesOptionsUiModel)?.inputType)
                    }
                }
                ServiceKind.ZONES -> {
                    binding.serviceSecondLabel.visibility = View.GONE
                    // Redraws the plate box from the stored plate. updateUserInputs later in this
                    // branch clears and redraws it again.
                    refreshLicenseFields()
                    binding.serviceFirstLabel.apply {
                        visibility = View.VISIBLE
                        text = strings?.get("Ticketing_Detail_Zone_Service_Label")
                    }
                    if (selectedOption == null) {
                        // Zone priority: the purchasedTicketUiModel option id, then a zone matching
                        // model.openDataZona, then the first zone. A zoneCode that matches nothing
                        // also falls back to the first zone.
                        selectedOption = model?.purchasedTicketUiModel?.serviceOptionId?.let { preSelectedZoneID ->
                            service.zones.find { it.id == preSelectedZoneID }
                        } ?: if (model.openDataZona.isNotBlank()) {
                            service.zones.find { it.openDataZONA == model.openDataZona } ?: service.zones.firstOrNull()
                        } else {
                            service.zones.firstOrNull()
                        }
                    }
                    (selectedOption as? ZonesUiModel).let { option ->
                        binding.firstSpinner.apply {
                            visibility = View.VISIBLE
                            isEnabled = model.purchasedTicketUiModel == null
                        }
                        binding.firstSpinnerInput.apply {
                            setText(option?.displayName())
                            setSafeOnClickListener {
                                onSelectOption(service.zones, true, selectedOption)
                            }
                        }
                        // Runs before the sub-option is picked because the action row depends only
                        // on the selected zone and the city's parking config.
                        updateParkingActions()
                        if (subOption == null) {
                            // Uses the same child-id rule as routes: the id is searched only among
                            // the selected zone's options.
                            subOption = model.purchasedTicketUiModel?.serviceOptionChildId?.let { preSelectedOptionID ->
                                option?.zoneOptions?.find { it.id == preSelectedOptionID }
                            } ?: option?.zoneOptions?.firstOrNull()
                        }
                        binding.descriptionTitle.visibility = View.VISIBLE
                        binding.descriptionContainer.visibility = View.VISIBLE
                        binding.descriptionText.text = (subOption as? ZoneOptionUiModel)?.description
                        binding.secondSpinner.apply {
                            visibility = View.VISIBLE
                            isEnabled = model.purchasedTicketUiModel == null
                        }
                        binding.secondSpinnerInput.apply {
                            setText(subOption?.displayName())
                            setSafeOnClickListener {
                                onSelectOption(
                                    options = (selectedOption as? ZonesUiModel)?.zoneOptions
                                        ?: emptyList(),
                                    isMain = false,
                                    currentOption = subOption
                                )
                            }
                        }
                        //Update input field if necessary
                        updateUserInputs((subOption as? ZoneOptionUiModel)?.inputType)
                    }
                }
                ServiceKind.DEFAULT -> {
                    // Default services have no second level. Any sub-option left from an earlier
                    // kind is dropped, so buildPurchasedTicket writes an empty child id.
                    subOption = null
                    binding.parkingTwo.visibility = View.GONE
                    refreshLicenseFields()
                    binding.serviceFirstLabel.apply {
                        visibility = View.VISIBLE
                        text = strings?.get("Ticketing_Detail_Default_Service_Label")
                    }
                    if (selectedOption == null) {
                        selectedOption = model.purchasedTicketUiModel?.serviceOptionId?.let { preSelectedOptionID ->
                            service.services.find { it.id == preSelectedOptionID }
                        } ?: service.services.firstOrNull()
                    }
                    (selectedOption as? ServiceOptionUiModel).let { option ->
                        binding.firstSpinner.apply {
                            visibility = View.VISIBLE
                            isEnabled = model.purchasedTicketUiModel == null
                        }
                        binding.firstSpinnerInput.apply {
                            setText(option?.displayName())
                            setSafeOnClickListener {
                                onSelectOption(service.services, true, selectedOption)
                            }
                        }
                        // Inputs are configured from the main option, since default services have
                        // no sub-option.
                        updateUserInputs((selectedOption as? ServiceOptionUiModel)?.inputType)
                        binding.descriptionTitle.visibility = View.VISIBLE
                        binding.descriptionContainer.visibility = View.VISIBLE
                        binding.descriptionText.text = option?.serviceOptionDescription
                        binding.serviceSecondLabel.visibility = View.GONE
                        binding.secondSpinner.visibility = View.GONE
                    }
                }
                else -> {
                    binding.serviceFirstLabel.visibility = View.GONE
                    binding.serviceSecondLabel.visibility = View.GONE
                }
            }

            // Full heart when city.isFavourite is true, outline otherwise. showCity redraws the
            // icon with the same rule.
            binding.iconFavourite.apply {
                setImageResource(
                    when (city.isFavourite) {
                        true -> R.drawable.ic_switch_line_heart_full
                        else -> R.drawable.ic_switch_line_heart
                    }
                )
                // Reads the city field rather than the captured parameter, so a toggle after
                // showCity sends the updated city.
                setSafeOnClickListener { presenter?.selectCity(this@TicketingDetailController.city) }
            }
            // Runs after the kind branches. For TRANSPORT it hides the parking row even if
            // updateParkingActions has just shown it, while PARKING keeps whatever that method
            // decided.
            when (model.serviceType) {
                ServiceType.PARKING -> {
                    binding.priceContainer.visibility = View.GONE
                    // The adapter is emptied as well as hidden, so no earlier rows remain in it.
                    pricesAdapter.submit(emptyList())
                }
                ServiceType.TRANSPORT -> {
                    binding.priceContainer.visibility = View.VISIBLE
                    updatePrices()
                    binding.parkingTwo.visibility = View.GONE
                }
                else -> {
                    binding.priceContainer.visibility = View.GONE
                    pricesAdapter.submit(emptyList())
                    binding.parkingTwo.visibility = View.GONE
                }
            }

            // Specific terms line: a plain label followed by a tappable link, both taken from the
            // strings table.
            binding.specificTC.apply {
                ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {})
                visibility = View.VISIBLE
                text = buildSpannedString {
                    append(strings?.get("Ticketing_Detail_Specific_TC_Label").orEmpty())
                    appendWithSpans(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            // selectedOption is read when the link is tapped. Zones and routes
                            // show their sub-option's details, and default services show
                            // serviceOptionInfo. All three branches check the same tag, so
                            // repeated taps push one dialog. With no option selected, the tap only
                            // logs.
                            when (val option = selectedOption) {
                                is ZonesUiModel -> {
                                    if (!isTagTransactionInProgress("TERMS_AND_CONDITIONS")) {
                                        goTo(
                                            TermsAndConditionDialogController.newDialog(
                                                TermsAndConditionDialogUiModel(
                                                    title = strings?.get("Ticketing_Detail_Specific_TC_Dialog_Title"),
                                                    message = (subOption as? ZoneOptionUiModel)?.details,
                                                    isHtml = true
                                                )
                                            ), "TERMS_AND_CONDITIONS", false
                                        )
                                    }
                                }
                                is RoutesUiModel -> {
                                    if (!isTagTransactionInProgress("TERMS_AND_CONDITIONS")) {
                                        goTo(
                                            TermsAndConditionDialogController.newDialog(
                                                TermsAndConditionDialogUiModel(
                                                    title = strings?.get("Ticketing_Detail_Specific_TC_Dialog_Title"),
                                                    message = (subOption as? RoutesOptionsUiModel)?.details,
                                                    isHtml = true
                                                )
                                            ), "TERMS_AND_CONDITIONS", false
                                        )
                                    }
                                }
                                is ServiceOptionUiModel -> {
                                    if (!isTagTransactionInProgress("TERMS_AND_CONDITIONS")) {
                                        goTo(
                                            TermsAndConditionDialogController.newDialog(
                                                TermsAndConditionDialogUiModel(
                                                    title = strings?.get("Ticketing_Detail_Specific_TC_Dialog_Title"),
                                                    message = option.serviceOptionInfo,
                                                    isHtml = true
                                                )
                                            ), "TERMS_AND_CONDITIONS", false
                                        )
                                    }
                                }
                                else -> Timber.tag(TAG).e("")
                            }
                        }

                        // Draws the link in the primary variant color with an underline. The
                        // generic terms link below uses the same style.
                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = ContextCompat.getColor(
                                context,
                                R.color.colorPrimaryVariant
                            )
                            ds.isUnderlineText = true
                        }
                    }) {
                        append(strings?.get("Ticketing_Detail_Specific_TC_Link").orEmpty())
                    }
                }
                // LinkMovementMethod is what lets the ClickableSpan receive taps, and the
                // transparent highlight removes the colored flash on tap.
                movementMethod = LinkMovementMethod.getInstance()
                highlightColor = Color.TRANSPARENT
            }
            binding.genericTC.apply {
                ViewCompat.setAccessibilityDelegate(this, object : AccessibilityDelegateCompat() {})
                visibility = View.VISIBLE
                text = buildSpannedString {
                    append(strings?.get("Ticketing_termsAndCondition_first_text").orEmpty())
                    append(" ")
                    appendWithSpans(object : ClickableSpan() {
                        override fun onClick(widget: View) {
                            // This link opens no dialog itself; it asks the presenter to load the
                            // configuration.
                            presenter?.loadConfiguration()
                        }

                        override fun updateDrawState(ds: TextPaint) {
                            ds.color = ContextCompat.getColor(
                                context,
                                R.color.colorPrimaryVariant
                            )
                            ds.isUnderlineText = true
                        }
                    }) {
                        append(strings?.get("Ticketing_termsAndCondition_second_text").orEmpty())
                    }
                }
                movementMethod = LinkMovementMethod.getInstance()
                highlightColor = Color.TRANSPARENT
            }

            when (model.serviceType) {
                ServiceType.TRANSPORT -> {
                    // The SMS warning box is shown only for transport services.
                    binding.warningContainer.visibility = View.VISIBLE
                    binding.transportWarningTitle.text = strings?.get("Ticketing_SMS_Sending_Title")
                    // A non-blank smsText of a default option replaces the generic message. Zone
                    // and route options always get the generic text here.
                    binding.transportWarningMessage.text = (selectedOption as? ServiceOptionUiModel)?.smsText.orEmpty().takeIf { text ->
                        text.isNotBlank()
                    } ?: strings?.get("Ticketing_SMS_Sending_Message")
                }
                else -> binding.warningContainer.visibility = View.GONE
            }

            binding.confirmBtn.apply {
                visibility = View.VISIBLE
                when (model.serviceType) {
                    // A transport buy passes through checkBuyingRequirements with an SMS
                    // permission listener. Only its success block asks the presenter to check
                    // pending purchases.
                    ServiceType.TRANSPORT -> {
                        text = strings?.get("Ticketing_Detail_Btn_Label_Buy")
                        setSafeOnClickListener {
                            checkBuyingRequirements(SmsPermissionConfirmListener(this@TicketingDetailController, this@TicketingDetailController)) {
                                presenter?.checkPendingPurchases()
                            }
                        }
                    }
                    else -> {
                        // The label follows the action row: Stop when the stop button is checked,
                        // and Continue for renew, start or a hidden row.
                        text = when {
                            binding.parkingTwo.visibility == View.VISIBLE && binding.parkingTwoActions.checkedButtonId == R.id.stopBtn -> strings?.get(
                                "Ticketing_Detail_Btn_Label_Stop"
                            )
                            binding.parkingTwo.visibility == View.VISIBLE && binding.parkingTwoActions.checkedButtonId == R.id.renewBtn -> strings?.get(
                                "Ticketing_Detail_Btn_Label_Continue"
                            )
                            else -> strings?.get("Ticketing_Detail_Btn_Label_Continue")
                        }
                        setSafeOnClickListener {
                            // city and the ticket are read at click time. The ticket is null when
                            // buildPurchasedTicket cannot complete it, and ticketAction is null
                            // when the row is hidden.
                            presenter?.continuePurchase(city, buildPurchasedTicket(), ticketAction)
                        }
                    }
                }
            }
            // Each description joins a label with its field's text as it is now. It is computed
            // only here, so later selection changes in onOptionSelected leave it unchanged.
            binding?.apply {
                firstLayout.contentDescription =
                    serviceFirstLabel.text.toContentDescription(firstSpinner.editText?.text.toString())
                secondLayout.contentDescription =
                    serviceSecondLabel.text.toContentDescription(secondSpinner.editText?.text.toString())
                manualLayout.contentDescription =
                    manualDataLabel.text.toContentDescription(manualData.editText?.text.toString())
                ViewCompat.setAccessibilityDelegate(firstLayout, object : AccessibilityDelegateCompat() {})
                ViewCompat.setAccessibilityDelegate(secondLayout, object : AccessibilityDelegateCompat() {})
                ViewCompat.setAccessibilityDelegate(manualLayout, object : AccessibilityDelegateCompat() {})
            }
        }
    }

    /**
     * Uses its own tag, separate from the specific terms link's tag, so the two checks do not
     * block each other.
     */
    override fun showTermsDialog(model: TermsAndConditionDialogUiModel) {
        if (!isTagTransactionInProgress("TICKETING_TERMS_CONDITIONS")) {
            goTo(TermsAndConditionDialogController.newDialog(model), "TICKETING_TERMS_CONDITIONS", false)
        }
    }

    /**
     * Updates the city and the heart icon without a rebuild. It then notifies the target
     * controller set in newInstance, if that controller implements FavouriteChangeListener.
     */
    override fun showCity(city: LocationCityUiModel) {
        this.city = city
        binding?.iconFavourite?.setImageResource(
            when (city.isFavourite) {
                true -> R.drawable.ic_switch_line_heart_full
                else -> R.drawable.ic_switch_line_heart
            }
        )
        (getTargetController() as? FavouriteChangeListener)?.onFavouriteChanged(city)
    }

    /**
     * Opens the spinner dialog for one level with this controller as listener, and isMain tells
     * onOptionSelected which level the answer is for. Empty option lists are ignored, as is a
     * spinner dialog already in the stack. The push is delayed by 50 ms.
     */
    private fun onSelectOption(
        options: List<OptionDataUiModel>,
        isMain: Boolean,
        currentOption: OptionDataUiModel?
    ) {
        if (isTagTransactionInProgress("TICKETING_SPINNER").not() && options.isNotEmpty()) {
            goToWithDelay(
                SpinnerDialogController.newInstance(SpinnerUiModel(options, currentOption, isMain), this),
                delay = 50L,
                isResetBackStack = false
            )
        }
    }

    /**
     * Builds a PENDING ticket from the current selection, or returns null. Null results from a
     * missing city or service, no input type, no selected option id, or a missing zone or route
     * sub-option (whose price and duration are required). A default option supplies its own price
     * and duration. Each return@let null exits the inner let, and its null becomes the outer
     * result.
     */
    fun buildPurchasedTicket(): PurchasedTicketUiModel? = city?.let { c ->
        c.services.firstOrNull()?.let { s ->
            val inputType = (selectedOption as? ServiceOptionUiModel)?.inputType
                ?: (subOption as? ZoneOptionUiModel)?.inputType
                ?: (subOption as? RoutesOptionsUiModel)?.inputType
            // The input type is taken from a default option first, then from a zone sub-option,
            // then from a route sub-option.
            if (inputType == null) {
                null
            } else {
                PurchasedTicketUiModel(
                    serviceId = s.serviceProviderId,
                    cityId = c.cityUID,
                    cityName = c.cityName,
                    providerPhoneNumber = s.smsTo,
                    serviceName = s.serviceName,
                    serviceLogoUrl = s.serviceLogoUrl,
                    serviceBaseQrCode = s.showQrCodeUrl,
                    websiteUrl = s.serviceWebSite,
                    serviceOptionId = selectedOption?.id ?: return@let null,
                    serviceOptionName = when (s.kind) {
                        // The name comes from the sub-option for routes and zones and from the
                        // option for default services. Any other kind gets an empty name.
                        ServiceKind.ROUTES -> (subOption as? RoutesOptionsUiModel)?.serviceName
                        ServiceKind.ZONES -> (subOption as? ZoneOptionUiModel)?.serviceName
                        ServiceKind.DEFAULT -> (selectedOption as? ServiceOptionUiModel)?.serviceName
                        else -> ""
                    }.orEmpty(),
                    serviceKind = s.kind,
                    serviceType = model.serviceType,
                    price = when (val option = selectedOption) {
                        is ServiceOptionUiModel -> option.serviceOptionPrice
                        is ZonesUiModel -> (subOption as? ZoneOptionUiModel)?.price
                            ?: return@let null
                        is RoutesUiModel -> (subOption as? RoutesOptionsUiModel)?.price
                            ?: return@let null
                        else -> return@let null
                    },
                    status = PurchaseStatus.PENDING,
                    stopped = false,
                    duration = when (val option = selectedOption) {
                        is ServiceOptionUiModel -> option.duration
                        is ZonesUiModel -> (subOption as? ZoneOptionUiModel)?.duration
                            ?: return@let null
                        is RoutesUiModel -> (subOption as? RoutesOptionsUiModel)?.duration
                            ?: return@let null
                        else -> return@let null
                    }.toLong(),
                    inputType = inputType,
                    serviceOptionChildId = if (s.kind != ServiceKind.DEFAULT) {
                        // Non-default kinds must have a child id or the build returns null.
                        // Default kinds store an empty one.
                        subOption?.id ?: return@let null
                    } else {
                        ""
                    },
                    cityDeparture = when (s.kind) {
                        // Departure and arrival are filled only for routes, from the route's
                        // cityFrom and the sub-option's cityTo.
                        ServiceKind.ROUTES -> (selectedOption as? RoutesUiModel)?.cityFrom
                        else -> ""
                    }.orEmpty(),
                    cityArrival = when (s.kind) {
                        ServiceKind.ROUTES -> (subOption as? RoutesOptionsUiModel)?.cityTo
                        else -> ""
                    }.orEmpty(),
                    lineNumber = when (inputType) {
                        // The single manual field feeds either lineNumber or parkingSlot depending
                        // on the input type, and the other stays empty.
                        InputType.LINE -> binding?.manualDataInput?.text?.toString()
                        else -> ""
                    }.orEmpty(),
                    parkingSlot = when (inputType) {
                        InputType.PARKING_SLOT -> binding?.manualDataInput?.text?.toString()
                        else -> ""
                    }.orEmpty(),
                    licensePlate = licensePlate?.license.orEmpty(),
                    ticketValidationText = (selectedOption as? ServiceOptionUiModel)?.ticketValidationText.orEmpty(),
                    hasAdvancedCapabilities = ticketAction != null
                )
            }
        }
    }

    /**
     * Pushes the summary for renewing a ticket, choosing the SMS keyword by service kind. A
     * missing keyword returns from the whole method without pushing anything, and the tag check
     * prevents a duplicate summary.
     */
    override fun showRenewableTicket(renewableTicket: PurchasedTicketUiModel) {
        if (!isTagTransactionInProgress("TICKETING_ZTL_SUMMARY")) {
            city?.services?.firstOrNull()?.let { service ->
                val smsKeyword = when (service.kind) {
                    ServiceKind.ROUTES -> (subOption as? RoutesOptionsUiModel)?.smsText ?: return
                    ServiceKind.ZONES -> (subOption as? ZoneOptionUiModel)?.smsText ?: return
                    ServiceKind.DEFAULT -> (selectedOption as? ServiceOptionUiModel)?.smsText ?: return
                    else -> return
                }
                // Passes the ticket, keyword, the service's SMS number, an empty string, the
                // current promo code, RENEW and the service type.
                goTo(
                    ZTLTicketingSummaryController.create(
                        ZTLTicketingSummaryUiModel(
                            renewableTicket,
                            smsKeyword,
                            service.smsTo,
                            "",
                            promoCode,
                            TicketAction.RENEW,
                            model.serviceType
                        )
                    ), "TICKETING_ZTL_SUMMARY", false
                )
            }
        }
    }

    /**
     * Only the prices are recomputed, and updatePrices shows them for transport services only.
     */
    override fun onPromoCodeSubmitted(promoCode: String) {
        this.promoCode = promoCode
        updatePrices()
    }

    /**
     * Once requirements pass through StopTicketPopupListener, it sends a STOP SMS with the current
     * promo code. The SMS is built from a copy of the ticket with its id cleared, its expiry set
     * to now and its status set to STOP.
     */
    override fun showStoppableTicket(stoppableTicket: PurchasedTicketUiModel) {
        checkBuyingRequirements(StopTicketPopupListener(this, this, stoppableTicket)) {
            sendSMS(
                stoppableTicket.copy(
                    id = "",
                    expirationTimestamp = System.currentTimeMillis(),
                    status = PurchaseStatus.STOP
                ),
                promoCode,
                TicketAction.STOP
            )
        }
    }

    /**
     * For transport, builds a ticket row, a service fee row, subtotal and discount rows when a
     * promo code is set, and a bold total. Example: price "1.50", decimalPart "20" and
     * config.discount 10 give 1.50 + 0.20 = 1.70, then a 0.17 discount and a 1.53 total. Other
     * service types get an empty list and a hidden container.
     */
    private fun updatePrices() {
        when (model.serviceType) {
            ServiceType.TRANSPORT -> {
                val strings = StringsManager.getInstance().getStrings()
                val prices = mutableListOf<PriceItem>()
                var totalPrice = 0f
                // A price equal to the variable-price flag text (case ignored) shows the flag
                // instead of an amount and is not added to totalPrice. isVariable then shows the
                // flag in the subtotal, discount and total too. A zone or route without a matching
                // sub-option adds no ticket row and counts as not variable.
                val isVariable = when (val option = selectedOption) {
                    is ServiceOptionUiModel -> {
                        val isOptionVariable = option.serviceOptionPrice.equals(
                            strings?.get("Ticketing_Variable_Price_Flag"),
                            ignoreCase = true
                        )
                        prices.add(
                            NormalPriceItem(
                                strings?.get("Ticketing_Summary_Ticket_Price_Label").orEmpty(),
                                if (isOptionVariable) {
                                    strings?.get("Ticketing_Variable_Price_Flag").orEmpty()
                                } else {
                                    totalPrice = option.serviceOptionPrice.toFloatOrZero()
                                    totalPrice.formatPrice()
                                }
                            )
                        )
                        isOptionVariable
                    }
                    is ZonesUiModel -> (subOption as? ZoneOptionUiModel)?.let { zoneOption ->
                        val isOptionVariable = zoneOption.price.equals(
                            strings?.get("Ticketing_Variable_Price_Flag"),
                            ignoreCase = true
                        )
                        prices.add(
                            NormalPriceItem(
                                strings?.get("Ticketing_Summary_Ticket_Price_Label").orEmpty(),
                                if (isOptionVariable) {
                                    strings?.get("Ticketing_Variable_Price_Flag").orEmpty()
                                } else {
                                    totalPrice = zoneOption.price.toFloatOrZero()
                                    totalPrice.formatPrice()
                                }
                            )
                        )
                        isOptionVariable
                    } ?: false
                    is RoutesUiModel -> (subOption as? RoutesOptionsUiModel)?.let { routeOption ->
                        val isOptionVariable = routeOption.price.equals(
                            strings?.get("Ticketing_Variable_Price_Flag"),
                            ignoreCase = true
                        )
                        prices.add(
                            NormalPriceItem(
                                strings?.get("Ticketing_Summary_Ticket_Price_Label").orEmpty(),
                                if (isOptionVariable) {
                                    strings?.get("Ticketing_Variable_Price_Flag").orEmpty()
                                } else {
                                    totalPrice = routeOption.price.toFloatOrZero()
                                    totalPrice.formatAmount()
                                }
                            )
                        )
                        isOptionVariable
                    } ?: false
                    else -> {
                        // An option of any other type adds no ticket row and is logged.
                        Timber.tag(TAG).e("Unrecognized option")
                        false
                    }
                }
                // && binds tighter than ||, so the condition holds whenever serviceType is
                // TRANSPORT, which is always the case inside this branch. The fee row is therefore
                // added every time here.
                if (binding?.parkingTwo?.isVisible == true && binding?.parkingTwoActions?.checkedButtonId != R.id.renewBtn || model.serviceType == ServiceType.TRANSPORT) {
                    // The fee is formed by placing decimalPart after "0.", e.g. "20" becomes 0.2.
                    // A decimalPart that does not form a number makes toFloat throw
                    // NumberFormatException.
                    val serviceDecimal = "0.$decimalPart".toFloat()
                    totalPrice += serviceDecimal
                    prices.add(
                        NormalPriceItem(
                            strings?.get("Ticketing_Summary_Service_Price_Label").orEmpty(),
                            serviceDecimal.formatPrice()
                        )
                    )
                }

                if (promoCode.isNotBlank()) {
                    prices.add(
                        DividedPriceItem(
                            strings?.get("Ticketing_Summary_Subtotal_Price_Label").orEmpty(),
                            if (isVariable) strings?.get("Ticketing_Variable_Price_Flag")
                                .orEmpty() else totalPrice.formatPrice()
                        )
                    )
                    prices.add(
                        NormalPriceItem(
                            strings?.get("Ticketing_Summary_Discount_Price_Label").orEmpty(),
                            if (isVariable) {
                                strings?.get("Ticketing_Variable_Price_Flag").orEmpty()
                            } else {
                                // The discount is config.discount percent of the running total,
                                // fee included, and it is subtracted before the total row.
                                val promoCodeDiscount = config.discount * totalPrice / 100f
                                totalPrice -= promoCodeDiscount
                                "- ${promoCodeDiscount.formatPrice()}"
                            }
                        )
                    )
                }
                // The total row is always added last, even when the ticket row is missing.
                prices.add(
                    BoldPriceItem(
                        strings?.get("Ticketing_Summary_Total_Price_Label").orEmpty(),
                        if (isVariable) strings?.get("Ticketing_Variable_Price_Flag")
                            .orEmpty() else totalPrice.formatPrice()
                    )
                )
                pricesAdapter.submit(prices)
            }
            else -> {
                pricesAdapter.submit(emptyList())
                binding?.priceContainer?.visibility = View.GONE
            }
        }
    }

    /**
     * The actions row is hidden when config has no entry whose id equals the city id, or when the
     * selected zone is in that entry's zoneToExclude list. Otherwise it shows start, renew and
     * stop.
     */
    private fun updateParkingActions() {
        city?.let { c ->
            binding?.let { binding ->
                binding.parkingTwoActions.clearChecked()
                val strings = StringsManager.getInstance().getStrings()
                val option = selectedOption as? ZonesUiModel
                val preSelectedZones = config.parkingCities.find { s -> s.parkingCityId == c.cityUID }?.zoneToExclude
                if (preSelectedZones == null || preSelectedZones.any { zone -> zone == option?.id }) {
                    binding.parkingTwo.visibility = View.GONE
                    binding.parkingTwoLabel.text = null
                } else {
                    binding.parkingTwoLabel.text = strings?.get("Ticketing_Detail_ParkingTwo_Label")
                    binding.startBtn.apply {
                        // Start is shown only when the model carries no action or START, so a
                        // screen opened for RENEW or STOP hides it.
                        visibility = if (model.ticketAction == null || model.ticketAction == TicketAction.START) {
                            View.VISIBLE
                        } else {
                            View.GONE
                        }
                        text = strings?.get("Ticketing_Detail_Action_Start_Label")
                    }
                    binding.renewBtn.apply {
                        visibility = View.VISIBLE
                        text = strings?.get("Ticketing_Detail_Action_Renew_Label")
                    }
                    binding.stopBtn.apply {
                        visibility = View.VISIBLE
                        text = strings?.get("Ticketing_Detail_Action_Stop_Label")
                    }
                    // The model's action chooses the initial button. Anything other than RENEW or
                    // STOP checks start, even when start is hidden.
                    when (model.ticketAction) {
                        TicketAction.RENEW -> binding.parkingTwoActions.check(R.id.renewBtn)
                        TicketAction.STOP -> binding.parkingTwoActions.check(R.id.stopBtn)
                        else -> binding.parkingTwoActions.check(R.id.startBtn)
                    }
                    binding.parkingTwo.visibility = View.VISIBLE
                }
            }
        }
    }

    override fun onOptionSelected(item: OptionDataUiModel, mainSpinner: Boolean) {
        when (mainSpinner) {
            // Re-selecting the current option does nothing. A new main option resets the
            // sub-option to the first entry of its list, ignoring purchasedTicketUiModel. Prices and
            // parking actions are then recomputed.
            true -> if (item != selectedOption) {
                // Assigned before the UI work so that updatePrices and updateParkingActions below
                // read the new option.
                selectedOption = item

                val strings = StringsManager.getInstance().getStrings()
                binding?.let { binding ->
                    when (item) {
                        is RoutesUiModel -> {
                            binding.firstSpinnerInput.setText(item.displayName())
                            subOption = item.routesOptions.firstOrNull()
                            binding.descriptionTitle.visibility = View.VISIBLE
                            binding.descriptionContainer.visibility = View.VISIBLE
                            binding.descriptionText.text = (subOption as? RoutesOptionsUiModel)?.description
                            binding.secondSpinnerInput.setText((subOption as? RoutesOptionsUiModel)?.displayName())
                            updateUserInputs((subOption as? RoutesOptionsUiModel)?.inputType)
                        }
                        is ZonesUiModel -> {
                            binding.firstSpinnerInput.setText(item.displayName())
                            subOption = item.zoneOptions.firstOrNull()
                            binding.descriptionTitle.visibility = View.VISIBLE
                            binding.descriptionContainer.visibility = View.VISIBLE
                            binding.descriptionText.text = (subOption as? ZoneOptionUiModel)?.description
                            binding.secondSpinnerInput.setText(
                                (subOption as? ZoneOptionUiModel)?.displayName())
                            updateUserInputs((subOption as? ZoneOptionUiModel)?.inputType)
                        }
                        is ServiceOptionUiModel -> {
                            binding.firstSpinnerInput.setText(item.displayName())
                            binding.secondSpinner.visibility = View.GONE
                            subOption = null
                            binding.descriptionTitle.visibility = View.VISIBLE
                            binding.descriptionContainer.visibility = View.VISIBLE
                            binding.descriptionText.text = item.serviceOptionDescription
                            // The warning box is visible only for transport, so only there does
                            // its message follow the new option.
                            if (model.serviceType == ServiceType.TRANSPORT)
                                binding.transportWarningMessage.text = item.smsText.takeIf {
                                    it.isNotBlank()
                                } ?: strings?.get("Ticketing_SMS_Sending_Message")
                            updateUserInputs(item.inputType)
                        }
                        else -> {
                            // An option of any other type hides the first spinner and resets the
                            // inputs.
                            binding.firstSpinner.visibility = View.GONE
                            updateUserInputs()
                        }
                    }
                }
                updatePrices()
                updateParkingActions()
            }
            else -> if (item != subOption) {
                // Sub-level change: updates the description, label and inputs for the new
                // sub-option and recomputes prices. Parking actions are left alone because they
                // depend only on the main zone.
                subOption = item
                binding?.let { binding ->
                    when (item) {
                        is ZoneOptionUiModel -> {
                            binding.descriptionText.text = item.description
                            binding.secondSpinnerInput.setText(item.displayName())
                            updateUserInputs(item.inputType)
                        }
                        is RoutesOptionsUiModel -> {
                            binding.descriptionText.text = item.description
                            binding.secondSpinnerInput.setText(item.displayName())
                            updatePrices()
                            updateUserInputs(item.inputType)
                        }
                        else -> {
                            binding.secondSpinner.visibility = View.GONE
                            updateUserInputs()
                        }
                    }
                }
                updatePrices()
            }
        }
    }

    /**
     * Resets the input state for a new option. It drops the plate and clears the manual field,
     * then shows the manual field, the plate box or nothing depending on inputType, and finally
     * re-checks the confirm button. A null inputType takes the last branch.
     */
    private fun updateUserInputs(inputType: InputType? = null) {
        val strings = StringsManager.getInstance().getStrings()
        licensePlate = null
        refreshLicenseFields()
        // The manual field is cleared while any earlier watcher is still attached, so the button
        // is re-checked for the empty text.
        binding?.let { binding ->
            binding.manualDataInput.setText(null)
            when (inputType) {
                InputType.PARKING_SLOT -> {
                    binding.licensePlateData.visibility = View.GONE
                    binding.manualDataLabel.visibility = View.VISIBLE
                    binding.manualDataLabel.text = strings?.get("Ticketing_Detail_ParkingSlot_Label")
                    binding.manualData.apply {
                        visibility = View.VISIBLE
                        // A purchased ticket makes the field read-only, matching the disabled
                        // spinners.
                        isEnabled = model.purchasedTicketUiModel == null
                    }
                    binding.manualDataInput.apply {
                        // setText returns Unit, so the elvis branch runs only when the purchased
                        // ticket has no parking slot. A prefilled value gets no watcher.
                        model.purchasedTicketUiModel?.parkingSlot?.let { setText(it) }
                            ?: addTextChangedListener(userInputTextWatcher)
                    }
                }
                InputType.LINE -> {
                    binding.licensePlateData.visibility = View.GONE
                    binding.manualDataLabel.visibility = View.VISIBLE
                    binding.manualDataLabel.text = strings?.get("Ticketing_Detail_Line_Label")
                    binding.manualData.apply {
                        visibility = View.VISIBLE
                        isEnabled = model.purchasedTicketUiModel == null
                    }
                    binding.manualDataInput.apply {
                        model?.purchasedTicketUiModel?.lineNumber?.let { setText(it) }
                            ?: addTextChangedListener(userInputTextWatcher)
                    }
                }
                // A plate input hides the manual field and detaches the watcher, so that field no
                // longer affects the confirm button.
                InputType.LICENSE_PLATE -> {
                    binding.manualDataLabel.visibility = View.GONE
                    binding.manualData.visibility = View.GONE
                    binding.manualDataInput.removeTextChangedListener(userInputTextWatcher)
                    binding.licensePlateData.visibility = View.VISIBLE
                    if (model.purchasedTicketUiModel == null) {
                        binding.licensePlateIcon.visibility = View.VISIBLE
                        // Pushed once per tag, the chooser receives the current plate and this
                        // controller as its listener.
                        binding.licensePlateContainer.setSafeOnClickListener {
                            if (!isTagTransactionInProgress("TICKETING_LICENSE_PLATE_CHOOSER"))
                                goTo(
                                    ZTLTicketingLicenseController.newInstance(
                                        ZTLTicketingLicenseUiModel(licensePlate),
                                        this@TicketingDetailController
                                    ), "TICKETING_LICENSE_PLATE_CHOOSER", false
                                )
                        }
                    } else {
                        binding.licensePlateIcon.visibility = View.GONE
                        // An empty listener keeps the chooser closed for a purchased ticket, whose
                        // plate is shown read-only.
                        binding.licensePlateContainer.setSafeOnClickListener {}
                        // Reuses the selection callback to show the purchased ticket's plate. A
                        // blank plate shows the hint instead.
                        onLicensePlateSelected(
                            LicensePlateUiModel(
                                license = model.purchasedTicketUiModel?.licensePlate.orEmpty()
                            )
                        )
                    }
                }
                else -> {
                    binding.licensePlateData.visibility = View.GONE
                    binding.manualDataLabel.visibility = View.GONE
                    binding.manualData.visibility = View.GONE
                    binding.manualDataInput.removeTextChangedListener(userInputTextWatcher)
                }
            }
        }
        updateActionButton()
    }

    /**
     * A blank license clears the stored plate and shows the hint; otherwise the plate is stored
     * and shown under its label. Everything, including the stored plate, runs inside binding?.let,
     * so nothing changes when there is no view.
     */
    override fun onLicensePlateSelected(licensePlate: LicensePlateUiModel) {
        binding?.let { binding ->
            if (licensePlate.license.isBlank()) {
                this.licensePlate = null
                binding.licensePlateContainer.contentDescription =
                    StringsManager.getInstance().getStrings()?.get("Ticketing_Detail_Ztl_License_Plate_Hint")
                binding.licensePlateLabel.visibility = View.GONE
                binding.licensePlateValue.text = StringsManager.getInstance().getStrings()
                    ?.get("Ticketing_Detail_Ztl_License_Plate_Hint")
            } else {
                this.licensePlate = licensePlate
                binding.licensePlateContainer.contentDescription =
                    "${StringsManager.getInstance().getStrings()?.get("Ticketing_Detail_Ztl_License_Plate_Label")}: ${licensePlate.license}"
                binding.licensePlateLabel.visibility = View.VISIBLE
                binding.licensePlateLabel.text = StringsManager.getInstance().getStrings()?.get("Ticketing_Detail_Ztl_License_Plate_Label")
                binding.licensePlateValue.text = licensePlate.license
            }
            updateActionButton()
        }
    }

    /**
     * Unlike onLicensePlateSelected, this clears the plate even without a view. The container's
     * content description is left as it was.
     */
    override fun onSelectedLicensePlateRemoved() {
        licensePlate = null
        binding?.let { binding ->
            binding.licensePlateLabel.visibility = View.GONE
            binding.licensePlateValue.text =
                StringsManager.getInstance().getStrings()?.get("Ticketing_Detail_Ztl_License_Plate_Hint")
            updateActionButton()
        }
    }

    override fun onSelectedLicensePlateUpdated(licensePlate: LicensePlateUiModel) = onLicensePlateSelected(licensePlate)

    /**
     * Redraws the plate box from the stored plate, or from a newly built LicensePlateUiModel when
     * none is stored.
     */
    private fun refreshLicenseFields() = onLicensePlateSelected(licensePlate ?: LicensePlateUiModel())

    /**
     * The manual field takes precedence over the plate box. For example, a visible manual field
     * containing "12" enables the button, and a visible plate box with no plate disables it. With
     * neither visible, the button is enabled.
     */
    private fun updateActionButton() {
        binding?.let {
            it.confirmBtn.isEnabled = when {
                it.manualData.isVisible -> it.manualDataInput.text.isNullOrBlank().not()
                it.licensePlateData.isVisible -> licensePlate?.license.isNullOrBlank().not()
                else -> true
            }
        }
    }

    companion object {
        private val TAG = TicketingDetailController::class.java.simpleName

        /**
         * The listener must be both a Controller and a FavouriteChangeListener, and it becomes the
         * target controller that showCity notifies. The model is turned into the controller's args
         * bundle.
         */
        fun <T> newInstance(
            model: TicketingDetailUiModel,
            listener: T?
        ): TicketingDetailController where T : Controller,
                                            T : FavouriteChangeListener {
            val controller = TicketingDetailController(model.toBundle())
            controller.setTargetController(listener)
            return controller
        }
    }
}

/*
 * Shows the detail screen for buying a city transport ticket by SMS and drives that purchase from
 * option choice to result. onCreateView picks the city's first "TRANSPORT" provider and copies its
 * SMS routing data into BusTicketingState. updateServiceDetails then renders prices and pickers
 * for the selected indexes and rebuilds the pending TicketPurchasedEntity. A buy tap runs a
 * permission flow that ends in presenter.checkPendingPurchases; onPendingPurchasesChecked then
 * calls startPurchase, which registers MessageSentReceiver and sends the SMS. That receiver saves
 * the ticket as "PENDING", arms a one-minute alarm and hands over to SmsReceivedEventReceiver; the
 * nested receivers reach the screen, its router and each other only through BusTicketingState.
 */
package it.tim.mytim.features.ticketing.sections.bus.detail

import android.Manifest
import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.SpannedString
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.UnderlineSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import it.ixdevex.centodiciannove.R
import it.tim.domain.models.BaseUiModel
import it.tim.domain.models.ticketing.BusTicketingDetailUiModel
import it.tim.domain.models.ticketing.ConfirmationDialogUiModel
import it.tim.domain.models.ticketing.TicketingPromotionalCodeUiModel
import it.tim.mytim.database.entity.TicketPurchasedEntity
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogUiModel
import it.tim.mytim.features.common.dialog.popup.PopupDialogUiModel
import timber.log.Timber
import org.fenberex.obfuscated.AppResources
import org.fenberex.obfuscated.BaseMvpController
import it.tim.mytim.utils.BundleUtils
import org.fenberex.obfuscated.BusTicketingDetailPresenter
import org.fenberex.obfuscated.BusTicketingDetailView
import org.fenberex.obfuscated.ConfirmationDialog
import org.fenberex.obfuscated.ControllerBusTicketingDetailBinding
import org.fenberex.obfuscated.ExactAlarmSettingsCallback
import org.fenberex.obfuscated.ImageLoader
import org.fenberex.obfuscated.Navigator
import org.fenberex.obfuscated.OptionPickerBottomSheet
import it.tim.mytim.features.ticketing.sections.common.details.PermissionErrorHandler
import org.fenberex.obfuscated.PermissionRequester
import org.fenberex.obfuscated.PermissionResult
import org.fenberex.obfuscated.PopupDialog
import org.fenberex.obfuscated.PurchaseProgress
import org.fenberex.obfuscated.SettingsCallback
import org.fenberex.obfuscated.SimUtils
import org.fenberex.obfuscated.SmsSender
import org.fenberex.obfuscated.SpanUtils
import org.fenberex.obfuscated.TermsAndConditionDialog
import org.fenberex.obfuscated.TicketingInfoDialog
import org.fenberex.obfuscated.TicketingView
import org.fenberex.obfuscated.ViewClicks

/**
 * MVP controller built from the "DATA" bundle argument. It also serves as the PromoCodeScreen
 * listener, so a code typed on that screen comes back through setPromoCode and is only read when
 * the purchase SMS is composed.
 */
class BusTicketingDetailController(args: Bundle? = null) :
    BaseMvpController<BusTicketingDetailPresenter, BusTicketingDetailUiModel>(args), BusTicketingDetailView,
    PromoCodeScreen.Listener,
    TicketingView {

    /**
     * Only stores the code; nothing is re-rendered, and startPurchase treats a blank value as no
     * promo code at all.
     */
    override fun setPromoCode(promoCode: String) {
        this.promoCode = promoCode
    }

    companion object {
        /**
         * Also used as the log tag by the nested receivers, which have no instance of their own to
         * log through.
         */
        val TAG: String = BusTicketingDetailController::class.java.simpleName
    }

    /**
     * Non-null only between onCreateView and onDestroyView; most accesses go through safe calls,
     * so work done after the view is gone becomes a no-op.
     */
    private var binding: ControllerBusTicketingDetailBinding? = null

    /**
     * SMS cost as a decimal, set in onCreateView from the provider's smsPrice and added to every
     * ticket price shown as the total.
     */
    private var smsPrice: Double? = null

    /**
     * Reads the model under the "DATA" key. With no arguments, or when getModel yields null, a
     * fresh BusTicketingDetailUiModel from its no-arg constructor is used instead;
     * Class.newInstance throws if there is none. The result is also assigned to model before the
     * presenter receives it.
     */
    override fun createPresenter(args: Bundle?): BusTicketingDetailPresenter {
        val data: BaseUiModel = args?.let {
            BundleUtils.getModel(it, "DATA", BusTicketingDetailUiModel::class.java)
        } ?: BusTicketingDetailUiModel::class.java.newInstance()
        model = data as BusTicketingDetailUiModel
        return BusTicketingDetailPresenter(this, model)
    }

    /**
     * Empty until PromoCodeScreen reports a code; an empty or blank value sends the plain SMS
     * text.
     */
    private var promoCode = ""

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?
    ): View {
        // Inflated without attaching to the container, since the controller framework adds the
        // returned root itself.
        binding = ControllerBusTicketingDetailBinding.inflate(inflater, container, false)
        // Registers this controller as the one the static receivers fetch with getController().
        // Both selection indexes then go back to 0, so each new view starts on the first route or
        // option whatever an earlier screen left in the shared state.
        BusTicketingState.attach(this)
        BusTicketingState.setRoutesIndex(0)
        BusTicketingState.setRoutesOptionIndex(0)

        // The cast throws if the host is not an AppCompatActivity, so this screen must only be
        // shown inside one.
        BusTicketingState.setHostActivity(getActivity() as AppCompatActivity)

        binding?.let { binding ->

            binding.toolbar.setNavigationOnClickListener {
                onNavigationClick(it)
            }
            binding.tvPromoCode.apply {
                // The empty append adds no characters, so underlineStart and colorStart are both 0
                // and the colour and underline cover the whole prompt.
                text = SpannedString(SpannableStringBuilder().apply {
                    append("")
                    val underline = UnderlineSpan()
                    val underlineStart = length
                    val color = ForegroundColorSpan(
                        ContextCompat.getColor(binding.tvPromoCode.context, R.color.colorPrimaryVariant)
                    )
                    val colorStart = length
                    append("Hai un codice promozionale?")
                    setSpan(color, colorStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                    setSpan(underline, underlineStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                })
                // The tap opens PromoCodeScreen seeded with the code held now, with this
                // controller as its listener so a new code returns through setPromoCode.
                ViewClicks.setClick(this) {
                    Navigator.pushController(
                        this@BusTicketingDetailController,
                        PromoCodeScreen.newInstance(
                            TicketingPromotionalCodeUiModel(promoCode),
                            this@BusTicketingDetailController
                        ),
                        "BusTicketingPromotionalCodeController",
                        false
                    )
                }
            }
            // Only "clicca qui" is coloured and underlined, because both span starts are taken
            // after the leading sentence and its space. The tap handler for this view is installed
            // in updateServiceDetails, since the text it shows depends on the selection.
            binding.tvTermsConditions.text = SpannedString(SpannableStringBuilder().apply {
                append("Per le condizioni di utilizzo di questo servizio")
                append(" ")
                val underline = UnderlineSpan()
                val underlineStart = length
                val color = ForegroundColorSpan(
                    ContextCompat.getColor(binding.tvTermsConditions.context, R.color.colorPrimaryVariant)
                )
                val colorStart = length
                append("clicca qui")
                setSpan(color, colorStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                setSpan(underline, underlineStart, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
            })

            // Uses the city code; the icon and the model's favourite flag are changed in
            // showFavourite, not here.
            ViewClicks.setClick(binding.ivIconFavourites) {
                presenter?.toggleFavourite(model.city.code)
            }
            binding.tvCityName.text = model.city.name
        }
        val providers = model.city.serviceProviders
        // The city must offer a provider whose serviceType is "TRANSPORT": a null provider list or
        // no match makes the !! throw while the view is being created.
        BusTicketingState.setSelectedProvider(providers?.firstOrNull { it.serviceType == "TRANSPORT" }!!)
        // serviceLogoUrl is appended to a fixed base address, so it must hold a path relative to
        // that base rather than a full address.
        binding?.ivServiceLogo?.let {
            ImageLoader.load(
                it,
                "https://cdn.operator-app.example/content/img/ticketing/" + BusTicketingState.getSelectedProvider().serviceLogoUrl
            )
        }
        binding?.tvServiceName?.text = BusTicketingState.getSelectedProvider().serviceName
        // smsPrice holds only the digits after the decimal point. For example, "25" is shown as
        // "0,25 €" and stored as 0.25 for the totals.
        binding?.tvSmsPrice?.text = "0,${BusTicketingState.getSelectedProvider().smsPrice} €"
        smsPrice = "0.${BusTicketingState.getSelectedProvider().smsPrice}".toDouble()
        // Destination, sender and service name are copied to shared state so startPurchase and the
        // receivers can read them without this provider object.
        BusTicketingState.setSmsTo(BusTicketingState.getSelectedProvider().smsTo)
        BusTicketingState.setSmsFrom(BusTicketingState.getSelectedProvider().smsFrom)
        BusTicketingState.setServiceName(BusTicketingState.getSelectedProvider().serviceName)
        val serviceOptions = BusTicketingState.getSelectedProvider().serviceOptions
        val routesServiceOptions = BusTicketingState.getSelectedProvider().routesServiceOptions
        // Pre-fills the first field from whichever option list is present. When serviceKind is
        // "ROUTES" or "DEFAULT", the updateServiceDetails call below replaces this text with the
        // entry at the current indexes.
        if (!serviceOptions.isNullOrEmpty()) {
            binding?.etFirstOption?.setText(serviceOptions.first().serviceOptionName)
        } else if (!routesServiceOptions.isNullOrEmpty()) {
            binding?.etFirstOption?.setText(routesServiceOptions.first().cityFrom)
            binding?.etFirstOption?.setText(routesServiceOptions.first().routesOptions!!.first().cityTo)
        }
        // Renders index 0/0 and creates the first pending ticket, so a buy tap always has one to
        // work with.
        updateServiceDetails()
        binding?.btnBuy?.setOnClickListener {
            onBuyClick(it)
        }

        // Both presenter calls come after the bindings exist, because their answers arrive through
        // view methods such as showFavourite and setLabelLink that write to binding.
        presenter?.start()
        presenter?.loadTermsLabel(model?.city?.name)

        // Cannot be null here because binding was assigned at the top of this method.
        return binding?.root!!
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the view binding so the destroyed view hierarchy is not kept alive by this
        // controller.
        binding = null
    }

    /**
     * Picker callback for the first field in "ROUTES" mode. A pick from the first sheet selects
     * route value and resets the destination index to 0, because the new route may have fewer
     * destinations than the old index. Otherwise value becomes the destination index.
     */
    private fun lambdaRoutes(value: Int, isSpinner1Clicked: Boolean) {
        Timber.tag(TAG)
            .e("TicketingPurchaseFragment lambdaRoutes return : %s", value.toString())
        if (isSpinner1Clicked) {
            BusTicketingState.setRoutesIndex(value)
            binding?.etFirstOption!!.setText(BusTicketingState.getRoutes()[BusTicketingState.getRoutesIndex()].cityFrom.toString())
            BusTicketingState.setRoutesOptionIndex(0)
        } else {
            BusTicketingState.setRoutesOptionIndex(value)
        }
        // Re-renders price, texts and click handlers and rebuilds the pending ticket for the new
        // route and destination pair.
        updateServiceDetails()
    }

    /**
     * Picker callback for the destination sheet. A value flagged as a first-sheet pick selects a
     * route and resets the destination; otherwise it selects and shows the destination of the
     * current route.
     */
    private fun lambdaRoutesOptions(value: Int, isSpinner1Clicked: Boolean) {
        Timber.tag(TAG)
            .e(
                "TicketingPurchaseFragment lambdaRoutesOptions return : %s",
                value.toString()
            )
        if (isSpinner1Clicked) {
            BusTicketingState.setRoutesIndex(value)
            BusTicketingState.setRoutesOptionIndex(0)
        } else {
            BusTicketingState.setRoutesOptionIndex(value)
            binding?.etSecondOption!!.setText(
                BusTicketingState.getRoutes()[BusTicketingState.getRoutesIndex()].routesOptions!![BusTicketingState.getRoutesOptionIndex()].cityTo.toString()
            )
        }
        updateServiceDetails()
    }

    /**
     * Picker callback for "DEFAULT" mode. There the routes index doubles as the index into
     * serviceOptions, and the second index is not used for rendering.
     */
    private fun lambdaTicket(value: Int, isSpinner1Clicked: Boolean) {
        Timber.tag(TAG).e("TicketingPurchaseFragment lambda return : %s", value.toString())
        if (isSpinner1Clicked) {
            BusTicketingState.setRoutesIndex(value)
            binding?.etFirstOption!!.setText(
                BusTicketingState.getServiceOptions()[BusTicketingState.getRoutesIndex()].serviceOptionName.toString()
            )
            BusTicketingState.setRoutesOptionIndex(0)

        } else {
            BusTicketingState.setRoutesOptionIndex(value)
        }
        updateServiceDetails()
    }

    /**
     * Renders the current selection and rebuilds the pending ticket, choosing the layout by the
     * provider's serviceKind. "ROUTES" uses two fields (origin route, then destination); "DEFAULT"
     * uses one field of service options and hides the second; any other kind leaves everything
     * untouched. Click handlers are re-installed on each call so they read the lists current at
     * tap time. onBuyClick calls this again so the ticket bought matches what is shown.
     */
    fun updateServiceDetails() {
        if (BusTicketingState.getSelectedProvider().serviceKind == "ROUTES") {
            binding?.etSecondOption?.visibility = View.VISIBLE
            // A "ROUTES" provider must carry routesServiceOptions, and both indexes must be within
            // their lists, otherwise the lookups below throw.
            BusTicketingState.setRoutes(BusTicketingState.getSelectedProvider().routesServiceOptions!!)
            val route = BusTicketingState.getRoutes()[BusTicketingState.getRoutesIndex()]
            binding?.etFirstOption?.setText(route.cityFrom)
            binding?.etSecondOption?.setText(route.routesOptions!![BusTicketingState.getRoutesOptionIndex()].cityTo)
            binding?.tvTicketPrice?.text =
                "${route.routesOptions!![BusTicketingState.getRoutesOptionIndex()].price} €"
            val routeOption = route.routesOptions!![BusTicketingState.getRoutesOptionIndex()]
            val price = routeOption.price?.replace(",", ".")
            if (price != null) {
                // Total shown is the ticket price plus the cost of the SMS.
                binding?.tvTotalPrice?.text =
                    "${String.format("%.2f", smsPrice?.let { it + price.toDouble() })} €"
            }
            // Opens a picker over all routes of the provider. It is shown only when the activity
            // is an AppCompatActivity, because it needs its supportFragmentManager.
            binding?.etFirstOption?.let { view ->
                ViewClicks.setClick(view) {
                    val sheet = OptionPickerBottomSheet(BusTicketingState.getRoutes(), true, ::lambdaRoutes)
                    (activity as? AppCompatActivity)?.let { hostActivity ->
                        sheet.show(hostActivity.supportFragmentManager, sheet.tag)
                    }
                }
            }
            // Lists the destinations of whichever route is selected at tap time, not at the time
            // the handler was installed.
            binding?.etSecondOption?.let { view ->
                ViewClicks.setClick(view) {
                    val routesOptions =
                        BusTicketingState.getRoutes()[BusTicketingState.getRoutesIndex()].routesOptions!!
                    val sheet = OptionPickerBottomSheet(routesOptions, false, ::lambdaRoutesOptions)
                    (activity as? AppCompatActivity)?.let { hostActivity ->
                        sheet.show(hostActivity.supportFragmentManager, sheet.tag)
                    }
                }
            }
            // Shows the conditions text of the selected destination; in this mode it replaces any
            // earlier tap handler on the terms label.
            binding?.tvTermsConditions?.let { view ->
                ViewClicks.setClick(view) {
                    val routesOptions =
                        BusTicketingState.getRoutes()[BusTicketingState.getRoutesIndex()].routesOptions!!
                    TicketingInfoDialog(
                        context,
                        R.style.Ticketing_AlertDialog,
                        "Condizioni di utilizzo del servizio per i soli clienti Operator",
                        routesOptions[BusTicketingState.getRoutesOptionIndex()].details.toString()
                    ).show()
                }
            }
            binding?.tvDescription?.text = routeOption.description
            // The SMS body of the selected destination is kept in shared state because
            // startPurchase reads it from there, not from the ticket.
            BusTicketingState.setSmsText(routeOption.smsText.toString())
            val cityName = model.city.name
            val cityCode = model.city.code
            val serviceProviderId = BusTicketingState.getSelectedProvider().serviceProviderId
            val serviceLogoUrl = BusTicketingState.getSelectedProvider().serviceLogoUrl
            // These !! make the route UID, destination UID, name, price and both city names
            // mandatory. If one is missing the method throws before setPendingTicket, so the
            // previous pending ticket stays in place.
            val serviceId = route.serviceOptionUID!!
            val serviceOptionUID = routeOption.serviceOptionUID!!
            val name = routeOption.name!!
            val ticketPrice = routeOption.price!!
            val duration = routeOption.duration
            val smsFrom = BusTicketingState.getSmsFrom()
            val smsTo = BusTicketingState.getSelectedProvider().smsTo
            val showQrCodeUrl = BusTicketingState.getSelectedProvider().showQrCodeUrl ?: ""
            val cityFrom = route.cityFrom!!
            val cityTo = routeOption.cityTo!!
            val serviceWebSite = BusTicketingState.getSelectedProvider().serviceWebSite
            // The ticket stored here is the one onPendingPurchasesChecked hands to startPurchase.
            // In this mode serviceId is the route UID and serviceOptionUID is the destination UID.
            BusTicketingState.setPendingTicket(
                TicketPurchasedEntity(
                    cityId = cityCode,
                    cityName = cityName,
                    serviceProviderId = serviceProviderId,
                    serviceId = serviceId,
                    serviceOptionName = name,
                    serviceOptionUID = serviceOptionUID,
                    serviceType = "TRANSPORT",
                    smsFrom = smsFrom,
                    serviceLogoUrl = serviceLogoUrl,
                    showQrCodeUrl = showQrCodeUrl,
                    duration = duration,
                    price = ticketPrice,
                    cityFrom = cityFrom,
                    cityTo = cityTo,
                    serviceWebSite = serviceWebSite,
                    smsTo = smsTo
                )
            )
        } else if (BusTicketingState.getSelectedProvider().serviceKind == "DEFAULT") {
            // Single-choice layout: the second field is hidden and the routes index selects the
            // service option.
            binding?.etSecondOption?.visibility = View.GONE
            BusTicketingState.setServiceOptions(BusTicketingState.getSelectedProvider().serviceOptions!!)
            binding?.etFirstOption?.setText(BusTicketingState.getServiceOptions()[BusTicketingState.getRoutesIndex()].serviceOptionName)
            val serviceOption = BusTicketingState.getServiceOptions()[BusTicketingState.getRoutesIndex()]
            binding?.tvTicketPrice?.text = "${serviceOption.serviceOptionPrice} €"
            val price = serviceOption.serviceOptionPrice?.replace(",", ".")
            if (price != null) {
                // Total shown is the ticket price plus the cost of the SMS.
                binding?.tvTotalPrice?.text =
                    "${String.format("%.2f", smsPrice?.let { it + price.toDouble() })} €"
            }
            binding?.etFirstOption?.let { view ->
                ViewClicks.setClick(view) {
                    val sheet = OptionPickerBottomSheet(BusTicketingState.getServiceOptions(), true, ::lambdaTicket)
                    (activity as? AppCompatActivity)?.let { hostActivity ->
                        sheet.show(hostActivity.supportFragmentManager, sheet.tag)
                    }
                }
            }
            binding?.tvTermsConditions?.let { view ->
                ViewClicks.setClick(view) {
                    TicketingInfoDialog(
                        context,
                        R.style.Ticketing_AlertDialog,
                        "Condizioni di utilizzo del servizio per i soli clienti Operator",
                        BusTicketingState.getServiceOptions()[BusTicketingState.getRoutesIndex()].serviceOptionInfo.toString()
                    ).show()
                }
            }
            binding?.tvDescription?.text = serviceOption.serviceOptionDescription
            // Validation text is set only for the city named "ROMA"; for other cities the view
            // keeps whatever text it already had.
            if (model.city.name == "ROMA") {
                binding?.tvValidationText?.text = serviceOption.ticketValidationText
            }
            BusTicketingState.setSmsText(serviceOption.smsText.toString())
            val cityCode = model.city.code
            val cityName = model.city.name
            val serviceProviderId = BusTicketingState.getSelectedProvider().serviceProviderId
            val serviceLogoUrl = BusTicketingState.getSelectedProvider().serviceLogoUrl
            // Here serviceId and serviceOptionUID are the same option UID. cityFrom and cityTo are
            // not passed, so they keep whatever defaults TicketPurchasedEntity declares.
            val serviceId = serviceOption.serviceOptionUID!!
            val serviceOptionName = serviceOption.serviceOptionName!!
            val serviceOptionUID = serviceOption.serviceOptionUID!!
            val ticketPrice = serviceOption.serviceOptionPrice!!
            val showQrCodeUrl = BusTicketingState.getSelectedProvider().showQrCodeUrl ?: ""
            val smsTo = BusTicketingState.getSelectedProvider().smsTo
            val duration = serviceOption.duration
            val smsFrom = BusTicketingState.getSmsFrom()
            val serviceWebSite = BusTicketingState.getSelectedProvider().serviceWebSite
            BusTicketingState.setPendingTicket(
                TicketPurchasedEntity(
                    cityId = cityCode,
                    cityName = cityName,
                    serviceProviderId = serviceProviderId,
                    serviceId = serviceId,
                    serviceOptionName = serviceOptionName,
                    serviceOptionUID = serviceOptionUID,
                    serviceType = "TRANSPORT",
                    smsFrom = smsFrom,
                    serviceLogoUrl = serviceLogoUrl,
                    showQrCodeUrl = showQrCodeUrl,
                    duration = duration,
                    price = ticketPrice,
                    serviceWebSite = serviceWebSite,
                    smsTo = smsTo
                )
            )
        }
    }

    /**
     * Starts an SMS purchase of ticket. The order matters: the sent receiver is registered and the
     * "TICKETING_DIALOG" confirmation is pushed before the SMS goes out, so that neither the
     * send-result broadcast nor the later lookups of that dialog by tag can miss their target.
     */
    fun startPurchase(
        ticket: TicketPurchasedEntity,
        promoCode: String?,
        isTransport: Boolean,
        purchaseOption: String
    ) {

        val smsText = BusTicketingState.getSmsText()

        // The explicit package keeps this broadcast inside the app, matching the not-exported
        // registration below.
        val sentIntent = Intent("buy_sms_sent_action").apply {
            `package` = BusTicketingState.getActivityContext().packageName
        }
        // Request code 0 with the same action and package gives the same PendingIntent on every
        // purchase.
        val sentPI = PendingIntent.getBroadcast(
            context,
            0,
            sentIntent,
            PendingIntent.FLAG_IMMUTABLE
        )
        val filter = IntentFilter("buy_sms_sent_action")

        // A fresh receiver per purchase captures this ticket. It is stored in shared state so that
        // it can unregister itself when the result arrives.
        BusTicketingState.setReceiver(MessageSentReceiver(ticket))
        ContextCompat.registerReceiver(
            BusTicketingState.getActivityContext(),
            BusTicketingState.getReceiver(),
            filter,
            ContextCompat.RECEIVER_NOT_EXPORTED
        )

        // The "TICKETING_DIALOG" tag is how both receivers later find this dialog, to update it or
        // pop it.
        Navigator.pushController(
            this, ConfirmationDialog.newInstance(
                ConfirmationDialogUiModel(
                    title = "Attendi l’SMS di conferma che costituirà il titolo di viaggio",
                    subtitle = "Non chiudere l'app in attesa di ricevere il titolo di viaggio",
                    showIndicator = true
                )
            ), "TICKETING_DIALOG", false
        )

        promoCode?.let {
            Timber.tag(TAG)
                .e(it)
        }

        // A non-blank code adds a prefix and suffix. For example, smsText "ABC" with code "X1"
        // gives "PARTYABC TPX1" for transport, or "PARTY ABC TPX1" otherwise; a null or blank code
        // sends "ABC" unchanged.
        val smsWithPromo = promoCode?.takeIf {
            it.isNotBlank()
        }?.let {
            if (isTransport) {
                "PARTY$smsText TP$promoCode"
            } else {
                "PARTY $smsText TP$promoCode"
            }
        } ?: smsText
        Timber.tag(TAG)
            .e("Promo %s", smsWithPromo)

        // Tracking is done before the send, so a purchase is recorded even if the SMS later fails.
        presenter?.trackPurchase(ticket.cityName, ticket.serviceOptionName)
        val to = BusTicketingState.getSmsTo()
        // The recipient comes from shared state set in onCreateView. sentPI is passed so that the
        // send result can come back as "buy_sms_sent_action".
        SmsSender.send(
            smsTo = to,
            text = smsWithPromo,
            ticket = ticket,
            pendingIntent = sentPI
        )
    }

    /**
     * Keeps the model's flag in step with the icon, so a later toggle starts from the state shown.
     */
    override fun showFavourite(isFavorite: Boolean) {
        model.city.isFavourite = isFavorite
        binding?.ivIconFavourites?.setImageResource(
            if (isFavorite) R.drawable.ic_favourite_city_full
            else R.drawable.ic_switch_line_heart
        )
    }

    /**
     * Presenter answer to checkPendingPurchases. An earlier purchase still pending blocks this
     * one, and the in-progress flag is cleared. Otherwise a SIM is required; when context is null
     * the SIM check is skipped and the purchase starts with the pending ticket built by
     * updateServiceDetails.
     */
    override fun onPendingPurchasesChecked(hasPendingPurchases: Boolean) {
        AppResources.get().hideLoader()
        if (hasPendingPurchases) {
            PurchaseProgress.setInProgress(context, false)
            showMessage("Controlla i tuoi SMS","Non è possibile effettuare l'acquisto, precedente operazione in corso","OK")
        } else {
            val context = context
            if (context != null && !SimUtils.isSimAvailable(context)) {
                showMessage("Attenzione","Per proseguire è necessaria la SIM, inseriscila nel telefono e riprova","Chiudi")
            } else {
                startPurchase(BusTicketingState.getPendingTicket(), promoCode, true, "start")
            }
        }
    }

    /**
     * Builds "labelText labelLink" with only the link part coloured, underlined and clickable. It
     * returns early if the activity or the binding is already gone.
     */
    override fun setLabelLink(labelText: String, labelLink: String) {
        val context = getActivity() ?: return
        val textView = binding?.tvLabelLink ?: return
        val span = SpannableStringBuilder().apply {
            append(labelText)
            append(" ")
            val underline = UnderlineSpan()
            val start = length
            SpanUtils.appendSpan(
                this,
                labelLink,
                ForegroundColorSpan(ContextCompat.getColor(context, R.color.colorPrimaryVariant)),
                LabelLinkSpan()
            )
            setSpan(underline, start, length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        }
        textView.text = SpannedString(span)
        // Without LinkMovementMethod the ClickableSpan gets no taps; the transparent highlight
        // stops a coloured box flashing over the link when it is pressed.
        textView.movementMethod = LinkMovementMethod.getInstance()
        textView.highlightColor = Color.TRANSPARENT
    }

    override fun showTerms(model: TermsAndConditionDialogUiModel) {
        Navigator.pushTerms(this, TermsAndConditionDialog.newInstance(model), animated = false)
    }

    /**
     * Refreshes the pending ticket, then gates the purchase on permissions. On Android 12 and
     * later with notifications enabled, exact alarms must be allowed first, else a popup leads to
     * settings. Otherwise, or before Android 12 or with notifications off, SMS permissions are
     * requested directly. Whenever the activity is null, the request is skipped and
     * checkPendingPurchases runs at once. The fourth permission is READ_PHONE_STATE only on API
     * level O and INTERNET on every other level.
     */
    private fun onBuyClick(view: View) {
        updateServiceDetails()
        val permissionFlow = BuyPermissionFlow(this, this)
        val ctx = activity
        // True whenever an activity exists; false sends control to the request at the end of the
        // method.
        val managerOptions = if (ctx != null) {
            val currentSdk = Build.VERSION.SDK_INT
            if (NotificationManagerCompat.from(ctx).areNotificationsEnabled() &&
                currentSdk >= Build.VERSION_CODES.S
            ) {
                // The one-minute purchase timeout armed in MessageSentReceiver needs exact alarms,
                // hence this check.
                val alarmManager = ctx.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
                // Exact alarms are needed to time out a purchase whose confirmation SMS never arrives.
                if (alarmManager != null && alarmManager.canScheduleExactAlarms()) {
                    // All three handlers behave alike: a grant leads to checkPendingPurchases, and
                    // a refusal shows a popup whose callback is either permissionFlow (ask again)
                    // or SettingsCallback.
                    val alarmSettingsCallback = SettingsCallback(this)
                    activity?.let { alarmCtx ->
                        PermissionRequester(alarmCtx).request(
                            Manifest.permission.SEND_SMS,
                            Manifest.permission.RECEIVE_SMS,
                            Manifest.permission.READ_SMS,
                            if (currentSdk == Build.VERSION_CODES.O)
                                Manifest.permission.READ_PHONE_STATE
                            else
                                Manifest.permission.INTERNET
                        )
                            .subscribe(
                                SmsPermissionRequestHandler(this, permissionFlow, alarmSettingsCallback, this),
                                PermissionErrorHandler(this)
                            )
                    } ?: presenter?.checkPendingPurchases()
                } else {
                    // The loader is hidden because no permission request will run on this path to
                    // hide it.
                    AppResources.get().hideLoader()
                    val dialog = PopupDialog.newInstance(PopupDialogUiModel(
                        title = "Attenzione",
                        description = "Per acquistare un biglietto, consenti a OperatorApp di utilizzare le sveglie e promemoria. Tocca Impostazioni > Consenti l'impostazione di Sveglie e promemoria",
                        confirmTitle = "Vai alle impostazioni"
                    ), ExactAlarmSettingsCallback(ctx))
                    // The popup's target is set to this controller before it is shown.
                    dialog.targetController = this
                    Navigator.showDialog(this, dialog, animated = false)
                }
            } else {
                // Reached before Android 12 or with notifications off, where no exact-alarm check
                // is made here.
                val alarmSettingsCallback = SettingsCallback(this)
                activity?.let { alarmCtx ->
                    PermissionRequester(alarmCtx).request(
                        Manifest.permission.SEND_SMS,
                        Manifest.permission.RECEIVE_SMS,
                        Manifest.permission.READ_SMS,
                        if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O)
                            Manifest.permission.READ_PHONE_STATE
                        else
                            Manifest.permission.INTERNET
                    )
                        .subscribe(
                            SmsPermissionRetryHandler(this, permissionFlow, alarmSettingsCallback, this),
                            PermissionErrorHandler(this)
                        )
                } ?: presenter?.checkPendingPurchases()
            }
            true
        } else {
            false
        }
        // Reached only when the activity was null above; the let then finds it null as well unless
        // it has appeared meanwhile.
        if (!managerOptions) {
            val alarmSettingsCallback = SettingsCallback(this)
            activity?.let { alarmCtx ->
                PermissionRequester(alarmCtx).request(
                    Manifest.permission.SEND_SMS,
                    Manifest.permission.RECEIVE_SMS,
                    Manifest.permission.READ_SMS,
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O)
                        Manifest.permission.READ_PHONE_STATE
                    else
                        Manifest.permission.INTERNET
                )
                    .subscribe(
                        SmsPermissionFallbackHandler(this, permissionFlow, alarmSettingsCallback, this),
                        PermissionErrorHandler(this)
                    )
            } ?: presenter?.checkPendingPurchases()
        }
    }

    private fun onNavigationClick(view: View) {
        router?.popController(this)
    }

    /**
     * Click forwards to the presenter. Leaving updateDrawState empty stops the default link colour
     * and underline, so the spans set in setLabelLink decide how the link looks.
     */
    private inner class LabelLinkSpan : ClickableSpan() {
        override fun onClick(widget: View) {
            presenter.onTermsLinkClicked()
        }

        override fun updateDrawState(ds: TextPaint) = Unit
    }

    /**
     * Popup callback behind the "Continua" rationale dialog. Confirming asks for the same
     * permissions again, and its result handler uses this same flow as the cancel callback, so the
     * user can be asked repeatedly until they grant or refuse for good.
     */
    private class BuyPermissionFlow(
        private val hostController: BaseMvpController<*, *>,
        private val listener: BusTicketingDetailController
    ) : PopupDialog.Callback {

        /**
         * With no activity the permission request is skipped and the pending-purchase check runs
         * straight away.
         */
        override fun onConfirm() {
            val alarmSettingsCallback = SettingsCallback(listener)
            hostController.activity?.let { alarmCtx ->
                PermissionRequester(alarmCtx).request(
                    Manifest.permission.SEND_SMS,
                    Manifest.permission.RECEIVE_SMS,
                    Manifest.permission.READ_SMS,
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O)
                        Manifest.permission.READ_PHONE_STATE
                    else
                        Manifest.permission.INTERNET
                )
                    .subscribe(
                        SmsPermissionResultHandler(hostController, this, alarmSettingsCallback, listener),
                        SmsPermissionErrorHandler(hostController)
                    )
            } ?: listener.presenter?.checkPendingPurchases()
        }

        /**
         * Confirming pops back from the host controller through Navigator; its other callbacks do
         * nothing.
         */
        private class AlarmSettingsCallback(
            private val hostController: BaseMvpController<*, *>
        ) : PopupDialog.Callback {

            override fun onConfirm() {
                Navigator.popBack(hostController)
            }

            override fun onCancel() = Unit

            override fun onDismiss() = Unit

            override fun onDismissAll() = Unit
        }

        override fun onDismiss() = Unit

        override fun onCancel() = Unit

        override fun onDismissAll() = Unit

        /**
         * Hides the loader, then branches on the result. A grant leads to checkPendingPurchases; a
         * refusal where a rationale should be shown opens the "Continua" popup wired to
         * cancelCallback. Any other refusal opens the settings popup wired to settingsCallback.
         */
        private class SmsPermissionResultHandler(
            private val hostController: BaseMvpController<*, *>,
            private val cancelCallback: PopupDialog.Callback,
            private val settingsCallback: PopupDialog.Callback,
            private val listener: BusTicketingDetailController
        ) : (PermissionResult) -> Unit {
            override fun invoke(permissionResult: PermissionResult) {
                AppResources.get().hideLoader()
                if (permissionResult.granted) {
                    listener.presenter?.checkPendingPurchases()
                } else if (permissionResult.rationaleNeeded) {
                    Navigator.showDialog(
                        hostController, PopupDialog.newInstance(
                            PopupDialogUiModel(
                                title = "Attenzione",
                                description = "Per acquistare un biglietto, consenti a OperatorApp di accedere agli SMS e alle notifiche.",
                                confirmTitle = "Continua"
                            ), cancelCallback
                        ), animated = false
                    )
                } else {
                    Navigator.showDialog(
                        hostController, PopupDialog.newInstance(
                            PopupDialogUiModel(
                                title = "Attenzione",
                                description = "Per acquistare un biglietto, consenti a OperatorApp di accedere agli SMS e alle notifiche. Tocca Impostazioni > Autorizzazioni e attiva il permesso per gli SMS e le notifiche.",
                                confirmTitle = "Vai alle impostazioni"
                            ), settingsCallback
                        ), animated = false
                    )
                }
            }
        }

        /**
         * Any error from the permission stream shows the generic error, and the purchase flow
         * stops there.
         */
        private class SmsPermissionErrorHandler(
            private val hostController: BaseMvpController<*, *>
        ) : (Throwable) -> Unit {
            override fun invoke(e: Throwable) {
                hostController.showError(
                    AppResources.get().getString("Generic_Error"),
                    "Generic_Error"
                )
            }
        }
    }

    /**
     * Handler for the branch in onBuyClick reached before Android 12 or with notifications off. It
     * follows the same three-way logic as the others.
     */
    private class SmsPermissionRetryHandler(
        private val hostController: BaseMvpController<*, *>,
        private val cancelCallback: PopupDialog.Callback,
        private val settingsCallback: PopupDialog.Callback,
        private val listener: BusTicketingDetailController
    ) : (PermissionResult) -> Unit {

        override fun invoke(permissionResult: PermissionResult) {
            AppResources.get().hideLoader()
            if (permissionResult.granted) {
                listener.presenter?.checkPendingPurchases()
            } else if (permissionResult.rationaleNeeded) {
                Navigator.showDialog(
                    hostController, PopupDialog.newInstance(
                        model = PopupDialogUiModel(
                            title = "Attenzione",
                            description = "Per acquistare un biglietto, consenti a OperatorApp di accedere agli SMS e alle notifiche.",
                            confirmTitle = "Continua"
                        ), callback = cancelCallback
                    ), animated = false
                )
            } else {
                Navigator.showDialog(
                    hostController, PopupDialog.newInstance(
                        PopupDialogUiModel(
                            title = "Attenzione",
                            description = "Per acquistare un biglietto, consenti a OperatorApp di accedere agli SMS e alle notifiche. Tocca Impostazioni > Autorizzazioni e attiva il permesso per gli SMS e le notifiche.",
                            confirmTitle = "Vai alle impostazioni"
                        ), settingsCallback
                    ), animated = false
                )
            }
        }
    }

    /**
     * Handler for the request made when onBuyClick found no activity. It follows the same
     * three-way logic.
     */
    private class SmsPermissionFallbackHandler(
        private val hostController: BaseMvpController<*, *>,
        private val cancelCallback: PopupDialog.Callback,
        private val settingsCallback: PopupDialog.Callback,
        private val listener: BusTicketingDetailController
    ) : (PermissionResult) -> Unit {

        override fun invoke(permissionResult: PermissionResult) {
            AppResources.get().hideLoader()
            if (permissionResult.granted) {
                listener.presenter?.checkPendingPurchases()
            } else if (permissionResult.rationaleNeeded) {
                Navigator.showDialog(
                    hostController, PopupDialog.newInstance(
                        model = PopupDialogUiModel(
                            title = "Attenzione",
                            description = "Per acquistare un biglietto, consenti a OperatorApp di accedere agli SMS e alle notifiche.",
                            confirmTitle = "Continua"
                        ), callback = cancelCallback
                    ), animated = false
                )
            } else {
                Navigator.showDialog(
                    hostController, PopupDialog.newInstance(
                        PopupDialogUiModel(
                            title = "Attenzione",
                            description = "Per acquistare un biglietto, consenti a OperatorApp di accedere agli SMS e alle notifiche. Tocca Impostazioni > Autorizzazioni e attiva il permesso per gli SMS e le notifiche.",
                            confirmTitle = "Vai alle impostazioni"
                        ), settingsCallback
                    ), animated = false
                )
            }
        }
    }

    /**
     * Handler for the branch in onBuyClick taken once exact alarms are allowed. It follows the
     * same three-way logic.
     */
    private class SmsPermissionRequestHandler(
        private val hostController: BaseMvpController<*, *>,
        private val cancelCallback: PopupDialog.Callback,
        private val settingsCallback: PopupDialog.Callback,
        private val listener: BusTicketingDetailController
    ) : (PermissionResult) -> Unit {

        override fun invoke(permissionResult: PermissionResult) {
            AppResources.get().hideLoader()
            if (permissionResult.granted) {
                listener.presenter?.checkPendingPurchases()
            } else if (permissionResult.rationaleNeeded) {
                Navigator.showDialog(
                    hostController, PopupDialog.newInstance(
                        PopupDialogUiModel(
                            title = "Attenzione",
                            description = "Per acquistare un biglietto, consenti a OperatorApp di accedere agli SMS e alle notifiche.",
                            confirmTitle = "Continua"
                        ), cancelCallback
                    ), animated = false
                )
            } else {
                Navigator.showDialog(
                    hostController, PopupDialog.newInstance(
                        PopupDialogUiModel(
                            title = "Attenzione",
                            description = "Per acquistare un biglietto, consenti a OperatorApp di accedere agli SMS e alle notifiche. Tocca Impostazioni > Autorizzazioni e attiva il permesso per gli SMS e le notifiche.",
                            confirmTitle = "Vai alle impostazioni"
                        ), settingsCallback
                    ), animated = false
                )
            }
        }
    }

    /**
     * Receives the SMS send result for one purchase, with ticket captured at registration. It
     * unregisters itself first, since each purchase registers a fresh one. On RESULT_OK it saves
     * the ticket as "PENDING" and starts waiting for the confirmation; on any other result code it
     * closes the dialog and shows an error.
     */
    class MessageSentReceiver(private var ticket: TicketPurchasedEntity) : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            Timber.tag(TAG)
                .e("onReceive MessageSentReceiver")
            // Only the action from startPurchase is handled; any other intent is ignored and
            // leaves the receiver registered.
            if ("buy_sms_sent_action" == intent.action) {
                BusTicketingState.getReceiver()?.let {
                    BusTicketingState.getActivityContext().unregisterReceiver(it)
                }
                BusTicketingState.setReceiver(null)
                // resultCode is the result the sender attached to the broadcast, so anything other
                // than RESULT_OK counts as a failed send.
                when (resultCode) {

                    Activity.RESULT_OK -> {
                        // The id and timestamp are assigned only once the SMS has gone out, so a
                        // failed send never creates a stored ticket.
                        ticket.setIdAndTimestamp()
                        ticket.setStatus("PENDING")
                        BusTicketingState.getController().presenter.saveTicket(ticket)
                        // One SmsReceivedEventReceiver handles both actions. Expiry is registered
                        // with the activity context because it comes from a system alarm, while
                        // the control action goes through LocalBroadcastManager, which delivers
                        // only in-process broadcasts.
                        val filterExpired = IntentFilter("it.ixdevex.timpersonal.smsticketing.TICKET_EXPIRED")
                        val filterControl = IntentFilter("it.ixdevex.timpersonal.smsticketing.TICKET_CONTROL")
                        BusTicketingState.setSmsReceiver(SmsReceivedEventReceiver())
                        ContextCompat.registerReceiver(
                            BusTicketingState.getActivityContext(),
                            BusTicketingState.getSmsReceiver(),
                            filterExpired,
                            ContextCompat.RECEIVER_NOT_EXPORTED
                        )
                        LocalBroadcastManager.getInstance(context)
                            .registerReceiver(
                                BusTicketingState.getSmsReceiver()!!,
                                filterControl
                            )
                        // The alarm broadcast carries the app package, so the not-exported
                        // registration above can receive it. The same PendingIntent is saved in
                        // shared state so the control path can cancel this exact alarm.
                        val alarmIntent = PendingIntent.getBroadcast(
                            context.applicationContext,
                            12345, Intent("it.ixdevex.timpersonal.smsticketing.TICKET_EXPIRED")
                                .apply { `package` = context.packageName },
                            PendingIntent.FLAG_IMMUTABLE
                        )
                        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager

                        // The purchase times out if no ticket SMS is received within a minute.
                        if (alarmManager != null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmManager.canScheduleExactAlarms())) {
                            // Fires 60000 ms (one minute) after the send. RTC_WAKEUP wakes the
                            // device so the timeout is not delayed while it sleeps.
                            alarmManager.setExact(
                                AlarmManager.RTC_WAKEUP,
                                System.currentTimeMillis() + 60000,
                                alarmIntent
                            )
                        }

                        BusTicketingState.setAlarmIntent(alarmIntent)
                        val confirmationDialog = (
                            BusTicketingState.getController().router?.getControllerWithTag("TICKETING_DIALOG") as? ConfirmationDialog
                            )
                        // The reminder is empty for the one provider name tested here; the dialog
                        // is updated only if it is still on the router.
                        confirmationDialog?.showWarning(
                            if ((BusTicketingState.getServiceProviderName() == "ATAC")) ""
                            else "Ricorda: la convalida del biglietto elettronico è contestuale all’acquisto.",
                            60
                        )
                    }

                    else -> {

                        // Clears the in-progress flag so that the next purchase attempt is not
                        // blocked by this failed one.
                        PurchaseProgress.setInProgress(context, false)
                        BusTicketingState.getController().router
                            ?.getControllerWithTag("TICKETING_DIALOG")
                            ?.let {
                                BusTicketingState.getController().router?.popController(it)
                            }
                        BusTicketingState.getController().showMessage(
                            title = "Controlla i tuoi SMS",
                            description = intent.getStringExtra(
                                "purchase_error_message_extra_key"
                            ) ?: "Errore generico",
                            confirmTitle = "Chiudi"
                        )
                    }
                }
            }
        }

        companion object
    }

    /**
     * Ends the wait that follows a sent SMS. TICKET_EXPIRED means the one-minute alarm fired
     * first: the dialog is closed and the user is sent to their SMS. TICKET_CONTROL cancels the
     * alarm and reports success or failure from its extra. Both branches unregister this receiver
     * from the context and from LocalBroadcastManager, because it was registered with both.
     */
    class SmsReceivedEventReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Timber.tag(TAG).e("onReceive")
            // Timeout branch: no control broadcast arrived before the alarm fired.
            if ("it.ixdevex.timpersonal.smsticketing.TICKET_EXPIRED" == intent.action) {

                Timber.tag(TAG).e("Purchase timeout")
                BusTicketingState.getController().router?.getControllerWithTag("TICKETING_DIALOG")
                    ?.let {
                        BusTicketingState.getController().router?.popController(it)
                    }
                BusTicketingState.getController().showMessage(
                    title = "Controlla i tuoi SMS",
                    description = "L'SMS ricevuto non ci consente di generare il biglietto in app, vai a controllare i tuoi SMS per maggiori informazioni o per proseguire.",
                    confirmTitle = "Chiudi"
                )

                // Clears the in-progress flag so that a new purchase can start after the timeout.
                PurchaseProgress.setInProgress(context, false)

                // Both registrations made in MessageSentReceiver must be undone, or a stale
                // receiver would react to the next purchase's broadcasts.
                BusTicketingState.getActivityContext().unregisterReceiver(BusTicketingState.getSmsReceiver())
                BusTicketingState.getSmsReceiver()?.let {
                    LocalBroadcastManager.getInstance(context).unregisterReceiver(it)
                }
                BusTicketingState.setSmsReceiver(null)
                BusTicketingState.setAlarmIntent(null)
            } else if ("it.ixdevex.timpersonal.smsticketing.TICKET_CONTROL" == intent.action) {
                // Cancelling needs the same PendingIntent that armed the alarm, which is why it
                // was kept in shared state; otherwise the timeout would still fire after this
                // result.
                val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                BusTicketingState.getAlarmIntent()?.let {
                    alarmManager.cancel(it)
                }
                // Shared references are cleared only after the alarm is cancelled and both
                // registrations are removed.
                BusTicketingState.setAlarmIntent(null)
                BusTicketingState.getSmsReceiver()?.let {
                    BusTicketingState.getActivityContext().unregisterReceiver(it)
                }
                BusTicketingState.getSmsReceiver()?.let {
                    LocalBroadcastManager.getInstance(context).unregisterReceiver(it)
                }

                BusTicketingState.setSmsReceiver(null)
                // A missing extra counts as failure, because the default is false.
                if (intent.getBooleanExtra("purchase_success_extra_key", false)) {
                    Timber.tag(TAG).e("Purchase ok.. show Dialog")

                    // On success the confirmation dialog is kept and switched to its completed
                    // state instead of being popped.
                    PurchaseProgress.setInProgress(context, false)
                    (
                        BusTicketingState.getController().router?.getControllerWithTag("TICKETING_DIALOG") as? ConfirmationDialog
                        )?.showCompleted(
                        "Operazione completata",
                        if ((BusTicketingState.getServiceProviderName() == "ATAC")) ""
                        else "Ricorda: la convalida del biglietto elettronico è contestuale all’acquisto.",
                        buttonTitle = "Torna a Operator Tickets"
                    )
                } else {

                    (
                        BusTicketingState.getController().router
                            ?.getControllerWithTag("TICKETING_DIALOG") as? ConfirmationDialog
                        )?.let {
                        // On failure the dialog is popped before the error message is shown.
                        BusTicketingState.getController().router?.popController(it)
                    }
                    BusTicketingState.getController().showMessage(
                        title = "Attenzione!",
                        description = "Errore acquisto",
                        confirmTitle = "Chiudi"
                    )
                }
            }
        }
    }
}

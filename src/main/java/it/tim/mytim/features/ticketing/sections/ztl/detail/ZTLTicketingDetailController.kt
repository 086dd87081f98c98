/*
 * Shows a city's parking service and lets the user pick service options, enter a license plate and
 * an optional promo code, and start, extend or stop parking by SMS. Most working state lives in
 * the shared ZTLTicketingDetailState object: the selected option indices, the parking service, the
 * ticket being built, the SMS text and number, the registered receivers and the purchase option.
 * onCreateView resets that state and loads the parking provider, then updateParkingUi redraws the
 * screen for the service kind and rebuilds the ticket after every selection change. submitPurchase
 * either hands the ticket to the presenter or opens the summary screen. The stop path runs
 * showStoppableTicket, requestPermissions, the presenter's pending-purchase check,
 * onPendingPurchasesChecked and finally sendPurchaseSms. MessageSentReceiver then reacts to the
 * SMS send result, and SmsReceivedEventReceiver closes the flow on a control broadcast or when the
 * expiry alarm fires.
 */
package it.tim.mytim.features.ticketing.sections.ztl.detail

import android.app.Activity
import android.app.AlarmManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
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
import android.widget.Button
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.bluelinelabs.conductor.ControllerChangeHandler
import it.ixdevex.centodiciannove.R
import it.tim.data.datasources.remote.dto.ticketing.ParkingCityDTO
import it.tim.domain.models.ticketing.ConfirmationDialogUiModel
import it.tim.domain.models.ticketing.TicketingPromotionalCodeUiModel
import it.tim.domain.models.ticketing.ZTLTicketingDetailUiModel
import it.tim.domain.models.ticketing.ZTLTicketingLicenseUiModel
import it.tim.domain.models.ticketing.ZTLTicketingSummaryUiModel
import it.tim.mytim.database.entity.LicensePlateEntity
import it.tim.mytim.database.entity.TicketPurchasedEntity
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogUiModel
import it.tim.mytim.features.common.dialog.popup.PopupDialogUiModel
import it.tim.mytim.features.ticketing.sections.bus.detail.BusTicketingPromotionalCodeController
import it.tim.mytim.features.ticketing.sections.ztl.ZTLTicketingSummaryController
import org.fenberex.obfuscated.AlarmSettingsAction
import timber.log.Timber
import org.fenberex.obfuscated.BaseMvpController
import it.tim.mytim.utils.BundleUtils
import com.bluelinelabs.conductor.ControllerChangeType
import it.tim.mytim.features.ticketing.custom_components_ticketing.ConfirmationDialogController
import org.fenberex.obfuscated.ContextUtils
import org.fenberex.obfuscated.ControllerNavigation
import org.fenberex.obfuscated.InfoAlertDialog
import org.fenberex.obfuscated.LoadingIndicator
import org.fenberex.obfuscated.LocalBroadcastHelper
import org.fenberex.obfuscated.NotificationStatus
import org.fenberex.obfuscated.PermissionDeniedHandler
import it.tim.mytim.features.ticketing.sections.common.details.PermissionErrorHandler
import org.fenberex.obfuscated.PermissionRequester
import it.tim.mytim.features.common.dialog.popup.PopupDialogController
import it.tim.domain.models.ticketing.PurchaseStatus
import org.fenberex.obfuscated.SelectionBottomSheet
import org.fenberex.obfuscated.SimUtils
import org.fenberex.obfuscated.SmsSender
import it.tim.mytim.features.common.dialog.TermsAndConditionDialogController
import org.fenberex.obfuscated.TicketingPurchaseView
import org.fenberex.obfuscated.ZTLTicketingDetailBinding
import org.fenberex.obfuscated.ZTLTicketingDetailPresenter
import org.fenberex.obfuscated.ZTLTicketingDetailView
import it.tim.mytim.features.ticketing.sections.ztl.license.ZTLTicketingLicenseController
import org.fenberex.obfuscated.appendWithSpans
import org.fenberex.obfuscated.loadImage
import org.fenberex.obfuscated.setSafeOnClickListener

/**
 * Acts as the view for its presenter and as the listener for the license-plate and promo-code
 * dialogs, which it opens with itself as the target. Because selection indices and receivers sit
 * in the shared state object rather than in instance fields, onCreateView must run before any
 * picker, receiver or submit code touches that state.
 */
class ZTLTicketingDetailController(args: Bundle? = null) :
    BaseMvpController<ZTLTicketingDetailPresenter, ZTLTicketingDetailUiModel>(args), ZTLTicketingDetailView,
    ZTLTicketingLicenseController.Listener,
    BusTicketingPromotionalCodeController.Listener, TicketingPurchaseView {

    /**
     * Non-null only between onCreateView and onViewDestroyed. The handlers that use binding!!
     * would throw if a picker result arrived while no view exists.
     */
    private var binding: ZTLTicketingDetailBinding? = null

    /**
     * Set in onCreateView from the provider's SMS price. While it is null, the summary model built
     * in showRenewableTicket and submitPurchase is also null.
     */
    var smsPrice: Double? = null
    /**
     * Empty until the presenter calls showParkingCities. While it is empty, the ZONES branch of
     * updateParkingUi hides the parking action buttons.
     */
    private var parkingCities: List<ParkingCityDTO> = emptyList()
    /**
     * Written by showLicensePlate and onLicensePlateSaved and cleared by onLicensePlateDeleted.
     * submitPurchase refuses to go on while it is null or blank.
     */
    private var licensePlate: LicensePlateEntity? = null
    /**
     * Filled by the promo-code dialog through onPromoCodeInserted and passed to the summary model.
     * The stop path in onPendingPurchasesChecked sends null instead.
     */
    private var promoCode: String = ""
    /**
     * Holds the ticket to stop between the permission grant and onPendingPurchasesChecked, which
     * sends it and then clears the field. It is also cleared in onCreateView so a ticket from an
     * earlier view is never sent.
     */
    private var pendingTicket: TicketPurchasedEntity? = null
    /**
     * The last button passed to onPurchaseOptionSelected, so it can be deselected on the next
     * click. It starts null even though the start button is preselected, which is why each branch
     * there also deselects the other two buttons.
     */
    private var selectedButton: Button? = null

    /**
     * Result callback of the route picker. isSpinner1Clicked tells whether the first picker
     * (route) or the second (route option) produced the index. Needs the view to exist, because of
     * the !! on the binding.
     */
    private fun handleRoutesResult(value: Int, isSpinner1Clicked: Boolean) {
        Timber.d(
            "TicketingPurchaseFragment lambdaRoutes return : %s",
            value.toString()
        )
        if (isSpinner1Clicked) {
            ZTLTicketingDetailState.firstOptionIndex = value
            binding?.etFirstOption!!.setText(
                ZTLTicketingDetailState.routes[ZTLTicketingDetailState.firstOptionIndex].cityFrom.toString()
            )
            // A new route can have fewer options than the old one, so the option index goes back
            // to 0. For example, option 2 of a route with 3 options would be out of range in a
            // route with 1 option.
            ZTLTicketingDetailState.secondOptionIndex = 0
        } else {
            ZTLTicketingDetailState.secondOptionIndex = value
        }
        // Re-derives the texts, description, SMS text and purchaseTicket from the new indices.
        updateParkingUi()
    }

    /**
     * Result callback of the route-option picker. Here only the second picker's branch writes its
     * own text; the call to updateParkingUi below rewrites both fields in the ROUTES branch
     * anyway.
     */
    private fun handleRoutesOptionsResult(value: Int, isSpinner1Clicked: Boolean) {
        Timber.d(
            "TicketingPurchaseFragment lambdaRoutesOptions return : %s",
            value.toString()
        )
        if (isSpinner1Clicked) {
            ZTLTicketingDetailState.firstOptionIndex = value
            ZTLTicketingDetailState.secondOptionIndex = 0
        } else {
            ZTLTicketingDetailState.secondOptionIndex = value
            binding?.etSecondOption!!.setText(
                ZTLTicketingDetailState.routes[ZTLTicketingDetailState.firstOptionIndex].routesOptions!![ZTLTicketingDetailState.secondOptionIndex].cityTo.toString()
            )
        }
        updateParkingUi()
    }

    /**
     * Result callback of the service-option picker used for DEFAULT services. It follows the same
     * index rules as handleRoutesResult, but reads from serviceOptions.
     */
    private fun handleServiceOptionResult(value: Int, isSpinner1Clicked: Boolean) {
        Timber.d(
            "TicketingPurchaseFragment lambda return : %s",
            value.toString()
        )
        if (isSpinner1Clicked) {
            ZTLTicketingDetailState.firstOptionIndex = value
            binding?.etFirstOption!!.setText(
                ZTLTicketingDetailState.serviceOptions[ZTLTicketingDetailState.firstOptionIndex].serviceOptionName.toString()
            )
            ZTLTicketingDetailState.secondOptionIndex = 0
        } else {
            ZTLTicketingDetailState.secondOptionIndex = value
        }
        updateParkingUi()
    }

    /**
     * Result callback of the zone picker. Picking a new zone resets the zone-option index to 0 so
     * that it stays within the new zone's zoneOptions.
     */
    fun handleZonesResult(value: Int, isSpinner1Clicked: Boolean) {
        Timber.d(
            "TicketingPurchaseFragment lambdaRoutes return : %s",
            value.toString()
        )
        if (isSpinner1Clicked) {
            ZTLTicketingDetailState.firstOptionIndex = value
            binding?.etFirstOption!!.setText(
                ZTLTicketingDetailState.zones[ZTLTicketingDetailState.firstOptionIndex].serviceOptionName.toString()
            )
            ZTLTicketingDetailState.secondOptionIndex = 0
        } else {
            ZTLTicketingDetailState.secondOptionIndex = value
        }
        updateParkingUi()
    }

    /**
     * Result callback of the zone-option picker. updateParkingUi also calls it once with
     * isSpinner1Clicked set to true, to preselect the open-data zone, and in that case it only
     * moves the zone index.
     */
    fun handleZoneOptionsResult(value: Int, isSpinner1Clicked: Boolean) {
        Timber.d(
            "TicketingPurchaseFragment lambdaRoutesOptions return : %s",
            value.toString()
        )
        if (isSpinner1Clicked) {
            ZTLTicketingDetailState.firstOptionIndex = value
            ZTLTicketingDetailState.secondOptionIndex = 0
        } else {
            ZTLTicketingDetailState.secondOptionIndex = value
            binding?.etSecondOption!!.setText(
                ZTLTicketingDetailState.zones[ZTLTicketingDetailState.firstOptionIndex].zoneOptions[ZTLTicketingDetailState.secondOptionIndex].name.toString()
            )
        }
        updateParkingUi()
    }

    /**
     * Builds the SMS body from the shared smsText and the ticket, then shows the waiting dialog
     * and sends the SMS. The send result comes back as a broadcast to MessageSentReceiver. In the
     * shown code it is called only from onPendingPurchasesChecked, with a null promo code and the
     * option "STOP".
     */
    private fun sendPurchaseSms(
        ticket: TicketPurchasedEntity,
        promoCode: String?,
        purchaseOption: String
    ) {
        var smsBody: String = ZTLTicketingDetailState.smsText
        // The intent is bound to the app's own package and wrapped in an immutable PendingIntent,
        // so the SMS layer can only fire this exact broadcast back to the app.
        val sentIntent = Intent()
        sentIntent.action = "buy_sms_sent_action"
        sentIntent.setPackage(ZTLTicketingDetailState.activityContext.packageName)
        val sentPI =
            PendingIntent.getBroadcast(
                context,
                0,
                sentIntent,
                PendingIntent.FLAG_IMMUTABLE
            )
        val filter = IntentFilter("buy_sms_sent_action")
        // The receiver is stored in shared state before the SMS is sent so that it is already
        // listening when the sent result arrives. It unregisters itself from that shared field on
        // its first matching broadcast.
        ZTLTicketingDetailState.messageSentReceiver = MessageSentReceiver(ticket)
        ContextUtils.registerReceiver(
            ZTLTicketingDetailState.activityContext,
            ZTLTicketingDetailState.messageSentReceiver, filter, 4
        )
        // The tag "TICKETING_DIALOG" is how both receivers later find this dialog to update it,
        // complete it or pop it. The progress flag keeps it in a waiting state until one of them
        // acts.
        ControllerNavigation.showDialog(
            this,
            ConfirmationDialogController.newInstance(
                ConfirmationDialogUiModel(
                    descriptionPurchase = "Attendi l’SMS di conferma che costituirà il titolo di viaggio",
                    subtitle = "Non chiudere l'app in attesa di ricevere il titolo di viaggio",
                    showProgress = true
                )
            ),
            "TICKETING_DIALOG",
            false
        )
        // Worked example: with smsText "SOSTA %s 60" and plate "ab123cd", the body becomes "SOSTA
        // AB123CD 60". Without a %s in the text, the body becomes "AB123CD SOSTA 60", with the
        // plate put in front.
        if (smsBody.contains("%s")) {
            smsBody = String.format(smsBody, ticket.licensePlate.uppercase())
        } else {
            smsBody = "${ticket.licensePlate.uppercase()} $smsBody"
        }
        // A non-blank promo code wraps the body, giving for example "PARTY AB123CD SOSTA 60 TPX1"
        // for code "X1". A null or blank code leaves the body unchanged.
        if (promoCode != null && !promoCode.isBlank()) {
            smsBody = "PARTY $smsBody TP$promoCode"
        }
        // Applied last, so a stop request reads "STOP " followed by the body built so far. This
        // happens only for PARKING tickets sent with the "STOP" option.
        if (ticket.serviceCategory == "PARKING" && purchaseOption == "STOP") {
            smsBody = "STOP $smsBody"
        }

        Timber.tag(TAG).e("Promo %s", smsBody)
        // The purchase is tracked before the send is attempted, so it is recorded even when the
        // send later fails.
        presenter?.trackPurchase(ticket.cityName, ticket.serviceOptionName)
        SmsSender.sendSms(
            telephone = ZTLTicketingDetailState.smsTo,
            sms = smsBody,
            ticket = ticket,
            sentIntent = sentPI
        )
    }

    /**
     * Redraws the option fields for the service kind ("ROUTES", "DEFAULT" or "ZONES") and rebuilds
     * purchaseTicket from the current indices and plate. Any other kind leaves both the screen and
     * the ticket unchanged. It runs on view creation, after every picker result, when parking
     * cities arrive, and right before submit, so the ticket always reflects the latest plate and
     * selection.
     */
    private fun updateParkingUi() {
        if (ZTLTicketingDetailState.parkingService.serviceKind == "ROUTES") {
            binding?.etSecondOption?.visibility = View.VISIBLE
            binding?.etStall?.visibility = View.GONE
            binding?.layoutServiceInfo?.visibility = View.GONE
            // ROUTES services must supply routesServiceOptions; a null list throws here. Both
            // indices must be valid for the current routes.
            ZTLTicketingDetailState.routes = ZTLTicketingDetailState.parkingService.routesServiceOptions!!
            binding?.etFirstOption?.setText(ZTLTicketingDetailState.routes[ZTLTicketingDetailState.firstOptionIndex].cityFrom)
            binding?.etSecondOption?.setText(ZTLTicketingDetailState.routes[ZTLTicketingDetailState.firstOptionIndex].routesOptions!![ZTLTicketingDetailState.secondOptionIndex].cityTo)

            // Each call replaces the earlier listeners. The pickers get the current lists and
            // report back through the handlers, which call this method again.
            binding?.etFirstOption?.setSafeOnClickListener {
                val picker = SelectionBottomSheet(ZTLTicketingDetailState.routes, true, ::handleRoutesResult)
                (activity as? AppCompatActivity)?.let {
                    picker.show(it.supportFragmentManager, picker.tag)
                }
            }
            binding?.etSecondOption?.setSafeOnClickListener {
                val routesOptions = ZTLTicketingDetailState.routes[ZTLTicketingDetailState.firstOptionIndex].routesOptions!!
                val picker = SelectionBottomSheet(routesOptions, false, ::handleRoutesOptionsResult)
                (activity as? AppCompatActivity)?.let {
                    picker.show(it.supportFragmentManager, picker.tag)
                }
            }

            // The indices are read when the link is clicked, not when the listener is set, so the
            // dialog always shows the details of the current selection.
            binding?.tvConditionsLink?.setSafeOnClickListener {
                InfoAlertDialog(
                    context,
                    R.style.Ticketing_AlertDialog,
                    "Condizioni di utilizzo del servizio per i soli clienti Acme",
                    ZTLTicketingDetailState.routes[ZTLTicketingDetailState.firstOptionIndex].routesOptions!![ZTLTicketingDetailState.secondOptionIndex].details.toString()
                ).show()
            }

            binding?.tvOptionDescription?.text =
                ZTLTicketingDetailState.routes[ZTLTicketingDetailState.firstOptionIndex].routesOptions!![ZTLTicketingDetailState.secondOptionIndex].description

            // This smsText is what sendPurchaseSms formats and what the summary model carries.
            ZTLTicketingDetailState.smsText = ZTLTicketingDetailState.routes[ZTLTicketingDetailState.firstOptionIndex].routesOptions!![ZTLTicketingDetailState.secondOptionIndex].smsText.toString()

            val cityName: String = uiModel.locationCity.cityName
            val cityId: String = uiModel.locationCity.cityId

            val serviceProviderId = ZTLTicketingDetailState.parkingService.serviceProviderId
            val purchaseProviderLogo = ZTLTicketingDetailState.parkingService.serviceLogoUrl

            val serviceOptionUID: String = ZTLTicketingDetailState.routes[ZTLTicketingDetailState.firstOptionIndex].serviceOptionUID!!

            val routeOptionUID: String = ZTLTicketingDetailState.routes[ZTLTicketingDetailState.firstOptionIndex].routesOptions!![ZTLTicketingDetailState.secondOptionIndex].serviceOptionUID!!

            val name: String = ZTLTicketingDetailState.routes[ZTLTicketingDetailState.firstOptionIndex].routesOptions!![ZTLTicketingDetailState.secondOptionIndex].name!!
            val price: String = ZTLTicketingDetailState.routes[ZTLTicketingDetailState.firstOptionIndex].routesOptions!![ZTLTicketingDetailState.secondOptionIndex].price!!
            val duration: Long = ZTLTicketingDetailState.routes[ZTLTicketingDetailState.firstOptionIndex].routesOptions!![ZTLTicketingDetailState.secondOptionIndex].duration
            val purchaseMode: String = ZTLTicketingDetailState.smsFrom
            val smsPhoneNumber = ZTLTicketingDetailState.parkingService.smsTo
            // An empty string when no plate is stored. submitPurchase blocks blank plates before
            // any ticket is used.
            val licensePlate = licensePlate?.license ?: ""
            val serviceWebSite = ZTLTicketingDetailState.parkingService.serviceWebSite

            // The route-level UID goes into serviceOptionUID and the chosen option's UID into
            // agreementSpecUID.
            ZTLTicketingDetailState.purchaseTicket =
                TicketPurchasedEntity(
                    purpose = cityId,
                    clientId = cityName,
                    serviceProviderId = serviceProviderId,
                    serviceOptionUID = serviceOptionUID,
                    serviceOptionName = name,
                    agreementSpecUID = routeOptionUID,
                    serviceCategory = "PARKING",
                    duration = duration,
                    purchaseMode = purchaseMode,
                    purchaseProviderLogo = purchaseProviderLogo,
                    purchasePrice = price,
                    licensePlate = licensePlate,
                    telecomWebSite = serviceWebSite,
                    smsPhoneNumber = smsPhoneNumber,
                )
        } else if (ZTLTicketingDetailState.parkingService.serviceKind == "DEFAULT") {
            // DEFAULT services have one picker only, so the second option field is hidden and the
            // stall field and info layout are shown.
            binding?.etSecondOption?.visibility = View.GONE
            binding?.etStall?.visibility = View.VISIBLE
            binding?.layoutServiceInfo?.visibility = View.VISIBLE
            // DEFAULT services must supply serviceOptions; a null list throws here.
            ZTLTicketingDetailState.serviceOptions = ZTLTicketingDetailState.parkingService.serviceOptions!!
            binding?.etFirstOption?.setText(ZTLTicketingDetailState.serviceOptions.first().serviceOptionName)
            binding?.etFirstOption?.setSafeOnClickListener {
                val picker = SelectionBottomSheet(ZTLTicketingDetailState.serviceOptions, true, ::handleServiceOptionResult)
                (activity as? AppCompatActivity)?.let {
                    picker.show(it.supportFragmentManager, picker.tag)
                }
            }
            binding?.tvConditionsLink?.setSafeOnClickListener {
                InfoAlertDialog(
                    context,
                    R.style.Ticketing_AlertDialog,
                    "Condizioni di utilizzo del servizio per i soli clienti Acme",
                    ZTLTicketingDetailState.serviceOptions[ZTLTicketingDetailState.firstOptionIndex].serviceOptionInfo.toString()
                ).show()
            }
            binding?.tvOptionDescription?.text = ZTLTicketingDetailState.serviceOptions[ZTLTicketingDetailState.firstOptionIndex].serviceOptionDescription
            ZTLTicketingDetailState.smsText = ZTLTicketingDetailState.serviceOptions[ZTLTicketingDetailState.firstOptionIndex].smsText.toString()
            val cityId: String = uiModel.locationCity.cityId
            val cityName: String = uiModel.locationCity.cityName

            val serviceProviderId = ZTLTicketingDetailState.parkingService.serviceProviderId
            val purchaseProviderLogo = ZTLTicketingDetailState.parkingService.serviceLogoUrl

            val serviceOptionUID: String = ZTLTicketingDetailState.serviceOptions[ZTLTicketingDetailState.firstOptionIndex].serviceOptionUID!!

            val name: String = ZTLTicketingDetailState.serviceOptions[ZTLTicketingDetailState.firstOptionIndex].serviceOptionName!!

            // The same UID as serviceOptionUID; it is stored as agreementSpecUID, because DEFAULT
            // services have no second-level option.
            val serviceOptionId: String = ZTLTicketingDetailState.serviceOptions[ZTLTicketingDetailState.firstOptionIndex].serviceOptionUID!!

            val price: String = ZTLTicketingDetailState.serviceOptions[ZTLTicketingDetailState.firstOptionIndex].serviceOptionPrice!!
            val smsPhoneNumber = ZTLTicketingDetailState.parkingService.smsTo
            val duration: Long = ZTLTicketingDetailState.serviceOptions[ZTLTicketingDetailState.firstOptionIndex].duration
            val purchaseMode: String = ZTLTicketingDetailState.smsFrom
            val licensePlate: String = licensePlate?.license ?: ""
            val serviceWebSite = ZTLTicketingDetailState.parkingService.serviceWebSite

            ZTLTicketingDetailState.purchaseTicket = TicketPurchasedEntity(
                purpose = cityId,
                clientId = cityName,
                serviceProviderId = serviceProviderId,
                serviceOptionUID = serviceOptionUID,
                serviceOptionName = name,
                agreementSpecUID = serviceOptionId,
                serviceCategory = "PARKING",
                duration = duration,
                purchaseMode = purchaseMode,
                purchaseProviderLogo = purchaseProviderLogo,
                purchasePrice = price,
                licensePlate = licensePlate,
                telecomWebSite = serviceWebSite,
                smsPhoneNumber = smsPhoneNumber,
            )
            // Options that need a stall number take the SMS text from the stall field
            if (ZTLTicketingDetailState.serviceOptions[ZTLTicketingDetailState.firstOptionIndex].inputType.equals("STALLO")) {
                // For options with input type "STALLO", the SMS text is whatever is in the stall
                // field at the moment this runs. That is why the proceed button calls this method
                // again just before submit.
                binding?.etStall?.visibility = View.VISIBLE
                ZTLTicketingDetailState.smsText = binding?.etStall?.text.toString()
            } else {
                binding?.etStall?.visibility = View.GONE
            }
        } else if (ZTLTicketingDetailState.parkingService.serviceKind == "ZONES") {
            // ZONES services show both pickers, zone and zone option, and hide the stall field.
            binding?.etSecondOption?.visibility = View.VISIBLE
            binding?.etStall?.visibility = View.GONE
            binding?.layoutServiceInfo?.visibility = View.GONE
            // ZONES services must supply zoneServiceOptions; a null list throws here.
            ZTLTicketingDetailState.zones = ZTLTicketingDetailState.parkingService.zoneServiceOptions!!
            binding?.etFirstOption?.setText(ZTLTicketingDetailState.zones[ZTLTicketingDetailState.firstOptionIndex].serviceOptionName)
            binding?.etSecondOption?.setText(ZTLTicketingDetailState.zones[ZTLTicketingDetailState.firstOptionIndex].zoneOptions[ZTLTicketingDetailState.secondOptionIndex].name)

            // Preselects, once, the zone matching the open data zone of the city
            if (!uiModel.openDataZone.isNullOrEmpty() && !ZTLTicketingDetailState.zoneAutoSelected) {
                // Only the first zone whose openDataZONA equals the model's openDataZone is
                // selected. If no zone matches, the user's selection stays as it is.
                for (i in ZTLTicketingDetailState.zones.indices) {
                    val openDataZONA = ZTLTicketingDetailState.zones[i].openDataZONA
                    if (openDataZONA != null && openDataZONA == uiModel.openDataZone!!) {
                        // The flag is set before the nested call because handleZoneOptionsResult
                        // calls back into this method. Setting it first stops that re-entry from
                        // running the preselection again and recursing, and it keeps later redraws
                        // from overriding the user's pick.
                        ZTLTicketingDetailState.zoneAutoSelected = true
                        handleZoneOptionsResult(i, true)
                        break
                    }
                }
            }

            binding?.etFirstOption?.setSafeOnClickListener {
                val picker = SelectionBottomSheet(ZTLTicketingDetailState.zones, true, ::handleZonesResult)
                (activity as? AppCompatActivity)?.let {
                    picker.show(it.supportFragmentManager, picker.tag)
                }
            }
            binding?.etSecondOption?.setSafeOnClickListener {
                val picker = SelectionBottomSheet(
                    ZTLTicketingDetailState.zones[ZTLTicketingDetailState.firstOptionIndex].zoneOptions,
                    false,
                    ::handleZoneOptionsResult
                )
                (activity as? AppCompatActivity)?.let {
                    picker.show(it.supportFragmentManager, picker.tag)
                }
            }

            binding?.tvConditionsLink?.setSafeOnClickListener {
                InfoAlertDialog(
                    context,
                    R.style.Ticketing_AlertDialog,
                    "Condizioni di utilizzo del servizio per i soli clienti Acme",
                    ZTLTicketingDetailState.zones[ZTLTicketingDetailState.firstOptionIndex].zoneOptions[ZTLTicketingDetailState.secondOptionIndex].details.toString()
                ).show()
            }

            binding?.tvOptionDescription?.text = ZTLTicketingDetailState.zones[ZTLTicketingDetailState.firstOptionIndex].zoneOptions[ZTLTicketingDetailState.secondOptionIndex].description

            ZTLTicketingDetailState.smsText = ZTLTicketingDetailState.zones[ZTLTicketingDetailState.firstOptionIndex].zoneOptions[ZTLTicketingDetailState.secondOptionIndex].smsText.toString()

            // Parking actions are offered only for known cities whose selected zone is not excluded
            var isZoneAllowed = true
            var isCityFound = false
            // The city is matched by cityId and the zone is excluded when its serviceOptionUID
            // appears in zoneToExclude. For example, with zoneToExclude ["Z1"] and a selected zone
            // whose UID is "Z1", the buttons are hidden. A selected zone with a null UID is never
            // excluded, and an empty city list hides the buttons.
            if (parkingCities.isNotEmpty()) {
                for (i in parkingCities.indices) {
                    if (parkingCities[i].parkingCityId.equals(uiModel.locationCity.cityId)) {
                        if (ZTLTicketingDetailState.zones[ZTLTicketingDetailState.firstOptionIndex].serviceOptionUID != null) {
                            for (j in parkingCities[i].zoneToExclude.indices) {
                                if (parkingCities[i].zoneToExclude[j] == ZTLTicketingDetailState.zones[ZTLTicketingDetailState.firstOptionIndex].serviceOptionUID) {
                                    isZoneAllowed = false
                                }
                            }
                        }
                        isCityFound = true
                    }
                }
            }
            if (isCityFound && isZoneAllowed) {
                binding?.parkingActionsLabel?.visibility = View.VISIBLE
                binding?.btnStartParking?.visibility = View.VISIBLE
                binding?.btnRenewParking?.visibility = View.VISIBLE
                binding?.btnStopParking?.visibility = View.VISIBLE
            } else {
                binding?.parkingActionsLabel?.visibility = View.GONE
                binding?.btnStartParking?.visibility = View.GONE
                binding?.btnRenewParking?.visibility = View.GONE
                binding?.btnStopParking?.visibility = View.GONE
            }

            val cityName: String = uiModel.locationCity.cityName
            val cityId: String = uiModel.locationCity.cityId

            val serviceProviderId = ZTLTicketingDetailState.parkingService.serviceProviderId
            val purchaseProviderLogo = ZTLTicketingDetailState.parkingService.serviceLogoUrl

            val serviceOptionUID: String =
                ZTLTicketingDetailState.zones[ZTLTicketingDetailState.firstOptionIndex].serviceOptionUID!!

            val zoneOptionUID: String =
                ZTLTicketingDetailState.zones[ZTLTicketingDetailState.firstOptionIndex].zoneOptions[ZTLTicketingDetailState.secondOptionIndex].serviceOptionUID!!

            val name: String =
                ZTLTicketingDetailState.zones[ZTLTicketingDetailState.firstOptionIndex].zoneOptions[ZTLTicketingDetailState.secondOptionIndex].name!!

            val price: String =
                ZTLTicketingDetailState.zones[ZTLTicketingDetailState.firstOptionIndex].zoneOptions[ZTLTicketingDetailState.secondOptionIndex].price!!

            val duration: Long =
                ZTLTicketingDetailState.zones[ZTLTicketingDetailState.firstOptionIndex].zoneOptions[ZTLTicketingDetailState.secondOptionIndex].duration

            val purchaseMode: String = ZTLTicketingDetailState.smsFrom
            val smsPhoneNumber = ZTLTicketingDetailState.parkingService.smsTo
            val licensePlate: String = licensePlate?.license ?: ""
            val serviceWebSite = ZTLTicketingDetailState.parkingService.serviceWebSite

            // The zone's UID goes into serviceOptionUID and the zone option's UID into
            // agreementSpecUID.
            ZTLTicketingDetailState.purchaseTicket = TicketPurchasedEntity(
                purpose = cityId,
                clientId = cityName,
                serviceProviderId = serviceProviderId,
                serviceOptionUID = serviceOptionUID,
                serviceOptionName = name,
                agreementSpecUID = zoneOptionUID,
                serviceCategory = "PARKING",
                duration = duration,
                purchaseMode = purchaseMode,
                purchaseProviderLogo = purchaseProviderLogo,
                purchasePrice = price,
                licensePlate = licensePlate,
                telecomWebSite = serviceWebSite,
                smsPhoneNumber = smsPhoneNumber
            )
        }
    }

    /**
     * Keeps the model's favourite flag and the heart icon in step with the value the presenter
     * reports after toggleFavorite.
     */
    override fun onFavoriteUpdated(isFavorite: Boolean) {
        uiModel.locationCity.isFavorite = isFavorite
        binding?.ivIconFavourites?.setImageResource(
            if (isFavorite) R.drawable.ic_favourite_city_full else R.drawable.ic_switch_line_heart
        )
    }

    /**
     * Only stores the code; it takes effect when submitPurchase or showRenewableTicket builds the
     * summary model.
     */
    override fun onPromoCodeInserted(promoCode: String) {
        this.promoCode = promoCode
    }

    /**
     * Opens the summary screen for a ticket that the presenter found renewable. It passes the same
     * SMS text, number, price, promo code and option as submitPurchase does, and sets this
     * controller as the target so the summary can report back.
     */
    override fun showRenewableTicket(renewableTicket: TicketPurchasedEntity) {
        val model = smsPrice?.let {
            ZTLTicketingSummaryUiModel(
                renewableTicket,
                ZTLTicketingDetailState.smsText,
                ZTLTicketingDetailState.smsTo,
                it,
                promoCode,
                ZTLTicketingDetailState.purchaseOption
            )
        }
        ControllerNavigation.pushController(this, ZTLTicketingSummaryController(createArgs(model)).apply {
            targetController = this@ZTLTicketingDetailController
        })
    }

    /**
     * Entry point of the stop flow. On Android S and later, when notifications are enabled, it
     * first requires permission to schedule exact alarms, because MessageSentReceiver arms an
     * exact expiry alarm. Without that permission it hides the loader and shows a popup whose
     * action leads to the alarm settings. In every other case it goes straight to the SMS
     * permission request.
     */
    override fun showStoppableTicket(stoppableTicket: TicketPurchasedEntity) {
        // Runs after permission is granted. It parks the ticket and asks the presenter for pending
        // purchases; the answer arrives in onPendingPurchasesChecked.
        val onPermissionsGranted: () -> Unit = {
            pendingTicket = stoppableTicket
            presenter?.checkPendingPurchases()
        }
        val currentActivity = activity
        if (currentActivity != null) {
            if (NotificationStatus.from(currentActivity).isEnabled() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val alarmManager =
                    currentActivity.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
                if (alarmManager != null && alarmManager.canScheduleExactAlarms()) {
                    requestPermissions(onPermissionsGranted, stoppableTicket)
                } else {
                    LoadingIndicator.getInstance().hide()
                    PopupDialogController.newInstance(
                        PopupDialogUiModel(
                            title = "Attenzione",
                            description = "Per acquistare un biglietto, consenti a MyAcme di utilizzare le sveglie e promemoria. Tocca Impostazioni > Consenti l'impostazione di Sveglie e promemoria",
                            okButtonTitle = "Vai alle impostazioni"
                        ), AlarmSettingsAction(currentActivity)
                    ).apply {
                        targetController = this@ZTLTicketingDetailController
                        ControllerNavigation.pushController(
                            this@ZTLTicketingDetailController, this, useTransaction = false
                        )
                    }
                }
            } else {
                requestPermissions(onPermissionsGranted, stoppableTicket)
            }
        } else {
            requestPermissions(onPermissionsGranted, stoppableTicket)
        }
    }

    /**
     * Requests the SMS permissions through the activity. The fourth permission depends on whether
     * the SDK level is exactly O. A grant runs onPermissionsGranted, a denial goes to
     * PermissionDeniedHandler, and errors from the request stream go to PermissionErrorHandler.
     */
    private fun requestPermissions(
        onPermissionsGranted: () -> Unit,
        stoppableTicket: TicketPurchasedEntity
    ) {
        val onPermissionsDenied = PermissionDeniedHandler(this)
        val subscription = activity?.let {
            PermissionRequester(it)
                .request(
                    "android.permission.SEND_SMS",
                    "android.permission.RECEIVE_SMS",
                    "android.permission.READ_SMS",
                    if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) "android.permission.READ_PHONE_STATE" else "android.permission.INTERNET"
                )
                .subscribe({ granted: Boolean ->
                    if (granted) onPermissionsGranted() else onPermissionsDenied()
                }, PermissionErrorHandler(this))
        }
        // Without an activity no permission can be requested, so the flow goes on directly
        if (subscription == null) {
            pendingTicket = stoppableTicket
            presenter?.checkPendingPurchases()
        }
    }

    /**
     * The purchase option lives in shared state that outlives this controller. It is cleared when
     * the screen is popped so that a later screen does not start in STOP or EXTEND mode.
     */
    override fun onChangeStarted(changeHandler: ControllerChangeHandler, changeType: ControllerChangeType) {
        super.onChangeStarted(changeHandler, changeType)
        if (ControllerChangeType.POP_EXIT == changeType) {
            ZTLTicketingDetailState.purchaseOption = ""
        }
    }

    /**
     * Resets the shared state, wires up the views, loads the PARKING provider and draws the first
     * selection before the presenter loads its data. The activity must be an AppCompatActivity, or
     * the cast throws.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup,
        savedViewState: Bundle?
    ): View {
        binding = ZTLTicketingDetailBinding.inflate(inflater, container, false)
        // Both receivers reach the presenter, router and alerts through this reference, so it must
        // be set before any SMS is sent.
        ZTLTicketingDetailState.controller = this
        ZTLTicketingDetailState.activityContext = activity as AppCompatActivity
        pendingTicket = null
        ZTLTicketingDetailState.firstOptionIndex = 0
        ZTLTicketingDetailState.secondOptionIndex = 0
        ZTLTicketingDetailState.zoneAutoSelected = false
        ZTLTicketingDetailState.purchaseOption = ""
        binding?.apply {
            toolbar.apply {
                title = uiModel.locationCity.cityName
                setNavigationOnClickListener {
                    router?.popController(this@ZTLTicketingDetailController)
                }
            }

            // The label has no plain prefix: the colour and underline spans both start at 0 and
            // cover the whole question text.
            tvPromotionalLabel.apply {
                val builder = SpannableStringBuilder()
                builder.append("")
                val urlSpan = UnderlineSpan()
                val underlineStart = builder.length
                val colorSpan = ForegroundColorSpan(
                    ContextUtils.getColor(context, R.color.colorPrimaryVariant)
                )
                val colorStart = builder.length
                builder.append("Hai un codice promozionale?")
                builder.setSpan(colorSpan, colorStart, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                builder.setSpan(urlSpan, underlineStart, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                text = SpannedString(builder)
            }

            // Only the trailing link words get the colour and underline; the sentence before them
            // stays plain.
            tvConditionsLink.apply {
                val builder = SpannableStringBuilder()
                builder.append("Per le condizioni di utilizzo di questo servizio")
                builder.append(" ")
                val urlSpan = UnderlineSpan()
                val underlineStart = builder.length
                val colorSpan = ForegroundColorSpan(
                    ContextUtils.getColor(context, R.color.colorPrimaryVariant)
                )
                val colorStart = builder.length
                builder.append("clicca qui")
                builder.setSpan(colorSpan, colorStart, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                builder.setSpan(urlSpan, underlineStart, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                text = SpannedString(builder)
            }

            ivEditLicense.setSafeOnClickListener {
                ControllerNavigation.showDialog(
                    this@ZTLTicketingDetailController, ZTLTicketingLicenseController.newInstance(
                        ZTLTicketingLicenseUiModel(
                            licensePlate = licensePlate,
                        ),
                        this@ZTLTicketingDetailController
                    ), "ZTLTicketingLicenseController", false
                )
            }
            tvPromotionalLabel.setSafeOnClickListener {
                ControllerNavigation.showDialog(
                    this@ZTLTicketingDetailController, BusTicketingPromotionalCodeController.newInstance(
                        TicketingPromotionalCodeUiModel(
                            promoCode = promoCode,
                        ),
                        this@ZTLTicketingDetailController
                    ), "BusTicketingPromotionalCodeController", false
                )
            }
            ivIconFavourites.setSafeOnClickListener {
                presenter?.toggleFavorite(uiModel.locationCity.cityId)
            }
            tvCityName.text = uiModel.locationCity.cityName
        }
        // The city must offer a provider with service type "PARKING"; otherwise the !! below
        // throws.
        val dto = uiModel.locationCity.serviceProviders?.firstOrNull { it.serviceType == "PARKING" }
        ZTLTicketingDetailState.parkingService = dto!!
        binding?.ivServiceLogo?.loadImage("https://cdn.example/content/img/ticketing/${ZTLTicketingDetailState.parkingService.serviceLogoUrl}")
        binding?.tvServiceName?.text = ZTLTicketingDetailState.parkingService.serviceName
        // Worked example: an SMS price of "50" becomes "0.50", which is 0.5, and "05" becomes
        // 0.05. A value that does not parse as a number throws NumberFormatException.
        smsPrice = "0.${ZTLTicketingDetailState.parkingService.smsPrice}".toDouble()
        ZTLTicketingDetailState.smsTo = ZTLTicketingDetailState.parkingService.smsTo
        ZTLTicketingDetailState.smsFrom = ZTLTicketingDetailState.parkingService.smsFrom
        ZTLTicketingDetailState.serviceName = ZTLTicketingDetailState.parkingService.serviceName
        val serviceOptions = ZTLTicketingDetailState.parkingService.serviceOptions
        val zoneOptions = ZTLTicketingDetailState.parkingService.zoneServiceOptions

        if (serviceOptions?.isNotEmpty() == true) {
            binding?.etFirstOption?.setText(serviceOptions.first().serviceOptionName)
        } else if (zoneOptions?.isNotEmpty() == true) {
            binding?.etFirstOption?.setText(zoneOptions.first().serviceOptionName)
            binding?.etFirstOption?.setText(zoneOptions.first().zoneOptions.first().name)
        }

        // The start button looks selected from the start, while purchaseOption is still "".
        // submitPurchase treats "" like START and opens the summary screen.
        binding?.btnStartParking?.isSelected = true
        binding?.btnStartParking?.setOnClickListener { onPurchaseOptionSelected(binding?.btnStartParking!!) }
        binding?.btnRenewParking?.setOnClickListener { onPurchaseOptionSelected(binding?.btnRenewParking!!) }
        binding?.btnStopParking?.setOnClickListener { onPurchaseOptionSelected(binding?.btnStopParking!!) }
        updateParkingUi()
        // Redraws first so that the ticket picks up the current plate and stall text, then submits
        // that freshly built ticket.
        binding?.btnProceed?.setSafeOnClickListener {
            updateParkingUi()
            submitPurchase(ZTLTicketingDetailState.purchaseTicket, promoCode)
        }

        presenter?.loadData()
        // The parking cities arrive later through showParkingCities, which redraws the screen so
        // the action buttons can appear.
        presenter?.loadParkingCities(uiModel?.locationCity?.cityName)
        return binding?.root!!
    }

    /**
     * Stores the cities used by the ZONES branch to decide whether the parking action buttons are
     * shown, then redraws.
     */
    override fun showParkingCities(parkingCities: List<ParkingCityDTO>) {
        this.parkingCities = parkingCities
        updateParkingUi()
    }

    /**
     * Drops the binding so that the view can be freed; later binding?. calls do nothing until
     * onCreateView runs again.
     */
    override fun onViewDestroyed() {
        super.onViewDestroyed()
        binding = null
    }

    /**
     * Called by the license dialog after a save. It stores the plate that submitPurchase checks
     * and that updateParkingUi copies into the ticket.
     */
    override fun onLicensePlateSaved(licensePlate: LicensePlateEntity) {
        this.licensePlate = licensePlate
        binding?.tvLicensePlate?.text = licensePlate.license
    }

    /**
     * A missing or blank plate only shows a long toast asking for a plate. Otherwise "STOP" and
     * "EXTEND" go to the presenter, while "START", "" and any other value open the summary screen.
     * The summary model is null when smsPrice is null.
     */
    fun submitPurchase(ticket: TicketPurchasedEntity, promoCode: String?) {
        val license = licensePlate?.license
        if (license != null && !license.isBlank()) {
            when (ZTLTicketingDetailState.purchaseOption) {
                "STOP" -> presenter.stopTicket(ticket)
                "EXTEND" -> presenter.extendTicket(ticket)
                else -> {
                    val model = smsPrice?.let {
                        ZTLTicketingSummaryUiModel(
                            ticket,
                            ZTLTicketingDetailState.smsText,
                            ZTLTicketingDetailState.smsTo,
                            it,
                            promoCode,
                            ZTLTicketingDetailState.purchaseOption
                        )
                    }
                    ControllerNavigation.pushController(this, ZTLTicketingSummaryController(createArgs(model)).apply {
                        targetController = this@ZTLTicketingDetailController
                    })
                }
            }
        } else {
            Toast.makeText(
                context, "Inserire targa", Toast.LENGTH_LONG
            ).show()
        }
    }

    /**
     * Keeps exactly one of the three parking buttons selected and stores the matching option
     * ("START", "EXTEND" or "STOP") in shared state. Stop also changes the proceed button's label.
     */
    fun onPurchaseOptionSelected(clickedButton: Button) {
        selectedButton?.isSelected = false // Deseleziona il bottone precedentemente selezionato
        clickedButton.isSelected = true // Seleziona il bottone cliccato
        selectedButton = clickedButton // Aggiorna il riferimento al bottone selezionato

        when (clickedButton.id) {
            R.id.btn_renew_parking -> {
                binding?.btnStartParking?.isSelected = false
                binding?.btnStopParking?.isSelected = false
                binding?.btnProceed?.text = "Procedi"
                ZTLTicketingDetailState.purchaseOption = "EXTEND"
            }
            R.id.btn_start_parking -> {
                binding?.btnStopParking?.isSelected = false
                binding?.btnRenewParking?.isSelected = false
                ZTLTicketingDetailState.purchaseOption = "START"
                binding?.btnProceed?.text = "Procedi"
            }
            R.id.btn_stop_parking -> {
                binding?.btnStartParking?.isSelected = false
                binding?.btnRenewParking?.isSelected = false
                binding?.btnProceed?.text = "Conferma"
                ZTLTicketingDetailState.purchaseOption = "STOP"
            }
        }
    }

    /**
     * Builds the terms text with a clickable link. LinkMovementMethod makes TermsLinkSpan receive
     * clicks, and a highlight colour of 0 removes the tint a link gets when pressed. Nothing is
     * shown when there is no activity.
     */
    override fun showTermsLabel(labelText: String, labelLink: String) {
        activity?.let {
            binding?.tvTermsLabel?.apply {
                val builder = SpannableStringBuilder()
                builder.append(labelText)
                builder.append(" ")
                val urlSpan = UnderlineSpan()
                val underlineStart = builder.length
                builder.appendWithSpans(
                    labelLink,
                    ForegroundColorSpan(ContextUtils.getColor(it, R.color.colorPrimaryVariant)),
                    TermsLinkSpan()
                )
                // The underline starts right after the space, so it covers only the appended link
                // text.
                builder.setSpan(urlSpan, underlineStart, builder.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)

                text = SpannedString(builder)
                movementMethod = LinkMovementMethod.getInstance()
                highlightColor = 0
            }
        }
    }

    /**
     * Shows the terms dialog as a modal screen without a transition.
     */
    override fun showTermsAndConditions(model: TermsAndConditionDialogUiModel) {
        ControllerNavigation.showModal(this, TermsAndConditionDialogController.newInstance(model), useTransaction = false)
    }

    /**
     * Reads the model from the "DATA" entry of the arguments. When the arguments are null or hold
     * no model, it creates one through reflection, which requires a no-argument constructor.
     * uiModel is set before the presenter is built so that the view code can read it.
     */
    override fun createPresenter(args: Bundle?): ZTLTicketingDetailPresenter {
        val model = args?.let {
            BundleUtils.getModel(it, "DATA", ZTLTicketingDetailUiModel::class.java)
        } ?: ZTLTicketingDetailUiModel::class.java.newInstance()
        uiModel = model
        return ZTLTicketingDetailPresenter(this, model)
    }

    /**
     * An empty plate is shown as a prompt to enter one, but it is still stored, and submitPurchase
     * will then reject it as blank.
     */
    override fun showLicensePlate(licensePlate: LicensePlateEntity) {
        this.licensePlate = licensePlate
        binding?.tvLicensePlate?.text = if (licensePlate.license.isBlank()) "Inserisci la tua targa" else licensePlate.license
    }

    /**
     * Final gate of the stop flow. A pending purchase clears the in-progress flag and shows an
     * alert. A device without a SIM shows an alert and keeps pendingTicket. Otherwise the parked
     * ticket is sent with the "STOP" option. When context is null, the SIM check is skipped and
     * the send goes ahead.
     */
    override fun onPendingPurchasesChecked(hasPendingPurchases: Boolean) {
        LoadingIndicator.getInstance().hide()

        if (hasPendingPurchases) {
            PurchaseStatus.setInProgress(context, false)
            showAlert(
                "Controlla i tuoi SMS",
                "Non è possibile effettuare l'acquisto, precedente operazione in corso",
                "OK"
            )
        } else {
            val currentContext = context
            if (currentContext != null && !SimUtils.hasSimCard(currentContext)) {
                showAlert(
                    "Attenzione",
                    "Per proseguire è necessaria la SIM, inseriscila nel telefono e riprova",
                    "Chiudi"
                )
            } else {
                pendingTicket?.let {
                    sendPurchaseSms(it, null, "STOP")
                }
                pendingTicket = null
            }
        }
    }

    override fun onLicensePlateDeleted() {
        this.licensePlate = null
        binding?.tvLicensePlate?.text = "Inserisci la tua targa"
    }

    /**
     * Forwards taps on the terms link to the presenter, which answers with showTermsAndConditions.
     */
    inner class TermsLinkSpan : ClickableSpan() {
        override fun onClick(widget: View) {
            presenter.onTermsClicked()
        }

        // The link look comes from the spans appended with the text
        override fun updateDrawState(ds: TextPaint) {}
    }

    /**
     * Handles the result of sending the SMS. On success it updates the ticket's status and
     * timestamps, saves the ticket, listens for the confirmation and arms a one-minute expiry
     * alarm. On failure it ends the flow with an alert.
     */
    class MessageSentReceiver(var ticket: TicketPurchasedEntity) : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            Timber.tag(TAG).e("onReceive MessageSentReceiver")
            if ("buy_sms_sent_action" == intent.action) {
                // Unregisters itself at once, so that a repeated broadcast cannot save the ticket
                // twice.
                ZTLTicketingDetailState.messageSentReceiver
                    ?.let { ZTLTicketingDetailState.activityContext.unregisterReceiver(it) }
                ZTLTicketingDetailState.messageSentReceiver = null
                // Activity.RESULT_OK is the code SmsManager reports for a successful send. Any
                // other code takes the failure branch below.
                if (Activity.RESULT_OK == resultCode) {
                    // Status rules: a new purchase gets an id and timestamp and becomes PENDING,
                    // and a stop only becomes PENDING. A RENEW ticket or an EXTEND option gets a
                    // new purchase timestamp, but becomes PENDING only under EXTEND, so a RENEW
                    // ticket sent with another option keeps its status.
                    if (ticket.status != "RENEW" && ZTLTicketingDetailState.purchaseOption != "EXTEND") {
                        if (ZTLTicketingDetailState.purchaseOption == "STOP") {
                            Timber.e("stopping ticketing")
                            ticket.status = "PENDING"
                        } else {
                            ticket.setIdAndTimestamp()
                            ticket.status = "PENDING"
                        }
                    } else {
                        ticket.setPurchaseTimestamp(System.currentTimeMillis())
                        if (ZTLTicketingDetailState.purchaseOption == "EXTEND") {
                            ticket.status = "PENDING"
                        }
                    }

                    // Saving goes through the controller stored in shared state, which is the one
                    // from the most recent onCreateView.
                    ZTLTicketingDetailState.controller.presenter.saveTicket(ticket)

                    // The expiry action is received through the activity context, where the alarm
                    // broadcast arrives. The control action is received through the local
                    // broadcast helper. The same receiver instance handles both.
                    val filter2 = IntentFilter("it.ixdevex.timpersonal.smsticketing.TICKET_EXPIRED")
                    val filter4 = IntentFilter("it.ixdevex.timpersonal.smsticketing.TICKET_CONTROL")
                    ZTLTicketingDetailState.smsReceivedEventReceiver = SmsReceivedEventReceiver()

                    ContextUtils.registerReceiver(
                        ZTLTicketingDetailState.activityContext,
                        ZTLTicketingDetailState.smsReceivedEventReceiver, filter2, 4
                    )

                    val broadcastManager = LocalBroadcastHelper.getInstance(context)
                    broadcastManager.registerReceiver(
                        ZTLTicketingDetailState.smsReceivedEventReceiver!!,
                        filter4
                    )

                    // The alarm fires 60000 ms after now. If it arrives before any control
                    // broadcast, SmsReceivedEventReceiver treats the purchase as timed out.
                    val alarmIntent = Intent("it.ixdevex.timpersonal.smsticketing.TICKET_EXPIRED")
                    alarmIntent.setPackage(context.packageName)
                    val paIntent = PendingIntent.getBroadcast(
                        context.applicationContext,
                        12345, alarmIntent,
                        PendingIntent.FLAG_IMMUTABLE
                    )

                    val alarmService =
                        context.getSystemService(Context.ALARM_SERVICE) as? AlarmManager
                    // Below Android S the exact alarm is always set. On S and later it is set only
                    // if exact alarms are allowed, and otherwise no timeout alarm exists. The
                    // intent is still stored either way, so that the control branch can cancel it.
                    if (alarmService != null && (Build.VERSION.SDK_INT < Build.VERSION_CODES.S || alarmService.canScheduleExactAlarms())) {
                        alarmService.setExact(
                            AlarmManager.RTC_WAKEUP,
                            System.currentTimeMillis() + 60000, paIntent
                        )
                    }

                    ZTLTicketingDetailState.expirationIntent = paIntent

                    // Switches the waiting dialog to the stop-confirmation message with the value
                    // 60, which matches the one-minute alarm.
                    val purchaseDialog = ZTLTicketingDetailState.controller.router
                        ?.getControllerWithTag("TICKETING_DIALOG")
                    (purchaseDialog as? ConfirmationDialogController)?.updateWaitingMessage(
                        "Non chiudere l'app in attesa di ricevere conferma di stop.",
                        60
                    )
                } else {
                    // On failure the in-progress flag is cleared, the waiting dialog is popped,
                    // and the error text from the intent extra is shown, or a generic error when
                    // the extra is missing.
                    PurchaseStatus.setInProgress(context, false)
                    ZTLTicketingDetailState.controller.router
                        ?.let { router ->
                            router.getControllerWithTag("TICKETING_DIALOG")?.let {
                                ZTLTicketingDetailState.controller.router?.popController(it)
                            }
                        }
                    ZTLTicketingDetailState.controller.showAlert(
                        "Controlla i tuoi SMS",
                        intent.getStringExtra("purchase_error_message_extra_key")
                            ?: "Errore generico",
                        "Chiudi"
                    )
                }
            }
        }

        companion object
    }

    /**
     * Ends the wait for the SMS confirmation. On the expiry action it reports a timeout. On the
     * control action it cancels the expiry alarm and shows success or failure. Both paths remove
     * both registrations of the shared receiver and clear its field.
     */
    class SmsReceivedEventReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            Timber.tag(TAG).e("onReceive")
            if ("it.ixdevex.timpersonal.smsticketing.TICKET_EXPIRED" == intent.action) {
                // Timeout path: pop the waiting dialog, tell the user to check their SMS and clear
                // the in-progress flag.
                Timber.tag(TAG).e("Purchase timeout")
                ZTLTicketingDetailState.controller.router?.let { router ->
                    router.getControllerWithTag("TICKETING_DIALOG")?.let { dialog ->
                        ZTLTicketingDetailState.controller.router?.popController(dialog)
                    }
                }

                ZTLTicketingDetailState.controller.showAlert(
                    "Controlla i tuoi SMS",
                    "L'SMS ricevuto non ci consente di generare il biglietto in app, vai a controllare i tuoi SMS per maggiori informazioni o per proseguire.",
                    "Chiudi"
                )
                PurchaseStatus.setInProgress(context, false)
                ZTLTicketingDetailState.activityContext.unregisterReceiver(ZTLTicketingDetailState.smsReceivedEventReceiver)
                ZTLTicketingDetailState.smsReceivedEventReceiver?.let {
                    LocalBroadcastHelper.getInstance(context).unregisterReceiver(it)
                }
                ZTLTicketingDetailState.smsReceivedEventReceiver = null
                ZTLTicketingDetailState.expirationIntent = null
            } else if ("it.ixdevex.timpersonal.smsticketing.TICKET_CONTROL" == intent.action) {
                val alarmService =
                    context.getSystemService(Context.ALARM_SERVICE) as AlarmManager
                // Cancelling the stored alarm stops a later expiry broadcast from showing a
                // timeout alert after this result has been handled.
                ZTLTicketingDetailState.expirationIntent?.let {
                    alarmService.cancel(it)
                }
                ZTLTicketingDetailState.expirationIntent = null
                if (ZTLTicketingDetailState.smsReceivedEventReceiver != null) {
                    ZTLTicketingDetailState.activityContext.unregisterReceiver(ZTLTicketingDetailState.smsReceivedEventReceiver)
                }
                ZTLTicketingDetailState.smsReceivedEventReceiver?.let {
                    LocalBroadcastHelper.getInstance(context).unregisterReceiver(it)
                }
                ZTLTicketingDetailState.smsReceivedEventReceiver = null
                // A missing extra counts as false, so the failure branch runs unless success is
                // reported explicitly.
                if (intent.getBooleanExtra("purchase_success_extra_key", false)) {
                    Timber.tag(TAG).e("Purchase ok.. show Dialog")
                    PurchaseStatus.setInProgress(context, false)
                    val purchaseDialog = ZTLTicketingDetailState.controller.router
                        ?.getControllerWithTag("TICKETING_DIALOG") as? ConfirmationDialogController

                    // On success the waiting dialog switches to its completed state instead of
                    // closing; it stays untouched if it is no longer found.
                    purchaseDialog?.showCompleted(
                        "Operazione completata",
                        "Sosta terminata",
                        "Torna a Acme Tickets"
                    )
                } else {
                    val purchaseDialog = ZTLTicketingDetailState.controller.router
                        ?.getControllerWithTag("TICKETING_DIALOG") as? ConfirmationDialogController

                    purchaseDialog?.let { dialog ->
                        ZTLTicketingDetailState.controller.router?.popController(dialog)
                    }

                    ZTLTicketingDetailState.controller.showAlert(
                        "Attenzione!",
                        "Errore acquisto",
                        "Chiudi"
                    )
                }
            }
        }
    }

    /**
     * Log tag shared by this controller and both nested receivers.
     */
    companion object {
        private val TAG = ZTLTicketingDetailController::class.java.simpleName
    }
}

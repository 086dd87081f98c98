/*
 * Builds display text for ticketing options by switching on the concrete OptionDataUiModel
 * subtype. Route-option, zone-option and service-option prices are compared, ignoring case, with
 * the Ticketing_Variable_Price_Flag string from the shared string map; a match marks the price as
 * variable, shown through remote text instead of a euro amount. getOptionLabel returns one
 * combined string, while getOptionLabelAndPrice keeps name and price apart.
 */
package it.tim.mytim.extensions

import it.tim.domain.models.ticketing.OptionDataUiModel
import it.tim.domain.models.ticketing.RoutesOptionsUiModel
import it.tim.domain.models.ticketing.RoutesUiModel
import it.tim.domain.models.ticketing.ServiceOptionUiModel
import it.tim.domain.models.ticketing.ZoneOptionUiModel
import it.tim.domain.models.ticketing.ZonesUiModel
import it.tim.mytim.utils.StringsManager

fun OptionDataUiModel.getOptionLabel(): String {
    // When the string map is null the flag lookup is null, so a non-null price never matches and
    // takes the euro branch.
    val variablePriceString = StringsManager.getInstance().stringMap
    // The when has no else branch, so it must cover every subtype of the sealed OptionDataUiModel
    // and a new subtype needs a branch here.
    return when(this) {
        is RoutesUiModel -> this.cityFrom
        is RoutesOptionsUiModel -> {
            if (this.price.equals(variablePriceString?.get("Ticketing_Variable_Price_Flag"), true)) {
                // A variable price fills the Ticketing_Variable_Price_Label template with the
                // destination city, or gives an empty label if formatting returns null.
                StringsManager.getInstance().getFormatted(
                    "Ticketing_Variable_Price_Label",
                    this.cityTo
                ) ?: ""
            }
            else {
                "${this.cityTo} ${this.price} €"
            }

        }
        is ZoneOptionUiModel -> {
            // Same rule as the route option but keyed on the service name: serviceName Bus and
            // price 1,50 give "Bus 1,50 €".
            if (this.price.equals(variablePriceString?.get("Ticketing_Variable_Price_Flag"), true)) {
                StringsManager.getInstance().getFormatted(
                    "Ticketing_Variable_Price_Label",
                    this.serviceName
                ) ?: ""
            }
            else {
                "${this.serviceName} ${this.price} €"
            }
        }
        is ServiceOptionUiModel -> {
            if (this.serviceOptionPrice.equals(variablePriceString?.get("Ticketing_Variable_Price_Flag"), true)) {
                StringsManager.getInstance().getFormatted(
                    "Ticketing_Variable_Price_Label",
                    this.serviceName
                ) ?: ""
            }
            else {
                "${this.serviceName} ${this.serviceOptionPrice} €"
            }
        }
        is ZonesUiModel -> this.serviceName
    }
}

fun OptionDataUiModel.getOptionLabelAndPrice(): Pair<String, String> {
    val variablePriceString = StringsManager.getInstance().stringMap
    return when(this) {
        is RoutesUiModel -> {
            // Routes and zones carry no price, so their second value is empty.
            Pair(this.cityFrom, "")
        }
        is RoutesOptionsUiModel -> {
            if (this.price.equals(variablePriceString?.get("Ticketing_Variable_Price_Flag"), true)) {
                // For a variable price the second value is the flag text itself rather than an
                // amount.
                Pair(
                    this.cityTo,
                    variablePriceString?.get("Ticketing_Variable_Price_Flag") ?: ""
                )
            }
            else {
                Pair(
                    this.cityTo,
                    "${this.price} €"
                )
            }

        }
        is ZoneOptionUiModel -> {
            if (this.price.equals(variablePriceString?.get("Ticketing_Variable_Price_Flag"), true)) {
                Pair(
                    this.serviceName,
                    variablePriceString?.get("Ticketing_Variable_Price_Flag") ?: ""
                )
            }
            else {
                Pair(
                    this.serviceName,
                    "${this.price} €"
                )
            }
        }
        is ServiceOptionUiModel -> {
            if (this.serviceOptionPrice.equals(variablePriceString?.get("Ticketing_Variable_Price_Flag"), true)) {
                StringsManager.getInstance().getFormatted(
                    "Ticketing_Variable_Price_Label",
                    this.serviceName
                )
                Pair(
                    this.serviceName,
                    variablePriceString?.get("Ticketing_Variable_Price_Flag") ?: ""
                )
            }
            else {
                Pair(
                    this.serviceName,
                    "${this.serviceOptionPrice} €"
                )
            }
        }
        is ZonesUiModel -> Pair(
            this.serviceName,
            ""
        )
    }
}

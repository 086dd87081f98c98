package it.tim.mytim.common.helpers

import android.content.Context
import android.net.Uri
import androidx.core.os.bundleOf
import com.bluelinelabs.conductor.Controller
import it.tim.domain.models.line.bills.DeeplinkAction
import it.tim.domain.models.shop.ServiceType
import it.tim.mytim.features.SectionMap
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * Helps on creating deeplinks used inside the app
 */
object DeeplinkCreatorHelper : KoinComponent {

    /**
     *  Example: DeeplinkCreatorHelper.joinSections("SUPPORT", "RESO") -> SUPPORT_RESO
     */
    fun joinSections(vararg section: String): String {
        return section.joinToString("_")
    }

    fun buildDeeplink(section: String, parameters: Map<String, String> = emptyMap()): String = Uri.parse("mytim://open?")
        .buildUpon()
        .also { builder ->
            builder.appendQueryParameter("section", section)
            parameters.forEach {
                builder.appendQueryParameter(it.key, it.value)
            }
        }
        .build().toString()

    /**
     * Returns null for a null or blank string and for a non-hierarchical URI. A URI with no
     * section parameter is looked up with an empty section. The original string, untrimmed, is
     * passed on as the deeplink for the controller.
     */
    fun parseDeeplinkContainer(deeplink: String?): PublicDeeplinkContainer? {
        return if (!deeplink.isNullOrBlank()) {
            Uri.parse(deeplink.trim()).let { deeplinkUri ->
                if (deeplinkUri.isHierarchical) {
                    val section = deeplinkUri.getQueryParameter("section") ?: ""
                    getPublicController(section, deeplink)
                } else null
            }
        } else null
    }

    /**
     * No deeplink is passed, so getPublicController builds one from the section alone.
     */
    fun getPublicDeeplink(section: String): PublicDeeplinkContainer? {
        return getPublicController(section)
    }

    /**
     * Blank paths are left out, so two blank paths give a URL that carries only section=PODCAST.
     */
    fun podcastDeeplink(urlSeries: String, urlEpisode: String): Pair<String, String> {
        val section = joinSections("PODCAST")
        val params = mutableMapOf<String, String>().apply {
            if (urlSeries.isNotBlank()) {
                put("seriesPath", urlSeries)
            }
            if (urlEpisode.isNotBlank()) {
                put("episodePath", urlEpisode)
            }
        }
        val deepLinkUrl = buildDeeplink(section, params)
        return Pair(section, deepLinkUrl)
    }

    /**
     * Like the other fixed-section helpers below, this returns the joined section (here
     * SUPPORT_CHAT) and a URL that carries only that section.
     */
    fun supportChatDeeplink(): Pair<String, String> {
        val section = joinSections("SUPPORT", "CHAT")
        val deepLinkUrl = buildDeeplink(section)
        return Pair(section, deepLinkUrl)
    }

    fun invoiceDeeplink(): Pair<String, String> {
        val section = joinSections("INVOICE", "DOMICILIATION")
        val deepLinkUrl = buildDeeplink(section)
        return Pair(section, deepLinkUrl)
    }

    /**
     * action is added only inside the id branch, so an action given without an id is dropped. With
     * id "42" and an action set, the query carries section=INVOICE_MYINVOICE, id=42 and the
     * action's name.
     */
    fun invoiceDetailDeeplink(id: String? = null, action: DeeplinkAction? = null): Pair<String, String> {
        val section = joinSections("INVOICE", "MYINVOICE")
        val params = mutableMapOf<String, String>().apply {
            id?.let {
                put("id", it)
                action?.name?.takeIf { it.isNotBlank() }?.let {
                    put("action", it)
                }
            }
        }
        val deepLinkUrl = buildDeeplink(section, params.toMap())
        return Pair(section, deepLinkUrl)
    }

    fun claimsDeeplink(): Pair<String, String> {
        val section = joinSections("SUPPORT", "CLAIMS")
        val deepLinkUrl = buildDeeplink(section)
        return Pair(section, deepLinkUrl)
    }

    fun claimsStatusDeeplink(): Pair<String, String> {
        val section = joinSections("SUPPORT", "CLAIMSSTATUS")
        val deepLinkUrl = buildDeeplink(section)
        return Pair(section, deepLinkUrl)
    }

    fun timBenefitDeeplink(): Pair<String, String> {
        val section = joinSections("TIMBENEFIT")
        val deepLinkUrl = buildDeeplink(section)
        return Pair(section, deepLinkUrl)
    }

    fun dashboardDeeplink(): Pair<String, String> {
        val section = joinSections("DASHBOARD")
        val deepLinkUrl = buildDeeplink(section)
        return Pair(section, deepLinkUrl)
    }

    fun myLineDeeplink(): Pair<String, String> {
        val section = joinSections("MYLINE")
        val deepLinkUrl = buildDeeplink(section)
        return Pair(section, deepLinkUrl)
    }

    fun myLineOffersDeeplink(): Pair<String, String> {
        val section = joinSections("MYLINE", "OFFERS", "TARIFFPLAN")
        val deepLinkUrl = buildDeeplink(section)
        return Pair(section, deepLinkUrl)
    }

    fun consentsDeeplink(): Pair<String, String> {
        val section = joinSections("PROFILE", "CONSENTS", "PERSONALIZZAZIONE")
        val deepLinkUrl = buildDeeplink(section)
        return Pair(section, deepLinkUrl)
    }

    fun contactDataDeeplink(): Pair<String, String> {
        val section = joinSections("PROFILE", "CONTACTDATA")
        val deepLinkUrl = buildDeeplink(section)
        return Pair(section, deepLinkUrl)
    }

    fun resoDeeplink(): Pair<String, String> {
        val section = joinSections("SUPPORT", "RESO")
        val deepLinkUrl = buildDeeplink(section)
        return Pair(section, deepLinkUrl)
    }

    fun miniSiteDeeplink(): Pair<String, String> {
        val section = joinSections("SUPPORT", "MINISITO")
        val deepLinkUrl = buildDeeplink(section)
        return Pair(section, deepLinkUrl)
    }

    /**
     * A null serviceType gives a URL with just section=SHOP; otherwise the name of serviceType is
     * added as the serviceType parameter.
     */
    fun shopDeeplink(serviceType: ServiceType? = null): Pair<String, String> {
        val section = joinSections("SHOP")
        val parameters = serviceType?.let { mapOf("serviceType" to it.name) } ?: emptyMap()
        val deepLinkUrl = buildDeeplink(section, parameters)
        return Pair(section, deepLinkUrl)
    }

    /**
     * Parameters are passed as given, so a key named section adds a second section value after
     * SHOP.
     */
    fun shopDeeplinkWithParams(parameters: Map<String, String>): Pair<String, String> {
        val section = joinSections("SHOP")
        val deepLinkUrl = buildDeeplink(section, parameters)
        return Pair(section, deepLinkUrl)
    }

    fun topUpDeeplink(): Pair<String, String> {
        val section = joinSections("TOPUP")
        val deepLinkUrl = buildDeeplink(section)
        return Pair(section, deepLinkUrl)
    }

    /**
     * Holds either the controller to open for a public deeplink together with its tag,
     * or the error code to show when the section can't be opened on this device.
     */
    data class PublicDeeplinkContainer(val controller: Controller? = null, val tag: String? = null, val errorCode: String? = null)

    /**
     * Returns null when SectionMap has no ticketing section for this name, and also when
     * createController returns null. A null list of required features fails the == true check, so
     * it yields the error container. An empty list passes and opens the section.
     */
    fun getPublicController(section: String = "", deeplink: String = ""): PublicDeeplinkContainer? {
        /**
         * The split uses the trimmed string, but SectionMap receives the section untrimmed.
         */
        val sections = section.trim().split("_")
        return SectionMap.getTicketingSection(section)?.let { ticketingSection ->
            val context by inject<Context>()
            // the section opens only if the device has every required system feature
            if (ticketingSection.getRequiredFeatures()?.all { context.packageManager.hasSystemFeature(it) } == true) {
                // When no deeplink is given, one is rebuilt from the section so the controller
                // always receives a deepLinkUri.
                val deeplinkQuery = deeplink.ifBlank { buildDeeplink(section) }
                // Everything after the first part becomes the sub-section. SUPPORT_CLAIMS_STATUS
                // yields CLAIMS_STATUS, and a one-part section such as SHOP yields null.
                val deeplinkSubSections = if (sections.size > 1) sections.subList(1, sections.size).joinToString("_") else null
                ticketingSection.createController(
                    bundleOf(
                        "deepLinkUri" to deeplinkQuery,
                        "deepLink" to deeplinkSubSections,
                    ),
                )?.let {
                    PublicDeeplinkContainer(controller = it, tag = ticketingSection.getTag())
                }
            } else {
                PublicDeeplinkContainer(errorCode = ticketingSection.getErrorCode())
            }
        }
    }
}

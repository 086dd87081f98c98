/*
 * Models the JSON text bundle for the automatic top-up flow, which Gson reads into one root object
 * whose fields each hold one screen's labels and nested sections. Each SerializedName fixes the
 * JSON key independently of the Kotlin property name. Every class is marked Keep, so
 * reflection-based parsing still finds its members after code shrinking. Because every constructor
 * parameter has a default, Kotlin emits a no-argument constructor, so a key missing from the JSON
 * keeps its default: null for strings and an empty instance for most nested objects. An explicit
 * JSON null still sets the field to null, and the Default getters cover that case by substituting
 * a fresh empty instance, so screen code can chain into nested labels without null checks.
 */
package it.tim.mytim.features.topupsim.network.models.response.strings

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Root object with one field per screen. All seven page fields start as empty instances rather
 * than null, so a root built with no arguments already yields blank labels on every page.
 */
@Keep
data class AutomaticRechargeStrings(

    @SerializedName("termsAndCondition")
    var termsAndCondition: AutomaticRechargeTermsAndConditionPage? = AutomaticRechargeTermsAndConditionPage(),
    @SerializedName("typPage")
    var typPage: AutomaticRechargeTypPage? = AutomaticRechargeTypPage(),
    @SerializedName("inModifyingPage")
    var inModifyingPage: AutomaticRechargeInModifyingPage? = AutomaticRechargeInModifyingPage(),
    @SerializedName("inActivationPage")
    var inActivationPage: AutomaticRechargeInActivationPage? = AutomaticRechargeInActivationPage(),
    @SerializedName("modifyPage")
    var modifyPage: AutomaticRechargeModifyPage? = AutomaticRechargeModifyPage(),
    @SerializedName("activationPage")
    var activationPage: AutomaticRechargeActivationPage? = AutomaticRechargeActivationPage(),
    @SerializedName("welcomePage")
    var welcomePage: AutomaticRechargeWelcomePage? = AutomaticRechargeWelcomePage(),
) {
    /** Non-null accessors that fall back to an empty page when the field is missing. */

    val termsAndConditionDefault get() = termsAndCondition ?: AutomaticRechargeTermsAndConditionPage()
    /**
     * Like its neighbours, this getter is evaluated on every access. When typPage is null, each
     * call builds a new empty page that is not stored back, so edits made to the returned object
     * are lost; assign typPage itself to keep them.
     */
    val typPageDefault get() = typPage ?: AutomaticRechargeTypPage()
    /**
     * These getters have no backing field, so Gson neither reads nor writes them. Only the
     * annotated constructor properties map to JSON.
     */
    val inModifyingPageDefault get() = inModifyingPage ?: AutomaticRechargeInModifyingPage()
    val inActivationPageDefault get() = inActivationPage ?: AutomaticRechargeInActivationPage()
    val modifyPageDefault get() = modifyPage ?: AutomaticRechargeModifyPage()
    val activationPageDefault get() = activationPage ?: AutomaticRechargeActivationPage()
    val welcomePageDefault get() = welcomePage ?: AutomaticRechargeWelcomePage()

    /**
     * Strings for the activation screen. Two alternative CTA texts sit side by side, and choosing
     * between ctaWithPaymentMethod and ctaNoPaymentMethod happens outside this class. carousel
     * defaults to null and has no Default getter, so callers must handle a missing list as well as
     * an empty one.
     */
    @Keep
    data class AutomaticRechargeActivationPage(
        @SerializedName("ctaWithPaymentMethod")
        var ctaWithPaymentMethod: String? = null,
        @SerializedName("ctaNoPaymentMethod")
        var ctaNoPaymentMethod: String? = null,
        @SerializedName("paymentPage")
        var paymentPage: AutomaticRechargePaymentPage? = AutomaticRechargePaymentPage(),
        @SerializedName("bannerPromo")
        var bannerPromo: AutomaticRechargeBannerPromo? = AutomaticRechargeBannerPromo(),
        @SerializedName("thresholdAndAmountSection")
        var thresholdAndAmountSection: AutomaticRechargeActivationThresholdAndAmountSection? = AutomaticRechargeActivationThresholdAndAmountSection(),
        @SerializedName("predectiveSection")
        var predectiveSection: AutomaticRechargeActivationPredectiveSection? = AutomaticRechargeActivationPredectiveSection(),
        @SerializedName("configurationLabel")
        var configurationLabel: String? = null,
        @SerializedName("lineLabel")
        var lineLabel: String? = null,
        @SerializedName("toolbarTitle")
        var toolbarTitle: String? = null,
        @SerializedName("carousel")
        var carousel: List<TopUpCarouselItem>? = null,
    ) {
        // Same fallback pattern as the root: it returns paymentPage, or a new, unstored empty
        // AutomaticRechargePaymentPage when the field is null.
        val paymentPageDefault get() = paymentPage ?: AutomaticRechargePaymentPage()
        val bannerPromoDefault get() = bannerPromo ?: AutomaticRechargeBannerPromo()
        // Falls back to the activation-specific section type. The modify page uses a different
        // class under the same key, so the two section objects cannot be swapped.
        val thresholdAndAmountSectionDefault get() = thresholdAndAmountSection ?: AutomaticRechargeActivationThresholdAndAmountSection()
        val predectiveSectionDefault get() = predectiveSection ?: AutomaticRechargeActivationPredectiveSection()
    }

    /**
     * Holds confirmation strings for both flows in one object. The Modify/Activation pairs
     * (subMessageModify/subMessageActivation, textModify/textActivation) let one screen serve
     * either case, and the choice within each pair is made outside this class.
     */
    @Keep
    data class AutomaticRechargeTypPage(
        @SerializedName("cta")
        var cta: String? = null,
        @SerializedName("subMessageModify")
        var subMessageModify: String? = null,
        @SerializedName("subMessageActivation")
        var subMessageActivation: String? = null,
        @SerializedName("textModify")
        var textModify: String? = null,
        @SerializedName("textActivation")
        var textActivation: String? = null,
        @SerializedName("toolbarTitle")
        var toolbarTitle: String? = null
    )

    /**
     * Has the same three fields as AutomaticRechargeInActivationPage but is a separate type, so
     * either payload object can gain or drop keys without affecting the other's parsing.
     */
    @Keep
    data class AutomaticRechargeInModifyingPage(
        @SerializedName("subText")
        var subText: String? = null,
        @SerializedName("text")
        var text: String? = null,
        @SerializedName("icon")
        var icon: String? = null
    )

    @Keep
    data class AutomaticRechargeInActivationPage(
        @SerializedName("subText")
        var subText: String? = null,
        @SerializedName("text")
        var text: String? = null,
        @SerializedName("icon")
        var icon: String? = null

    )

    /**
     * startDate and endDate are kept as raw strings. No parsing or range check happens here, so
     * any date comparison and format handling belong to the code that reads them.
     */
    @Keep
    data class AutomaticRechargeBannerPromo(
        @SerializedName("endDate")
        var endDate: String? = null,
        @SerializedName("startDate")
        var startDate: String? = null,
        @SerializedName("text")
        var text: String? = null,
        @SerializedName("img")
        var img: String? = null,
        @SerializedName("linkText")
        var linkText: String? = null,
        @SerializedName("modalUrl")
        var modalUrl: String? = null
    )

    /**
     * Referenced here by the activation page. Unlike the modify-page predictive section, it has no
     * nextStep and carries find-more strings instead.
     */
    @Keep
    data class AutomaticRechargeActivationPredectiveSection(
        @SerializedName("findMoreMessage")
        var findMoreMessage: String? = null,
        @SerializedName("findMoreTitle")
        var findMoreTitle: String? = null,
        @SerializedName("findMoreCta")
        var findMoreCta: String? = null,
        @SerializedName("text")
        var text: String? = null,
        @SerializedName("icon")
        var icon: String? = null
    )

    /**
     * Has the same field set as AutomaticRechargeActivationPredectiveSection but stays its own
     * type, so each section's JSON can change independently.
     */
    @Keep
    data class AutomaticRechargeActivationThresholdAndAmountSection(
        @SerializedName("findMoreMessage")
        var findMoreMessage: String? = null,
        @SerializedName("findMoreTitle")
        var findMoreTitle: String? = null,
        @SerializedName("findMoreCta")
        var findMoreCta: String? = null,
        @SerializedName("text")
        var text: String? = null,
        @SerializedName("icon")
        var icon: String? = null
    )

    /**
     * Next-step strings reached through AutomaticRechargeModifyPredectiveSection.nextStep.
     * ctaFlagTrue and ctaFlagFalse are two labels for a boolean state that the caller supplies.
     */
    @Keep
    data class AutomaticRechargePredictiveNextStep(
        @SerializedName("ctaFlagFalse")
        var ctaFlagFalse: String? = null,
        @SerializedName("ctaFlagTrue")
        var ctaFlagTrue: String? = null,
        @SerializedName("description")
        var description: String? = null,
        @SerializedName("subtitle")
        var subtitle: String? = null,
        @SerializedName("title")
        var title: String? = null,
        @SerializedName("toolbarTitle")
        var toolbarTitle: String? = null
    )

    /**
     * Reached through AutomaticRechargeModifyThresholdAndAmountSection.nextStep. Renaming this
     * class would not change parsing, because Gson matches on the SerializedName keys, not on type
     * names.
     */
    @Keep
    data class AutomaticRechargheThresholdNextStep(
        @SerializedName("cta")
        var cta: String? = null,
        @SerializedName("amountLabel")
        var amountLabel: String? = null,
        @SerializedName("thresholdLabel")
        var thresholdLabel: String? = null,
        @SerializedName("subtitle")
        var subtitle: String? = null,
        @SerializedName("title")
        var title: String? = null,
        @SerializedName("toolbarTitle")
        var toolbarTitle: String? = null
    )

    /**
     * Shared by the activation and modify pages, so a change here alters the payment strings on
     * both screens.
     */
    @Keep
    data class AutomaticRechargePaymentPage(
        @SerializedName("cta")
        var cta: String? = null,
        @SerializedName("arValue")
        var arValue: String? = null,
        @SerializedName("arLabel")
        var arLabel: String? = null,
        @SerializedName("lineLabel")
        var lineLabel: String? = null
    )

    /**
     * A flat class with no nested objects, so it needs no Default getters. Every field is a
     * nullable string defaulting to null.
     */
    @Keep
    data class AutomaticRechargeWelcomePage(
        @SerializedName("cta")
        var cta: String? = null,
        @SerializedName("findMoreMessage")
        var findMoreMessage: String? = null,
        @SerializedName("findMoreTitle")
        var findMoreTitle: String? = null,
        @SerializedName("findMoreCta")
        var findMoreCta: String? = null,
        @SerializedName("detail")
        var detail: String? = null,
        @SerializedName("title")
        var title: String? = null,
        @SerializedName("mainText")
        var mainText: String? = null,
        @SerializedName("icon")
        var icon: String? = null,
        @SerializedName("wallpaper")
        var wallpaper: String? = null
    )

    /**
     * The property ctaDisattivazione is bound to the JSON key disableButton, so Kotlin code uses
     * the property name while the payload uses the key. Renaming the property leaves parsing
     * intact, but editing the annotation changes which key is read.
     */
    @Keep
    data class AutomaticRechargeModifyPage(
        @SerializedName("disableButton")
        var ctaDisattivazione: String? = null,
        @SerializedName("ctaChangePaymentMethod")
        var ctaChangePaymentMethod: String? = null,
        @SerializedName("oldARPaymentMessage")
        var oldARPaymentMessage: String? = null,
        @SerializedName("oldARPaymentTitle")
        var oldARPaymentTitle: String? = null,
        @SerializedName("ctaOldAR")
        var ctaOldAR: String? = null,
        @SerializedName("oldARMessage")
        var oldARMessage: String? = null,
        @SerializedName("oldARTtile")
        var oldARTtile: String? = null,
        @SerializedName("paymentPage")
        var paymentPage: AutomaticRechargePaymentPage? = AutomaticRechargePaymentPage(),
        @SerializedName("thresholdAndAmountSection")
        var thresholdAndAmountSection: AutomaticRechargeModifyThresholdAndAmountSection? = AutomaticRechargeModifyThresholdAndAmountSection(),
        @SerializedName("predectiveSection")
        var predectiveSection: AutomaticRechargeModifyPredectiveSection? = AutomaticRechargeModifyPredectiveSection(),
        @SerializedName("configurationLabel")
        var configurationLabel: String? = null,
        @SerializedName("lineLabel")
        var lineLabel: String? = null,
        @SerializedName("monthlyLimitSection")
        var monthlyLimitSection: AutomaticRechargeMonthlyLimitSection? = AutomaticRechargeMonthlyLimitSection()
    ) {
        // Each getter here guards one nested object. monthlyLimitSection has no counterpart on the
        // activation page.
        val paymentPageDefault get() = paymentPage ?: AutomaticRechargePaymentPage()
        val thresholdAndAmountSectionDefault get() = thresholdAndAmountSection ?: AutomaticRechargeModifyThresholdAndAmountSection()
        val predectiveSectionDefault get() = predectiveSection ?: AutomaticRechargeModifyPredectiveSection()
        // Chaining monthlyLimitSectionDefault.nextStepDefault reaches the innermost strings
        // without null checks, even when the JSON omits or nulls both levels.
        val monthlyLimitSectionDefault get() = monthlyLimitSection ?: AutomaticRechargeMonthlyLimitSection()
    }

    /**
     * Nested under the modify page. nextStep defaults to an empty instance, so it is non-null
     * unless the payload sends an explicit null for it.
     */
    @Keep
    data class AutomaticRechargeMonthlyLimitSection(
        @SerializedName("icon")
        var icon: String? = null,
        @SerializedName("text")
        var text: String? = null,
        @SerializedName("nextStep")
        var nextStep: AutomaticRechargeMonthlyLimitSectionNextStep? = AutomaticRechargeMonthlyLimitSectionNextStep()
    ) {
        val nextStepDefault get() = nextStep ?: AutomaticRechargeMonthlyLimitSectionNextStep()
    }

    /**
     * textActive and textNoActive are alternative texts for the section's on and off states, and
     * selecting one happens outside this class.
     */
    @Keep
    data class AutomaticRechargeModifyPredectiveSection(
        @SerializedName("nextStep")
        var nextStep: AutomaticRechargePredictiveNextStep? = AutomaticRechargePredictiveNextStep(),
        @SerializedName("textActive")
        var textActive: String? = null,
        @SerializedName("textNoActive")
        var textNoActive: String? = null,
        @SerializedName("icon")
        var icon: String? = null
    ) {
        val nextStepDefault get() = nextStep ?: AutomaticRechargePredictiveNextStep()
    }

    /**
     * The modify-page counterpart of the threshold section: it drops the find-more strings and
     * adds nextStep.
     */
    @Keep
    data class AutomaticRechargeModifyThresholdAndAmountSection(
        @SerializedName("nextStep")
        var nextStep: AutomaticRechargheThresholdNextStep? = AutomaticRechargheThresholdNextStep(),
        @SerializedName("text")
        var text: String? = null,
        @SerializedName("icon")
        var icon: String? = null
    ) {
        val nextStepDefault get() = nextStep ?: AutomaticRechargheThresholdNextStep()
    }

    @Keep
    data class AutomaticRechargeMonthlyLimitSectionNextStep(
        @SerializedName("toolbarTitle")
        var toolbarTitle: String? = null,
        @SerializedName("title")
        var title: String? = null,
        @SerializedName("subtitle")
        var subtitle: String? = null,
        @SerializedName("thresholdLabel")
        var thresholdLabel: String? = null,
        @SerializedName("cta")
        var cta: String? = null
    )

    /**
     * Unlike the page-level objects, icon and modal default to null and have no fallback getters,
     * so each carousel item must be null-checked before reaching Icon or Modal fields.
     */
    @Keep
    data class TopUpCarouselItem(
        @SerializedName("title")
        var title: String? = null,
        @SerializedName("message")
        var message: String? = null,
        @SerializedName("icon")
        var icon: Icon? = null,
        @SerializedName("linkText")
        var linkText: String? = null,
        @SerializedName("modal")
        var modal: Modal? = null
    )

    @Keep
    data class Modal(
        @SerializedName("title")
        var title: String? = null,
        @SerializedName("message")
        var message: String? = null
    )

    /**
     * Holds three size variants of one icon, each an independent nullable string. Nothing here
     * picks a size or falls back from one to another.
     */
    @Keep
    data class Icon(
        @SerializedName("large")
        var large: String? = null,
        @SerializedName("medium")
        var medium: String? = null,
        @SerializedName("small")
        var small: String? = null
    )

    /**
     * Strings for a terms link and the modal it opens, reached from the root through
     * termsAndConditionDefault.
     */
    @Keep
    data class AutomaticRechargeTermsAndConditionPage(
        @SerializedName("modalMessage")
        var modalMessage: String? = null,
        @SerializedName("modalTitle")
        var modalTitle: String? = null,
        @SerializedName("linkText")
        var linkText: String? = null,
        @SerializedName("text")
        var text: String? = null
    )

}

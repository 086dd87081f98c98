package it.tim.mytim.shared.view_utils;

/**
 * Resource ids that presenters need without touching Android resources themselves; the app's
 * implementation is {@link AndroidResourceManager}.
 */
public interface ResourceManager {

    Integer getVoiceIcon();

    Integer getDashboardActionId();

    Integer getPaymentMethodIcon(String paymentBrand);

    Integer getRefreshIcon();

    Integer getGigaIcon();

    Integer getSmsIcon();

    Integer getTopUpIcon();

    Integer getOtherTransactionsIcon();

    Integer getConsumptionIcon();

    Integer getPaypalGradient();

    Integer getProfilePasswordTextColor();

    Integer getPaypalPromoBanner();
}

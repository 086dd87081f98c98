/*
 * Turns an OfferCardItemUiModel into the MyServiceListUiModel.LineService that is sent on when an
 * offer card is opened. It also maps action strings to integer codes. buildLineService copies most
 * fields from the item and its nested line service and derives only a few values. mapActionToCode
 * is a plain lookup that falls back to 10.
 */
package it.tim.mytim.features.myline;

import it.tim.mytim.features.myline.sections.myserviceslist.MyServiceListUiModel;
import it.tim.mytim.utils.ValidationUtils;

import java.text.NumberFormat;
import java.util.Currency;

public class MyLineHelper {

    /**
     * item.getLineService() is dereferenced for many fields, so the item's line service must be
     * non-null; OfferDetailListHandler checks this before calling.
     */
    public static MyServiceListUiModel.LineService buildLineService(OfferCardItemUiModel item) {
        MyServiceListUiModel.LineService lineService = new MyServiceListUiModel.LineService();
        lineService.setLineServiceActivationStartDate(item.getLineService().getActivationStartDate());
        // For card type 14 the agreement state comes from the item's registration status. Any
        // other card type, or one ValidationUtils rejects, uses the line service's own agreement
        // state.
        lineService.setLineServiceAgreementState(ValidationUtils.isNotEmptyValue(item.getCardType()) && item.getCardType() == 14 ? item.getRegistrationStatus() : item.getLineService().getAgreementState());
        lineService.setLineServiceAuthorizationId(item.getLineService().getAuthorizationId());
        lineService.setLineServiceDeactivationAllowed(item.getLineService().getDeactivationAllowed());
        lineService.setLineServiceDescription(item.getLineService().getDescription());
        lineService.setLineServiceGoToAPP(item.getLineService().getGoToApp());
        lineService.setLineServiceProductCode(item.getLineService().getProductCode());
        lineService.setLineServiceServiceName(item.getLineService().getServiceName());
        // The title is filled from the line service's sub-family value.
        lineService.setLineServiceTitle(item.getLineService().getSubFamily());
        lineService.setLineServiceMoreDetail(item.getLineService().getMoreDetail());
        lineService.setPartnersLandline(item.getPartnersLandline());
        lineService.setCardType(item.getCardType());
        lineService.setDeliveryDate(item.getDeliveryDate());
        lineService.setRegistrationStatus(item.getRegistrationStatus());
        lineService.setCtaMmeOffer(item.getCtaMmeOffer());
        lineService.setDbssOfferCode(item.getLineService().getDbssOfferCode());
        lineService.setCic(item.getLineService().getCic());
        // The product code is reused as the service id, next to being stored as the product code
        // itself.
        lineService.setLineServiceId(item.getLineService().getProductCode());
        // Every LineService built here gets offer type 3, whatever the item's own type.
        lineService.setOfferType(3);
        lineService.setTipoMultimedia(item.getTipoMultimedia());
        lineService.setRegistrationDate(item.getRegistrationDate());
        lineService.setRegistrationDueDate(item.getRegistrationDueDate());
        lineService.setServiceDueDate(item.getServiceDueDate());
        lineService.setMmePromotionStatusLabel(item.getMmePromotionStatusLabel());
        // Uses a currency formatter for the device's default locale, set to euros with at most two
        // decimals, so separators and symbol placement follow the locale. A null renewal cost
        // stays null and is not formatted.
        NumberFormat format = NumberFormat.getCurrencyInstance();
        format.setMaximumFractionDigits(2);
        format.setCurrency(Currency.getInstance("EUR"));
        lineService.setRenewalCost(item.getRenewalCost() != null ? format.format(item.getRenewalCost()) : null);
        // Falls back to the deactivation date when no expiration date is set, so the result is
        // null only when both are null.
        lineService.setExpirationDate(item.getExpirationDate() != null ? item.getExpirationDate() : item.getDeactivationDate());
        return lineService;
    }

    /**
     * Matching is exact and case-sensitive: "WEBVIEW" gives 3, while "webview", null or any
     * unlisted action gives 10. The codes do not follow case order, for example "Modale_WCB" maps
     * to 4 and "WEBVIEW" to 3. 10 is returned only for null or unmatched input.
     */
    public static int mapActionToCode(String action) {
        if (action == null) return 10;
        switch (action) {
            case "Disattiva_SOFT":
                return 0;
            case "Disattiva_HARD":
                return 1;
            case "Disattiva_SOFT_HARD":
                return 2;
            case "Modale_WCB":
                return 4;
            case "WEBVIEW":
                return 3;
            case "MODIFICA_MME":
                return 5;
            case "EXTERNALURL":
                return 6;
            case "GETLINK":
                return 7;
            case "DISATTIVA_MME_NODOWNGRADE":
                return 8;
            case "WCB_MAGNIFICA":
                return 9;
            case "ASSISTENZA":
                return 11;
            case "DISATTIVA_ADDON":
                return 12;
            case "DISATTIVA_OPZIONE_TECNICA":
                return 13;
            case "CONF_SAFE_WEB":
                return 14;
            case "DISATTIVA":
                return 15;
            case "PRENOTA_DISATTIVAZIONE":
                return 16;
            case "RIPRISTINA_RINNOVO":
                return 17;
            default:
                return 10;
        }
    }

}

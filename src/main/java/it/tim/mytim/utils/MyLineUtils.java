/*
 * Decides the visibility of sections and cushion items from string flags and from comma-separated
 * offer lists, both read through StringsManager. Offer matching normalizes the title and each list
 * entry by trimming, removing spaces and lowercasing, then compares them. The cushion checks
 * require an int flag equal to 1, a non-empty offer list, an enabled feature flag and such an
 * offer match.
 */
package it.tim.mytim.utils;

import it.tim.mytim.features.myline.MyLineBaseItemUiModel;
import it.tim.mytim.features.myline.OfferCardItemUiModel;

import java.util.List;

import timber.log.Timber;

public class MyLineUtils {

    public static final String LOG_TAG = MyLineUtils.class.getSimpleName();

    /**
     * Example: the title " Super Offer " becomes "superoffer" and matches a list entry of "Super
     * Offer" or "superOffer". A failed cast, a null title or a null list value throws, is logged,
     * and yields false.
     */
    public static boolean isOfferInList(final MyLineBaseItemUiModel offerCardItemView, final String keyList) {

        try {
            String currentOffer = ((OfferCardItemUiModel) offerCardItemView).getTitleOffer();
            currentOffer = currentOffer.trim().replace(" ", "").toLowerCase();
            String[] arrayOfferListId = StringsManager.get(keyList).split(",");

            for (String offer : arrayOfferListId) {
                offer = offer.trim().replace(" ", "").toLowerCase();

                if (offer.equalsIgnoreCase(currentOffer)) {
                    return true;
                }
            }
        } catch (Exception e) {
            Timber.tag(LOG_TAG).v(e);
        }

        return false;

    }

    /**
     * Checks only the first item with offer type 1 and returns its result, even if later items
     * would match. A null list gives false.
     */
    public static boolean hasOfferInList(final List<MyLineBaseItemUiModel> offerList, final String keyList) {
        if (offerList != null) {
            for (MyLineBaseItemUiModel i : offerList) {
                if (i.getOfferType() == 1) {
                    return isOfferInList(i, keyList);
                }
            }
        }

        return false;
    }

    public static boolean isCushionEnabled() {
        return parseStringFlag("MyLine_cuscinetto_enabled");
    }

    public static boolean isEnabledByKey(final String keyList) {
        return parseStringFlag(keyList);
    }

    public static boolean isPdfDeliberaEnabled() {
        return parseStringFlag("Pdf_Delibera_isEnabled");
    }

    /**
     * Sections 0 and 3 are always hidden, and section 2 is hidden when offers is empty. Every
     * other value shows, including negative ones. offers must be non-null when section is 2.
     */
    public static boolean shouldShowSection(int section, List<MyLineBaseItemUiModel> offers) {

        if (section == 0 || section == 3) {
            return false;
        }

        if (section == 2 && offers.isEmpty()) {
            return false;
        }

        return true;

    }

    /**
     * Example: cuscinetto 1, a non-empty list, a flag reading "true" and a first type-1 offer
     * listed under magnifica_offer_id give true. Any other cuscinetto gives false before any
     * StringsManager lookup.
     */
    public static boolean isMagnificaCushionVisible(int cuscinetto, List<MyLineBaseItemUiModel> offers) {

        boolean show = false;

        if (cuscinetto == 1 &&
                offers != null &&
                !offers.isEmpty() &&
                isEnabledByKey("MyLine_cuscinetto_magnifica_enabled") &&
                hasOfferInList(offers, "magnifica_offer_id")) {
            show = true;
        }

        return show;
    }

    public static boolean isMagnificaMobileCushionVisible(int cuscinetto, List<MyLineBaseItemUiModel> offers) {

        boolean show = false;

        if (cuscinetto == 1 &&
                offers != null &&
                !offers.isEmpty() &&
                isEnabledByKey("MyLine_cuscinetto_magnifica_mobile_enabled") &&
                hasOfferInList(offers, "magnifica_offer_mobile_id")) {
            show = true;
        }

        return show;
    }

    public static boolean isExecutiveCushionVisible(int cuscinetto, List<MyLineBaseItemUiModel> offers) {

        boolean show = false;

        if (cuscinetto == 1 &&
                offers != null &&
                !offers.isEmpty() &&
                isEnabledByKey("MyLine_cuscinetto_executive_enabled") &&
                hasOfferInList(offers, "magnifica_offer_mobile_id")) {
            show = true;
        }

        return show;
    }

    /**
     * Null or empty text gives false, and only "true" in any letter case gives true.
     */
    public static boolean parseStringFlag(String keyList) {
        String strIsEnabled = StringsManager.get(keyList);
        boolean isEnabled = false;

        if (ValidationUtils.isNotEmptyString(strIsEnabled)) {
            try {
                isEnabled = Boolean.parseBoolean(strIsEnabled);
            } catch (Exception e) {
                // NOP
            }
        }

        return isEnabled;
    }


}

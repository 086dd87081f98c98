/*
 * Static helpers around the CVM campaign kept in Session and the Adobe Target and Identity SDKs.
 * Sections are let through once per session and only if absent from a comma-separated list in
 * StringsManager; Session's loaded-section list holds that state until clearSessionOffers replaces
 * it. Other helpers turn the session campaign's offers into banner campaign entries and build
 * outcome request DTOs, either from session offers matched by treatment id or from a shop offer's
 * ICD details. The remaining helpers serialize offers to a simplified JSON and decide whether the
 * deactivate button applies to an offer.
 */
package it.tim.mytim.features.target;

import com.adobe.marketing.mobile.Identity;
import com.adobe.marketing.mobile.Target;
import com.google.gson.Gson;

import it.tim.data.datasources.remote.dto.banner.BannerResponseDTO;
import it.tim.data.datasources.remote.dto.banner.CvmCampaignPrivateResponseDTO;
import it.tim.data.datasources.remote.dto.banner.CvmCampaignResultRequestDTO;
import it.tim.data.datasources.remote.dto.shop.ShopResponseDTO;
import it.tim.mytim.core.Session;
import it.tim.mytim.features.icd_rtdm.network.models.CvmCampaignOfferSimplified;
import it.tim.mytim.utils.DateUtils;
import it.tim.mytim.utils.StringsManager;
import it.tim.mytim.utils.ValidationUtils;

import java.util.ArrayList;
import java.util.List;

import timber.log.Timber;

public class TargetRequestUtils {

    public static final String LOG_TAG = "TargetRequestUtils";

    /**
     * Adds a section to loaded sections and checks if the section is allowed
     *
     * @param sectionName name of the section
     * @return true if section hasn't been loaded before and if the section is allowed
     */
    public static boolean addSectionIfAllowed(String sectionName) {
        // A section is recorded even when it is disallowed, so any second call returns false until
        // clearSessionOffers runs. For example, the first call with "home" adds it and returns
        // isSectionAllowed("home"), and the next call returns false.
        if (Session.getCvmSectionsLoaded().contains(sectionName)) {
            return false;
        }
        Session.getCvmSectionsLoaded().add(sectionName);
        return isSectionAllowed(sectionName);
    }

    public static List<BannerResponseDTO.CampaignsDTO> buildCampaignsFromOffers(List<BannerResponseDTO.CampaignsDTO> campaigns) {
        List<BannerResponseDTO.CampaignsDTO> list = new ArrayList<>();
        if (ValidationUtils.isNull(Session.getCvmCampaign()) || ValidationUtils.isNull(Session.getCvmCampaign().getOfferList()) || ValidationUtils.isNull(campaigns) || campaigns.isEmpty()) {
            return list;
        }
        for (CvmCampaignPrivateResponseDTO.CvmCampaignOfferDTO cvmCampaignOfferDTO : Session.getCvmCampaign().getOfferList()) {
            // Only the first banner campaign's treatId is compared, case-insensitively, and the
            // loop stops at the first matching offer, so the result holds zero or one entry.
            if (!ValidationUtils.isNull(cvmCampaignOfferDTO.getTreatmentId()) && cvmCampaignOfferDTO.getTreatmentId().equalsIgnoreCase(campaigns.get(0).getTreatId())) {
                String[] codeSplit;
                String offerIdL0 = "";
                String productIdL0 = "";
                // CodiceCatalogoL0 is expected as "L0;L1". For example, "A;B;C" gives productIdL0
                // "A" and offerIdL0 "B", and extra parts are ignored. With fewer than two parts both
                // stay empty; "A;" counts as one part because split drops trailing empty strings.
                if (ValidationUtils.isNotEmptyString(cvmCampaignOfferDTO.getCodiceCatalogoL0()) && (codeSplit = cvmCampaignOfferDTO.getCodiceCatalogoL0().split(";")).length >= 2 && ValidationUtils.isNotNull(codeSplit[0]) && ValidationUtils.isNotNull(codeSplit[1])) {
                    productIdL0 = codeSplit[0];
                    offerIdL0 = codeSplit[1];
                }
                // The entry combines the matched offer's codes and the split catalog ids with the
                // banner's own treatId.
                list.add(new BannerResponseDTO.CampaignsDTO(cvmCampaignOfferDTO.getCodiceCatalogoChild(), cvmCampaignOfferDTO.getCodiceIniziativa(), cvmCampaignOfferDTO.getCodiceOfferta(), cvmCampaignOfferDTO.getDc(), cvmCampaignOfferDTO.getDtc(), productIdL0, offerIdL0, campaigns.get(0).getTreatId(), cvmCampaignOfferDTO.getTipoTreatment()));
                break;
            }
        }
        return list;
    }

    /**
     * Returns null when there is no session campaign, its offer list is null or empty, or no
     * offer's treatment id matches bannerTreatId case-insensitively. The trId is copied only when
     * the session campaign has one.
     */
    public static CvmCampaignResultRequestDTO buildOfferResultRequest(String codiceEsito, String canaleEsito, String direzioneEsito, String bannerTreatId) {
        List<CvmCampaignPrivateResponseDTO.CvmCampaignOfferDTO> offers = new ArrayList<>();

        CvmCampaignPrivateResponseDTO campaign = Session.getCvmCampaign();
        if (ValidationUtils.isNotNull(campaign) && ValidationUtils.isNotNull(campaign.getOfferList()) && !campaign.getOfferList().isEmpty()) {
            for (CvmCampaignPrivateResponseDTO.CvmCampaignOfferDTO cvmCampaignOfferDTO : campaign.getOfferList()) {
                if (!ValidationUtils.isNull(cvmCampaignOfferDTO.getTreatmentId()) && cvmCampaignOfferDTO.getTreatmentId().equalsIgnoreCase(bannerTreatId)) {
                    // Contact time and outcome code are written into the session's own offer
                    // objects, so the stored campaign carries these values after this call.
                    cvmCampaignOfferDTO.setDataContatto(DateUtils.currentTimestamp());
                    cvmCampaignOfferDTO.setCodiceEsito(codiceEsito);
                    offers.add(cvmCampaignOfferDTO);
                }
            }
            if (offers.isEmpty()) {
                return null;
            }
            CvmCampaignResultRequestDTO cvmCampaignResultRequestDTO = new CvmCampaignResultRequestDTO(canaleEsito, direzioneEsito, offers);
            if (ValidationUtils.isNotNull(Session.getCvmCampaign()) && ValidationUtils.isNotNull(Session.getCvmCampaign().getTrId())) {
                cvmCampaignResultRequestDTO.setTrId(Session.getCvmCampaign().getTrId());
            }
            return cvmCampaignResultRequestDTO;
        }
        return null;
    }


    /**
     * getOfferIcd() is dereferenced without a check, so the details must contain an ICD offer. The
     * outcome is fixed to code "12" with description "Interessato", channel "WEB_CVM" and
     * direction "Inbound".
     */
    public static CvmCampaignResultRequestDTO buildIcdResultRequest(ShopResponseDTO.OfferTechnicalDetailsDTO offerTechnicalDetails) {
        List<CvmCampaignPrivateResponseDTO.CvmCampaignOfferDTO> cvmCampaignOfferDTOS = new ArrayList<>();

        CvmCampaignPrivateResponseDTO.CvmCampaignOfferDTO offer =
                new CvmCampaignPrivateResponseDTO.CvmCampaignOfferDTO(
                        offerTechnicalDetails.getOfferIcd().getDc(),
                        offerTechnicalDetails.getOfferIcd().getDtc(),
                        offerTechnicalDetails.getOfferIcd().getChildCatalogCode(),
                        offerTechnicalDetails.getOfferIcd().getCampaignCode(),
                        offerTechnicalDetails.getOfferIcd().getCode(),
                        offerTechnicalDetails.getOfferIcd().getTreatmentId(),
                        offerTechnicalDetails.getOfferIcd().getTreatId(),
                        "12", "Interessato", DateUtils.currentTimestamp());
        // The constructor was given the ICD treatment id, and it is replaced here by the ICD
        // treatId, which is the value sent.
        offer.setTreatmentId(offerTechnicalDetails.getOfferIcd().getTreatId());

        if (offerTechnicalDetails.getProductDetails() != null) {
            offer.setPriceListId(offerTechnicalDetails.getProductDetails().getRecordId());
        }
        cvmCampaignOfferDTOS.add(offer);
        CvmCampaignResultRequestDTO invoke = new CvmCampaignResultRequestDTO("WEB_CVM", "Inbound", cvmCampaignOfferDTOS);
        invoke.setTrId(offerTechnicalDetails.getTrId());

        return invoke;
    }

    /**
     * Works like buildIcdResultRequest but takes the caller's outcome and description. Without ICD
     * details the default empty offer is still sent, carrying at most the price list id and the
     * trId.
     */
    public static CvmCampaignResultRequestDTO buildResultRequestWithOutcome(ShopResponseDTO.OfferTechnicalDetailsDTO offerTechnicalDetails, String esito, String description) {
        List<CvmCampaignPrivateResponseDTO.CvmCampaignOfferDTO> cvmCampaignOfferDTOS = new ArrayList<>();

        CvmCampaignPrivateResponseDTO.CvmCampaignOfferDTO offer = new CvmCampaignPrivateResponseDTO.CvmCampaignOfferDTO();
        if (offerTechnicalDetails.getOfferIcd() != null) {
            offer = new CvmCampaignPrivateResponseDTO.CvmCampaignOfferDTO(
                    offerTechnicalDetails.getOfferIcd().getDc(),
                    offerTechnicalDetails.getOfferIcd().getDtc(),
                    offerTechnicalDetails.getOfferIcd().getChildCatalogCode(),
                    offerTechnicalDetails.getOfferIcd().getCampaignCode(),
                    offerTechnicalDetails.getOfferIcd().getCode(),
                    offerTechnicalDetails.getOfferIcd().getTreatmentId(),
                    offerTechnicalDetails.getOfferIcd().getTreatId(),
                    esito, description, DateUtils.currentTimestamp());
        }
        if (offerTechnicalDetails.getOfferIcd() != null) {
            offer.setTreatmentId(offerTechnicalDetails.getOfferIcd().getTreatId());
        }

        if (offerTechnicalDetails.getProductDetails() != null) {
            offer.setPriceListId(offerTechnicalDetails.getProductDetails().getRecordId());
        }
        cvmCampaignOfferDTOS.add(offer);
        CvmCampaignResultRequestDTO invoke = new CvmCampaignResultRequestDTO("WEB_CVM", "Inbound", cvmCampaignOfferDTOS);
        invoke.setTrId(offerTechnicalDetails.getTrId());
        return invoke;
    }

    /**
     * Each offer becomes a simplified entry of DTC, offer code, default priority parsed as an
     * Integer, and treatment id. A null campaign, a null offer list or a non-numeric priority
     * throws inside the try, so null is returned rather than a partial list.
     */
    public static String toSimplifiedJson(CvmCampaignPrivateResponseDTO campaign) {
        try {
            List<CvmCampaignOfferSimplified> simplified = new ArrayList<>();
            for (CvmCampaignPrivateResponseDTO.CvmCampaignOfferDTO offerDTO : campaign.getOfferList()) {
                simplified.add(new CvmCampaignOfferSimplified(offerDTO.getDtc(), offerDTO.getCodiceOfferta(), Integer.valueOf(offerDTO.getPrioritaDefault()), offerDTO.getTreatmentId(), null));
            }
            Gson gson = new Gson();
            return gson.toJson(simplified);
        } catch (Exception e) {
            Timber.tag(LOG_TAG).v(e);
        }
        return null;
    }

    /**
     * Checks run in a fixed order, and the first one that applies decides. A title found in
     * "Offerte_off_target" returns true, and the comparison ignores spaces and case, so " Tim
     * Super " matches "timsuper". An exception here, such as a null title, is logged and the later
     * checks still run.
     */
    public static boolean isOfferTargetable(String offerTitle) {
        // offers listed in "Offerte_off_target"
        try {
            String temp = offerTitle.trim().replace(" ", "").toLowerCase();
            String[] offerArray = StringsManager.get("Offerte_off_target").split(",");
            for (String s : offerArray) {
                if (s.trim().replace(" ", "").toLowerCase().equalsIgnoreCase(temp)) {
                    return true;
                }
            }
        } catch (Exception e) {
            Timber.tag(LOG_TAG).v(e);
        }


        // Without a target request or its button config, a non-empty "cta_Disattiva_hasToBeHidden"
        // string decides the result; an empty string falls through to the checks below.
        if (ValidationUtils.isNull(Session.getTargetRequest()) || ValidationUtils.isNull(Session.getTargetRequest().getBtnDisattivaOfferte())) {
            String isVisible = StringsManager.get("cta_Disattiva_hasToBeHidden");
            if (ValidationUtils.isNotEmptyString(isVisible)) {
                boolean isHidden;
                try {
                    // parseBoolean gives true only for "true" in any case, so a value like "yes"
                    // counts as not hidden and the method returns true.
                    isHidden = Boolean.parseBoolean(isVisible);
                } catch (Exception ignore) {
                    return true;
                }
                return !isHidden;
            }
        }

        if (ValidationUtils.isNotEmptyValue(Session.getTargetRequest())) {
            TargetRequestResponseModel.TargetBtnDisattivaOfferte btnDisattiva = Session.getTargetRequest().getBtnDisattivaOfferte();
            // The presence test is made on isVisible(), while the value returned is
            // isVisibleDefault().
            if (ValidationUtils.isNotNull(btnDisattiva) && ValidationUtils.isNotEmptyValue(btnDisattiva.isVisible())) {
                return btnDisattiva.isVisibleDefault();
            }
        }
        return true;
    }

    public static void registerIdentity() {
        // The Experience Cloud ID reaches the callback asynchronously and is stored through
        // Session.setPreviousScreen.
        Identity.getExperienceCloudId(Session::setPreviousScreen);
    }

    /**
     * Checks if the section is allowed
     *
     * @param sectionName name of the section to load
     * @return false only if it is present in the "Sezioni_off_cvm" list, otherwise returns true
     */
    public static boolean isSectionAllowed(String sectionName) {
        // Uses the same space- and case-insensitive match as isOfferTargetable. A null name or a
        // missing list throws, is logged, and the section is treated as allowed.
        try {
            String temp = sectionName.trim().replace(" ", "").toLowerCase();
            String[] sectionArray = StringsManager.get("Sezioni_off_cvm").split(",");
            for (String s : sectionArray) {
                if (s.trim().replace(" ", "").toLowerCase().equalsIgnoreCase(temp)) {
                    return false;
                }
            }
        } catch (Exception e) {
            Timber.tag(LOG_TAG).v(e);
        }
        return true;
    }

    /**
     * Resets the list of loaded CVM sections
     */
    public static void clearSessionOffers() {
        // A fresh list means addSectionIfAllowed evaluates every section again as if it had never
        // been loaded.
        Session.setCvmSectionsLoaded(new ArrayList<>());
    }

    public static void sendTargetValue(String offerDtc) {
        // The offer's DTC is registered as the Target third-party id.
        Target.setThirdPartyId(offerDtc);
    }

}

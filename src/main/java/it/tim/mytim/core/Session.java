/*
 * Holds in-memory state for the running app: static fields shared by the whole process for screen
 * history, deeplinks, campaign data and line flags, and instance fields for the profile, the
 * user's lines and one-off UI flags. Most members are plain accessors that store and return
 * references as given. The logic sits in updateConsistences, which rebuilds the line list from a
 * server response using values decrypted through a SessionInteractor, and in
 * setSelectedConsistence, which marks one line and makes its number the user's phone number, also
 * passed to CdPTracking. consistences must be filled before a line is selected. Nothing here is
 * persisted or synchronized.
 */
package it.tim.mytim.core;

import android.text.TextUtils;

import androidx.collection.ArrayMap;

import it.tim.data.datasources.remote.dto.banner.CvmCampaignPrivateResponseDTO;
import it.tim.data.datasources.remote.dto.prelogin.AmountResponseDTO;
import it.tim.data.datasources.remote.dto.prelogin.ConsistencesResponseDTO;
import it.tim.data.datasources.remote.dto.wallet.WalletPaymentMethodsDTO;
import it.tim.domain.models.ad.DmpProfilingUiModel;
import it.tim.domain.models.banner.EventType;
import it.tim.domain.models.common.ConsistenceLineUiModel;
import it.tim.domain.models.line.domiciliation.DomiciliationStatusResponseUiModel;
import it.tim.domain.models.notifications.AppNotificationUiModel;
import it.tim.domain.models.user.ProfileUiModel;
import it.tim.mytim.features.target.TargetRequestResponseModel;
import it.tim.mytim.features.topupsim.network.models.response.GetAutoTopUpRespondeModel;
import it.tim.mytim.features.topupsim.sections.choosenumber.NumberUiModel;
import it.tim.mytim.pushnotification.model.AnalyticsPushRequestModel;
import it.tim.mytim.pushnotification.model.PushNotificationExtra;
import it.tim.mytim.tracking.CdPTracking;
import it.tim.mytim.utils.DeeplinkUtils;
import it.tim.mytim.utils.ValidationUtils;

import java.util.ArrayList;
import java.util.List;

public class Session {

    /**
     * Static fields are read and written through static accessors without an instance, so every
     * Session object sees the same values.
     */
    public static String currentScreen;
    public static String previousScreen;
    public static TargetRequestResponseModel targetRequest;
    public static List<DmpProfilingUiModel> dmpProfilingList = new ArrayList<>();
    public static boolean enableTargetRequest = false;
    /**
     * tiid, simDeactivationDate, cliEncrypted and the deeplink fields start as "" rather than
     * null, though their setters accept null.
     */
    public static String tiid = "";
    public static String simDeactivationDate = "";
    public static String cliEncrypted = "";
    public static CvmCampaignPrivateResponseDTO cvmCampaign;
    public static String cvmCampaignJson;
    /**
     * Starts as an empty list; setCvmSectionsLoaded replaces it with the caller's list rather than
     * copying it.
     */
    public static ArrayList<String> cvmSectionsLoaded = new ArrayList<>();
    public static String deeplinkUri = "";
    public static String deeplinkSection = "";
    /**
     * firstSession starts true, while the other boolean flags in this group start false.
     */
    public boolean firstSession = true;
    public String lineInReactivation = "";
    public boolean bannerShown = false;
    public boolean lineSwitchPending = false;
    public boolean tutorialShown = false;
    public boolean tosAccepted;
    public boolean fromNotificationOrRegistration;
    public String lineInReactivationValue = "";
    public static DeeplinkUtils.ChangeLineFilterType changeLineFilterType = DeeplinkUtils.ChangeLineFilterType.NO_FILTER;
    public static int storedValue = 0;
    public static boolean statusFlag = false;
    public static boolean selectedLineFwa = false;
    public static boolean shouldResetLastViewedOffer = false;
    public static boolean extraFlag = false;
    public boolean memberGetMemberBannerMobile = false;
    public boolean memberGetMemberBannerFixedLine = false;
    public boolean assistanceControllerVisible = false;
    public boolean deeplinkHandled = false;
    /**
     * volatile makes a write from one thread visible to reads on other threads without locking; no
     * other field here has that guarantee.
     */
    public volatile boolean monitoringPermissionsShown = false;
    public DomiciliationStatusResponseUiModel domiciliationStatus;
    public WalletPaymentMethodsDTO walletPaymentMethods;
    public static String selectedLineType = "";
    /**
     * These references stay null until their setters run, so readers must handle null;
     * getSelectedConsistence is the only getter that substitutes a value.
     */
    public ProfileUiModel profile;
    public AmountResponseDTO amountResponse;
    public AnalyticsPushRequestModel analyticsPushRequest;
    public String userPhoneNumber;
    public List<ConsistenceLineUiModel> consistences;
    public ConsistenceLineUiModel selectedConsistence;
    public String messageId;
    public String scCid;
    public PushNotificationExtra pushNotificationExtra;
    public boolean appOpenedFromDeeplink = false;
    public AppNotificationUiModel notification = null;

    /**
     * Starts empty; ArrayMap is not synchronized.
     */
    public ArrayMap<String, GetAutoTopUpRespondeModel> autoTopUpMap = new ArrayMap<>();

    public List<NumberUiModel> numbers = new ArrayList<>();

    public static String getTiid() {
        return tiid;
    }

    public static boolean isShouldResetLastViewedOffer() {
        return shouldResetLastViewedOffer;
    }

    public static boolean isEnableTargetRequest() {
        return enableTargetRequest;
    }

    public static boolean isSelectedLineFwa() {
        return selectedLineFwa;
    }

    /**
     * On while the session runs without lines (the no-lines dashboard sets it, login clears it);
     * menu, profile, assistance and tracking then show their native variants.
     */
    public static boolean flagV = false;

    public static boolean isFlagV() {
        return flagV;
    }

    public static void setFlagV(boolean flagV) {
        Session.flagV = flagV;
    }

    public static boolean isExtraFlag() {
        return extraFlag;
    }

    /**
     * previousScreen and currentScreen are set independently; neither setter moves the current
     * value into previousScreen.
     */
    public static void setPreviousScreen(String previousScreen) {
        Session.previousScreen = previousScreen;
    }

    public static void setCurrentScreen(String currentScreen) {
        Session.currentScreen = currentScreen;
    }

    public static void setTargetRequest(TargetRequestResponseModel targetRequest) {
        Session.targetRequest = targetRequest;
    }

    public static void setCliEncrypted(String cliEncrypted) {
        Session.cliEncrypted = cliEncrypted;
    }

    /**
     * Stores the parsed campaign only; setCvmCampaignJson keeps the raw JSON separately, and this
     * class does not keep the two in step.
     */
    public static void setCvmCampaign(CvmCampaignPrivateResponseDTO cvmCampaign) {
        Session.cvmCampaign = cvmCampaign;
    }

    public static void setCvmCampaignJson(String cvmCampaignJson) {
        Session.cvmCampaignJson = cvmCampaignJson;
    }

    public static void setCvmSectionsLoaded(ArrayList<String> cvmSectionsLoaded) {
        Session.cvmSectionsLoaded = cvmSectionsLoaded;
    }

    public static void setStatusFlag(boolean statusFlag) {
        Session.statusFlag = statusFlag;
    }

    public static String getPreviousScreen() {
        return previousScreen;
    }

    public static void setStoredValue(int storedValue) {
        Session.storedValue = storedValue;
    }

    public static String getCurrentScreen() {
        return currentScreen;
    }

    public static void setChangeLineFilterType(DeeplinkUtils.ChangeLineFilterType changeLineFilterType) {
        Session.changeLineFilterType = changeLineFilterType;
    }

    public static TargetRequestResponseModel getTargetRequest() {
        return targetRequest;
    }

    public static void setDeeplinkSection(String deeplinkSection) {
        Session.deeplinkSection = deeplinkSection;
    }

    public static void setDeeplinkUri(String deeplinkUri) {
        Session.deeplinkUri = deeplinkUri;
    }

    /**
     * Stores the caller's list itself, so later changes to it show through getDmpProfilingList;
     * passing null replaces the empty default.
     */
    public static void setDmpProfilingList(List<DmpProfilingUiModel> dmpAdformResponseList) {
        Session.dmpProfilingList = dmpAdformResponseList;
    }

    public static String getCliEncrypted() {
        return cliEncrypted;
    }

    public static CvmCampaignPrivateResponseDTO getCvmCampaign() {
        return cvmCampaign;
    }

    public static void setEnableTargetRequest(boolean enableTargetRequest) {
        Session.enableTargetRequest = enableTargetRequest;
    }

    public static String getCvmCampaignJson() {
        return cvmCampaignJson;
    }

    /**
     * Returns the stored list itself, so adding to it changes the shared session state directly.
     */
    public static ArrayList<String> getCvmSectionsLoaded() {
        return cvmSectionsLoaded;
    }

    public static boolean isStatusFlag() {
        return statusFlag;
    }

    /**
     * Set only through this setter; setSelectedConsistence updates neither this nor
     * selectedLineType, even though each line is built with its FWA value.
     */
    public static void setSelectedLineFwa(boolean selectedLineFwa) {
        Session.selectedLineFwa = selectedLineFwa;
    }

    public static int getStoredValue() {
        return storedValue;
    }

    public static DeeplinkUtils.ChangeLineFilterType getChangeLineFilterType() {
        return changeLineFilterType;
    }

    public static String getDeeplinkSection() {
        return deeplinkSection;
    }

    public static String getDeeplinkUri() {
        return deeplinkUri;
    }

    public static List<DmpProfilingUiModel> getDmpProfilingList() {
        return dmpProfilingList;
    }

    public static void setSelectedLineType(String line) {
        Session.selectedLineType = line;
    }

    public static void setShouldResetLastViewedOffer(boolean should) {
        Session.shouldResetLastViewedOffer = should;
    }

    public static void setSimDeactivationDate(String simDeactivationDate) {
        Session.simDeactivationDate = simDeactivationDate;
    }

    public static String getSelectedLineType() {
        return selectedLineType;
    }

    public static void setTiid(String tiid) {
        Session.tiid = tiid;
    }

    public static String getSimDeactivationDate() {
        return simDeactivationDate;
    }

    public static void setExtraFlag(boolean extraFlag) {
        Session.extraFlag = extraFlag;
    }

    /**
     * Sends the number to CdPTracking before storing it, keeping tracking and session in step;
     * setSelectedConsistence does the same.
     */
    public void setUserPhoneNumber(String phoneNumber) {
        CdPTracking.INSTANCE.setCellNumber(phoneNumber);
        this.userPhoneNumber = phoneNumber;
    }

    public String getUserPhoneNumber() {
        return userPhoneNumber;
    }

    public boolean isAppOpenedFromDeeplink() {
        return appOpenedFromDeeplink;
    }

    /** Set when the app was opened from a force-touch shortcut (SessionInteractor.handleForceTouch). */
    public boolean forceTouch = false;

    /** Whether notifications are enabled for this session (SessionInteractor.isNotificationsEnabled). */
    public boolean notificationsEnabled = false;

    public boolean isNotificationsEnabled() {
        return notificationsEnabled;
    }

    public void setNotificationsEnabled(boolean notificationsEnabled) {
        this.notificationsEnabled = notificationsEnabled;
    }

    public boolean isForceTouch() {
        return forceTouch;
    }

    public void setForceTouch(boolean forceTouch) {
        this.forceTouch = forceTouch;
    }

    public boolean isAssistanceControllerVisible() {
        return assistanceControllerVisible;
    }

    public boolean isBannerShown() {
        return bannerShown;
    }

    public boolean isFromNotificationOrRegistration() {
        return fromNotificationOrRegistration;
    }

    public boolean isMemberGetMemberBannerFixedLine() {
        return memberGetMemberBannerFixedLine;
    }

    public boolean isMemberGetMemberBannerMobile() {
        return memberGetMemberBannerMobile;
    }

    public boolean isMonitoringPermissionsShown() {
        return monitoringPermissionsShown;
    }

    public void setAmountResponse(AmountResponseDTO amountResponse) {
        this.amountResponse = amountResponse;
    }

    public void setAnalyticsPushRequest(AnalyticsPushRequestModel analyticsPushRequest) {
        this.analyticsPushRequest = analyticsPushRequest;
    }

    public void setAppOpenedFromDeeplink(boolean appOpenedFromDeeplink) {
        this.appOpenedFromDeeplink = appOpenedFromDeeplink;
    }

    public void setAssistanceControllerVisible(boolean assistanceControllerVisible) {
        this.assistanceControllerVisible = assistanceControllerVisible;
    }

    public void setBannerShown(boolean bannerShown) {
        this.bannerShown = bannerShown;
    }

    /**
     * Rebuilds consistences from the response's SIM list, one model per entry in server order. A
     * null SIM list returns early and keeps the previous list; an empty one leaves an empty list.
     * The new list replaces the old one wholesale, so selectedConsistence may point at an object
     * no longer in the list until setSelectedConsistence runs again.
     */
    public void updateConsistences(ConsistencesResponseDTO consistencesResponseModel, SessionInteractor interactor) {
        if (consistencesResponseModel.getSim() == null) {
            return;
        }
        ArrayList<ConsistenceLineUiModel> list = new ArrayList<>();
        for (ConsistencesResponseDTO.Consistences it : consistencesResponseModel.getSim()) {
            // A null or empty MSISDN becomes "", which is also the key passed to
            // getDecryptedValueFromSharedPref and the value compared with the decrypted token.
            String lineNumber = ValidationUtils.isNullOrEmpty(it.getMsisdn()) ? "" : it.getMsisdn();
            // The fourth argument is true when the line equals the decrypted token, and the next
            // two are exact, case-sensitive matches on the status string. Example: stato
            // "CESSATO_13M" with no MSISDN gives line number "", the fifth argument true, the
            // sixth false and stato "CESSATO_13M". Other optional strings fall back to "" the same
            // way, and getDecryptedToken is called once per entry.
            list.add(new ConsistenceLineUiModel(lineNumber,
                    interactor.getDecryptedValueFromSharedPref(lineNumber),
                    false,
                    lineNumber.equals(interactor.getDecryptedToken()),
                    "CESSATO_13M".equals(it.getStato()),
                    "SOSPESO MOROSITA".equals(it.getStato()),
                    it.isLimitedLine(),
                    it.isMobileLine(),
                    it.isFixedLine(),
                    it.isFwaLine(),
                    ValidationUtils.isNullOrEmpty(it.getOfferProfile()) ? "" : it.getOfferProfile(),
                    ValidationUtils.isNullOrEmpty(it.getType()) ? "" : it.getType(),
                    ValidationUtils.isNullOrEmpty(it.getPrefix()) ? "" : it.getPrefix(),
                    ValidationUtils.isNullOrEmpty(it.getStato()) ? "" : it.getStato(),
                    ValidationUtils.isNullOrEmpty(it.getAmbito()) ? "" : it.getAmbito(),
                    it.getUserTypeConverter(),
                    ValidationUtils.isNullOrEmpty(it.getFlagESim()) ? "" : it.getFlagESim(),
                    ValidationUtils.isNullOrEmpty(it.getMatchingId()) ? "" : it.getMatchingId(),
                    ValidationUtils.isNullOrEmpty(it.getIccid()) ? "" : it.getIccid(),
                    ValidationUtils.isNullOrEmpty(it.getVerificationCode()) ? "" : it.getVerificationCode()));
        }
        consistences = list;
    }

    public AmountResponseDTO getAmountResponse() {
        return amountResponse;
    }

    public AnalyticsPushRequestModel getAnalyticsPushRequest() {
        return analyticsPushRequest;
    }

    /**
     * Records the type on the EventType singleton and keeps nothing in this Session.
     */
    public void logEventType(String type) {
        EventType.INSTANCE.setType(type);
    }

    public List<ConsistenceLineUiModel> getConsistences() {
        return consistences;
    }

    public void setDomiciliationStatus(DomiciliationStatusResponseUiModel response) {
        this.domiciliationStatus = response;
    }

    public void setWalletPaymentMethods(WalletPaymentMethodsDTO walletPaymentMethods) {
        this.walletPaymentMethods = walletPaymentMethods;
    }

    public void setFromNotificationOrRegistration(boolean fromNotificationOrRegistration) {
        this.fromNotificationOrRegistration = fromNotificationOrRegistration;
    }

    public void setLineInReactivationValue(String lineInReactivationValue) {
        this.lineInReactivationValue = lineInReactivationValue;
    }

    public void setMemberGetMemberBannerFixedLine(boolean memberGetMemberBannerFixedLine) {
        this.memberGetMemberBannerFixedLine = memberGetMemberBannerFixedLine;
    }

    public void setMemberGetMemberBannerMobile(boolean memberGetMemberBannerMobile) {
        this.memberGetMemberBannerMobile = memberGetMemberBannerMobile;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setMonitoringPermissionsShown(boolean monitoringPermissionsShown) {
        this.monitoringPermissionsShown = monitoringPermissionsShown;
    }

    public WalletPaymentMethodsDTO getWalletPaymentMethods() {
        return walletPaymentMethods;
    }

    public void setNotification(AppNotificationUiModel notification) {
        this.notification = notification;
    }

    /**
     * Returns lineInReactivationValue, the field that setLineInReactivationValue writes.
     */
    public String getLineInReactivation() {
        return lineInReactivationValue;
    }

    public void setProfile(ProfileUiModel profile) {
        this.profile = profile;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setPushNotificationExtra(PushNotificationExtra extra) {
        this.pushNotificationExtra = extra;
    }

    public AppNotificationUiModel getNotification() {
        return notification;
    }

    public void setScCid(String scCid) {
        this.scCid = scCid;
    }

    public ProfileUiModel getProfile() {
        return profile;
    }

    /**
     * consistences and consistence must both be non-null. Every item whose non-empty raw number
     * equals the chosen one is marked selected and all others are cleared, so duplicate numbers
     * are all marked and a chosen line with an empty number leaves none selected. The chosen
     * number then becomes userPhoneNumber and goes to CdPTracking, as in setUserPhoneNumber.
     */
    public void setSelectedConsistence(ConsistenceLineUiModel consistence) {
        selectedConsistence = consistence;
        for (ConsistenceLineUiModel item : consistences) {
            item.setLineSelected(!TextUtils.isEmpty(item.getLineNumberRaw()) && item.getLineNumberRaw().equals(consistence.getLineNumberRaw()));
        }
        userPhoneNumber = consistence.getLineNumberRaw();
        CdPTracking.INSTANCE.setCellNumber(userPhoneNumber);
    }

    public PushNotificationExtra getPushNotificationExtra() {
        return pushNotificationExtra;
    }

    public String getScCid() {
        return scCid;
    }

    /**
     * Never returns null: with no selection it builds a new empty model on each call, so changes
     * made to that object are not kept.
     */
    public ConsistenceLineUiModel getSelectedConsistence() {
        if (selectedConsistence != null) {
            return selectedConsistence;
        }
        return new ConsistenceLineUiModel();
    }
}

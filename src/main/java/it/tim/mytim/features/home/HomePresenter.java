/*
 * Drives the home screen: it maps bottom-tab taps to screens, resolves deep-link sections against
 * the user's lines, forwards push-notification analytics and banner outcomes, and relays media
 * timing updates to the view. A deep link goes through one of two paths. In the first,
 * handleDeepLink stores section, link and line in fields, and loadData either navigates at once
 * or, when a line is given, loads the lines and navigates only if that line exists. In the second,
 * handleDeepLinkUrl reads an msisdn query parameter, reloads the lines, checks membership and
 * calls openDeepLink, which resolves the link through the joturl service or falls back to plain
 * navigation. Every subscription is added to the inherited disposables. Static Session flags
 * (status flag, change-line filter) are shared between resolveSection and clearPendingDeepLink.
 */
package it.tim.mytim.features.home;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import it.tim.domain.models.banner.BannerOutcome;
import it.tim.domain.models.banner.OverlayBannerUiModel;
import it.tim.domain.models.common.ConsistenceLineUiModel;
import it.tim.domain.models.dashboardnolines.DashboardNoLinesUiModel;
import it.tim.domain.models.joturl.JoturlDataUiModel;
import it.tim.domain.models.podcast.TimingUpdateUiModel;
import it.tim.domain.models.shop.MainShopUiModel;
import it.tim.mytim.core.BasePresenter;
import it.tim.mytim.core.HeaderFactory;
import it.tim.mytim.core.Session;
import it.tim.mytim.extensions.BundleExKt;
import it.tim.mytim.features.SectionMap;
import it.tim.mytim.features.banner.BannerInteractor;
import it.tim.mytim.features.bills.BillsUiModel;
import it.tim.mytim.features.common.dialog.InformativeUIModel;
import it.tim.mytim.features.dashboard.DashboardInteractor;
import it.tim.mytim.features.dashboard.DashboardUiModel;
import it.tim.mytim.features.joturl.JoturlInteractor;
import it.tim.mytim.features.joturl.JoturlManager;
import it.tim.mytim.features.member.MemberGetMemberInteractor;
import it.tim.mytim.features.notifications.NotificationCenterInteractor;
import it.tim.mytim.features.podcast.player.observables.MediaDurationUpdateObservable;
import it.tim.mytim.features.prelogin.sections.login.sections.login.LoginInteractor;
import it.tim.mytim.features.settings.SettingsInteractor;
import it.tim.mytim.features.topupsim.TopUpSimUiModel;
import it.tim.mytim.pushnotification.AnalyticsPushInteractor;
import it.tim.mytim.pushnotification.PushInteractor;
import it.tim.mytim.pushnotification.model.AnalyticsPushRequestModel;
import it.tim.mytim.pushnotification.model.PushNotificationExtra;
import it.tim.mytim.shared.interfaces.DataStatus;
import it.tim.mytim.shared.utils.TrackingManager;
import it.tim.mytim.shared.view_utils.AndroidResourceManager;
import it.tim.mytim.shared.view_utils.ResourceManager;
import it.tim.mytim.tracking.CdPTracking;
import it.tim.mytim.utils.CustomCommonUtils;
import it.tim.mytim.utils.DeeplinkUtils;
import it.tim.mytim.utils.ValidationUtils;
import it.tim.mytim.workers.InboxPushAckWorker;
import it.tim.mytim.workers.MarkNotificationReadWorker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * Presenter state is split between instance fields and the static Session. Deep-link fields set
 * here are read later by loadData and setBottomTabIndex, so the call order handleDeepLink, then
 * loadData, matters.
 */
public class HomePresenter extends BasePresenter<HomeContract.View, HomeUiModel> implements HomeContract.Presenter {
    /**
     * Tag used by every Timber log call in this presenter.
     */
    public static final String TAG = "HomePresenter";

    /**
     * Switches the session's selected line, records it for tracking, then refreshes the bottom
     * menu. That refresh reads the selected line again asynchronously, so it must come after the
     * selection.
     */
    public void selectLineByNumber(String msisdn) {
        sessionInteractor.selectLineByNumber(msisdn);
        CdPTracking.INSTANCE.setCellNumber(msisdn);
        refreshBottomMenu();
    }

    /**
     * No observeOn is applied, so applyPendingDeepLink and onPendingDeepLinkError run on whichever
     * thread the lines Single emits on.
     */
    public final void checkPendingDeepLink() {
        disposables.add(sessionInteractor.getConsistenceLinesSingle().subscribe(this::applyPendingDeepLink, this::onPendingDeepLinkError));
    }

    /**
     * Each presenter builds its own interactors instead of receiving them.
     */
    public final PushInteractor pushInteractor = new PushInteractor();
    public final AnalyticsPushInteractor analyticsPushInteractor = new AnalyticsPushInteractor();


    /**
     * The -1 here is replaced in the constructor by the dashboard action id, so the dashboard is
     * the initial selection.
     */
    public Integer selectedItemId = -1;
    /**
     * Starts at -1 so the first onTabSelected call with any real position counts as a change and
     * resets the business id.
     */
    public int lastItemId = -1;
    /**
     * Pending deep-link section. A non-null value is what makes loadData act.
     */
    public String deepLink;
    /**
     * Line number the pending deep link targets. When it is empty, loadData navigates without
     * checking the user's lines.
     */
    public String deepLinkLine;
    /**
     * Link of the pending deep link. It is also opened as the assistance tab target in
     * setBottomTabIndex.
     */
    public String deepLinkUri;
    /**
     * Passed unchanged to openBills when the tab for a landline line is chosen.
     */
    public BillsUiModel billsUiModel;
    /**
     * Copied into the TopUpSimUiModel built for a mobile line in openLineSection.
     */
    public int tabIndex = 0;

    public final SettingsInteractor settingsInteractor = new SettingsInteractor();
    public final JoturlInteractor joturlInteractor = new JoturlInteractor();


    public HomePresenter(HomeContract.View view, HomeUiModel model) {
        super(view, model);
        // resourceManager is already set here, because instance field initializers run before the
        // constructor body, even those written below it.
        selectedItemId = resourceManager.getDashboardActionId();
    }

    public final ResourceManager resourceManager = new AndroidResourceManager();


    @Override
    public void onTabSelected(int position) {
        // Tapping the already active tab again does not reset the header business id.
        if (position != lastItemId) {
            lastItemId = position;
            HeaderFactory.resetBusinessId();
        }
    }

    /**
     * Called once the lines are reloaded for a deep link that carries an msisdn. A null list opens
     * the link directly. A matching line opens it through openDeepLink. No match re-dispatches the
     * stored deep link and shows an informative dialog built from the link.
     */
    public final void handleDeepLinkLines(String deepLinkUri, String msisdn, List<ConsistenceLineUiModel> list) throws Exception {
        if (list != null) {
            boolean found = false;
            for (ConsistenceLineUiModel line : list) {
                // msisdn must be non-null here. handleDeepLinkUrl only calls this after checking it is
                // non-empty.
                if (msisdn.equals(line.getLineNumberRaw())) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                InformativeUIModel informativeUIModel = new InformativeUIModel(deepLinkUri);
                // Rebuilds pending deep-link state from the model: the model's link is passed as
                // the line argument and its section line as the msisdn, matching the argument
                // order handleDeepLink expects.
                this.handleDeepLink(this.model.getSection(), this.model.getDeepLinkUri(),  this.model.getSectionLine(), this.model.isDeeplinkFromWidget(), this.model.getDeeplinkExtras());
                view.showInformative(informativeUIModel);
            } else {
                openDeepLink(deepLinkUri);
            }
        } else {
            openDeepLink(deepLinkUri);
        }
    }

    public void openDeepLinkUri(String deepLinkUri) {
        view.openAssistance(deepLinkUri);
    }

    /**
     * On failure to load the lines, the shared error handling runs and then the pending section
     * and link are cleared in both the model and the fields, so loadData will not retry them.
     */
    public final void onPendingDeepLinkError(Throwable throwable) throws Exception {
        handleErrorAfterSessionCheck(throwable);
        model.setSection("");
        model.setSectionLine("");
        model.setDeepLinkUri("");
        deepLink = null;
        deepLinkUri = null;
    }

    /**
     * deepLinkLine is non-empty here, since loadData only starts this path after checking it. The
     * first line whose raw number matches triggers navigation. With no match, nothing is shown,
     * and the pending state is cleared either way.
     */
    public final void applyPendingDeepLink(List<ConsistenceLineUiModel> list) throws Exception {
        if (list != null) {
            for (ConsistenceLineUiModel line : list) {
                if (deepLinkLine.equals(line.getLineNumberRaw())) {
                    view.navigateToSection(deepLink, deepLinkUri);
                    break;
                }
            }
        }
        model.setSection("");
        model.setSectionLine("");
        model.setDeepLinkUri("");
        deepLink = null;
        deepLinkUri = null;
    }

    public void sendAnalyticsPush(AnalyticsPushRequestModel analyticsPushRequestModel) {
        // Builds key/value pairs whose keys come from the model itself. If two getters return the
        // same key, the later put overwrites the earlier one.
        Map<String, String> map = new HashMap<>();
        map.put(analyticsPushRequestModel.getV6Key(), analyticsPushRequestModel.getV6Value());
        // The events entry is always sent with the fixed value "event6", whatever the model holds.
        map.put(analyticsPushRequestModel.getEventsKey(), "event6");
        map.put(analyticsPushRequestModel.getChKey(), analyticsPushRequestModel.getChValue());
        map.put(analyticsPushRequestModel.getV7Key(), analyticsPushRequestModel.getV7Value());
        map.put(analyticsPushRequestModel.getV8Key(), analyticsPushRequestModel.getV8Value());
        map.put(analyticsPushRequestModel.getV9Key(), analyticsPushRequestModel.getV9Value());
        map.put(analyticsPushRequestModel.getV10Key(), analyticsPushRequestModel.getV10Value());

        // Work runs on the io scheduler and the log callbacks on a new thread; neither callback
        // touches the view.
        disposables.add(analyticsPushInteractor
                .trackPushAnalytics(map)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .subscribe(HomePresenter::logAnalyticsSent, HomePresenter::logAnalyticsError));
    }

    /**
     * With Session.isFlagV set, the view resolves the section by name alone. Otherwise each branch
     * checks whether the selected line fits the section. One candidate line is selected
     * automatically, several lead to a change-line screen, and none lead to an error screen.
     * Example: "TOPUP" with a fixed line selected and two mobile lines returns the "CHANGELINEV1"
     * section. With exactly one mobile line, that line is selected and "TOPUP" is resolved for it.
     * With none, "CHANGELINEERROR1" is returned.
     */
    @Override
    public SectionMap.Section resolveSection(String sectionName, String screenName) {
        // Every resolution clears the force-touch origin flag before choosing a section.
        model.setFromForceTouch(false); //reset value
        if (Session.isFlagV()) {
            return view.resolveSectionCode(sectionName);
        } else {
            ConsistenceLineUiModel selectedLine = sessionInteractor.getSelectedLine();
            // This section is resolved against the current line with no line switching.
            if (sectionName.equals("FWALINE")) {
                return view.checkSectionForLine(sectionName, selectedLine);
            }
            else if ((sectionName.equals("INVOICE") || sectionName.equals("LANDLINESHOP") || sectionName.equals("MYLINEFIXED") )  && selectedLine.isMobile()) {
                // Mobile line selected for a fixed-line section: only fixed lines are candidates.
                List<ConsistenceLineUiModel> tmp = DeeplinkUtils.filterLines(sessionInteractor.getAllConsistenceLines(), DeeplinkUtils.ChangeLineFilterType.ONLY_FIXEDLINE);
                if (!tmp.isEmpty()) {
                    if (tmp.size() == 1) {
                        // selectLineByNumber already refreshes the bottom menu, so this second
                        // call triggers another refresh of the same line.
                        selectLineByNumber(tmp.get(0).getLineNumberRaw());
                        refreshBottomMenu();
                        return view.checkSectionForLine(sectionName, sessionInteractor.getSelectedLine());
                    }
                    else {
                        return view.checkSectionForLine("CHANGELINEV1", selectedLine);
                    }
                } else {
                    return view.checkSectionForLine("CHANGELINEERROR1", selectedLine);
                }
            } else if (sectionName.equals("INVOICE") && selectedLine.isFwa()) {
                // Same handling as the branch above, for an invoice deep link while the selected
                // line is an FWA line.
                List<ConsistenceLineUiModel> tmp = DeeplinkUtils.filterLines(sessionInteractor.getAllConsistenceLines(), DeeplinkUtils.ChangeLineFilterType.ONLY_FIXEDLINE);
                if (!tmp.isEmpty()) {
                    if (tmp.size() == 1) {
                        selectLineByNumber(tmp.get(0).getLineNumberRaw());
                        refreshBottomMenu();
                        return view.checkSectionForLine(sectionName, sessionInteractor.getSelectedLine());
                    }
                    else {
                        return view.checkSectionForLine("CHANGELINEV1", selectedLine);
                    }
                } else {
                    return view.checkSectionForLine("CHANGELINEERROR1", selectedLine);
                }
            }
            else if ((sectionName.equals("MOBILESHOP") || sectionName.equals("TOPUP") || sectionName.equals("MYLINEMOBILE")) && selectedLine != null && !selectedLine.isMobile()){
                // Mobile-only sections reached while a non-mobile line is selected: only mobile
                // lines are candidates.
                List<ConsistenceLineUiModel> tmp = DeeplinkUtils.filterLines(sessionInteractor.getAllConsistenceLines(), DeeplinkUtils.ChangeLineFilterType.ONLY_MOBILE);
                if (!tmp.isEmpty()) {
                    if (tmp.size() == 1) {
                        selectLineByNumber(tmp.get(0).getLineNumberRaw());
                        refreshBottomMenu();
                        return view.checkSectionForLine(sectionName, sessionInteractor.getSelectedLine());
                    }
                    else {
                        return view.checkSectionForLine("CHANGELINEV1", selectedLine);
                    }
                } else {
                    return view.checkSectionForLine("CHANGELINEERROR1", selectedLine);
                }
            } else if ((sectionName.equals("MYLINEV2") || sectionName.equals("PROFILEV2")) && selectedLine != null) {
                // V2 profile sections accept any line, so the unfiltered list is used.
                List<ConsistenceLineUiModel> tmp = sessionInteractor.getAllConsistenceLines();
                if (tmp.isEmpty()) {
                    return view.checkSectionForLine("CHANGELINEERROR1", selectedLine);
                } else {
                    // With more than one line and no change-line flow already open, an unfiltered
                    // CHANGELINEV2 is shown. A single line, or a flow already in progress, falls
                    // through to the final return with the current line.
                    if (tmp.size() > 1 && !Session.isStatusFlag()) {
                        Session.setChangeLineFilterType(DeeplinkUtils.ChangeLineFilterType.NO_FILTER);
                        Session.setStatusFlag(true);
                        return view.checkSectionForLine("CHANGELINEV2", selectedLine);
                    }
                }
            } else if ((sectionName.equals("INVOICEV2") || sectionName.equals("MYLINEFIXEDV2")) && selectedLine != null && !Session.isStatusFlag()) {
                // V2 branches only run while the status flag is false. Once a change-line screen
                // sets it, the next resolution after the user picks a line skips this branch and
                // resolves the section directly.
                List<ConsistenceLineUiModel> tmp = DeeplinkUtils.filterLines(sessionInteractor.getAllConsistenceLines(), DeeplinkUtils.ChangeLineFilterType.ONLY_FIXEDLINE);
                if (!tmp.isEmpty()) {
                    if (tmp.size() == 1) {
                        selectLineByNumber(tmp.get(0).getLineNumberRaw());
                        refreshBottomMenu();
                        return view.checkSectionForLine(sectionName, sessionInteractor.getSelectedLine());
                    } else {
                        // The filter is stored in Session so the change-line screen lists only
                        // fixed lines, and the flag marks the flow as started.
                        Session.setChangeLineFilterType(DeeplinkUtils.ChangeLineFilterType.ONLY_FIXEDLINE);
                        Session.setStatusFlag(true);
                        return view.checkSectionForLine("CHANGELINEV2", selectedLine);
                    }
                } else {
                    return view.checkSectionForLine("CHANGELINEERROR1", selectedLine);
                }
            } else if ((sectionName.equals("TOPUPV2") || sectionName.equals("MYLINEMOBILEV2") || sectionName.equals("MOVEMENTSV2")) && selectedLine != null && !Session.isStatusFlag()) {
                List<ConsistenceLineUiModel> tmp = DeeplinkUtils.filterLines(sessionInteractor.getAllConsistenceLines(), DeeplinkUtils.ChangeLineFilterType.ONLY_MOBILE);
                if (!tmp.isEmpty()) {
                    if (tmp.size() == 1) {
                        selectLineByNumber(tmp.get(0).getLineNumberRaw());
                        refreshBottomMenu();
                        return view.checkSectionForLine(sectionName, sessionInteractor.getSelectedLine());
                    } else {
                        // Same as the fixed-line V2 branch, but the change-line screen is limited
                        // to mobile lines.
                        Session.setChangeLineFilterType(DeeplinkUtils.ChangeLineFilterType.ONLY_MOBILE);
                        Session.setStatusFlag(true);
                        return view.checkSectionForLine("CHANGELINEV2", selectedLine);
                    }
                } else {
                    return view.checkSectionForLine("CHANGELINEERROR1", selectedLine);
                }
            }
            // Checked by screen name, independent of sectionName, for any request that reached
            // this point without returning: this screen needs at least one fixed line, otherwise
            // "CHANGELINEERROR2" is shown.
            if (screenName.equalsIgnoreCase("PROFILE_ACCOUNT_PWDRECOVERYNUMBER")) {
                if (DeeplinkUtils.filterLines(sessionInteractor.getAllConsistenceLines(), DeeplinkUtils.ChangeLineFilterType.ONLY_FIXEDLINE).isEmpty()) {
                    return view.checkSectionForLine("CHANGELINEERROR2", selectedLine);
                }
            }
            // Reaching the default resolution ends any change-line flow, so a later V2 deep link
            // can prompt again.
            Session.setStatusFlag(false);
            return view.checkSectionForLine(sectionName, selectedLine);
        }
    }


    /**
     * Success callback for sendAnalyticsPush. It only logs.
     */
    public static void logAnalyticsSent() throws Exception {
        Timber.tag(TAG).e("Success");
    }

    public static void logAnalyticsError(Throwable throwable) throws Exception {
        Timber.tag(TAG).v(throwable);
    }

    /**
     * Sends the overlay banner outcome through icdrtdmInteractor, inherited from the base
     * presenter. The result is only logged.
     */
    public final void sendOverlayOutcome(OverlayBannerUiModel item, BannerOutcome outcome) {
        disposables.add(icdrtdmInteractor.sendBannerOutcome(item, outcome)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(HomePresenter::logCvmSent, HomePresenter::logCvmError));
    }

    public static void logCvmSent() throws Exception {
        Timber.tag(TAG).e("CVM outcome sent if needed");
    }

    public static void logCvmError(Throwable throwable) throws Exception {
        Timber.tag(TAG).v(throwable);
    }

    /**
     * Sends the same outcome through bannerInteractor's ICD call. The result is only logged.
     */
    public final void sendBannerOutcome(OverlayBannerUiModel item, BannerOutcome outcome) {
        disposables.add(bannerInteractor.sendBannerOutcomeICD(item, outcome)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(HomePresenter::logIcdSent, HomePresenter::logIcdError));
    }

    public static void logIcdSent() throws Exception {
        Timber.tag(TAG).e("ICD outcome sent if needed");
    }

    public static void logIcdError(Throwable throwable) throws Exception {
        Timber.tag(TAG).v(throwable);
    }

    @Override
    public void onOverlayBannerOutcome(OverlayBannerUiModel item, BannerOutcome outcome) {
        // The two sends are independent subscriptions, so a failure in one does not stop the
        // other.
        sendOverlayOutcome(item, outcome);
        sendBannerOutcome(item, outcome);
    }

    @Override
    public void markNotificationRead(String messageId) {
        // Only stores the message id in the session. An empty or missing id is ignored.
        if (ValidationUtils.isNotEmptyString(messageId)) {
            sessionInteractor.setMessageId(messageId);
        }
    }

    @Override
    public void loadThirdPartyDashboard(String clientName, String homelink) {
        // An empty client name does nothing and shows no loader.
        if (ValidationUtils.isNotEmptyString(clientName)) {
            view.setLoadingVisible(true);
            // Gets the selected line, requests a link for that line and client name, then appends
            // a channel parameter and an optional homelink. Example: a returned link L with
            // homelink H becomes L&channel=MYTIMAPP&homelink=H.
            disposables.add(sessionInteractor.getSelectedLineSingle()
                    .flatMap(line -> dashboardInteractor3.fetchLink(CustomCommonUtils.buildBasicLineParams(line.getLineNumberRaw(), clientName)))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(response -> {
                        view.setLoadingVisible(false);
                        String link = response.getLink() + "&channel=MYTIMAPP";
                        if (ValidationUtils.isNotEmptyString(homelink)) {
                            link += "&homelink=" + homelink;
                        }
                        if (ValidationUtils.isNotEmptyString(link)) {
                            view.openTimParty(link);
                        }
                    }, throwable -> {
                        // The loader is hidden before error handling. An expired session is
                        // handled first, and only otherwise does the generic error path run.
                        view.setLoadingVisible(false);
                        if (!handleExpiredSession(throwable)) {
                            handleErrorAfterSessionCheck(throwable);
                        }
                    }));
        }
    }

    @Override
    public void refreshBottomMenu() {
        // With flag V set, the top-up tab is updated without reading the selected line.
        if (Session.isFlagV()) {
            view.updateTopUpTab();
        } else {
            // Not moved to the main thread, so applySessionLine runs on the Single's emission
            // thread.
            disposables.add(sessionInteractor.getSelectedLineSingle().subscribe(this::applySessionLine, error -> reportError(this, error)));
        }
    }

    public final void applySessionLine(ConsistenceLineUiModel line) throws Exception {
        // The static line kind and FWA flag are written before updateTopUpTab, so the tab reads
        // the new line's values.
        Session.setSelectedLineType(line.getLineKind());
        Session.setSelectedLineFwa(line.isFwa());
        view.updateTopUpTab();
    }

    @Override
    public void handleDeepLinkUrl(String deepLinkUri) {
        // Links that are not hierarchical (opaque URIs) have no query parameters to read and are
        // opened directly.
        Uri tourl = Uri.parse(deepLinkUri);
        if (tourl.isHierarchical()) {
            String msisdn = tourl.getQueryParameter("msisdn");
            if (ValidationUtils.isNotEmptyString(msisdn)) {
                // The event type is reset to empty first, and a failure there is ignored by
                // onErrorComplete so the lines still load. The link is then opened only after the
                // msisdn is checked against the reloaded lines.
                disposables.add(sessionInteractor.storeEventTypeAsync("")
                        .onErrorComplete()
                        .andThen(loginInteractor3.loadConsistences())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(list -> handleDeepLinkLines(deepLinkUri, msisdn, list), error -> onDeepLinkLinesError(deepLinkUri, error)));
            } else {
                openDeepLink(deepLinkUri);
            }
        } else {
            openDeepLink(deepLinkUri);
        }
    }

    public final void onDeepLinkLinesError(String deepLinkUri, Throwable error) throws Exception {
        // If the lines cannot be loaded, the link is still opened without the membership check.
        openDeepLink(deepLinkUri);
    }

    @Override
    public void setDeepLinkMsisdn(String msisdn) {
        // This flag is set for every call, even when the msisdn is empty.
        Session.setShouldResetLastViewedOffer(true);
        if (ValidationUtils.isNotEmptyString(msisdn)) {
            // A line that qualifies for reactivation is not selected, but the view's activity line
            // is still cleared.
            if (!canShowReactivation(msisdn)) {
                selectLineByNumber(msisdn);
            }
            view.clearActivityLine();
        }
    }

    // True when the matching line is a mobile line ceased for 13 months.
    @Override
    public boolean canShowReactivation(String msisdn) {
        // The first line whose number matches, ignoring case, decides the result; later duplicates
        // are not looked at. A null msisdn or no match gives false.
        if (msisdn != null) {
            for (ConsistenceLineUiModel line : sessionInteractor.getAllConsistenceLines()) {
                if (msisdn.equalsIgnoreCase(line.getLineNumberRaw())) {
                    return "CESSATO_13M".equals(line.getState()) && line.isMobile();
                }
            }
        }
        return false;
    }

    public void openDeepLink(String deepLinkUri) {
        // The full link is kept in the model before any rewriting, so later steps can reuse the
        // original link.
        this.model.setDeepLinkUri(deepLinkUri);

        Map<String, String> params = JoturlManager.buildSecurityParams();
        String jotUrl = deepLinkUri;

        // The "?" is escaped because split takes a regex. Everything from the first "?" on is
        // dropped, and a link without one stays whole.
        jotUrl = jotUrl.split("\\?")[0];
        jotUrl = JoturlManager.getDlprmsUrl(jotUrl);

        // Without security params or a resolved joturl address, the view navigates with an empty
        // section and the original link.
        if (params.isEmpty() || !ValidationUtils.isNotEmptyString(jotUrl)) {
            view.navigateToSection("", deepLinkUri);
        } else {
            // On success, the section and URL come from the joturl response. On error,
            // onJoturlError falls back to the same plain navigation as above.
            disposables.add(joturlInteractor.loadJoturlData(jotUrl, params, deepLinkUri)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::openJoturlLink, error -> onJoturlError(deepLinkUri, error)));
        }
    }

    public final void onJoturlError(String deepLinkUri, Throwable error) throws Exception {
        view.navigateToSection("", deepLinkUri);
    }

    public final void openJoturlLink(JoturlDataUiModel model) throws Exception {
        view.navigateToSection(model.getSection(), model.getUrl());
    }

    @Override
    public void loadOverlayBanner() {
        // Despite its name, this performs the push login and then marks the push registration as
        // sent. andThen makes sure the mark only happens after the login completes.
        disposables.add(pushInteractor.login()
                   .andThen(sessionInteractor.markPushRegistrationSent())
                   .observeOn(AndroidSchedulers.mainThread())
                   .subscribe(HomePresenter::logLoginNotificationSent, this::logLoginNotifyError));
    }

    public static void logLoginNotificationSent() throws Exception {
        Timber.tag(TAG).e("Login notification sent");
    }

    /**
     * Logs the failure and lets expired-session handling run. The result of handleExpiredSession
     * is ignored here.
     */
    public final void logLoginNotifyError(Throwable throwable) throws Exception {
        Timber.tag(TAG).v(throwable);
        handleExpiredSession(throwable);
    }

    @Override
    public void setCurrentLine(String eventType) {
        // Stores the event type in the session and nothing else.
        sessionInteractor.setEventType(eventType);
    }

    @Override
    public int getSelectedItemId() {
        return selectedItemId;
    }


    @Override
    public void setDeepLinkSccid(String scCid) {
        // An empty value leaves any stored scCid unchanged.
        if (ValidationUtils.isNotEmptyString(scCid)) {
            sessionInteractor.setScCid(scCid);
        }
    }

    /**
     * FWA is checked before mobile, so a line that is both opens the FWA container. A line
     * matching none of the three opens nothing.
     */
    public final void openLineSection(ConsistenceLineUiModel line) throws Exception {
        if (line.isFwa()) {
            view.openFwaContainer();
        } else if (line.isMobile()) {
            TopUpSimUiModel model = new TopUpSimUiModel();
            model.setTabSelected(tabIndex);
            view.openTopUpSim(model);
        } else if (line.hasLandline()) {
            view.openBills(billsUiModel);
        }
    }


    /**
     * Used where failures should be swallowed without logging.
     */
    public static void ignoreError(Throwable throwable) throws Exception {
    }

    /**
     * Static so it can be used inside lambdas, with the presenter passed explicitly.
     */
    public static void reportError(HomePresenter presenter, Throwable throwable) throws Exception {
        presenter.handleErrorAfterSessionCheck(throwable);
    }


    @Override
    public void setDeeplinkExtras(Bundle bundle) {
        // The two bundle keys are handled independently. The analytics model is sent to the
        // server, tracked as a tap and kept in the session. The push extra is stored for
        // checkNotifications to use later.
        AnalyticsPushRequestModel analyticsPushRequestModel = BundleExKt.getParcelableCompat(bundle, "push_notification_analytics_model", AnalyticsPushRequestModel.class);
        if (analyticsPushRequestModel != null) {
            sendAnalyticsPush(analyticsPushRequestModel);
            trackPushTap(analyticsPushRequestModel);
            sessionInteractor.setAnalyticsPushModel(analyticsPushRequestModel);
        }
        PushNotificationExtra pushNotificationExtra = BundleExKt.getParcelableCompat(bundle, "it.tim.mytim.key.push_notification_extra_content", PushNotificationExtra.class);
        if (pushNotificationExtra != null) {
            sessionInteractor.setPendingPushExtra(pushNotificationExtra);
        }
    }

    public final NotificationCenterInteractor notificationCenterInteractor = new NotificationCenterInteractor();
    /**
     * Does nothing without a view context. A non-empty session state enqueues an OPENED
     * acknowledgement worker. A pending push with an inbox id is deleted from the notification
     * center, and if that fails for a reason other than an expired session, a worker is enqueued
     * to mark it read.
     */
    @Override
    public void checkNotifications() {
        Context context = view.getContext();
        String state = sessionInteractor.getSessionState();
        PushNotificationExtra pushNotificationExtra = sessionInteractor.getPendingPushExtra();
        if (context != null) {
            if (state != null && !state.isEmpty()) {
                InboxPushAckWorker.Companion.enqueue(context, state, InboxPushAckWorker.PushAction.OPENED);
            }
            if (pushNotificationExtra != null && pushNotificationExtra.getInboxId() != null) {
                disposables.add(notificationCenterInteractor.deleteNotification(pushNotificationExtra.getInboxId())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(() -> logPushReadSuccess(pushNotificationExtra),
                                throwable -> onNotificationReadError(context, pushNotificationExtra, throwable)));
            }
        }
    }

    public static void logPushReadSuccess(PushNotificationExtra push) throws Exception {
        // Success callback for the inbox deletion. It only logs the inbox id.
        Timber.tag(TAG).e("Notification %s marked as read successfully", push.getInboxId());
    }

    public final void onNotificationReadError(Context context, PushNotificationExtra push, Throwable throwable) throws Exception {
        Timber.tag(TAG).e(throwable);
        // The retry worker is enqueued only when the error was not an expired session.
        if (!handleExpiredSession(throwable)) {
            MarkNotificationReadWorker.enqueueMarkRead(context, push.getInboxId());
        }
    }

    private void trackPushTap(AnalyticsPushRequestModel analyticsPushRequestModel) {
        // A tap is tracked only when the V6 value is present, keyed by the model's campaign key.
        if (ValidationUtils.isNotEmptyString(analyticsPushRequestModel.getV6Value())) {
            Map<String, String> params = new HashMap<>();
            params.put(analyticsPushRequestModel.getPushCampaignKey(), analyticsPushRequestModel.getV6Value());
            TrackingManager.trackAction("pushTap", "push", params);
        }
    }

    @Override
    public void handleDeepLink(String section, String line, String msisdn, boolean causedByWidget, Bundle extras) {
        // The line argument is stored as deepLinkUri and msisdn as deepLinkLine. loadData and
        // applyPendingDeepLink read these fields.
        deepLink = section;
        deepLinkUri = line;
        deepLinkLine = msisdn;
        model.setDeeplinkExtras(extras);
        // An empty msisdn leaves the view's activity line unchanged.
        if (ValidationUtils.isNotEmptyString(msisdn)) {
            view.setActivityLine(msisdn);
        }
        // Deep links that do not come from the widget set the notification flag. Widget links
        // clear it, reset the banner-shown flag and store an empty event type, ignoring any error.
        if (!causedByWidget) {
            sessionInteractor.setNotificationFlag(true);
        } else {
            sessionInteractor.setNotificationFlag(false);
            sessionInteractor.setBannerShown(false);
            disposables.add(sessionInteractor.storeEventTypeAsync("")
                    .subscribe(() -> {}, HomePresenter::ignoreError));
        }
    }

    @Override
    public void setPlayerVisible(boolean loading) {
        // The player's visibility is stored as the session's banner-shown flag.
        sessionInteractor.setBannerShown(loading);
    }

    @Override
    public void loadData() {
        // With no pending section nothing happens. Without a target line, the view navigates at
        // once and the pending state is cleared. Otherwise the lines are checked asynchronously
        // first.
        if (ValidationUtils.isNotNull(deepLink)) {
            if (!ValidationUtils.isNotEmptyString(deepLinkLine)) {
                view.navigateToSection(deepLink, deepLinkUri);
                model.setSection("");
                model.setSectionLine("");
                model.setDeepLinkUri("");
                deepLink = null;
                deepLinkUri = null;
            } else {
                checkPendingDeepLink();
            }
        }
    }

    @Override
    public DashboardNoLinesUiModel getDashboardNoLinesModel() {
        // Starts in the INITIAL status, using the order items already held by the model.
        return new DashboardNoLinesUiModel(DataStatus.INITIAL, model.getOrderItems());
    }

    @Override
    public DashboardUiModel getDashboardModel() {
        return new DashboardUiModel(DataStatus.INITIAL);
    }


    @Override
    public void setBottomTabIndex(Integer position) {
        // The tab layout depends on flag V. Example: with the flag off, position 3 opens
        // assistance with deepLinkUri; with it on, position 2 does. deepLinkUri may already have
        // been cleared to null. Positions outside these cases do nothing.
        if (!Session.isFlagV()) {
            switch (position) {
                case 0:
                    view.ensureDashboard();
                    break;
                case 1:
                    // The section opened depends on the selected line's kind. Errors are ignored,
                    // so nothing opens if the line cannot be read.
                    disposables.add(sessionInteractor.getSelectedLineSingle()
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(this::openLineSection, HomePresenter::ignoreError));
                    break;
                case 2:
                    view.openShop(new MainShopUiModel());
                    break;
                case 3:
                    openDeepLinkUri(deepLinkUri);
            }
        } else {
            switch (position) {
                case 0:
                    view.ensureDashboard();
                    break;
                case 1:
                    view.openOrderTracking();
                    break;
                case 2:
                    openDeepLinkUri(deepLinkUri);
            }
        }
    }

    @Override
    public void setSelectedItemId(Integer position) {
        selectedItemId = position;
    }

    @Override
    public void clearPendingDeepLink() {
        // Clears the model, the fields and the static Session deep-link values. Resetting the
        // status flag and the filter means the next resolveSection starts with no change-line flow
        // in progress.
        model.setDeepLinkUri(null);
        model.setFromForceTouch(false);
        model.setDeeplinkExtras(null);
        deepLink = null;
        deepLinkUri = null;
        Session.setDeeplinkUri(null);
        Session.setDeeplinkSection(null);
        Session.setStatusFlag(false);
        Session.setChangeLineFilterType(DeeplinkUtils.ChangeLineFilterType.NO_FILTER);
        Session.setStoredValue(0);
    }

    @Override
    public void switchLineForDeepLink() {
        // Only opens the line switcher; the deep link is not re-resolved here.
        view.openSwitchLines();
    }


    /**
     * The numbered suffixes are part of the field names as declared.
     */
    public final LoginInteractor loginInteractor3 = new LoginInteractor();
    public final DashboardInteractor dashboardInteractor3 = new DashboardInteractor();
    public final BannerInteractor bannerInteractor = new BannerInteractor();
    public final MemberGetMemberInteractor memberGetMemberInteractor = new MemberGetMemberInteractor();

    @Override
    public void observeMediaDuration() {
        // Timing updates are subscribed on the computation scheduler and delivered on the main
        // thread for the view. Completion of the stream is logged as the end of the media item.
        disposables.add(MediaDurationUpdateObservable.INSTANCE.getTimingUpdates()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onTimingUpdate, HomePresenter::logTimingError, HomePresenter::logMediaItemEnded));
    }

    public final void onTimingUpdate(TimingUpdateUiModel timing) throws Exception {
        // Each update is logged and then forwarded unchanged to the view.
        Timber.tag(TAG).e("Timer update: %s", timing);
        view.onTimingUpdate(timing);
    }

    public static void logTimingError(Throwable throwable) throws Exception {
        Timber.tag(TAG).v(throwable);
    }

    public static void logMediaItemEnded() throws Exception {
        Timber.tag(TAG).e("Media item ended");
    }
}

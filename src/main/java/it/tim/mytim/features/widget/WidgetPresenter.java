/*
 * Drives a home-screen widget per widget id. It reads stored per-widget settings and flags through
 * WidgetInteractor, loads the user's line data with RxJava chains, and tells WidgetContract.View
 * what to draw. refreshWidget is the main entry: it applies opacity, records whether the
 * power-safe flag changed, then, when the user is logged in, loads the stored line and passes its
 * data to handleResponse, while failures go to handleError. When no stored line matches,
 * handleError falls back to loadWidgetData, which shows the first prepaid line instead. The
 * mutable fields carry state between these chains and the two handlers, so later steps read what
 * earlier ones set.
 */
package it.tim.mytim.features.widget;

import android.content.Context;

import io.reactivex.Completable;
import io.reactivex.CompletableSource;
import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;

import it.tim.domain.exceptions.NetworkException;
import it.tim.domain.exceptions.RemoteErrorException;
import it.tim.domain.models.common.ConsistenceLineUiModel;
import it.tim.domain.models.dashboard.CreditInfo;
import it.tim.domain.models.dashboard.MobileLineInfo;
import it.tim.domain.models.dashboard.MobileLineInformationUiModel;
import it.tim.mytim.core.BasePresenter;
import it.tim.mytim.utils.Optional;
import it.tim.mytim.utils.ValidationUtils;

import java.net.UnknownHostException;
import java.util.List;
import java.util.NoSuchElementException;

import timber.log.Timber;

public class WidgetPresenter {

    private static final String TAG = "WidgetPresenter";

    private final WidgetContract.View view;

    /**
     * One interactor per presenter; every stored per-widget flag, setting and remote call below
     * goes through it.
     */
    private final WidgetInteractor widgetInteractor = new WidgetInteractor();

    /**
     * Set from the isFirstShow result in refreshIfNeeded; handleResponse and handleError read it
     * to choose between no-connection, error and plain states.
     */
    private boolean pendingRefresh = false;
    private boolean loading = false;
    /**
     * True only while onFirstConsistenceError runs handleError, so a NoSuchElementException from
     * the first-line path does not start loadWidgetData again and loop.
     */
    private boolean firstLineFailed = false;

    /**
     * Written only by storeMsisdnAndTransparency and resetDefaults, with "100" when nothing is
     * stored; null until loadWidgetSettings has run.
     */
    private String transparency;
    /**
     * Written by loadWidgetSettings, findSelectedLine and selectFirstConsistence; handleError gets
     * it as the selected line, where null means there is no line to show.
     */
    private String selectedMsisdn;
    /**
     * Recomputed at the start of every refreshWidget; handleError returns early on it.
     */
    private boolean powerSafeChanged;

    /**
     * Holds every subscription this presenter starts.
     */
    private final CompositeDisposable disposables = new CompositeDisposable();

    public WidgetPresenter(WidgetContract.View view) {
        this.view = view;
    }

    public String getSelectedMsisdn() {
        return selectedMsisdn;
    }

    /**
     * Returns the value last stored by loadWidgetSettings or resetDefaults, whatever the widget id
     * passed.
     */
    public String getTransparency(int ignoreWidgetId) {
        return transparency;
    }

    public void refreshWidget(Context context, int widgetId, boolean fromConfiguration) {
        Timber.tag(TAG).e("Widget ID: %s", widgetId);
        Timber.tag(TAG).e("Phone is in PowerSafe %s", view.isLoading());
        Timber.tag(TAG).e("Widget " + widgetId + " is in powerSafeMode " + widgetInteractor.getChangePowerSafeMode(widgetId));

        // Opacity runs in its own subscription, so its failure or timing does not affect the
        // refresh chain below.
        refreshTransparency(widgetId);

        // The view's isLoading value is compared with the stored per-widget value; e.g. stored
        // false and view true stores true and marks powerSafeChanged, so handleError later takes
        // its early branch.
        if (view.isLoading() != widgetInteractor.getChangePowerSafeMode(widgetId)) {
            widgetInteractor.setChangePowerSafeMode(view.isLoading(), widgetId);
            powerSafeChanged = true;
        } else {
            powerSafeChanged = false;
        }

        view.showEmptyState(widgetId);

        // Order: read isFirstShow, maybe ask the view to refresh, then in parallel clear the view
        // and read login state; zip waits for both and keeps only the login flag. A true flag
        // loads the stored line, false skips loading; the final Boolean and any error are handled
        // on the main thread.
        disposables.add(widgetInteractor.isFirstShow(widgetId)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .flatMapCompletable(isPendingRefresh -> refreshIfNeeded(fromConfiguration, widgetId, isPendingRefresh))
                .observeOn(Schedulers.computation())
                .andThen(Single.zip(
                        Single.<Boolean>create(emitter -> notifyViewAndSucceed(emitter)).onErrorReturnItem(false).subscribeOn(Schedulers.newThread()),
                        widgetInteractor.isUserLoggedIn().onErrorReturnItem(false).subscribeOn(Schedulers.newThread()),
                        (Boolean viewNotified, Boolean userLoggedIn) -> combineResult(viewNotified, userLoggedIn)
                ))
                .flatMap(otherLine -> loadLinesIfEnabled(widgetId, otherLine))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onRefreshResult(widgetId, result),
                        e -> onRefreshError(context, widgetId, e)));
    }

    private void refreshTransparency(int widgetId) {
        Timber.tag(TAG).e("Set widget transparency: %s", widgetId);
        // An empty stored opacity or a read error both end as "100", so the widget always gets an
        // opacity.
        disposables.add(widgetInteractor.getWidgetOpacity(widgetId)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(optionalTransparency -> updateWidgetMsisdn(widgetId, optionalTransparency),
                        e -> showDefaultTransparency(widgetId, e)));
    }

    /**
     * Sets opacity, not the msisdn: the stored value when present, otherwise "100".
     */
    private void updateWidgetMsisdn(int widgetId, Optional<String> optionalTransparency) throws Exception {
        if (!optionalTransparency.isEmpty()) {
            view.setOpacity(optionalTransparency.getValue(), widgetId);
        } else {
            view.setOpacity("100", widgetId);
        }
    }

    /**
     * Same default as an empty Optional, so a read error looks like no stored opacity.
     */
    private void showDefaultTransparency(int widgetId, Throwable e) throws Exception {
        view.setOpacity("100", widgetId);
    }


    /**
     * zip needs both reads; if either fails, doOnError resets both fields to defaults and the
     * error is then swallowed, so callers never see it. The zipped result itself is discarded.
     */
    public void loadWidgetSettings(int appWidgetId) {
        disposables.add(Single.zip(
                widgetInteractor.getWidgetConfiguration(appWidgetId),
                widgetInteractor.getWidgetOpacity(appWidgetId),
                this::storeMsisdnAndTransparency
        ).doOnError(this::resetDefaults)
                .subscribe(Functions.emptyConsumer(), WidgetPresenter::ignoreError));
    }

    // Only the login state decides the result; the first value just signals that the view was notified
    private Boolean combineResult(Boolean viewNotified, Boolean userLoggedIn) throws Exception {
        return userLoggedIn;
    }

    /**
     * Runs on the main thread after observeOn. The view refreshes when any one of the three flags
     * is true; the Completable always completes, so the chain always continues.
     */
    private CompletableSource refreshIfNeeded(boolean fromConfiguration, int widgetId, Boolean isPendingRefresh) throws Exception {
        pendingRefresh = isPendingRefresh;
        if (isPendingRefresh || fromConfiguration || powerSafeChanged) {
            view.refresh(widgetId);
        }

        return Completable.complete();
    }

    /**
     * Runs on a new thread; view.clearAll then success true. If clearAll throws, onErrorReturnItem
     * turns it into false, which combineResult ignores anyway.
     */
    private void notifyViewAndSucceed(SingleEmitter<Boolean> emitter) throws Exception {
        view.clearAll();
        emitter.onSuccess(true);
    }

    /**
     * Example: otherLine true reads the stored line and the line list together, picks the match,
     * loads its data and, on completion, saves that the first show is over, emitting true. false
     * (not logged in, or login read failed) emits false without any loading.
     */
    private SingleSource<Boolean> loadLinesIfEnabled(int widgetId, Boolean otherLine) throws Exception {
        if (Boolean.TRUE.equals(otherLine)) {
            return Single.zip(widgetInteractor.getWidgetConfiguration(widgetId).subscribeOn(Schedulers.newThread()),
                            widgetInteractor.getConsistences().subscribeOn(Schedulers.newThread()),
                            (optionalLine, consistence) -> findSelectedLine(optionalLine, consistence))
                    .flatMapCompletable(selectedLine -> loadLineInfo(widgetId, selectedLine))
                    .doOnComplete(() -> resetLineState(widgetId))
                    .andThen(Single.just(true));
        } else {
            return Single.just(false);
        }
    }

    /**
     * false means no line was loaded, so progress is hidden and the stored line configuration is
     * removed; the icon state then follows view.isConfigured in both cases.
     */
    private void onRefreshResult(int widgetId, Boolean result) throws Exception {
        if (!result) {
            view.hideProgress(widgetId);
            refreshLineCache(widgetId);
        }

        boolean iconIsInErrorMode = view.isConfigured();
        view.showIconError(widgetId, iconIsInErrorMode);
    }

    private void onRefreshError(Context context, int widgetId, Throwable error) throws Exception {
        handleError(context, error, selectedMsisdn, widgetId);
    }

    /**
     * Fallback when the stored line cannot be used: reapplies opacity, resets the view to empty
     * and loads the first prepaid line instead.
     */
    private void loadWidgetData(Context context, int widgetId) {
        Timber.tag(TAG).e("loadDataWithFirstConsistance: %s", widgetId);

        refreshTransparency(widgetId);

        view.showEmptyState(widgetId);

        disposables.add(widgetInteractor.isUserLoggedIn()
                .flatMap(otherLine -> loadFirstConsistence(widgetId, otherLine))
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(result -> onFirstConsistenceLoaded(widgetId, result),
                        e -> onFirstConsistenceError(context, widgetId, e)));
    }

    /**
     * Filters prepaid lines, picks the first on the main thread (it writes selectedMsisdn), then
     * loads that line's data; an empty list throws NoSuchElementException and ends in
     * onFirstConsistenceError.
     */
    private SingleSource<Boolean> loadFirstConsistence(int widgetId, Boolean otherLine) throws Exception {
        if (Boolean.TRUE.equals(otherLine)) {
            return widgetInteractor.getConsistences()
                    .flatMap(WidgetPresenter::firstPrepaidLine)
                    .observeOn(AndroidSchedulers.mainThread())
                    .map(this::selectFirstConsistence)
                    .observeOn(Schedulers.computation())
                    .flatMapCompletable(al -> loadFirstLineInfo(widgetId, al))
                    .andThen(Single.just(true));
        } else {
            return Single.just(false);
        }
    }

    /**
     * On success the first-show flag is cleared for good; when not logged in, progress is hidden
     * and stored configuration removed. Icon state comes from the stored flag, unlike
     * onRefreshResult.
     */
    private void onFirstConsistenceLoaded(int widgetId, Boolean result) throws Exception {
        if (!result) {
            view.hideProgress(widgetId);
            refreshLineCache(widgetId);
        } else {
            Timber.tag(TAG).e("loadDataWithFirstConsistance: SUBSCRIBE");
            widgetInteractor.saveNoMoreFirstShow(widgetId);
        }

        boolean iconIsInErrorMode = widgetInteractor.isShowedIconError(widgetId);
        view.showIconError(widgetId, iconIsInErrorMode);
    }

    /**
     * The flag is set only for the duration of handleError and reset right after, so only this
     * call skips the NoSuchElementException fallback.
     */
    private void onFirstConsistenceError(Context context, int widgetId, Throwable error) throws Exception {
        Timber.tag(TAG).e("loadDataWithFirstConsistance: ON ERROR");
        firstLineFailed = true;
        handleError(context, error, selectedMsisdn, widgetId);
        firstLineFailed = false;
    }

    public void clearWidgetState(int widgetId) {
        widgetInteractor.removeFirstShow(widgetId);
    }

    /**
     * Removes the stored line for this widget; completion and errors are both ignored.
     */
    public void refreshLineCache(int widgetId) {
        disposables.add(widgetInteractor.removeWidgetConfiguration(widgetId).subscribe(WidgetPresenter::onDone, WidgetPresenter::onClearError));
    }

    public void setPowerSafeMode(int widgetId, boolean inPowerSafeMode) {
        widgetInteractor.setChangePowerSafeMode(inPowerSafeMode, widgetId);
    }

    /**
     * Stores the flag that handleError reads through isShowConnectionError.
     */
    public void setIconVisible(int widgetId, boolean visible) {
        widgetInteractor.setShowConnectionError(visible, widgetId);
    }

    /**
     * Stores the flag read back through isShowedIconError for the icon state.
     */
    public void setWidgetVisible(boolean value, int widgetId) {
        widgetInteractor.setShowIconError(value, widgetId);
    }

    /**
     * null or empty values become "" for the msisdn and "100" for opacity. The opacity Optional is
     * returned only because zip needs a result, which loadWidgetSettings discards.
     */
    private Optional<String> storeMsisdnAndTransparency(Optional<String> msisdn,
                                                        Optional<String> storedTransparency) throws Exception {
        if (ValidationUtils.isNotNull(msisdn) && !msisdn.isEmpty()) {
            this.selectedMsisdn = msisdn.getValue();
        } else {
            this.selectedMsisdn = "";
        }

        if (ValidationUtils.isNotNull(storedTransparency) && !storedTransparency.isEmpty()) {
            this.transparency = storedTransparency.getValue();
        } else {
            this.transparency = "100";
        }

        return storedTransparency;
    }

    private void resetDefaults(Throwable e) throws Exception {
        this.selectedMsisdn = "";
        this.transparency = "100";
    }

    /**
     * Reapplies opacity first, then shows data only if both parts have the expected types;
     * otherwise a logged-in view gets the error state, and with pendingRefresh or stored
     * credentials the no-connection state. If none holds, the view is left as it is.
     */
    private void handleResponse(String selectedLine, MobileLineInformationUiModel response, int widgetId) {
        Timber.tag(TAG).e("handleResponse: %s", widgetId);
        Timber.tag(TAG).e("handleResponse: refreshFromUser %s", view.isLoggedIn());
        Timber.tag(TAG).e("handleResponse: isShowingFirstView %s", view.isVisible());
        Timber.tag(TAG).e("handleResponse: isFromConfiguration %s", view.hasCredentials());
        Timber.tag(TAG).e("handleResponse uiModel: %s", response.toString());

        refreshTransparency(widgetId);

        if (response.getPaymentInformation() instanceof CreditInfo
                && response.getBundleInformation() instanceof MobileLineInfo) {
            CreditInfo uiModel = (CreditInfo) response.getPaymentInformation();
            MobileLineInfo bundleInfo = (MobileLineInfo) response.getBundleInformation();

            view.setMsisdn(selectedLine, widgetId);
            view.showContent(widgetId);

            view.showCreditInfo(uiModel, widgetId);

            view.showMobileLineInfo(bundleInfo, widgetId);
        } else if (view.isLoggedIn()) {
            view.updateWidget(widgetId);
            view.showError(widgetId);
        } else if (pendingRefresh || view.hasCredentials()) {
            view.showNoConnection(widgetId);
        }
    }

    /**
     * Every refresh or first-line failure ends here; branches are checked in order and most
     * return, so earlier conditions take priority.
     */
    private void handleError(Context context,
                             Throwable error,
                             String selectedLine,
                             int widgetId) {
        // Tracking errors are swallowed so they cannot stop the display handling below.
        try {
            BasePresenter.trackNetworkError(error);
        } catch (Exception ignored) {
        }

        Timber.tag(TAG).e("handleError: %s", widgetId);
        Timber.tag(TAG).w(error, "handleError: ERRORE %s", widgetId);
        Timber.tag(TAG).e("handleError: refreshFromUser %s", view.isLoggedIn());
        Timber.tag(TAG).e("handleError: showingFirstView %s", view.isVisible());
        Timber.tag(TAG).e("handleError: fromConfiguration %s", view.hasCredentials());
        Timber.tag(TAG).e("handleError: isShowingIconError %s", widgetInteractor.isShowedIconError(widgetId));
        Timber.tag(TAG).e("handleError: isInPowerSafeMode %s", view.isLoading());
        Timber.tag(TAG).e("handleError: %s isInPowerSafeMode %s", widgetId, widgetInteractor.getChangePowerSafeMode(widgetId));
        Timber.tag(TAG).e("handleError: powerSafe is Changes %s", powerSafeChanged);

        refreshTransparency(widgetId);

        // Expired session only hides progress and skips every other branch.
        if (error instanceof NetworkException &&
                "Expired_Session".equals(((NetworkException) error).getResponse().getCode())) {
            //avvisare il widget della sessione scaduta
            view.hideProgress(widgetId);
            return;
        } else if (powerSafeChanged) {
            if (view.isLoggedIn()) {
                view.updateWidget(widgetId);
            } else {
                view.showContent(widgetId);
            }
            view.showError(widgetId);

            view.showProgress(widgetId);
            return;
        } else if (pendingRefresh || view.hasCredentials()) {
            if (view.isLoading()) {

                view.showError(widgetId);

                view.showProgress(widgetId);
                return;
            } else if (error instanceof RemoteErrorException &&
                    error.getCause() instanceof UnknownHostException) {
                view.showError(widgetId);

                view.showProgress(widgetId);
                return;
            } else if (error instanceof RemoteErrorException) {
                view.showNoConnection(widgetId);
                return;
            }
        }
        // NoSuchElementException comes from findSelectedLine or selectFirstConsistence when no
        // stored line matches. When it comes from the stored line, the widget falls back to
        // loading the first prepaid line.
        if (error instanceof NoSuchElementException && !firstLineFailed) {
            loadWidgetData(context, widgetId);
        } else if (selectedLine == null) {
            //there are no lines to show
            view.showLoading(widgetId);
        } else {
            if (view.isLoggedIn()) {
                view.updateWidget(widgetId);
            } else {
                view.showContent(widgetId);
            }

            // The stored connection-error flag decides between showing progress and setting the
            // icon from the stored icon flag.
            if (widgetInteractor.isShowConnectionError(widgetId)) {
                view.showProgress(widgetId);
            } else {

                boolean isErrorRemote = widgetInteractor.isShowedIconError(widgetId);
                view.showIconError(widgetId, isErrorRemote);
            }
        }
    }

    private static void ignoreError(Throwable e) throws Exception {

    }

    /**
     * Fetches data for the given line, hands it to handleResponse on the main thread, and keeps
     * only completion or error via ignoreElement.
     */
    private CompletableSource loadLineInfo(int widgetId, ConsistenceLineUiModel line) throws Exception {
        return widgetInteractor.getMobileLineInformation(line.getLineNumber())
                .observeOn(AndroidSchedulers.mainThread())
                .map(r -> applyLineInfo(line, widgetId, r))
                .ignoreElement();
    }

    private MobileLineInformationUiModel applyLineInfo(
            ConsistenceLineUiModel line,
            int widgetId,
            MobileLineInformationUiModel response) throws Exception {
        handleResponse(line.getLineNumber(), response, widgetId);
        return response;
    }

    private void resetLineState(int widgetId) throws Exception {
        widgetInteractor.saveNoMoreFirstShow(widgetId);
    }

    /**
     * Example: stored "X" with lines [A, X] returns X. A stored value always updates
     * selectedMsisdn first, even if no line matches; an empty Optional or no match throws, which
     * handleError turns into the first-line fallback.
     */
    private ConsistenceLineUiModel findSelectedLine(Optional<String> optionalLine,
                                                    List<ConsistenceLineUiModel> al) throws Exception {
        if (!optionalLine.isEmpty()) {
            selectedMsisdn = optionalLine.getValue();
            for (ConsistenceLineUiModel line : al) {
                if (line.getLineNumber().equals(optionalLine.getValue())) {
                    return line;
                }
            }
        }

        throw new NoSuchElementException("No value present");
    }

    public static void onDone() throws Exception {

    }

    private static void onClearError(Throwable e) throws Exception {

    }

    /**
     * Same flow as loadLineInfo, used for the first prepaid line.
     */
    private CompletableSource loadFirstLineInfo(int widgetId, ConsistenceLineUiModel firstLine)
            throws Exception {
        return widgetInteractor.getMobileLineInformation(firstLine.getLineNumber())
                .observeOn(AndroidSchedulers.mainThread())
                .map(r -> applyFirstLineInfo(firstLine, widgetId, r))
                .ignoreElement();
    }

    private MobileLineInformationUiModel applyFirstLineInfo(
            ConsistenceLineUiModel firstLine,
            int widgetId,
            MobileLineInformationUiModel response) throws Exception {
        handleResponse(firstLine.getLineNumber(), response, widgetId);
        return response;
    }

    /**
     * Picks index 0 and records its number; an empty or invalid list sets selectedMsisdn to null
     * before throwing, so handleError then receives a null selected line.
     */
    private ConsistenceLineUiModel selectFirstConsistence(List<ConsistenceLineUiModel> consistence) throws Exception {
        if (ValidationUtils.isNotEmptyList(consistence)) {
            Timber.tag(TAG).e("loadDataWithFirstConsistance: consistence is not null");
            this.selectedMsisdn = consistence.get(0).getLineNumber();
            return consistence.get(0);
        } else {
            Timber.tag(TAG).e("loadDataWithFirstConsistance: consistance is null non ci sono linee mobili");
            this.selectedMsisdn = null;
            throw new NoSuchElementException("No value present");
        }
    }

    /**
     * Keeps all lines whose type is "PP", in order; the result may be empty, and
     * selectFirstConsistence takes the first.
     */
    private static SingleSource<List<ConsistenceLineUiModel>> firstPrepaidLine(List<ConsistenceLineUiModel> cl) throws Exception {
        return Observable.fromIterable(cl)
                .filter(WidgetPresenter::isPrepaidLine)
                .toList();
    }

    /**
     * Compares with the constant first, so a null type gives false.
     */
    private static boolean isPrepaidLine(ConsistenceLineUiModel consistenceLineUiModel) throws Exception {
        return "PP".equals(consistenceLineUiModel.getType());
    }

}

/*
 * Drives the movements home screen's header, sections and tracking. loadHomeContent fetches the
 * selected line from sessionInteractor and, on the main thread, passes it to showHeaderTitle or
 * showHeaderError. It shows the two sections at once without waiting for that result. It then
 * calls onCodeEntered, which fetches the line again separately and sends an AdForm event through
 * trackSection. Every subscription goes into the inherited disposables.
 */
package it.tim.mytim.features.movements;

import io.reactivex.android.schedulers.AndroidSchedulers;

import it.tim.domain.models.common.ConsistenceLineUiModel;
import it.tim.mytim.common.header.BaseHeaderPresenter;
import it.tim.mytim.features.movements.sections.creditsanddebits.CreditsAndDebitsUiModel;
import it.tim.mytim.features.movements.sections.traffic.TrafficUiModel;
import it.tim.mytim.shared.interfaces.DataStatus;
import it.tim.mytim.shared.utils.adform.AdFormTrackingManager;
import it.tim.mytim.utils.StringsManager;

import java.util.List;
import java.util.Map;

import timber.log.Timber;

public class MovementsHomePresenter extends BaseHeaderPresenter<MovementsHomeContract.View, MovementsHomeUiModel> implements MovementsHomeContract.Presenter {
    public static final String logTag = "MovementsHomePresenter";

    public MovementsHomePresenter(MovementsHomeContract.View view, MovementsHomeUiModel model) {
        super(view, model);
    }

    @Override
    public void onCodeEntered(String section) {
        // No scheduler is set, so trackSection runs on whatever thread the Single emits on. Any
        // error goes to ignoreError and the view is never told.
        disposables.add(sessionInteractor.getSelectedLineSingle()
                .subscribe(consistenceLineUiModel -> trackSection(section, consistenceLineUiModel),
                        MovementsHomePresenter::ignoreError));
    }

    // Tracking errors are ignored
    public static void ignoreError(Throwable throwable) throws Exception {
    }

    /**
     * Takes the points from buildTrackPoints(true), appends one built from the selected line, and
     * sends them all as an array under the given section code.
     */
    public final void trackSection(String sectionCode, ConsistenceLineUiModel consistenceLineUiModel) throws Exception {
        List<AdFormTrackingManager.AdformKeyValueTrackPoint> trackPoints = buildTrackPoints(true);
        trackPoints.add(buildLineTypeTrackPoint(consistenceLineUiModel));
        AdFormTrackingManager.sendTrackWithValues(sectionCode, trackPoints.toArray(new AdFormTrackingManager.AdformKeyValueTrackPoint[trackPoints.size()]));
    }

    @Override
    public void loadHomeContent() {
        // observeOn moves delivery to the main thread because both callbacks update the view.
        disposables.add(sessionInteractor.getSelectedLineSingle()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showHeaderTitle, this::showHeaderError));

        // The sections start from fresh models and are shown before the header request completes.
        CreditsAndDebitsUiModel creditsAndDebitsUiModel = new CreditsAndDebitsUiModel();
        TrafficUiModel trafficUiModel = new TrafficUiModel(1, DataStatus.INITIAL);

        view.showSections(creditsAndDebitsUiModel, trafficUiModel);

        onCodeEntered("accrediti e addebiti");
    }

    /**
     * The title falls back to an empty string when the string map is missing or has no such key.
     */
    public final void showHeaderTitle(ConsistenceLineUiModel consistenceLineUiModel) throws Exception {
        Map<String, String> StringMap = StringsManager.getInstance().getStringMap();
        String title = StringMap != null ? StringMap.get("My_Tim_Header_Title_Management") : "";
        view.showHeader(title != null ? title : "", consistenceLineUiModel.getLineNameOrDefault());
    }

    /**
     * Logs the failure and still shows the header title, with an empty line name.
     */
    public final void showHeaderError(Throwable throwable) throws Exception {
        Timber.tag(logTag).v(throwable);
        Map<String, String> StringMap = StringsManager.getInstance().getStringMap();
        String title = StringMap != null ? StringMap.get("My_Tim_Header_Title_Management") : "";
        view.showHeader(title != null ? title : "", "");
    }
}

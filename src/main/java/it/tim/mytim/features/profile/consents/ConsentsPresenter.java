/*
 * Presents the consents and privacy menu. loadConsents builds the fixed item list and starts
 * loading the user's lines. onItemClick sends a tapped row to push settings, a consent detail, a
 * line selector or a generic settings detail. Line loading chains three interactor calls:
 * consistence lines, then the selected line, then the stored token, and addLineItems uses them to
 * fill the shared lines field. Rx subscriptions go into the inherited disposables. Deep links go
 * through resolveDeeplink and then openSubsection, which opens a detail once, after a delay.
 */
package it.tim.mytim.features.profile.consents;

import com.badoo.mobile.util.WeakHandler;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleSource;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.internal.functions.Functions;

import it.tim.domain.exceptions.NetworkException;
import it.tim.domain.models.ErrorResponse;
import it.tim.domain.models.common.ConsistenceLineUiModel;
import it.tim.domain.models.profile.settings.SettingsUiModel;
import it.tim.domain.models.push.PushConsentUiModel;
import it.tim.mytim.core.BasePresenter;
import it.tim.mytim.core.Session;
import it.tim.mytim.features.dashboard.models.LinesItemUiModel;
import it.tim.mytim.features.myline.sections.consentdetail.ConsentDetailsUiModel;
import it.tim.mytim.features.profile.lineselector.LineSelectorUiModel;
import it.tim.mytim.features.settings.SettingsInteractor;
import it.tim.mytim.features.settings.SettingsItemUiModel;
import it.tim.mytim.features.settings.sections.settingsdetail.PushNotificationSettingsDetailUiModel;
import it.tim.mytim.features.settings.sections.settingsdetail.SettingsDetailUiModel;
import it.tim.mytim.utils.StringsManager;
import it.tim.mytim.utils.ValidationUtils;

import java.util.ArrayList;
import java.util.List;

public class ConsentsPresenter extends BasePresenter<ConsentsContract.View, SettingsUiModel> implements ConsentsContract.Presenter {

    /**
     * Filled by addLineItems once the line chain emits. It is null until loadLines first runs, and
     * onItemClick checks for that before opening consent details.
     */
    public List<LinesItemUiModel> lines;
    /**
     * Rows shown by the view, rebuilt by loadConsents. onItemClick indexes it by position, so view
     * positions must follow this list's order.
     */
    public List<SettingsItemUiModel> items = new ArrayList<>();
    public SettingsInteractor interactor;

    /**
     * Set by the first deep link that resolves to a titled subsection; after that, openSubsection
     * does nothing for the life of this presenter.
     */
    public boolean deeplinkHandled;

    /**
     * Posts the delayed openDetail call for a deep link.
     */
    private final WeakHandler deeplinkHandler = new WeakHandler();

    public ConsentsPresenter(ConsentsContract.View view, SettingsUiModel uiModel) {
        super(view, uiModel);
        interactor = new SettingsInteractor();
    }

    public final List<LinesItemUiModel> getLines() {
        return lines;
    }

    @Override
    public void onItemClick(int type, int position) {
        // The title comes from the tapped row. The switch copies only types 1, 2, 3, 4, 6 and 7
        // into the model; any other type leaves the model's default type.
        final SettingsDetailUiModel settingsDetail = new SettingsDetailUiModel();
        settingsDetail.setTitle(items.get(position).getText());

        switch (type) {
            case 1:
                settingsDetail.setType(1);
                break;
            case 2:
                settingsDetail.setType(2);
                break;
            case 3:
                settingsDetail.setType(3);
                break;
            case 4:
                settingsDetail.setType(4);
                break;
            case 6:
                settingsDetail.setType(6);
                break;
            case 7:
                settingsDetail.setType(7);
                break;
        }


        settingsDetail.setTitle(items.get(position).getText());
        // Type 5 goes through loadPushSettings. Type 1 opens consent details directly when the
        // user has exactly one line, and the line selector otherwise. Every other type opens the
        // generic settings detail.
        if (settingsDetail.getType() == 5) {
            loadPushSettings((PushNotificationSettingsDetailUiModel) settingsDetail);
        } else if (settingsDetail.getType() == 1) {
            // While lines is still null, that is before loadLines has run, a type 1 tap does
            // nothing.
            if (lines == null) {
                return;
            }
            if (lines.size() == 1) {
                ConsentDetailsUiModel consentUiModel = new ConsentDetailsUiModel();
                consentUiModel.setLine(lines.get(0).getLineNumber());
                consentUiModel.setTitle(StringsManager.get("Profile_Manage_ConsentsAndPrivacy"));
                view.openConsentDetails(consentUiModel);
            } else {
                LineSelectorUiModel model = new LineSelectorUiModel(lines);
                view.openLineSelector(model);
            }
        } else {
            view.openSettingsDetail(settingsDetail);
        }
    }

    @Override
    public void openSubsection(String subsection) {
        // Starts as type 7 and gets a title only when subsection is PERSONALIZZAZIONE and a row of
        // detail type 7 exists; if several such rows exist, the last one's text wins.
        final SettingsDetailUiModel settingsDetail = new SettingsDetailUiModel(7);

        if ("PERSONALIZZAZIONE".equals(subsection)) {
            for (SettingsItemUiModel item : items) {
                if (item.getSettingsDetailType() == 7) {
                    settingsDetail.setTitle(item.getText());
                }
            }
        }

        // Without a title nothing opens. The loading indicator stays on for the 1200 ms delay,
        // then openDetail hides it and opens the detail.
        if (ValidationUtils.isNotEmptyString(settingsDetail.getTitle()) && !deeplinkHandled) {
            deeplinkHandled = true;
            view.setLoadingVisible(true);
            deeplinkHandler.postDelayed(() -> openDetail(settingsDetail), 1200);
        }
    }

    public final void openDetail(SettingsDetailUiModel settingsDetail) {
        view.setLoadingVisible(false);
        view.openSettingsDetail(settingsDetail);
    }

    @Override
    public String resolveDeeplink(String deeplink) {
        // Returns the part after the first underscore, if any
        if (ValidationUtils.isNotEmptyString(deeplink) && deeplink.contains("_")) {
            // For example "consents_PERSONALIZZAZIONE" returns "PERSONALIZZAZIONE". With more
            // underscores only the second piece is returned. "x_" gives null, because split drops
            // trailing empty strings and leaves one piece.
            String[] split = deeplink.split("_");

            if (split.length > 1 && ValidationUtils.isNotEmptyString(split[1])) {
                return split[1];
            }
        }
        return null;
    }

    /**
     * Feeds the consistence lines into resolveLines and ignores errors. It returns the lines field
     * as it stands when the call returns; the chain updates that field only when it emits.
     */
    public List<LinesItemUiModel> loadConsistenceLines() {
        disposables.add(interactor.getConsistenceLinesSingle()
                .flatMap(this::resolveLines)
                .subscribe(Functions.emptyConsumer(), ConsentsPresenter::onSettingsError));
        return getLines();
    }

    /**
     * Fetches the selected line and, on success, builds lines from the earlier consistence list
     * before passing the selected line downstream.
     */
    public final Single<ConsistenceLineUiModel> resolveLines(List consistences) throws Exception {
        return interactor.getSelectedLineSingle().doOnSuccess(l -> buildLines(consistences, l));
    }

    public final void buildLines(List consistences, ConsistenceLineUiModel line) throws Exception {
        loadLines(consistences, line);
    }

    public final void loadLines(List<ConsistenceLineUiModel> consistencesResponseModel, ConsistenceLineUiModel lineSelected) {
        // Replaces lines with a fresh empty list before the token arrives, so readers see an empty
        // list, not the previous one, until addLineItems runs.
        lines = new ArrayList<>();
        // defaultIfEmpty makes addLineItems run on the main thread even when no token is stored.
        disposables.add(interactor.observeStoredToken()
                .defaultIfEmpty("")
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe((profile) -> {
                    addLineItems(consistencesResponseModel, lineSelected, profile);
                }, ConsentsPresenter::onLinesError));
    }

    public static void onLinesError(Throwable e) throws Exception {
        // Errors are ignored
    }

    public final void addLineItems(List consistences, ConsistenceLineUiModel userLine, String mainLineNumber) throws Exception {
        // An empty list adds nothing. Each consistence line becomes one item, starred when its raw
        // number equals the stored token value and selected when it equals the user's selected
        // line.
        if (ValidationUtils.isNotEmptyList(consistences)) {
            for (ConsistenceLineUiModel line : (List<ConsistenceLineUiModel>) consistences) {
                LinesItemUiModel lineItem = new LinesItemUiModel();
                lineItem.setLineNumber(line.getLineNumberRaw());
                lineItem.setType(line.getType());
                lineItem.setAmbito(line.getScope());
                lineItem.setPrefix(line.getPrefix());
                lineItem.setLineUserName("");
                lineItem.setStarred(line.getLineNumberRaw().equals(mainLineNumber));
                lineItem.setLimited(line.isLimited());
                if (lineItem.getLineNumber().equals(userLine.getLineNumberRaw())) {
                    lineItem.setSelected(true);
                }
                lines.add(lineItem);
            }
        }
    }

    public static void onSettingsError(Throwable e) throws Exception {
        // Errors are ignored
    }

    /**
     * Push counts as enabled only when the flag is exactly "Y"; "y" or "N" both count as disabled.
     */
    private PushNotificationSettingsDetailUiModel.Line mapLine(PushConsentUiModel.Lines lines) {
        return new PushNotificationSettingsDetailUiModel.Line(
                lines.getMsisdn(),
                lines.getPushEnabled().equals("Y"));
    }

    public void loadPushSettings(final PushNotificationSettingsDetailUiModel settingsDetail) {
        // Starts with an empty line list; the loaded lines replace it only in onPushLinesLoaded.
        settingsDetail.setLines(new ArrayList<>());

        view.setLoadingVisible(true);
        // Maps each push consent entry through mapLine, then hands the list to onPushLinesLoaded
        // on the main thread, or the error to onPushLinesError.
        disposables.add(interactor.fetchPushConsent()
                .flatMap(this::mapPushLines)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(lines -> onPushLinesLoaded(settingsDetail, lines), this::onPushLinesError)
        );
    }

    public final SingleSource<List<PushNotificationSettingsDetailUiModel.Line>> mapPushLines(PushConsentUiModel item) throws Exception {
        // Collects the mapped entries into a Single list in source order.
        return Observable.fromIterable(item.getLines())
                .map(this::mapLine)
                .toList();
    }

    public final void onPushLinesLoaded(PushNotificationSettingsDetailUiModel pushNotificationPref, List<PushNotificationSettingsDetailUiModel.Line> lines) throws Exception {
        view.setLoadingVisible(false);

        // A response with no lines is reported as a generic network error and no detail opens.
        if (lines.isEmpty()) {
            handleError(new NetworkException(ErrorResponse.generic()));
        } else {
            pushNotificationPref.setLines(lines);
            view.openSettingsDetail(pushNotificationPref);
        }
    }

    public final void onPushLinesError(Throwable throwable) throws Exception {
        view.setLoadingVisible(false);
        // When handleExpiredSession returns true, no further error handling runs.
        if (handleExpiredSession(throwable)) return;

        handleError(throwable);
    }

    @Override
    public void loadConsents() {
        // Rows are built in a fixed order: a row made with true, detail rows of types 2 and 6,
        // another row made with true, then type 3. The type 1 row is added only when
        // Session.isFlagV() is false, and the type 7 row comes last.
        items.clear();
        items.add(new SettingsItemUiModel(StringsManager.getInstance().getStringMap().get("Settings_T&C_title"), true));
        items.add(new SettingsItemUiModel(StringsManager.getInstance().getStringMap().get("Settings_Terms_&_Condition"), 2));
        items.add(new SettingsItemUiModel(StringsManager.getInstance().getStringMap().get("Settings_Registration_Terms_&_Condition"), 6));
        items.add(new SettingsItemUiModel(StringsManager.getInstance().getStringMap().get("Settings_Privacy_title"), true));
        items.add(new SettingsItemUiModel(StringsManager.getInstance().getStringMap().get("Settings_Privacy_Info"), 3));
        if (!Session.isFlagV()) {
            items.add(new SettingsItemUiModel(StringsManager.get("Profile_Manage_ConsentsAndPrivacy"), 1));
        }
        items.add(new SettingsItemUiModel(
                StringsManager.get("Profile_Manage_Profiling"),
                7)
        );

        // Line loading starts before the list reaches the view, so the view gets the items at once
        // and lines are filled in later.
        loadConsistenceLines();
        view.setList(items);
    }
}

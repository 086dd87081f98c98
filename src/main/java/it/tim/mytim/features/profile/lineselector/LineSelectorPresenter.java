/*
 * Builds the list of lines offered for privacy consents and routes the user's taps. loadLines
 * turns the model's items into LineUiModel entries behind a header and hands them to the view.
 * selectLine opens consent details for the tapped line's text. openSubsection schedules a delayed
 * jump to a settings detail screen. The shared lines list is filled by loadLines and later
 * searched by openSubsection, so a title can only be found after the lines have been loaded.
 */
package it.tim.mytim.features.profile.lineselector;

import com.badoo.mobile.util.WeakHandler;

import it.tim.mytim.core.BasePresenter;
import it.tim.mytim.features.dashboard.models.LinesItemUiModel;
import it.tim.mytim.features.myline.sections.consentdetail.ConsentDetailsUiModel;
import it.tim.mytim.features.profile.lineselector.adapter.LineUiModel;
import it.tim.mytim.features.settings.SettingsInteractor;
import it.tim.mytim.features.settings.sections.settingsdetail.SettingsDetailUiModel;
import it.tim.mytim.utils.StringsManager;
import it.tim.mytim.utils.ValidationUtils;

import java.util.ArrayList;
import java.util.List;

public class LineSelectorPresenter extends BasePresenter<LineSelectorContract.View, LineSelectorUiModel> implements LineSelectorContract.Presenter {

    public List<LineUiModel> lines = new ArrayList<>();
    public SettingsInteractor settingsInteractor = new SettingsInteractor();
    /**
     * Posts the delayed navigation, so the view call runs 1200 ms after openSubsection returns,
     * with the loading indicator shown in the meantime.
     */
    private final WeakHandler handler = new WeakHandler();

    public boolean redirecting;

    public LineSelectorPresenter(LineSelectorContract.View view, LineSelectorUiModel model) {
        super(view, model);
    }

    @Override
    public void openSubsection(String code) {
        SettingsDetailUiModel detailModel = new SettingsDetailUiModel(7);

        // Only the code PERSONALIZZAZIONE gives the detail a title. If several lines report
        // settings detail type 7, the text of the last one wins. Any other code leaves the title
        // empty, so nothing is scheduled.
        if ("PERSONALIZZAZIONE".equals(code)) {
            for (LineUiModel line : lines) {
                if (line.getSettingsDetailType() != 7) continue;
                detailModel.setTitle(line.getText());
            }
        }

        // Setting redirecting before posting means that later calls skip scheduling for as long as
        // the flag stays true.
        if (ValidationUtils.isNotEmptyString(detailModel.getTitle()) && !redirecting) {
            redirecting = true;
            view.setLoadingVisible(true);
            handler.postDelayed(() -> showSettingsDetail(detailModel), 1200);
        }
    }

    @Override
    public String parseSubsection(String attivazioneQuick) {
        // Returns the second underscore-separated part. For example, "a_b_c" splits to [a, b, c]
        // and yields "b". "a_" splits to [a] because Java's split drops trailing empty strings, so
        // it yields null, as does input with no underscore.
        if (ValidationUtils.isNotEmptyString(attivazioneQuick) && attivazioneQuick.contains("_")) {
            String[] split = attivazioneQuick.split("_");
            if (split.length > 1 && ValidationUtils.isNotEmptyString(split[1])) {
                return split[1];
            }
        }
        return null;
    }

    @Override
    public void loadLines() {
        // Clearing first keeps repeated loads from duplicating entries. The header entry always
        // sits at index 0, ahead of one entry per model item.
        lines.clear();
        // aggiungi item non cliccabile
        lines.add(new LineUiModel(true, StringsManager.get("Select_Line_For_Privacy_Header")));
        for (LinesItemUiModel item : model.getItems()) {
            lines.add(new LineUiModel(item.getLineNumber(), item.getLineUserName()));
        }
        view.showLines(lines);
    }

    @Override
    public void selectLine(String text) {
        ConsentDetailsUiModel consentModel = new ConsentDetailsUiModel(text, StringsManager.get("Profile_Manage_ConsentsAndPrivacy"));
        view.openConsentDetail(consentModel);
    }

    public final void showSettingsDetail(SettingsDetailUiModel detailModel) {
        view.setLoadingVisible(false);
        view.openSettingsDetail(detailModel);
    }
}

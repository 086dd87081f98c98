/*
 * Builds the consent detail screen as Epoxy models: two fixed header rows for the introduction and
 * line text, then one switch row for each consent item. The header texts come from setParameters,
 * and the switch states come from the list given to setList, so both must be set before a build
 * runs. The switch-state list is read by the same index as the consent list. When a switch is
 * flipped, that row's listener writes the new value into the shared state list and passes the
 * position to the callback.
 */
package it.tim.mytim.features.myline.sections.consentdetail.adapter;

import com.airbnb.epoxy.TypedEpoxyController;

import it.tim.data.datasources.remote.dto.myline.ConsentItemDTO;
import it.tim.mytim.features.myline.sections.consentdetail.customview.IntroConsentItemViewModel_;
import it.tim.mytim.features.myline.sections.consentdetail.customview.KeySwitchMoreItemViewModel_;
import it.tim.mytim.features.myline.sections.consentdetail.customview.LineConsentItemViewModel_;
import it.tim.mytim.utils.ValidationUtils;

import java.util.ArrayList;
import java.util.List;

public class ConsentListHandler extends TypedEpoxyController<List<ConsentItemDTO>> {

    private List<ConsentItemDTO> consentItems = new ArrayList<>();
    /**
     * Must hold at least as many entries as the consent list: buildModels reads it by index, so
     * with 3 consents and 2 states the third row throws IndexOutOfBoundsException.
     */
    ArrayList<Boolean> currentSwitchState = new ArrayList<>();
    private String introduction;
    /**
     * Number of header rows placed before the consent rows; addFirstElements sets it to 2.
     */
    private int initialOffset = 0;
    private String line;
    private ConsentDetailCallback callback;

    public ConsentListHandler(ConsentDetailCallback callback) {
        this.callback = callback;
    }

    private void addFirstElements() {

        IntroConsentItemViewModel_ introModel = new IntroConsentItemViewModel_();
        introModel.setContent(introduction);

        LineConsentItemViewModel_ lineModel = new LineConsentItemViewModel_();
        lineModel.setContent(line);

        // Fixed negative ids keep the headers apart from consent rows, whose ids are their list
        // indices starting at 0.
        introModel.id(-98L);
        lineModel.id(-99L);

        add(introModel);
        add(lineModel);

        initialOffset = 2;

    }

    public void setList(ArrayList<Boolean> list) {
        // Stored by reference, so values written by the row listeners show up in the caller's list
        // too.
        currentSwitchState = list;
    }

    public void setParameters(String line,
                              String introduction) {
        this.line = line;
        this.introduction = introduction;
    }

    @Override
    public void buildModels(List<ConsentItemDTO> consentItemDTOList) {

        addFirstElements();

        consentItems = consentItemDTOList;

        // With a null consent list, only the two header rows are built.
        if (ValidationUtils.isNotNull(consentItems)) {
            for (int i = 0; i < consentItems.size(); i++) {
                int index = i; // effectively final
                new KeySwitchMoreItemViewModel_()
                        .setChecked(currentSwitchState.get(i))
                        .setOnSwitchChanged((buttonView, isChecked) -> {
                            // Saving the toggle here means the next build binds the new value
                            // rather than the old one. The callback gets the index within the
                            // consent list without the header offset, so the third consent reports
                            // 2.
                            currentSwitchState.set(index, isChecked);
                            callback.onSwitchChanged(index, isChecked);
                        })
                        .setTitle(consentItems.get(i).getTitle())
                        .setText(consentItems.get(i).getDescription())
                        .id(i)
                        .addTo(this);
            }
        }
    }

    public interface ConsentDetailCallback {
        void onSwitchChanged(int position, boolean isChecked);
    }
}

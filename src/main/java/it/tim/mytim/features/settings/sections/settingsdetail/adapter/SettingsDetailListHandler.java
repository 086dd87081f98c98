/*
 * Turns a list of settings items into Epoxy rows, one row per item, chosen by each item's integer
 * view type. The screen supplies items through setList, which stores the list and schedules
 * buildModels. User actions on the rows flow back through the SettingsDetailCallbacks given to the
 * constructor. The list is shared with the caller by reference: getList returns the same object,
 * and type 5 switches write their new state into it before notifying.
 */
package it.tim.mytim.features.settings.sections.settingsdetail.adapter;

import android.view.View;

import com.airbnb.epoxy.EpoxyController;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.settings.customview.AdobeConsentViewModel_;
import it.tim.mytim.features.settings.sections.settingsdetail.SettingsDetailItemUiModel;
import it.tim.mytim.shared.view.KeySwitchViewModel_;
import it.tim.mytim.shared.view.ScrollTextViewModel_;
import it.tim.mytim.shared.view.TitleCellViewModel_;

import java.util.ArrayList;
import java.util.List;

public class SettingsDetailListHandler extends EpoxyController {

    private List<SettingsDetailItemUiModel> list = new ArrayList<>();
    private SettingsDetailCallbacks callbacks;

    public SettingsDetailListHandler(final SettingsDetailCallbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void buildModels() {

        // Handled types are 0, 1, 2, 3, 5 and 7. Any other type, such as 4 or 6, falls through the
        // switch and adds no row.
        for (int i = 0; i < list.size(); i++) {
            switch (list.get(i).getViewType()) {

                case 0:
                    // This switch only reports the new state through onSwitchChanged. Unlike type
                    // 5, it leaves the item's stored value unchanged.
                    KeySwitchViewModel_ keySwitchViewModel_ = new KeySwitchViewModel_()
                            .setChecked(list.get(i).getBooleanValue())
                            .setEnableSwitch(list.get(i).isEnable())
                            .setOnSwitchChanged((buttonView, isChecked) -> callbacks.onSwitchChanged(isChecked))
                            .setText(list.get(i).getTextKey());
                    keySwitchViewModel_.id(keySwitchViewModel_.toString()).addTo(this);
                    break;

                case 1:
                    TitleCellViewModel_ titleCellViewModel_ = new TitleCellViewModel_()
                            .setShowBottomDivider(false)
                            .setTitle(list.get(i).getTextKey());
                    titleCellViewModel_.id(titleCellViewModel_.toString()).addTo(this);
                    break;

                case 2:
                    ScrollTextViewModel_ scrollTextViewModel_ = new ScrollTextViewModel_()
                            .setText(list.get(i).getTextKey());
                    scrollTextViewModel_.id(scrollTextViewModel_.toString()).addTo(this);
                    break;

                case 3:
                    ScrollTextViewModel_ titleScrollTextViewModel_ = new ScrollTextViewModel_()
                            .setText(list.get(i).getTextKey())
                            .setTextStyle(R.style.Theme_App_Text_Title2_Medium);
                    titleScrollTextViewModel_.id(titleScrollTextViewModel_.toString()).addTo(this);
                    break;

                case 5:
                    // The lambda needs an effectively final copy of the loop index, because i
                    // itself changes on each pass.
                    int position = i;
                    // These rows use their list index as the id, so the item at index 3 gets id 3.
                    KeySwitchViewModel_ keySwitchItemViewModel_ = new KeySwitchViewModel_()
                            .setText(list.get(i).getTextKey())
                            .setChecked(list.get(i).getBooleanValue())
                            .setEnableSwitch(list.get(i).isEnable())
                            .id(i)
                            .setOnSwitchChanged((buttonView, isChecked) -> {
                                // Writing the state back first means the item in the shared list
                                // already holds the new value when onSettingsChanged runs, and the
                                // next build checks the switch to match.
                                list.get(position).setBooleanValue(isChecked);
                                callbacks.onSettingsChanged();
                            });
                    keySwitchItemViewModel_.addTo(this);
                    break;

                case 7:
                    AdobeConsentViewModel_ adobeConsentViewModel_ = new AdobeConsentViewModel_()
                            .isAgreeChecked(list.get(i).isAgreeChecked())
                            .onCheckedChanged((group, checkedId) -> {
                                // The checked button's position among the group's children decides
                                // the answer. Index 0 reports consent given, and any other index
                                // reports it refused.
                                View checkedButton = group.findViewById(group.getCheckedRadioButtonId());
                                if (group.indexOfChild(checkedButton) == 0) {
                                    callbacks.onConsentChanged(true);
                                } else {
                                    callbacks.onConsentChanged(false);
                                }
                            });
                    adobeConsentViewModel_.id(adobeConsentViewModel_.toString()).addTo(this);
                    break;

            }
        }

    }

    public List<SettingsDetailItemUiModel> getList() {
        return list;
    }

    public void setList(List<SettingsDetailItemUiModel> list) {
        this.list = list;
        // Replacing the list triggers a new build. Edits made in place to the list returned by
        // getList do not by themselves trigger one.
        requestModelBuild();
    }

    /**
     * onSwitchChanged serves type 0 rows, onSettingsChanged serves type 5 rows, and
     * onConsentChanged serves the type 7 consent row.
     */
    public interface SettingsDetailCallbacks {

        void onSwitchChanged(Boolean checkState);

        void onConsentChanged(Boolean isChecked);

        void onSettingsChanged();

    }

}

package it.tim.mytim.features.settings.adapter;

import com.airbnb.epoxy.EpoxyController;

import it.tim.mytim.features.profile.customview.ServiceItemViewModel_;
import it.tim.mytim.features.settings.SettingsItemUiModel;
import it.tim.mytim.shared.listener.DebouncedOnClickListener;
import it.tim.mytim.shared.view.TitleCellProfileViewModel_;

import java.util.ArrayList;
import java.util.List;

/**
 * Builds the settings and consents lists: title entries become title cells, every other entry a
 * tappable row that reports its detail type and its index in the list.
 */
public class SettingsListHandler extends EpoxyController {

    public interface SettingsCallbacks {
        void onSettingClicked(int settingsDetailType, int index);
    }

    private final SettingsCallbacks settingsCallbacks;
    private List<SettingsItemUiModel> list = new ArrayList<>();

    public SettingsListHandler(SettingsCallbacks settingsCallbacks) {
        this.settingsCallbacks = settingsCallbacks;
    }

    @Override
    protected void buildModels() {
        for (int i = 0; i < list.size(); i++) {
            SettingsItemUiModel item = list.get(i);
            if (item.getAsTitle()) {
                new TitleCellProfileViewModel_()
                        .id(i)
                        .setTitle(item.getText())
                        .addTo(this);
            } else {
                int position = i;
                new ServiceItemViewModel_()
                        .labelText(item.getText())
                        .id(i)
                        .arrowVisible(true)
                        .clickListener(new DebouncedOnClickListener(400, view ->
                                settingsCallbacks.onSettingClicked(list.get(position).getSettingsDetailType(), position)))
                        .addTo(this);
            }
        }
    }

    public List<SettingsItemUiModel> getList() {
        return list;
    }

    public void setList(List<SettingsItemUiModel> list) {
        this.list = list != null ? list : new ArrayList<>();
        requestModelBuild();
    }
}

/*
 * Builds the tablet settings list as Epoxy models from a list of tablet item models, rendering
 * title entries as headers and every other entry as a selectable row. Selection state lives on the
 * item models themselves. A click or setFirstSelectedItem clears every flag, marks one item,
 * requests a rebuild and then reports the item's detail type and position to the callback. setList
 * replaces the list by reference and triggers a rebuild, so the caller and the handler share the
 * same item objects.
 */
package it.tim.mytim.features.settings.adapter;

import it.tim.mytim.shared.listener.ViewClickListener;

import com.airbnb.epoxy.EpoxyController;

import settingsmodel.SettingsKeyItemModel;

import it.tim.mytim.features.settings.SettingsTabletItemUIModel;

import java.util.ArrayList;
import java.util.List;

import headermodel.HeaderItemModel;

import it.tim.mytim.shared.view_utils.DimensionUtils;

import it.tim.mytim.common.ObjectUtils;

/**
 * Adapter for the settings menu
 */
public class SettingsListTabletHandler extends EpoxyController {

    /**
     * Starts empty, so buildModels and setFirstSelectedItem do nothing until setList is called.
     */
    private List<SettingsTabletItemUIModel> list = new ArrayList<>();
    private SettingsItemSelectionCallback settingsTabletCallbacks;

    public SettingsListTabletHandler(SettingsItemSelectionCallback settingsTabletCallback) {
        this.settingsTabletCallbacks = settingsTabletCallback;
    }

    private void resetAllItems() {
        if (ObjectUtils.hasItems(list)) {
            for (SettingsTabletItemUIModel item : list) {
                item.setSelected(false);
            }
        }
    }

    @Override
    public void buildModels() {

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getSettingsItemUiModel().getAsTitle()) {

                add(new HeaderItemModel()
                        .setTopMargin(DimensionUtils.dpToPx(20))
                        .setTitle(list.get(i).getSettingsItemUiModel().getText())
                        .setPosition(i));
            } else {
                // Copied into an effectively final local so the click lambda can capture the row's
                // position.
                int finalI = i;
                add(new SettingsKeyItemModel()
                        .setBottomSeparatorVisible(isBottomSeparatorVisible(i))
                        .setSelected(list.get(i).isSelected())
                        .setTitle(list.get(i).getSettingsItemUiModel().getText())
                        .setClickListener(new ViewClickListener(view -> {
                            // Flags are cleared before setting, so only the clicked row stays
                            // selected. The rebuild is requested before the callback runs.
                            resetAllItems();
                            list.get(finalI).setSelected(true);
                            requestModelBuild();
                            settingsTabletCallbacks.onItemSelected(list.get(finalI).getSettingsItemUiModel().getSettingsDetailType(), finalI);
                        }))
                        .setPosition(i));

            }
        }
    }

    /**
     * Selects the first entry that is not a title. For example, with [title, row, row] it selects
     * position 1 and reports it. An empty list, or one holding only titles, selects nothing and
     * never calls back.
     */
    public void setFirstSelectedItem() {
        for (int i = 0; i < list.size(); i++) {
            SettingsTabletItemUIModel item = list.get(i);
            if (!item.getSettingsItemUiModel().getAsTitle()) {
                resetAllItems();
                list.get(i).setSelected(true);
                requestModelBuild();
                settingsTabletCallbacks.onItemSelected(item.getSettingsItemUiModel().getSettingsDetailType(), i);
                break;
            }
        }
    }

    public void setList(List<SettingsTabletItemUIModel> newList) {
        this.list = newList;
        requestModelBuild();
    }

    private boolean isBottomSeparatorVisible(int position) {
        // A row shows its bottom separator when it is the last entry or when the next entry is a
        // title. For example, in [title, rowA, rowB, title, rowC], rowB and rowC get separators
        // and rowA does not. The || short-circuits for the last row, so position + 1 is never read
        // past the end.
        return position == this.list.size() - 1 || (position != this.list.size() - 1 && this.list.get(position + 1).getSettingsItemUiModel().getAsTitle());
    }

    /**
     * Implemented in this document by SettingsTabletController, which receives the detail type and
     * list position of the selected entry.
     */
    public interface SettingsItemSelectionCallback {
        public void onItemSelected(int type, int position);
    }

}

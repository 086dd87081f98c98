/*
 * Builds the Epoxy model list for the tablet traffic list. It adds a top spacer, then one
 * consumption row per TrafficItemUiModel, or a localized placeholder when the list is null or
 * empty. Rows with both right-hand texts get a click listener that clears every selection, marks
 * the tapped row, rebuilds the models and reports the row's id and left text to the callbacks. The
 * selected flag lives on the ui models in list, so a selection carries into each rebuild.
 */
package it.tim.mytim.features.movements.sections.traffic;

import it.tim.mytim.shared.listener.ViewClickListener;

import com.airbnb.epoxy.EpoxyModel;

import it.tim.mytim.features.movements.customview.ConsumptionItemTabletView;
import it.tim.mytim.features.movements.sections.traffic.adapter.TrafficListHandler;

import java.util.List;

import models.PlaceholderViewModel;
import models.SpacingViewModel;

import it.tim.mytim.utils.LocalizationManager;
import it.tim.mytim.common.ObjectUtils;

import it.tim.mytim.shared.constants.ActionIds;

import consumption.ConsumptionItemViewModel;

import it.tim.mytim.shared.view_utils.DimensionUtils;

public class TrafficListTabletHandler extends TrafficListHandler {


    /**
     * Set to the clicked row's position each time callMovementSelectedCollback runs.
     */
    private int lastIdClicked = 0;

    public TrafficListTabletHandler(TrafficListHandler.Callbacks callbacks) {
        super(callbacks);
    }

    @Override
    public void buildModels() {
        EpoxyModel spaceTitle = new SpacingViewModel().height(DimensionUtils.dpToPx(10));
        spaceTitle.id(spaceTitle.toString());
        add(spaceTitle);

        // A null or empty list takes the placeholder branch, so only the spacer and the
        // placeholder are shown.
        if (ObjectUtils.isNotNull(list) && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // Final copies are needed because the click lambda cannot capture the changing
                // loop counter i, and they pin each listener to the row it was built for.
                final int index = i;

                final String id = list.get(i).getId();
                final String leftText = list.get(i).getLeftText();
                ConsumptionItemViewModel model = new ConsumptionItemViewModel()
                        .leftIcon(list.get(i).getLeftIcon())
                        .leftText(list.get(i).getLeftText())
                        .rightTopText(ObjectUtils.isNullOrEmpty(list.get(i).getRightBottomText()) ? "" : list.get(i).getRightTopText())
                        .onBind((ConsumptionItemViewModel model1, ConsumptionItemTabletView item, int position) -> {
                            item.setMarginLeft(40);
                        })
                        .rightBottomText(list.get(i).getRightBottomText())
                        .selected(list.get(i).getSelected());
                model.id(model.toString());

                // Only rows whose top and bottom right texts are both non-empty become clickable;
                // a row with an empty bottom text gets no listener.
                if (ObjectUtils.isNotEmpty(list.get(i).getRightTopText()) && ObjectUtils.isNotEmpty(list.get(i).getRightBottomText())) {
                    model.clickListener(new ViewClickListener(ActionIds.ITEM_CLICK, (v) -> {
                        // Selection is cleared and set on the data before requestModelBuild, so
                        // the rebuilt rows read the new selected flags.
                        resetSelectedAllItems();
                        selectItemConsumption(index);
                        requestModelBuild();
                        callMovementSelectedCollback(index, id, leftText);
                    }));
                }

                add(model);
            }
        } else {
            EpoxyModel placeholder = new PlaceholderViewModel()
                    .message((String) LocalizationManager.getInstance().getStrings().get("Movements_noMovement"));
            placeholder.id(placeholder.toString());

            add(placeholder);
        }
    }


    public void callMovementSelectedCollback(int position, String id, String leftText) {
        lastIdClicked = position;
        callbacks.onMovementSelected(id, leftText);
    }


    public void resetSelectedAllItems() {
        if (ObjectUtils.isPresent(list)) {
            for (int i = 0; i < list.size(); i++) {
                list.get(i).setSelected(false);
            }
        }
    }

    /**
     * Unlike selectItemConsumption, this also schedules a model rebuild; both expect pos to index
     * a non-null list.
     */
    public void selectItem(int pos) {
        list.get(pos).setSelected(true);
        requestModelBuild();
    }

    @Override
    public void setList(List<TrafficItemUiModel> list) {
        this.list = list;

        requestModelBuild();
    }

    public void selectItemConsumption (int pos) {
        list.get(pos).setSelected(true);
    }


}

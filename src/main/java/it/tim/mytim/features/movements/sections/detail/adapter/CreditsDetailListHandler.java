/*
 * Builds the rows of the movement detail list: a period header, an optional paid-only checkbox,
 * one row per item followed by a loader row while more pages exist, or a placeholder when there
 * are no items. setData appends or replaces the items and requests a rebuild; setPeriod,
 * setWithCheckBox and setChecked only store values for the next build. The callback is passed to
 * every item row and receives checkbox changes.
 */
package it.tim.mytim.features.movements.sections.detail.adapter;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;

import it.tim.mytim.features.movements.customview.CheckBoxItemViewModel_;
import it.tim.mytim.features.movements.customview.CreditsAndDebitsPeriodViewModel_;
import it.tim.mytim.features.movements.customview.CreditsDetailItemViewModel_;
import it.tim.mytim.features.movements.sections.detail.DetailCreditsItemUiModel;
import it.tim.mytim.shared.view.LoaderCellView;
import it.tim.mytim.shared.view.LoaderCellViewModel_;
import it.tim.mytim.shared.view.PlaceHolderViewModel_;
import it.tim.mytim.utils.StringsManager;
import it.tim.mytim.utils.ValidationUtils;

import java.util.List;

public class CreditsDetailListHandler extends EpoxyController {

    private String period = "";
    private boolean checked;
    private boolean withCheckBox;
    /**
     * Controls the trailing loader row; set from hasMorePages in setData and forced true when the
     * checkbox toggles.
     */
    private boolean enablePagination = true;
    private List<DetailCreditsItemUiModel> data;
    private Integer noDataViewHeight;
    private final MovementsDetailCallback movementsDetailCallback;

    public interface MovementsDetailCallback {
        void onMovementInfoClicked(DetailCreditsItemUiModel.MovementInfo movementInfo);

        void onDetailClicked(DetailCreditsItemUiModel.Detail detail);

        void onPaidFilterChanged(boolean checked);
    }

    public CreditsDetailListHandler(MovementsDetailCallback movementsDetailCallback) {
        this.movementsDetailCallback = movementsDetailCallback;
    }

    @Override
    public void buildModels() {
        EpoxyModel periodModel = new CreditsAndDebitsPeriodViewModel_()
                .setPeriod(period);
        // Single-instance models use their toString as id; item rows use their index, so rows
        // added later keep the ids of earlier ones.
        periodModel.id(periodModel.toString());
        add(periodModel);

        if (withCheckBox) {
            CheckBoxItemViewModel_ checkBoxModel = new CheckBoxItemViewModel_()
                    .setChecked(checked)
                    .setText(StringsManager.getInstance().getStringMap().get("MovementsTraffic_checkboxLabel"));
            // The stored checked flag is flipped before notifying, so the next build picks the
            // placeholder text for the new filter.
            checkBoxModel.setOnCheckedChangeListener(v -> {
                checked = !checked;
                enablePagination = true;
                movementsDetailCallback.onPaidFilterChanged(checked);
            });
            checkBoxModel.id(checkBoxModel.toString());
            add(checkBoxModel);
        }

        // Null or empty data shows only the placeholder, whose text depends on whether the
        // paid-only filter is checked.
        if (!ValidationUtils.isNull(data) && !data.isEmpty()) {
            for (int i = 0; i < data.size(); i++) {
                EpoxyModel itemModel = new CreditsDetailItemViewModel_()
                        .setItems(data.get(i).getItems())
                        .setCallback(movementsDetailCallback)
                        .setMoreInfo(data.get(i).getMovementInfo());
                itemModel.id(i);
                add(itemModel);
            }

            if (enablePagination) {
                EpoxyModel<LoaderCellView> loaderModel = new LoaderCellViewModel_();
                loaderModel.id(loaderModel.toString());
                add(loaderModel);
            }
        } else {
            EpoxyModel placeHolderModel = new PlaceHolderViewModel_()
                    .setText(StringsManager.getInstance().getStringMap().get(checked ? "Movements_noPaidMovement" : "Movements_noMovement"));
            placeHolderModel.id(placeHolderModel.toString());
            add(placeHolderModel);
        }
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * With isPagination true and a list already held, the new items are added to that same list;
     * otherwise the given list replaces it. Example: 20 items, then a paged call with 20 more,
     * gives 40 item rows, with a loader row only if hasMorePages is true.
     */
    public void setData(List<DetailCreditsItemUiModel> data, boolean isPagination, boolean hasMorePages) {
        this.enablePagination = hasMorePages;

        if (isPagination && !ValidationUtils.isNull(this.data)) this.data.addAll(data);
        else this.data = data;

        requestModelBuild();
    }

    public void setPeriod(String period) {
        this.period = period;
    }

    public void setWithCheckBox(boolean withCheckBox) {
        this.withCheckBox = withCheckBox;
    }
}

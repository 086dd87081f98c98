/*
 * Builds the traffic list through Epoxy. A period header row always comes first. It is followed
 * either by one consumption row per TrafficItemUiModel or, when the list is null or empty, by a
 * single placeholder row. setList and setPeriod each store their value and call requestModelBuild,
 * so buildModels reruns from the current fields. Row taps go to the Callbacks given at
 * construction.
 */
package it.tim.mytim.features.movements.sections.traffic.adapter;

import com.airbnb.epoxy.EpoxyController;

import it.tim.domain.models.line.movements.TrafficItemUiModel;
import it.tim.mytim.features.movements.customview.ConsumptionItemViewModel_;
import it.tim.mytim.features.movements.customview.CreditsAndDebitsPeriodViewModel_;
import it.tim.mytim.shared.listener.DebouncedOnClickListener;
import it.tim.mytim.shared.view.PlaceHolderViewModel_;
import it.tim.mytim.utils.StringsManager;
import it.tim.mytim.utils.ValidationUtils;

import java.util.ArrayList;
import java.util.List;

public class TrafficListHandler extends EpoxyController {

    /**
     * Starts empty rather than null, but setList may still replace it with null; buildModels
     * treats null like an empty list and shows the placeholder.
     */
    protected List<TrafficItemUiModel> list = new ArrayList<>();

    private Integer noDataViewHeight;
    /**
     * Stays empty until setPeriod is called, so a build before that shows the header with an empty
     * string.
     */
    private String period = "";
    protected final Callbacks callbacks;

    public TrafficListHandler(Callbacks callbacks) {
        this.callbacks = callbacks;
    }

    @Override
    public void buildModels() {
        //Dates section
        CreditsAndDebitsPeriodViewModel_ creditsAndDebitsPeriodViewModel = new CreditsAndDebitsPeriodViewModel_().setPeriod(period);
        creditsAndDebitsPeriodViewModel.id(creditsAndDebitsPeriodViewModel.id());
        add(creditsAndDebitsPeriodViewModel);

        if (ValidationUtils.isNotNull(list) && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                final String id = list.get(i).getId();
                final String category = list.get(i).getLeftText();
                ConsumptionItemViewModel_ consumptionItemViewModel;
                consumptionItemViewModel = new ConsumptionItemViewModel_()
                        .setLeftIcon(list.get(i).getLeftIcon())
                        .setLeftText(list.get(i).getLeftText())
                        .setRightTopText(list.get(i).getRightTopText())
                        .setRightBottomText(list.get(i).getRightBottomText())
                        .setLastItem(i == list.size() - 1);

                consumptionItemViewModel.id(consumptionItemViewModel.toString());
                // A row is tappable only when both right-hand texts are non-empty; other rows are
                // added without a listener.
                if (ValidationUtils.isNotEmptyString(list.get(i).getRightTopText()) && ValidationUtils.isNotEmptyString(list.get(i).getRightBottomText())) {
                    // id and category are copied into final locals per row, so each lambda reports
                    // its own row's values.
                    consumptionItemViewModel.setClickListener(new DebouncedOnClickListener(400L, v -> callbacks.onItemClick(id, category)));
                }
                add(consumptionItemViewModel);
            }
        } else {
            PlaceHolderViewModel_ placeHolderViewModel;
            // The text is read from the StringsManager map at build time, under the
            // "Movements_noMovement" key.
            placeHolderViewModel = new PlaceHolderViewModel_().setText(StringsManager.getInstance().getStringMap().get("Movements_noMovement"));
            placeHolderViewModel.id(placeHolderViewModel.toString());
            add(placeHolderViewModel);
        }
    }

    public void setList(List<TrafficItemUiModel> list) {
        this.list = list;
        requestModelBuild();
    }

    public void setPeriod(String period) {
        this.period = period;
        requestModelBuild();
    }

    public interface Callbacks {
        void onItemClick(String detailType, String detailName);
    }
}

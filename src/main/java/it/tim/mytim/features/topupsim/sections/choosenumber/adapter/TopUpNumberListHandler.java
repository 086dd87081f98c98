/*
 * Shows a list of phone numbers, each with its name, as Epoxy rows and reports the number of a
 * tapped row through NumberListCallback. The setters store new lists and call requestModelBuild,
 * which later runs buildModels to turn numberUiModelList into rows.
 */
package it.tim.mytim.features.topupsim.sections.choosenumber.adapter;

import com.airbnb.epoxy.EpoxyController;

import it.tim.mytim.features.topupsim.customview.NumberNameViewModel_;
import it.tim.mytim.features.topupsim.sections.choosenumber.NumberUiModel;
import it.tim.mytim.shared.listener.DebouncedOnClickListener;

import java.util.List;

public class TopUpNumberListHandler extends EpoxyController {

    protected List<NumberUiModel> lastNumbersUiModelList;
    private List<NumberUiModel> numberUiModelList;
    final NumberListCallback numberListCallback;

    public TopUpNumberListHandler(NumberListCallback numberListCallback) {
        this.numberListCallback = numberListCallback;
    }

    @Override
    public void buildModels() {
        // A null or empty list adds no models, so the list shows nothing.
        if (numberUiModelList != null && numberUiModelList.size() > 0) {
            for (int i = 0; i < numberUiModelList.size(); i++) {
                // The lambda needs a final copy of i, and it reads numberUiModelList again when
                // clicked, so it uses the list held at click time.
                final int index = i;
                // Rows take their position as id, so three numbers give ids 0, 1 and 2, and a 400
                // ms debounce drops rapid repeat taps.
                add(new NumberNameViewModel_()
                                .name(numberUiModelList.get(i).getName())
                                .number(numberUiModelList.get(i).getNumber())
                                .clickListener(new DebouncedOnClickListener(400L,
                                        view -> numberListCallback.onNumberClick(numberUiModelList.get(index).getNumber())))
                                .id(i)
                );
            }
        }
    }

    public void setLastTopUpNumbers(List<NumberUiModel> numberUiModels) {
        this.lastNumbersUiModelList = numberUiModels;
        requestModelBuild();
    }

    public void setLoading(boolean showLoader) {
        requestModelBuild();
    }

    /**
     * Both lists are swapped before the rebuild, so buildModels reads the new numberUiModelList.
     */
    public void setNumberUiModelList(List<NumberUiModel> numberUiModelList, List<NumberUiModel> lastNumbersUiModelList) {
        this.numberUiModelList = numberUiModelList;
        this.lastNumbersUiModelList = lastNumbersUiModelList;
        requestModelBuild();
    }

    public interface NumberListCallback {
        void onNumberClick(String number);
    }
}

/*
 * Renders a list of LineUiModel entries as Epoxy rows. setList swaps in the list and requests a
 * rebuild, and buildModels turns each entry into a row. Title entries get a plain row, and all
 * other entries get an arrow icon and a debounced click that hands the row's text back through
 * LineCallback.
 */
package it.tim.mytim.features.profile.lineselector.adapter;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.profile.customview.ProfileSecondLabelItemViewModel_;
import it.tim.mytim.shared.listener.DebouncedOnClickListener;

import java.util.ArrayList;
import java.util.List;

public class LineListAdapter extends EpoxyController {

    private List<LineUiModel> list = new ArrayList<>();

    private final LineCallback lineCallback;

    public LineListAdapter(LineCallback lineCallback) {
        this.lineCallback = lineCallback;
    }

    @Override
    public void buildModels() {
        EpoxyModel<?> model;
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getAsTitle()) {
                model = new ProfileSecondLabelItemViewModel_()
                        .valueText(list.get(i).getText())
                        .iconVisible(false)
                        .textStyle(R.style.Theme_App_Text_Body_Big_Regular)
                        .id(i);
            } else {
                // The lambda needs an effectively final copy of the loop index. The list is read
                // again at click time, so the text comes from whatever list is set at that moment.
                final int number = i;
                model = new ProfileSecondLabelItemViewModel_()
                        .valueText(list.get(i).getText())
                        .iconVisible(true)
                        .icon(R.drawable.ic_right_arrow)
                        .clickListener(new DebouncedOnClickListener(v -> {
                            lineCallback.selectLine(list.get(number).getText());
                        }))
                        .id(i);
            }
            // Replaces the numeric id set above with one derived from the model's toString.
            model.id(model.toString());
            add(model);
        }
    }

    public void setList(List<LineUiModel> list) {
        // Keeps the caller's list reference and triggers buildModels through Epoxy's rebuild
        // request.
        this.list = list;
        requestModelBuild();
    }

    public interface LineCallback {
        void selectLine(String text);
    }

}

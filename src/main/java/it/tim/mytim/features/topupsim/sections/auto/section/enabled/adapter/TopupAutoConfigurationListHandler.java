/*
 * Turns a list of item UI models into Epoxy row models. setData stores the list and asks for a
 * rebuild, and buildModels then adds one row for each item in order. A null or empty list yields
 * no rows.
 */
package it.tim.mytim.features.topupsim.sections.auto.section.enabled.adapter;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;

import it.tim.mytim.features.topupsim.sections.auto.section.enabled.TopupAutoConfigurationItemUiModel;
import it.tim.mytim.features.topupsim.sections.auto.section.enabled.customview.TopupAutoConfigurationItemViewModel_;
import it.tim.mytim.utils.ValidationUtils;

import java.util.ArrayList;
import java.util.List;

public class TopupAutoConfigurationListHandler extends EpoxyController {
    private List<TopupAutoConfigurationItemUiModel> itemList = new ArrayList<>();

    private EpoxyModel<?> createConfigurationItem(TopupAutoConfigurationItemUiModel item, int position) {
        return new TopupAutoConfigurationItemViewModel_()
                .id(position)
                .text(item.getHtmlText())
                .showLeftIcon(item.getShowLeftIcon())
                .leftIcon(item.getImage());
    }

    @Override
    public void buildModels() {
        if (ValidationUtils.isNotEmptyList(itemList)) {
            for (int i = 0; i < itemList.size(); i++) {
                TopupAutoConfigurationItemUiModel item = itemList.get(i);
                // The list index is the row id, so ids are unique within one build but follow
                // position, not content: inserting an item shifts the ids of every row after it.
                EpoxyModel<?> model = createConfigurationItem(item, i);
                add(model);
            }
        }
    }

    public void setData(List<TopupAutoConfigurationItemUiModel> itemList) {
        // The caller's list is kept by reference, so changing it later only shows after the next
        // build request.
        this.itemList = itemList;
        requestModelBuild();
    }
}

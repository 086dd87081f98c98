/*
 * Shows a list of country prefixes as clickable Epoxy rows, narrows the list by typed text, and
 * reports the chosen prefix through SatispayPrefixCallbacks. setPrefixUiModelList stores the full
 * list and shows all of it, while filter rebuilds only the visible list from the full one. Both
 * then call requestModelBuild, and buildModels turns each visible entry into one row.
 */
package it.tim.mytim.features.topupsim.sections.addsatispaypaymentmethod.adapter;

import com.airbnb.epoxy.EpoxyController;

import it.tim.mytim.shared.constants.ActionIds;

import it.tim.mytim.features.topupsim.sections.addsatispaypaymentmethod.TopUpAddSatispayNumberUIModel;

import java.util.ArrayList;
import java.util.List;

import it.tim.mytim.shared.listener.ViewClickListener;

import models.SatispayPrefixItemModel;

import it.tim.mytim.common.ObjectUtils;

public class TopUpSatispayPrefixListHandler
        extends EpoxyController {

    /**
     * Entries currently shown, and the only list buildModels reads. It starts empty, so no rows
     * appear before a list is set.
     */
    private List<TopUpAddSatispayNumberUIModel> satispaySearchUIModelList
            = new ArrayList<>();
    private List<TopUpAddSatispayNumberUIModel> satispayUiModelList
            = new ArrayList<>();
    private final SatispayPrefixCallbacks satispayCallbacks;

    public interface SatispayPrefixCallbacks {
        void onPrefixSelected(String countryPrefix);
    }

    public TopUpSatispayPrefixListHandler(SatispayPrefixCallbacks callbacks) {
        this.satispayCallbacks = callbacks;
    }

    @Override
    public void buildModels() {
        if (ObjectUtils.isNotEmpty(satispaySearchUIModelList)) {
            for (int i = 0; i < satispaySearchUIModelList.size(); i++) {
                // the click listener needs an effectively final copy of the index
                final int position = i;
                // Row id is the entry's index in the visible list, and the text joins country name
                // and prefix with a space: "Italia" and "+39" become "Italia +39". The click
                // handler reads the visible list field when clicked, not when the row is built.
                new SatispayPrefixItemModel()
                        .id(i)
                        .text(satispaySearchUIModelList.get(i).getCountryName() +
                                " " + satispaySearchUIModelList.get(i).getPrefix())
                        .clickListener(new ViewClickListener(ActionIds.CLICK_ACTION,
                                view -> onItemClicked(satispaySearchUIModelList.get(position).getPrefix())))
                        .addTo(this);
            }
        }
    }

    /**
     * Keeps entries whose prefix or country name starts with text, ignoring case. For example,
     * "it" keeps an entry named "Italia", and an empty text keeps every entry.
     */
    public void filter(String text) {
        // A new list is made so that filtering never alters the full list.
        satispaySearchUIModelList = new ArrayList<>();
        for (TopUpAddSatispayNumberUIModel item : satispayUiModelList) {
            if (item.getPrefix().toLowerCase().startsWith(text.toLowerCase()) ||
                    item.getCountryName().toLowerCase().startsWith(text.toLowerCase())) {
                satispaySearchUIModelList.add(item);
            }
        }
        this.requestModelBuild();
    }

    public void setPrefixUiModelList(List<TopUpAddSatispayNumberUIModel> prefixUiModelList) {
        this.satispayUiModelList = prefixUiModelList;
        // Both fields refer to the same list object until filter replaces the visible one.
        this.satispaySearchUIModelList = prefixUiModelList;
        this.requestModelBuild();
    }

    private void onItemClicked(String countryPrefix) {
        satispayCallbacks.onPrefixSelected(countryPrefix);
    }
}

/*
 * Shows search results as one clickable row per entry, narrowed by an operator prefix.
 * setMyShopSearchUiModelList stores the full list and shows all of it, while filter rebuilds the
 * visible list from that full list. Both then request a model build, and buildModels turns the
 * visible list into rows. A tap on a row hands that entry to the ShopSearchCallback given at
 * construction.
 */
package it.tim.mytim.features.shop.adapter;

import it.tim.mytim.shared.constants.ActionIds;

import com.airbnb.epoxy.EpoxyController;

import it.tim.mytim.features.shop.sections.searcholo.ShopSearchUiModel;

import java.util.ArrayList;
import java.util.List;

import it.tim.mytim.shared.listener.ViewClickListener;

import shopmodels.ShopSearchItemModel;

import it.tim.mytim.common.ObjectUtils;

public class MyShopSearchListHandler extends EpoxyController {
    private final ShopSearchCallback myShopSearchCallbacks;
    /**
     * Entries currently shown; buildModels and the click handlers read this list.
     */
    private List<ShopSearchUiModel> myShopSearchUIModelList = new ArrayList<>();
    /**
     * Full unfiltered list that filter always starts from.
     */
    private List<ShopSearchUiModel> myShopUiModelList = new ArrayList<>();

    /**
     * Matching ignores case: prefix "ab" keeps operator "Abc" but not "Cab", and an empty prefix
     * keeps every entry. A new list is built, so the full list stays untouched.
     */
    public void filter(final String prefix) {
        myShopSearchUIModelList = new ArrayList<>();
        for (final ShopSearchUiModel person : myShopUiModelList) {
            if (person.getOperator().toLowerCase().startsWith(prefix.toLowerCase())) {
                myShopSearchUIModelList.add(person);
            }
        }
        requestModelBuild();
    }

    public void setMyShopSearchUiModelList(final List<ShopSearchUiModel> myShopSearchUiModel) {
        myShopUiModelList = myShopSearchUiModel;
        // Both fields now refer to the same list; filter later replaces only the visible one.
        myShopSearchUIModelList = myShopUiModelList;
        requestModelBuild();
    }

    public MyShopSearchListHandler(final ShopSearchCallback myShopSearchCallbacks) {
        this.myShopSearchCallbacks = myShopSearchCallbacks;
    }

    public interface ShopSearchCallback {
        void onItemSelected(ShopSearchUiModel shopItem);
    }

    @Override
    public void buildModels() {
        if (ObjectUtils.isNotEmpty(myShopSearchUIModelList)) {
            for (int i = 0; i < myShopSearchUIModelList.size(); i++) {
                // Row ids are positions in the visible list, so after filtering the same id can
                // belong to a different entry.
                final ShopSearchItemModel epoxyModel = new ShopSearchItemModel().id(i)
                        .operator(myShopSearchUIModelList.get(i).getOperator());
                final int index = i;
                // The entry is looked up in whichever visible list is current at click time, by
                // the index captured during the build.
                epoxyModel.onClickListener(new ViewClickListener(ActionIds.CLICK.intValue(), view -> onItemClicked(myShopSearchUIModelList.get(index))));
                epoxyModel.addTo(this);
            }
        }
    }

    private void onItemClicked(final ShopSearchUiModel prefix) {
        myShopSearchCallbacks.onItemSelected(prefix);
    }
}

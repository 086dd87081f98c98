/*
 * Builds the tablet list of top-up types with Epoxy and keeps the selected flags on the list
 * models. populateList stores the list and may select entries. onClickTypeTopUpItem clears every
 * flag, marks the clicked entry, rebuilds the models and reports the position to the listener.
 * buildModels turns each entry into an item whose id is its position.
 */
package it.tim.mytim.features.topupsim;

import it.tim.mytim.shared.listener.ViewClickListener;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;

import java.util.List;

import items.TypeTopUpTabletItemModel;

public class TypeTopUpSimTabletHandler extends EpoxyController {

    public List<TypeTopUpTabletUiModel> typeTopUpList;
    public TypeSelectionListener callback;

    public TypeTopUpSimTabletHandler(TypeSelectionListener callback) {
        this.callback = callback;
    }

    @Override
    public void buildModels() {
        // typeTopUpList must be set through populateList before any build runs.
        for (int i = 0; i < typeTopUpList.size(); i++) {
            add(createTypeTopUp(typeTopUpList.get(i), i));
        }
    }

    public EpoxyModel<?> createTypeTopUp(TypeTopUpTabletUiModel typeTopUpModel,
            int position) {
        return new TypeTopUpTabletItemModel().title(typeTopUpModel.getTitle())
                .description(typeTopUpModel.getDescription())
                .isFirst(position == 0)
                .selected(typeTopUpModel.getSelected())
                .clickListener(new ViewClickListener(view -> onClickTypeTopUpItem(position))).id(position);
    }

    public void onClickTypeTopUpItem(int position) {
        resetSelectedAllItems();
        typeTopUpList.get(position).setSelected(true);
        requestModelBuild();
        callback.onTypeTopUpSelected(position);
    }

    public void populateList(List<TypeTopUpTabletUiModel> typeTopUpList,
            boolean selectItem,
            int selectedTab) {
        this.typeTopUpList = typeTopUpList;
        // An empty list throws IndexOutOfBoundsException here.
        this.typeTopUpList.get(0).setSelected(true);
        if(selectItem) {
            onClickTypeTopUpItem(0);
        }
        requestModelBuild();
        // -1 means no tab to restore
        if (selectedTab != -1) {
            // selectedTab must be a valid index. When it is restored, the click clears item 0 and
            // reports that position to the listener.
            onClickTypeTopUpItem(selectedTab);
        }
    }

    public void resetSelectedAllItems() {
        for (int i = 0; i < typeTopUpList.size(); i++) {
            typeTopUpList.get(i).setSelected(false);
        }
    }

    public interface TypeSelectionListener {

        void onTypeTopUpSelected(int position);
    }
}

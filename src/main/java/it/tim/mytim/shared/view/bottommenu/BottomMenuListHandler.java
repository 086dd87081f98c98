/*
 * Turns a list of bottom-menu item models into Epoxy rows. buildModels adds one row per visible
 * item, with its active flag, label and image, and forwards each row's click to the registered
 * MenuItemCallback with the item's list position. setMenuItemUiModelList swaps the list, and
 * updateStatusForItem changes one item's active flag in place. Both then request a new model build
 * so the rows are redrawn.
 */
package it.tim.mytim.shared.view.bottommenu;

import android.view.View;

import com.airbnb.epoxy.EpoxyController;

import java.util.List;

import lombok.NonNull;

import models.BottomMenuItemViewModel;

public class BottomMenuListHandler extends EpoxyController {

    private List<BottomMenuItemUiModel> menuItemUiModelList;
    private MenuItemCallback bottomMenuItemCallbacks;

    public BottomMenuListHandler(@NonNull final List<BottomMenuItemUiModel> menuItemUiModelList) {
        this.menuItemUiModelList = menuItemUiModelList;
    }

    @Override
    public void buildModels() {
        for (int i = 0; i < menuItemUiModelList.size(); i++) {

            BottomMenuItemUiModel bottomMenuItemUiModel = menuItemUiModelList.get(i);
            int visibility = bottomMenuItemUiModel.getVisibility();

            // Items that are INVISIBLE or GONE get no row, but the index i is still used as the id
            // and the click position, so positions refer to the full list. For example, with item
            // 0 GONE and item 1 VISIBLE, the only row reports position 1.
            if (visibility == View.VISIBLE) {
                final int position = i;

                new BottomMenuItemViewModel()
                        .id(i)
                        .status(bottomMenuItemUiModel.isActive())
                        .labelText(bottomMenuItemUiModel.getText())
                        .menuImage(bottomMenuItemUiModel.getDrawableSelector())
                        .clickListener((epoxyModel, itemView, clickedView, rowIndex) ->
                                onRowClicked(
                                        position, epoxyModel, itemView, clickedView, rowIndex))
                        .addTo(this);
            }
        }
    }

    public void setMenuItemUiModelList(List<BottomMenuItemUiModel> bottomMenuItemUiModelsList) {
        this.menuItemUiModelList = bottomMenuItemUiModelsList;
        requestModelBuild();

    }

    public void updateStatusForItem(boolean isActive, int indexItem) {
        // Indexes at or past the list size are ignored, so with five items an index of 999 changes
        // nothing.
        if (indexItem < menuItemUiModelList.size()) {
            BottomMenuItemUiModel bottomMenuItemUiModel = menuItemUiModelList.get(indexItem);
            bottomMenuItemUiModel.setActive(isActive);
            requestModelBuild();
        }
    }

    private void onRowClicked(final int position, BottomMenuItemViewModel setting, BottomMenuItemView itemView,
                              View clickedView, int rowIndex) {
        onItemClicked(clickedView, position);
    }

    private void onItemClicked(View view, final int position) {
        // The deep link passed on is always an empty string, and a callback must have been set
        // before the first click.
        bottomMenuItemCallbacks.onMenuItemSelected(position,"");
    }


    public void setBottomMenuItemCallbacks(MenuItemCallback listener) {
        this.bottomMenuItemCallbacks = listener;
    }

    public interface MenuItemCallback {
        void onMenuItemSelected(int selectedPosition, String deepLink);
    }
}

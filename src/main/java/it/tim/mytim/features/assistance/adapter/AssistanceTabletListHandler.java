/*
 * Builds the tablet assistance list with Epoxy and keeps one base row marked as selected.
 * populateList stores the list and requests a rebuild, and buildModels maps each entry type to a
 * row model, giving base rows their list index. Every clickable row goes through onClickItem.
 * Unless the action is one of two banner actions, it clears the selected flag on all entries, sets
 * it on the entry at the given index, rebuilds so base rows read the new flags, and only then
 * notifies the Callback.
 */
package it.tim.mytim.features.assistance.adapter;

import it.tim.mytim.shared.listener.ViewClickListener;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;

import it.tim.mytim.features.assistance.AssistanceItemUiModel;

import java.util.List;

import models.AssistanceBannerItemModel;
import models.AssistanceBannerMagnificaItemModel;

import tabletmodels.AssistanceTabletBaseItemModel;
import tabletmodels.AssistanceTabletParagraphItemModel;

import it.tim.mytim.common.ObjectUtils;

public class AssistanceTabletListHandler extends EpoxyController {
    /**
     * Shared with the caller: onClickItem and resetSelectedAllItems change the selected flag on
     * these same objects.
     */
    private List<AssistanceItemUiModel> data;

    private Callback callback;

    public AssistanceTabletListHandler(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void buildModels() {
        // Nothing is added when isNotEmpty rejects the list.
        if (ObjectUtils.isNotEmpty(data)) {
            for (int i = 0; i < data.size(); i++) {
                AssistanceItemUiModel assistanceItem = data.get(i);
                // There is no HEADER_ITEM case here, so header entries, like any unknown type,
                // produce no row.
                switch (assistanceItem.getType()) {
                    case "PARAGRAPH_ITEM":
                        add(createParagraphItem(assistanceItem));
                        break;
                    case "BANNER_ITEM":
                        add(createBannerItem(assistanceItem));
                        break;
                    case "BANNER_MAGNIFICA_ITEM":
                    case "BANNER_WIFI_POWER_ITEM":
                        add(createBannerMagnificaTimPowerItem(assistanceItem));
                        break;
                    case "BASE_ITEM":
                        // i is the index in data, which onClickItem later uses to find the entry
                        // to mark as selected.
                        add(createBaseItem(assistanceItem, i));
                        break;
                }
            }
        }
    }

    /**
     * Metodo per popolare la lista del adapter
     *
     * @param items
     */
    public void populateList(List<AssistanceItemUiModel> items) {
        // Must run before any click is handled, since onClickItem and resetSelectedAllItems read
        // data without a null check.
        data = items;
        requestModelBuild();
    }

    /**
     * Crea un item di tipo BASE
     *
     * @param assistanceItem AssistanceItemUiModel
     * @param position
     * @return EpoxyModel<?>
     */
    private EpoxyModel<?> createBaseItem(final AssistanceItemUiModel assistanceItem, int position) {
        AssistanceTabletBaseItemModel model = new AssistanceTabletBaseItemModel()
                .description(assistanceItem.getDescription())
                .title(assistanceItem.getTitle())
                .selected(assistanceItem.isSelected());

        model.id(model.hashCode());

        // Unlike the phone list, the tap goes through onClickItem with this row's index instead of
        // straight to the callback.
        model.clickListener(new ViewClickListener(view -> onClickItem(assistanceItem.getAction(), position)));

        return model;
    }

    /**
     * Crea un item di tipo paragraph
     *
     * @param assistanceItem AssistanceItemUiModel
     * @return EpoxyModel<?>
     */
    private EpoxyModel<?> createParagraphItem(final AssistanceItemUiModel assistanceItem) {
        AssistanceTabletParagraphItemModel model = new AssistanceTabletParagraphItemModel()
                .text(assistanceItem.getTitle());

        model.id(model.hashCode());

        return model;
    }

    /**
     * Crea un item di tipo BANNER_ITEM
     *
     * @param assistanceItem AssistanceItemUiModel
     * @return EpoxyModel<?>
     */
    private EpoxyModel<?> createBannerItem(final AssistanceItemUiModel assistanceItem) {
        AssistanceBannerItemModel model = new AssistanceBannerItemModel()
                .title(assistanceItem.getTitle())
                .description(assistanceItem.getDescription())
                .bannerIcon(assistanceItem.getBannerIcon())
                .suggestion(assistanceItem.getSuggestion());

        model.id(model.hashCode());

        // Banner taps pass index 0, so for an action that onClickItem does not exclude, the entry
        // at index 0 is the one marked as selected.
        model.clickListener(new ViewClickListener(view -> onClickItem(assistanceItem.getAction(), 0)));


        return model;
    }

    /**
     * Crea un item di tipo BANNER_MAGNIFICA_ITEM || BANNER_WIFI_POWER_ITEM
     *
     * @param assistanceItem AssistanceItemUiModel
     * @return EpoxyModel<?>
     */
    private EpoxyModel<?> createBannerMagnificaTimPowerItem(final AssistanceItemUiModel assistanceItem) {
        AssistanceBannerMagnificaItemModel model = new AssistanceBannerMagnificaItemModel()
                .title(assistanceItem.getTitle())
                .description(assistanceItem.getDescription())
                .backgroundRes(assistanceItem.getBackgroundRes());

        model.id(model.hashCode());

        model.clickListener(new ViewClickListener(view -> onClickItem(assistanceItem.getAction(), 0)));

        return model;
    }

    /**
     * action must not be null, since equalsIgnoreCase is called on it. For BANNER_MAGNIFICA or
     * ANGIE_BANNER in any letter case nothing happens: no selection change and no callback.
     */
    public void onClickItem(String action, int position) {
        if (!action.equalsIgnoreCase("BANNER_MAGNIFICA") &&
                !action.equalsIgnoreCase("ANGIE_BANNER")) {
            // Example: with data [PARAGRAPH, BASE, BASE] and a tap on the last row, position is 2;
            // every flag is cleared, entry 2 is set, and the rebuild shows only that base row as
            // selected.
            resetSelectedAllItems();

            AssistanceItemUiModel assistanceItem = data.get(position);
            assistanceItem.setSelected(true);

            // The rebuild makes every base row read its updated selected flag before the callback
            // is told of the action.
            requestModelBuild();

            callback.onActionSelected(action);
        }
    }

    /**
     * Reset l'attributo selected su false di tutti gli item
     */
    public void resetSelectedAllItems() {
        // Clears every entry, not only base ones, so once onClickItem sets its own entry just that
        // one stays selected.
        for (int i = 0; i < data.size(); i++) {
            data.get(i).setSelected(false);
        }
    }

    /**
     * Interface callback
     */
    public interface Callback {
        /**
         * Method on click item
         *
         * @param action
         */
        void onActionSelected(final String action);
    }
}

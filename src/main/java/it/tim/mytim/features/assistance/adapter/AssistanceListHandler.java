/*
 * Turns a list of AssistanceItemUiModel entries into Epoxy row models for the phone assistance
 * screen. populateList stores the list and asks Epoxy for a rebuild, and Epoxy then calls
 * buildModels. buildModels reads each entry's type string and hands the entry to one create
 * method, which copies the entry's fields into a row model. Header and paragraph rows only show
 * text. Base and banner rows get a click listener that passes the entry's action string to the
 * Callback given to the constructor.
 */
package it.tim.mytim.features.assistance.adapter;

import it.tim.mytim.shared.listener.ViewClickListener;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;

import it.tim.mytim.features.assistance.AssistanceItemUiModel;

import java.util.List;

import models.AssistanceBannerItemModel;
import models.AssistanceBannerMagnificaItemModel;
import models.AssistanceBaseItemModel;
import models.AssistanceHeaderItemModel;
import models.AssistanceParagraphItemModel;

import it.tim.mytim.common.ObjectUtils;

public class AssistanceListHandler extends EpoxyController {
    /**
     * Last list given to populateList, held as the same reference rather than a copy; buildModels
     * reads it again on every rebuild.
     */
    private List<AssistanceItemUiModel> data;

    /**
     * Receives the action string of whichever base or banner row is tapped.
     */
    private Callback callback;

    public AssistanceListHandler(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void buildModels() {
        // When ObjectUtils.isNotEmpty rejects the list, no model is added and the screen shows no
        // rows.
        if (ObjectUtils.isNotEmpty(data)) {
            for (int i = 0; i < data.size(); i++) {
                AssistanceItemUiModel assistanceItem = data.get(i);
                // Rows are added in list order. A type that matches no case adds nothing, and a
                // null type throws NullPointerException, as any Java switch on a null String does.
                switch (assistanceItem.getType()) {
                    case "HEADER_ITEM":
                        add(createHeaderItem(assistanceItem));
                        break;
                    case "PARAGRAPH_ITEM":
                        add(createParagraphItem(assistanceItem));
                        break;
                    case "BANNER_ITEM":
                        add(createBannerItem(assistanceItem));
                        break;
                    // Both banner types share one row model and differ only in the data their
                    // entries carry.
                    case "BANNER_MAGNIFICA_ITEM":
                    case "BANNER_WIFI_POWER_ITEM":
                        add(createBannerMagnificaTimPowerItem(assistanceItem));
                        break;
                    case "BASE_ITEM":
                        add(createBaseItem(assistanceItem));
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
        // Later changes to the same list appear only after the next rebuild. requestModelBuild
        // asks Epoxy to run buildModels instead of building the rows here.
        data = items;
        requestModelBuild();
    }

    /**
     * Crea un item di tipo header
     * @param assistanceItem
     * @return EpoxyModel<?>
     */
    private EpoxyModel<?> createHeaderItem(final AssistanceItemUiModel assistanceItem) {
        AssistanceHeaderItemModel model = new AssistanceHeaderItemModel()
                .title(assistanceItem.getTitle())
                .description(assistanceItem.getDescription());
        // Epoxy tells rows apart by id; here the id is taken from the model's own hashCode once
        // its fields are set.
        model.id(model.hashCode());
        return model;
    }

    /**
     * Crea un item di tipo BASE
     *
     * @param assistanceItem AssistanceItemUiModel
     * @return EpoxyModel<?>
     */
    private EpoxyModel<?> createBaseItem(final AssistanceItemUiModel assistanceItem) {
        AssistanceBaseItemModel model = new AssistanceBaseItemModel()
                .description(assistanceItem.getDescription())
                .title(assistanceItem.getTitle())
                .iconRes(assistanceItem.getIconRes())
                .clickListener(new ViewClickListener(view -> callback.onActionSelected(assistanceItem.getAction())));

        model.id(model.hashCode());

        return model;
    }

    /**
     * Crea un item di tipo paragraph
     *
     * @param assistanceItem AssistanceItemUiModel
     * @return EpoxyModel<?>
     */
    private EpoxyModel<?> createParagraphItem(final AssistanceItemUiModel assistanceItem) {
        AssistanceParagraphItemModel model = new AssistanceParagraphItemModel()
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
        // Suggestion and bannerIcon are passed as they are; the banner view hides an empty
        // suggestion and ignores icon resource 0.
        AssistanceBannerItemModel model = new AssistanceBannerItemModel()
                .title(assistanceItem.getTitle())
                .description(assistanceItem.getDescription())
                .suggestion(assistanceItem.getSuggestion())
                .bannerIcon(assistanceItem.getBannerIcon())
                .clickListener(new ViewClickListener(view -> callback.onActionSelected(assistanceItem.getAction())));

        model.id(model.hashCode());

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
                .backgroundRes(assistanceItem.getBackgroundRes())
                .clickListener(new ViewClickListener(view -> callback.onActionSelected(assistanceItem.getAction())));

        model.id(model.hashCode());

        return model;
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

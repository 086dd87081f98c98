/*
 * Turns a list of offer-detail UI models into Epoxy view models for a tablet detail screen, and
 * always appends a footer last. Callers pass data to setItems, which stores the list and asks
 * Epoxy to rebuild. Epoxy then calls buildModels, which walks the list in order and sends each
 * item through addItemView, where its offer type picks one of four builder methods. The header and
 * technology rows report taps to the Callback given to the constructor. Rows take their list index
 * as id; the header and footer use fixed ids.
 */
package it.tim.mytim.features.myline.adapter;

import it.tim.mytim.shared.listener.ViewClickListener;

import com.airbnb.epoxy.EpoxyController;

import it.tim.mytim.features.myline.MyLineBaseItemUiModel;
import it.tim.mytim.features.myline.sections.mylinelist.MyLineTechnologyLandline;
import it.tim.mytim.features.myline.sections.offerdetail.model.OfferDetailBundleItemUiModel;
import it.tim.mytim.features.myline.sections.offerdetail.model.OfferDetailDescriptionItemUiModel;
import it.tim.mytim.features.myline.sections.offerdetail.model.OfferDetailHeaderItemTabletUiModel;

import java.util.List;

import bundleitem.BundleItemModelBuilder;

import footer.FooterItemModelBuilder;

import offeritem.DescriptionItemModelBuilder;
import offeritem.HeaderItemModelBuilder;
import offeritem.TechnologyItemModelBuilder;

import it.tim.mytim.common.ObjectUtils;

public class OfferTabletDetailListHandler extends EpoxyController {

    /**
     * Fixed id for the header model, used instead of its list position, so the header keeps the
     * same id whatever index it arrives at.
     */
    private static final long HEADER_ID = 300;

    /**
     * Read by buildModels; null yields a screen with only the footer. Assigning this field
     * directly does not request a rebuild, unlike setItems.
     */
    public List<MyLineBaseItemUiModel> items;
    public OfferDetailListHandler.Callback callback;
    /**
     * Holds the title of the last bundle item added during a build; it is not cleared between
     * builds, so it can keep a title from an earlier list.
     */
    private String previewBundleType = "";
    private boolean isFixedLine = false;

    public OfferTabletDetailListHandler(OfferDetailListHandler.Callback callback) {
        this.callback = callback;
    }

    /**
     * Offer type codes: 0 header, 1 bundle, 5 technology, 2 description; any other code adds
     * nothing for that item. Each branch casts to a concrete model, so an item whose code does not
     * match its class throws ClassCastException during the build.
     */
    private void addItemView(MyLineBaseItemUiModel item, int position) {
        switch (item.getOfferType()) {
            case 0: // header
                add(createHeaderView((OfferDetailHeaderItemTabletUiModel) item, position));
                break;
            case 1: // bundle
                OfferDetailBundleItemUiModel bundleItem = (OfferDetailBundleItemUiModel) item;
                add(createBundleView(bundleItem, position));
                // Runs after the bundle model is added, so after a full pass it holds the title of
                // the last bundle in list order.
                previewBundleType = bundleItem.getTitle();
                break;
            case 5: // technology
                add(createTechnologyView((MyLineTechnologyLandline) item, position));
                break;
            case 2: // description
                add(createDescriptionView((OfferDetailDescriptionItemUiModel) item, position));
                break;
        }
    }

    /**
     * The info-payment listener reads the title and description from the item when tapped, not
     * when built. itemPosition is ignored because the id is always HEADER_ID.
     */
    private HeaderItemModelBuilder createHeaderView(final OfferDetailHeaderItemTabletUiModel item, int itemPosition) {
        return new HeaderItemModelBuilder()
                .promotionName(item.getPromotionName())
                .promotionStatusLabel(item.getPromotionStatusLabel())
                .promotionActivationDate(item.getPromotionActivationDate())
                .promotionExpiryDate(item.getPromotionExpiryDate())
                .gfFixedNumber(item.getGfFixedNumber())
                .promotionExpirationLimitDate(item.getPromotionExpirationLimitDate())
                .promotionPrice(item.getPromotionPrice())
                .status(item.getStatus())
                .showInfoPaymentIcon(item.isShowinfoPaymentIcon())
                .infoPaymentClickListener(new ViewClickListener(v -> callback.onInfoPaymentClicked(item.getInfoPaymentTitle(), item.getInfoPaymentDescription())))
                .id(HEADER_ID);
    }

    /**
     * The tap handler passes this item's label and description to the callback; the id is the list
     * position.
     */
    private TechnologyItemModelBuilder createTechnologyView(final MyLineTechnologyLandline item, int position) {
        return new TechnologyItemModelBuilder()
                .label(item.getLabel())
                .icon(item.getIcon())
                .clickListener( new ViewClickListener( v -> callback.onTechnologyInfoClicked(item.getLabel(), item.getDescription()) ) )
                .id(position);
    }

    /**
     * The onBind hook calls shrink() on the view every time Epoxy binds this model, not only the
     * first time.
     */
    private DescriptionItemModelBuilder createDescriptionView(OfferDetailDescriptionItemUiModel item, int itemPosition) {
        return new DescriptionItemModelBuilder()
            .text(item.getText())
            .onBind((builder, parentView, itemPosition1) -> parentView.shrink())
            .id(itemPosition);
    }

    /**
     * Copies the bundle fields onto the builder unchanged; the id is the list position.
     */
    private BundleItemModelBuilder createBundleView(OfferDetailBundleItemUiModel item, int position) {
        return new BundleItemModelBuilder()
                .title(item.getTitle())
                .description(item.getDescription())
                .progressValue(item.getProgressValue())
                .type(item.getType())
                .itemType(item.getItemType())
                .id(position);
    }

    /**
     * Fixed id for the footer added after all list rows.
     */
    private static final long FAKEFOOTERVIEW = 301L;

    /**
     * Example: items [header, bundle, description] give models with ids 300, 1 and 2 in that
     * order, then the footer with id 301.
     */
    @Override
    public void buildModels() {
        if(ObjectUtils.isNotNull(items)){
            for (int i = 0; i < items.size(); i++) {
                addItemView(items.get(i), i);
            }
        }
        add(new FooterItemModelBuilder()
                .id(FAKEFOOTERVIEW));
    }

    /**
     * Both values are stored before requestModelBuild, so the build Epoxy runs next sees the new
     * list.
     */
    public void setItems(List<MyLineBaseItemUiModel> items, boolean isFixedLine) {
        this.items = items;
        this.isFixedLine = isFixedLine;
        requestModelBuild();
    }
}

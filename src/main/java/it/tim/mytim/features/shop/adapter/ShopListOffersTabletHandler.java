/*
 * Builds the Epoxy item models for the tablet shop carousels by overriding the model factories of
 * ShopListHandler. populateList stores the offers and the list type in inherited fields and then
 * requests a model build, so the factory methods read the current list, `type` and the two
 * callbacks. createRecyclerViewItemView makes a row that fills its own nested carousel when bound.
 * createSingleOfferItemView reports the carousel size to tabCallback and builds one offer card.
 * Card widths, margins and image heights are set in onBind callbacks because they need the bound
 * view.
 */
package it.tim.mytim.features.shop.adapter;

import it.tim.mytim.shared.listener.ViewClickListener;

import com.airbnb.epoxy.EpoxyModel;

import shopitems.CarouselItemModel;
import shopitems.CuscinettoItemModel;
import shopitems.SingleOfferItemModel;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.shop.customview.model.CarouselOfferUiModel;
import it.tim.mytim.features.shop.customview.model.CuscinettoBannerUiModel;
import it.tim.mytim.features.shop.customview.model.SingleOfferUiModel;

import java.util.List;

import it.tim.mytim.shared.view_utils.DimensionUtils;

import it.tim.mytim.utils.ColorUtils;
import it.tim.mytim.common.ObjectUtils;

public class ShopListOffersTabletHandler extends ShopListHandler {

    /**
     * Passes both callbacks to the base class. The fields offerCallback and tabCallback used by
     * the factory methods below come from there.
     */
    public ShopListOffersTabletHandler(TabCallback tabCallback, OfferCallback offerCallback) {
        super(tabCallback, offerCallback);
    }

    public ShopListOffersTabletHandler(TabCallback tabCallback) {
        super(tabCallback);
    }

    /**
     * Builds one carousel row keyed by `index`. Each bind calls view.setRecyclerView with this
     * carousel and offerCallback, so the nested list is rebuilt every time the row is bound.
     * Clicking the row reports the carousel to tabCallback.onOfferClicked.
     */
    @Override
    public EpoxyModel<?> createRecyclerViewItemView(CarouselOfferUiModel carouselOfferUiModel, int index) {
        return new CarouselItemModel().setMacroAreaLabel(carouselOfferUiModel.getMacroAreaLabel())
                .onBind((model, view, position) -> view.setRecyclerView(carouselOfferUiModel, offerCallback))
                .setOnClickListener(new ViewClickListener(v -> tabCallback.onOfferClicked(carouselOfferUiModel)))
                .setBackgroundColor(type != 3 ? R.color.grey_alabaster : com.zalbetia.digital.mobilesdk.R.color.white)
                .setShowChevron(false)
                .id(index);
    }


    /**
     * Builds the banner model. Clicks go to offerCallback.onCuscinettoSelected with the same
     * banner model.
     */
    @Override
    public EpoxyModel<?> createCuscinettoItem(CuscinettoBannerUiModel cuscinettoBannerUiModel) {
        // The popup label is filled only when the banner has the popup enabled; otherwise an empty
        // label is passed.
        String popupLabel = cuscinettoBannerUiModel.getPopUpEnable() ? cuscinettoBannerUiModel.getPopupLinkLabel() : "";
        EpoxyModel<?> ubbkaModel = new CuscinettoItemModel().setTitle(cuscinettoBannerUiModel.getTextTitle())
                .setSubtitle(cuscinettoBannerUiModel.getTextSubtitle())
                .setPopupLabel(popupLabel)
                .setOnClickListener(new ViewClickListener(view -> offerCallback.onCuscinettoSelected(cuscinettoBannerUiModel)))
                .setImage(cuscinettoBannerUiModel.getImageData());
        // The two-part id combines a fixed prefix with the title, so banners with different titles
        // get different ids.
        ubbkaModel.id("cuscinetto", String.valueOf(cuscinettoBannerUiModel.getTextTitle()));
        return ubbkaModel;
    }


    /**
     * The fields must be set before requestModelBuild so that the build sees the new list and
     * type.
     */
    @Override
    public void populateList(final List<SingleOfferUiModel> singleOfferList, final int type) {
        this.offersToShow = singleOfferList;
        this.type = type;
        requestModelBuild();
    }

    /**
     * Builds one offer card. Every call also pushes carouselSize to tabCallback, which sizes the
     * page indicator of the hosting view.
     */
    @Override
    public EpoxyModel<?> createSingleOfferItemView(SingleOfferUiModel singleOfferUiModel, int position, int marginPercentage, int carouselSize) {
        tabCallback.setCarouselSize(carouselSize);
        SingleOfferItemModel carouselItemModel = new SingleOfferItemModel()
                .id(position)
                .onBind((model, view, p) -> {
                    // Width and margins are computed here, at bind time, because
                    // getWidthPercentage needs the bound view.
                    int width = getWidthPercentage(view, marginPercentage);
                    view.setContainerWidth(width);
                    int leftCalculatedMargin = calculateLeftMargin(position, marginPercentage, singleOfferUiModel);
                    view.setContainerLeftMargin(leftCalculatedMargin);
                    int rightCalculatedMargin = calculateRightMargin(position, marginPercentage, singleOfferUiModel);
                    view.setContainerRightMargin(rightCalculatedMargin);
                    // The top margin is a fixed 20 for every card.
                    view.setContainerTopMargin(20);
                    // Image height percentage is 19 for card types "offerta" and
                    // "prodottoFinanziato" (case-insensitive) and 29 for any other type.
                    int heightCalculatedMargin = getHeightPercentage(view, !singleOfferUiModel.getCardType().equalsIgnoreCase("offerta") && !singleOfferUiModel.getCardType().equalsIgnoreCase("prodottoFinanziato") ? 29 : 19);
                    view.setHeightImage(heightCalculatedMargin);
                })
                .setGradientColors(new String[]{ColorUtils.parseColor(singleOfferUiModel.getSubcategoryStartColor()), ColorUtils.parseColor(singleOfferUiModel.getSubcategoryEndColor())})
                .setOnClickListener(new ViewClickListener(v -> {
                    // An offer whose tracking id equals "MNP Speciale" (ignoring case) gets its
                    // own callback. The null check comes first so equalsIgnoreCase is never called
                    // on null. Every other offer opens its discover URL with its offer id.
                    if (ObjectUtils.isNotNull(singleOfferUiModel.getOfferTrId()) && singleOfferUiModel.getOfferTrId().equalsIgnoreCase("MNP Speciale")) {
                        offerCallback.onMnpSpecialSelected();
                    } else {
                        offerCallback.onOfferSelected(singleOfferUiModel.getUrlDiscover(), singleOfferUiModel.getOfferId());
                    }
                }));

        // A time badge is applied only when its flag is "Y", ignoring case.
        if (ObjectUtils.isNotEmpty(singleOfferUiModel.getTimeBadge1()) && singleOfferUiModel.getTimeBadge1().equalsIgnoreCase("Y")) {
            carouselItemModel.setTimeBadgeColor(singleOfferUiModel.getBadge1TimeColor());
            carouselItemModel.setExpireBadgeDate(getOfferDate(singleOfferUiModel.getExpireBadge1()));
        }

        // Badge 2 is checked after badge 1, so when both flags are "Y" the color and expiry date
        // of badge 2 replace those of badge 1.
        if (ObjectUtils.isNotEmpty(singleOfferUiModel.getTimeBadge2()) && singleOfferUiModel.getTimeBadge2().equalsIgnoreCase("Y")) {
            carouselItemModel.setTimeBadgeColor(singleOfferUiModel.getBadge2TimeColor());
            carouselItemModel.setExpireBadgeDate(getOfferDate(singleOfferUiModel.getExpireBadge2()));
        }

        // Badge data is passed as two-element arrays: index 0 for badge 1 and index 1 for badge 2.
        carouselItemModel.setBadgeLabels(new String[]{singleOfferUiModel.getBadge1Label(), singleOfferUiModel.getBadge2Label()});
        carouselItemModel.setBadgeColors(new String[]{singleOfferUiModel.getBadge1Color(), singleOfferUiModel.getBadge2Color()});
        carouselItemModel.setCardTitleAndType(new String[]{singleOfferUiModel.getCardTitle(), singleOfferUiModel.getCardType()});

        carouselItemModel.setStandardCrossedCost(singleOfferUiModel.getStandardCrossedCost());

        // "offerta" and "prodottoFinanziato" both get the card image and description. "prodotto"
        // gets only a product image. Any other card type sets no image here.
        if ("offerta".equalsIgnoreCase(singleOfferUiModel.getCardType())) {
            carouselItemModel.setCardImage(singleOfferUiModel.getCardImage());
            carouselItemModel.setCardDescriptionAndType(new String[]{singleOfferUiModel.getCardDescription(), singleOfferUiModel.getCardType()});
        } else if ("prodotto".equalsIgnoreCase(singleOfferUiModel.getCardType())) {
            carouselItemModel.setProductImage(singleOfferUiModel.getCardImage());
        } else if ("prodottoFinanziato".equalsIgnoreCase(singleOfferUiModel.getCardType())) {
            carouselItemModel.setCardImage(singleOfferUiModel.getCardImage());
            carouselItemModel.setCardDescriptionAndType(new String[]{singleOfferUiModel.getCardDescription(), singleOfferUiModel.getCardType()});
        }

        // Price selection runs in order. If the standard cost or its period is non-empty, the
        // standard fields are used, with the period going into the emergency-cost slot. Otherwise
        // a non-empty emergency cost is used. Otherwise only the card type is set.
        if (ObjectUtils.isNotEmpty(singleOfferUiModel.getStandardCost()) || ObjectUtils.isNotEmpty(singleOfferUiModel.getStandardCostPeriod())) {
            carouselItemModel.setStandardCost(singleOfferUiModel.getStandardCost());
            carouselItemModel.setEmergencyCost(singleOfferUiModel.getStandardCostPeriod());
            // The red-color flags match only an exact "Y", case-sensitive, unlike the badge flags
            // above.
            if (singleOfferUiModel.isStandardCostPeriodRed().equals("Y")) {
                carouselItemModel.setEmergencyCostRed(singleOfferUiModel.isStandardCostPeriodRed());
            }
            carouselItemModel.setEmergencyCostVariation(singleOfferUiModel.getStandardCostVariation());
            if (singleOfferUiModel.isStandardCostVariationRed().equals("Y")) {
                carouselItemModel.setEmergencyCostVariationRed(singleOfferUiModel.isStandardCostVariationRed());
            }
        } else if (ObjectUtils.isNotEmpty(singleOfferUiModel.getEmergencyCost())) {
            carouselItemModel.setEmergencyCost(singleOfferUiModel.getEmergencyCost());
            if (singleOfferUiModel.isEmergencyCostRed().equals("Y")) {
                carouselItemModel.setEmergencyCostRed(singleOfferUiModel.isEmergencyCostRed());
            }
            carouselItemModel.setEmergencyCostVariation(singleOfferUiModel.getEmergencyCostVariation());
            if (singleOfferUiModel.isEmergencyCostVariationRed().equals("Y")) {
                carouselItemModel.setEmergencyCostVariationRed(singleOfferUiModel.isEmergencyCostVariationRed());
            }
        } else {
            carouselItemModel.setCardType(singleOfferUiModel.getCardType());
        }

        return carouselItemModel;
    }

    /**
     * The result depends only on position. Position 0 gets 30 converted by
     * DimensionUtils.toPixels, and every other position gets toPixels(0), so only the first card
     * is inset on the left.
     */
    @Override
    public Integer calculateLeftMargin(int position, int marginPercentage, SingleOfferUiModel singleOfferUiModel) {
        int leftMargin = 0;
        if (position == 0) {
            leftMargin = 30;
            return DimensionUtils.toPixels(leftMargin);
        }
        return DimensionUtils.toPixels(leftMargin);
    }
}

/*
 * Builds the shop screen as Epoxy models: an optional banner first, then, depending on type,
 * carousels of offer groups (types 0, 3, 4), single offer cards plus an optional "show more" card
 * (type 1), or placeholders. populateList, recyclerViewBuildModel and fromUnsubscribeMme store
 * data and type and request a build. The banner, product and cross-selling setters take effect
 * only on the next build. Taps go out through OfferCallback and TabCallback, and a build listener
 * reports onCarouselExpanded once after a "show more" expansion.
 */
package it.tim.mytim.features.shop.adapter;

import it.tim.mytim.shared.analytics.AnalyticsTracker;

import android.view.View;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.OnModelBuildFinishedListener;

import it.tim.mytim.shared.view_utils.DimensionUtils;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.shop.customview.OffersShowMoreItemView;
import it.tim.mytim.features.shop.customview.model.CarouselOfferUiModel;
import it.tim.mytim.features.shop.customview.model.CuscinettoBannerUiModel;
import it.tim.mytim.features.shop.customview.model.SingleOfferUiModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicLong;

import it.tim.mytim.shared.listener.ViewClickListener;

import placeholders.PlaceholderViewModel;

import shopmodels.CarouselItemModel;
import shopmodels.CuscinettoItemModel;
import shopmodels.ShowMoreItemModel;
import shopmodels.SingleOfferItemModel;

import it.tim.mytim.utils.ColorUtils;
import it.tim.mytim.utils.LocalizationManager;
import it.tim.mytim.common.ObjectUtils;

public class ShopListHandler extends EpoxyController {

    /**
     * Parsed once when the class loads; calculateRightMargin treats index MAX_PAGER_OFFER - 1 as
     * the last pager slot.
     */
    public static final int MAX_PAGER_OFFER =
            Integer.parseInt(LocalizationManager.getString("Shop_numberOffersInHome"));
    public static final int MAX_SHOWN_OFFER = 6;
    public static final int DEFAULT_SHOWN_OFFER = 3;

    public TabCallback tabCallback;
    public OfferCallback offerCallback;
    public List<CarouselOfferUiModel> offersList;
    public List<SingleOfferUiModel> offersToShow;
    /**
     * Selects the buildModels branch; types other than 0, 1, 3 and 4 show only the banner.
     */
    public int type;
    /**
     * Integer.MAX_VALUE means populateList has not yet set a limit; the first call replaces it
     * with the default shown count.
     */
    public int maxOffersToShow = Integer.MAX_VALUE;
    /**
     * When true, the "show more" card is not added.
     */
    public boolean offersLimitReached = false;
    private CuscinettoBannerUiModel cuscinettoBanner;
    private final SimpleDateFormat formatter =
            new SimpleDateFormat("dd/MM/yyyy HH:mm", Locale.getDefault());
    private OnModelBuildFinishedListener buildFinishedListener;
    private boolean isFromCrossSelling = false;
    private boolean isFromProduct = false;
    /**
     * Set by the "show more" click and cleared by the build listener, so onCarouselExpanded fires
     * only for the build that follows the click.
     */
    private AtomicBoolean scrollToExpandedCard = new AtomicBoolean(false);

    public ShopListHandler(TabCallback tabCallback) {
        this.tabCallback = tabCallback;

        // After a rebuild triggered by "show more", notify the tab once
        buildFinishedListener = (result -> {
            if (scrollToExpandedCard.getAndSet(false)) {
                this.tabCallback.onCarouselExpanded();
            }
        });

        addModelBuildListener(buildFinishedListener);
    }

    /**
     * Same setup as the other constructor, but also stores the OfferCallback that offer, banner
     * and MNP taps use.
     */
    public ShopListHandler(TabCallback tabCallback, OfferCallback offerCallback) {
        this.tabCallback = tabCallback;
        this.offerCallback = offerCallback;

        buildFinishedListener = (result -> {
            if (scrollToExpandedCard.getAndSet(false)) {
                this.tabCallback.onCarouselExpanded();
            }
        });

        addModelBuildListener(buildFinishedListener);
    }

    /**
     * With isReload the given text is replaced by the "not available" message and a button calls
     * onPlaceholderButtonClicked. Each call also sends an analytics event, products-wording for
     * type 4 and offers-wording otherwise, so the event repeats on every build that shows a
     * placeholder.
     */
    private EpoxyModel<?> createPlaceholderView(final String text, final int iconRes,
                                         final boolean isReload, final String title, final int type) {
        final PlaceholderViewModel placeholderViewModel = new PlaceholderViewModel();
        placeholderViewModel.setIcon(iconRes);
        placeholderViewModel.setMessage(text);
        if (isReload) {
            placeholderViewModel.setMessage(
                    (String) LocalizationManager.getInstance().getStrings().get("Not_Available_Services"));
            placeholderViewModel.setShowButton(true);
            placeholderViewModel.setButtonClickListener(
                    new ViewClickListener(view -> tabCallback.onPlaceholderButtonClicked()));
            placeholderViewModel.setButtonText(title);
        }
        if (type == 4) {
            AnalyticsTracker.getInstance()
                    .trackEvent("nessun prodotto disponibile", "Prodotti disponibili");
        } else {
            AnalyticsTracker.getInstance()
                    .trackEvent("Nessuna offerta disponibile", "Offerte disponibili");
        }
        placeholderViewModel.id(placeholderViewModel.toString());

        return placeholderViewModel;
    }

    /**
     * Example for type 1 with 10 offers and maxOffersToShow 3: three cards with ids 0 to 2, each
     * reporting carousel size 3, then a "show more" card with id 3 whose call reports size 4 last.
     */
    @Override public void buildModels() {
        if (ObjectUtils.isNotNull(cuscinettoBanner)) {
            add(createCuscinettoItem(cuscinettoBanner));
        }
        switch (type) {
            case 0:
            case 4:
                if (ObjectUtils.isDefined(offersList)) {
                    if (offersList.isEmpty()) {
                        String placeholderString =
                                (String) LocalizationManager.getInstance().getStrings()
                                        .get(!isFromCrossSelling ?
                                                "Shop_noOffers" :
                                                "Cross_selling_noOffers");
                        // Type 4 always uses the no-products text, whatever the cross-selling flag
                        // says.
                        if (type == 4) {
                            placeholderString = (String) LocalizationManager.getInstance()
                                    .getStrings()
                                    .get("Shop_noProducts");
                        }
                        add(createPlaceholderView(placeholderString, R.drawable.ic_no_offers, false,
                                "", type));
                    } else {
                        // Groups with no offers are skipped; only when there is a single group
                        // does an empty one turn into a placeholder.
                        for (int i = 0; i < offersList.size(); i++) {
                            if (!offersList.get(i).getOffers().isEmpty()) {
                                add(createRecyclerViewItemView(offersList.get(i), i));
                            } else {
                                if (offersList.size() <= 1) {
                                    add(createPlaceholderView(
                                            (String) LocalizationManager.getInstance()
                                                    .getStrings()
                                                    .get(isFromCrossSelling ?
                                                            "Cross_selling_noOffers" :
                                                            "Shop_noOffers"),
                                            R.drawable.ic_no_offers, false, "",
                                            type));
                                }
                            }
                        }
                    }
                } else {
                    // A list that ObjectUtils.isDefined rejects gets the reload placeholder with a
                    // retry button.
                    add(createPlaceholderView((String) LocalizationManager.getInstance()
                            .getStrings()
                            .get("Not_Available_Services"), R.drawable.ic_no_offers, true,
                            (String) LocalizationManager.getInstance()
                                    .getStrings()
                                    .get("Not_Available_Services_Button_Title"), type));
                }
                break;
            case 1:
                if (ObjectUtils.isDefined(offersToShow)) {
                    for (int i = 0; i < offersToShow.size() && i < maxOffersToShow; i++) {
                        add(createSingleOfferItemView(offersToShow.get(i), i, 90,
                                Math.min(offersToShow.size(), maxOffersToShow)));
                    }
                    // createShowMoreItemView runs even when the card is not added, but it reports
                    // a carousel size only when the limit is not reached and more offers remain.
                    createShowMoreItemView(maxOffersToShow + 1,
                            !offersLimitReached && offersToShow.size() > maxOffersToShow).addIf(
                            !isFromProduct && !offersLimitReached
                                    && offersToShow.size() > maxOffersToShow, this);
                }
                break;
            case 3:
                // Unlike types 0 and 4, every group gets a carousel here, empty ones included, and
                // no placeholder is made.
                if (ObjectUtils.isDefined(offersList)) {
                    for (int i = 0; i < offersList.size(); i++) {
                        add(createRecyclerViewItemView(offersList.get(i), i));
                    }
                }
                break;
        }
    }

    /**
     * Depends only on position: 20dp before the first card and none before the others.
     */
    public Integer calculateLeftMargin(int position, int marginPercentage, SingleOfferUiModel singleOfferUiModel) {
        Integer result;
        if (position == 0) {
            result = DimensionUtils.dpToPx(20);
        } else {
            result = DimensionUtils.dpToPx(0);
        }

        return result;
    }

    /**
     * Gives 20dp after the last pager slot, the last offer, position -1 or a single offer, and
     * 10dp otherwise. With 3 offers, positions 0 and 1 get 10dp and position 2 gets 20dp. It reads
     * offersToShow, so populateList must have run first.
     */
    public Integer calculateRightMargin(int position, int marginPercentage, SingleOfferUiModel singleOfferUiModel) {
        Integer result;

        if (position == MAX_PAGER_OFFER - 1 || position == offersToShow.size() - 1
                || position == -1 || position == 0 && offersToShow.size() == 1) {
            result = DimensionUtils.dpToPx(20);
        } else if (position == 0 && offersToShow.size() != 1) {
            result = DimensionUtils.dpToPx(10);
        } else {
            result = DimensionUtils.dpToPx(10);
        }

        return result;
    }

    /**
     * The link label is empty unless the banner's popup is enabled. The id joins a fixed key with
     * the title, and String.valueOf turns a null title into "null".
     */
    public EpoxyModel<?> createCuscinettoItem(CuscinettoBannerUiModel cuscinettoBannerUiModel) {
        final CuscinettoItemModel epoxyModel =
                new CuscinettoItemModel().title(cuscinettoBannerUiModel.getTextTitle())
                        .subtitle(cuscinettoBannerUiModel.getTextSubtitle())
                        .linkLabel(cuscinettoBannerUiModel.getPopUpEnable() ?
                                cuscinettoBannerUiModel.getPopupLinkLabel() :
                                "")
                        .onClickListener(new ViewClickListener(
                                view -> offerCallback.onCuscinettoSelected(cuscinettoBannerUiModel)))
                        .imageData(cuscinettoBannerUiModel.getImageData());
        epoxyModel.id("cuscinetto", String.valueOf(cuscinettoBannerUiModel.getTextTitle()));
        return epoxyModel;
    }

    /**
     * On bind the view gets the group and the offer callback to fill its inner list. The expand
     * tap goes to the tab callback, and type 3 uses a white background instead of the grey one.
     */
    public EpoxyModel<?> createRecyclerViewItemView(CarouselOfferUiModel carouselOfferUiModel, int index) {
        final CarouselItemModel epoxyItemModel =
                new CarouselItemModel().macroAreaLabel(carouselOfferUiModel.getMacroAreaLabel())
                        .setProduct(type == 4)
                        .onBind((model, view, position) -> view.setRecyclerView(carouselOfferUiModel, offerCallback))
                        .onExpandClickListener(
                                new ViewClickListener(view -> tabCallback.onOfferClicked(carouselOfferUiModel)))
                        .backgroundColor(
                                type != 3 ? R.color.grey_alabaster : com.zalbetia.digital.mobilesdk.R.color.white)
                        .id(index);
        return epoxyItemModel;
    }

    /**
     * The cast truncates toward zero, so height 1919 at 50% gives 959.
     */
    public int getHeightPercentage(View view, int percentage) {
        int screenHeight = DimensionUtils.getScreenHeight(view.getContext());
        // The multiply happens before the division. Height 1920 at 50% gives 960.
        int newHeight = (int) (((float) screenHeight * (float) percentage) / 100f);

        return newHeight;
    }

    public int getWidthPercentage(View view, int percentage) {
        int screenWidth = DimensionUtils.getScreenWidth(view.getContext());
        // Same order: width 1080 at 50% gives 540.
        int newWidth = (int) (((float) screenWidth * (float) percentage) / 100f);

        return newWidth;
    }

    /**
     * The id argument is the carousel size including this card; the model's own id is one less,
     * right after the last offer card.
     */
    public EpoxyModel<OffersShowMoreItemView> createShowMoreItemView(int id, boolean additionalOfferLimited) {
        if (additionalOfferLimited) {
            tabCallback.setCarouselSize(id);
        }
        return new ShowMoreItemModel().id(id - 1).title(
                LocalizationManager.getString("Shop_show_more_offers", "Visualizza\naltre offerte"))
                .onClickListener(new ViewClickListener(view -> {
                    // Set before populateList because populateList requests the build whose finish
                    // listener reads this flag.
                    scrollToExpandedCard.set(true);
                    // maxOffersToShow is no longer the start value here, so populateList raises
                    // the limit to the max-offers setting and marks it reached, which removes this
                    // card.
                    populateList(offersToShow, 1);
                }));
    }

    public EpoxyModel<?> createSingleOfferItemView(SingleOfferUiModel item, int index, int height,
                                            int size) {
        // Every card reports the same size, and in type 1 a later "show more" call can override
        // it.
        tabCallback.setCarouselSize(size);
        final SingleOfferItemModel singleOfferItemView =
                new SingleOfferItemModel().id(index).onBind((model, view, position) -> {
                    int h;
                    if (item.getCardType().equalsIgnoreCase("offerta") || item.getCardType()
                            .equalsIgnoreCase("prodottoFinanziato")) {
                        // Card types "offerta" and "prodottoFinanziato" get a 139dp image, every
                        // other type 220dp.
                        h = 139;
                    } else {
                        h = 220;
                    }

                    view.setHeightImage(DimensionUtils.dpToPx(h));
                }).subcategoryColors(new String[] {
                        ColorUtils.formatColor(item.getSubcategoryStartColor()),
                        ColorUtils.formatColor(item.getSubcategoryEndColor()) })
                        .onClickListener(new ViewClickListener(view -> {
                            // An offer whose tracking id is "MNP Speciale" (any case) takes its
                            // own callback instead of opening a URL.
                            if (ObjectUtils.isDefined(item.getOfferTrId())
                                    && item.getOfferTrId().equalsIgnoreCase("MNP Speciale")) {
                                offerCallback.onMnpSpecialSelected();
                            } else {
                                offerCallback.onOfferSelected(item.getUrlDiscover(),
                                        item.getOfferId());
                            }
                        }));

        if (ObjectUtils.isNotBlank(item.getTimeBadge1())
                && item.getTimeBadge1().equalsIgnoreCase("Y")) {
            singleOfferItemView.timeBadgeColor(item.getBadge1TimeColor());
            singleOfferItemView.expireDate(getOfferDate(item.getExpireBadge1()));
        }
        // Checked after badge 1, so when both badges are timed, badge 2's color and expiry date
        // win.
        if (ObjectUtils.isNotBlank(item.getTimeBadge2())
                && item.getTimeBadge2().equalsIgnoreCase("Y")) {
            singleOfferItemView.timeBadgeColor(item.getBadge2TimeColor());
            singleOfferItemView.expireDate(getOfferDate(item.getExpireBadge2()));
        }

        singleOfferItemView.badgeLabels(new String[] { item.getBadge1Label(), item.getBadge2Label() });
        singleOfferItemView.badgeColors(new String[] { item.getBadge1Color(), item.getBadge2Color() });
        singleOfferItemView.cardTitleAndType(new String[] { item.getCardTitle(), item.getCardType() });
        singleOfferItemView.standardCrossedCost(item.getStandardCrossedCost());

        // "prodotto" gets only a product image; types matching none of the three names get neither
        // image nor description.
        if ("offerta".equalsIgnoreCase(item.getCardType())) {
            singleOfferItemView.cardImage(item.getCardImage());
            singleOfferItemView.cardDescriptionAndType(
                    new String[] { item.getCardDescription(), item.getCardType() });
        } else if ("prodotto".equalsIgnoreCase(item.getCardType())) {
            singleOfferItemView.productImage(item.getCardImage());
        } else if ("prodottoFinanziato".equalsIgnoreCase(item.getCardType())) {
            singleOfferItemView.cardImage(item.getCardImage());
            singleOfferItemView.cardDescriptionAndType(
                    new String[] { item.getCardDescription(), item.getCardType() });
        }

        // The standard cost is used if either its value or its period is present. Otherwise the
        // emergency cost goes into the period slot, and with neither, only the card type is passed
        // on. The red flags are set only for an exact "Y".
        if (ObjectUtils.isNotBlank(item.getStandardCost())
                || ObjectUtils.isNotBlank(item.getStandardCostPeriod())) {
            singleOfferItemView.standardCost(item.getStandardCost());
            singleOfferItemView.costPeriod(item.getStandardCostPeriod());
            if (item.isStandardCostPeriodRed().equals("Y")) {
                singleOfferItemView.costPeriodRed(item.isStandardCostPeriodRed());
            }
            singleOfferItemView.costVariation(item.getStandardCostVariation());
            if (item.isStandardCostVariationRed().equals("Y")) {
                singleOfferItemView.costVariationRed(item.isStandardCostVariationRed());
            }
        } else {
            if (ObjectUtils.isNotBlank(item.getEmergencyCost())) {
                singleOfferItemView.costPeriod(item.getEmergencyCost());
                if (item.isEmergencyCostRed().equals("Y")) {
                    singleOfferItemView.costPeriodRed(item.isEmergencyCostRed());
                }
                singleOfferItemView.costVariation(item.getEmergencyCostVariation());
                if (item.isEmergencyCostVariationRed().equals("Y")) {
                    singleOfferItemView.costVariationRed(item.isEmergencyCostVariationRed());
                }
            } else {
                singleOfferItemView.cardType(item.getCardType());
            }
        }

        return singleOfferItemView;
    }

    public void fromUnsubscribeMme(List<CarouselOfferUiModel> unsubscribeOffersList) {
        this.offersList = unsubscribeOffersList;
        this.type = 3;
        requestModelBuild();
    }

    /**
     * Returns epoch milliseconds in the default time zone. Strict parsing rejects out-of-range
     * fields such as month 13, and any exception, including one from null input, returns 0.
     */
    public long getOfferDate(final String offerDate) {
        formatter.setLenient(false);
        final AtomicLong al = new AtomicLong();
        try {
            final Date d = formatter.parse(offerDate);
            if (ObjectUtils.isNotNull(d)) {
                al.set(d.getTime());
            }
        } catch (final Exception exception) {
            return 0;
        }
        return al.get();
    }

    @Override
    public void onViewAttachedToWindow(final EpoxyViewHolder holder, final EpoxyModel<?> model) {
        // Every attached holder is marked non-recyclable, so RecyclerView keeps these views
        // instead of reusing them.
        holder.setIsRecyclable(false);
        super.onViewAttachedToWindow(holder, model);
    }

    public void populateList(List<SingleOfferUiModel> offers, int type) {
        this.offersToShow = offers;
        // Product lists always show every offer with no "show more"; setFromProducts must be
        // called before this to take effect.
        if (isFromProduct) {
            maxOffersToShow = offers.size();
            offersLimitReached = true;
        } else {
            if (maxOffersToShow == Integer.MAX_VALUE) {
                String maxOffersSetting =
                        LocalizationManager.getString("Shop_default_shown_offers");
                try {
                    // A setting that does not parse falls back to 3. With that limit, 3 offers
                    // count as limit reached and 4 offers do not.
                    maxOffersToShow = Integer.parseInt(maxOffersSetting, 10);
                } catch (NumberFormatException numberFormatException) {
                    maxOffersToShow = DEFAULT_SHOWN_OFFER;
                }

                offersLimitReached = offers.size() <= maxOffersToShow;
            } else {
                // Later calls use the max-offers setting, or 6 if it does not parse, and always
                // mark the limit reached.
                String maxOffersSetting = LocalizationManager.getString("Shop_default_max_offers");
                offersLimitReached = true;
                try {
                    maxOffersToShow = Integer.parseInt(maxOffersSetting, 10);
                } catch (NumberFormatException numberFormatException) {
                    maxOffersToShow = MAX_SHOWN_OFFER;
                }
            }
        }
        this.type = type;
        requestModelBuild();
    }

    /**
     * Used for the carousel types; the list is stored as given and read on each build.
     */
    public void recyclerViewBuildModel(List<CarouselOfferUiModel> offers, int type) {
        this.offersList = offers;
        this.type = type;
        requestModelBuild();
    }

    public void setCuscinettoView(CuscinettoBannerUiModel cuscinetto) {
        // Does not request a build; the banner appears on the next one.
        this.cuscinettoBanner = cuscinetto;
    }

    public void setFromProducts(boolean fromProducts) {
        this.isFromProduct = fromProducts;
    }

    public void setfromCrossSelling(boolean fromCrossSellingOffer) {
        this.isFromCrossSelling = fromCrossSellingOffer;
    }

    /**
     * Receives taps from single offer cards, carousel contents and the banner.
     */
    public interface OfferCallback {

        void onOfferSelected(String url, String offerId);

        void onCuscinettoSelected(CuscinettoBannerUiModel cuscinettoBanner);

        void onMnpSpecialSelected();
    }

    /**
     * Receives tab-level events: expansion after "show more", carousel expand taps, carousel size
     * reports made during builds, and placeholder retry taps.
     */
    public interface TabCallback {

        void onCarouselExpanded();

        void onOfferClicked(CarouselOfferUiModel carouselOfferUiModel);

        void setCarouselSize(int size);

        void onPlaceholderButtonClicked();
    }
}

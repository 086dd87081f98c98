/*
 * Renders an offer's detail screen with Epoxy from a list of MyLineBaseItemUiModel. Each item's
 * offer type picks its row: 0 header, 1 bundle, 2 description, 5 technology, 7 offer card, and
 * nothing for any other value. setItems stores the items and the fixed-line flag, then requests a
 * rebuild. buildModels walks the items in order and always ends with a spacer model under a fixed
 * id. Bundle rows share previewBundleType with buildModels, which clears it on each pass so
 * divider choices start fresh. Clicks go to the OfferDetailCallback given at construction.
 */
package it.tim.mytim.features.myline.adapter;

import com.airbnb.epoxy.EpoxyController;

import it.tim.mytim.features.myline.MyLineBaseItemUiModel;
import it.tim.mytim.features.myline.MyLineHelper;
import it.tim.mytim.features.myline.OfferCardItemUiModel;
import it.tim.mytim.features.myline.customview.OfferCardItemViewModel_;
import it.tim.mytim.features.myline.customview.OfferDetailHeaderItemViewModel_;
import it.tim.mytim.features.myline.customview.OfferDetailTechnologyViewModel_;
import it.tim.mytim.features.myline.customview.ShrinkableTextItemViewModel_;
import it.tim.mytim.features.myline.sections.mylinelist.MyLineTechnologyLandline;
import it.tim.mytim.features.myline.sections.myserviceslist.MyServiceListUiModel;
import it.tim.mytim.features.myline.sections.offerdetail.customview.OfferBundleItemViewModel_;
import it.tim.mytim.features.myline.sections.offerdetail.model.OfferDetailBundleItemUiModel;
import it.tim.mytim.features.myline.sections.offerdetail.model.OfferDetailDescriptionItemUiModel;
import it.tim.mytim.features.myline.sections.offerdetail.model.OfferDetailHeaderItemUiModel;
import it.tim.mytim.shared.listener.DebouncedOnClickListener;
import it.tim.mytim.shared.view.DividerViewModel_;
import it.tim.mytim.shared.view.HorizontalFakeHeaderViewModel_;
import it.tim.mytim.utils.StringsManager;
import it.tim.mytim.utils.ValidationUtils;

import java.text.NumberFormat;
import java.util.Currency;
import java.util.List;
import java.util.Map;

public class OfferDetailListHandler extends EpoxyController {

    /**
     * Fixed ids for the header row and the closing spacer; the other rows built here use their
     * item position as id.
     */
    private static final long HEADER_ID = 300;
    private static final long FAKEFOOTERVIEW = 301;
    /**
     * Holds the title of the last bundle row added in the current build, and decides whether the
     * next bundle starts a new group; "" means no bundle has been added yet in this build.
     */
    private String previewBundleType = "";
    private boolean isFixedLine = false;
    /**
     * Read once when the handler is created, and later used by bundle rows to get the abroad link
     * URL.
     */
    private Map<String, String> stringManager = StringsManager.getInstance().getStringMap();

    List<MyLineBaseItemUiModel> items;
    public OfferDetailCallback callback;

    public OfferDetailListHandler(final OfferDetailCallback callback) {
        this.callback = callback;
    }

    public interface OfferDetailCallback {
        void onOfferCardClick(MyServiceListUiModel.LineService lineService);

        void onBundleClick(String abroadLinkUrl);

        void onInfoPaymentClick(String infoPaymentTitle, String infoPaymentDescription);

        void onTechnologyClick(String infoTechnologyTitle, String infoTechnologyDescription);
    }

    @Override
    public void buildModels() {
        // Cleared before iterating, so the first bundle of a build is never compared with a bundle
        // from an earlier build.
        previewBundleType = "";
        if (ValidationUtils.isNotNull(items)) {
            for (int i = 0; i < items.size(); i++) {
                addItemView(items.get(i), i);
            }
        }
        // Added after all items, even when items is null, so every build ends with this spacer.
        add(new HorizontalFakeHeaderViewModel_().id(FAKEFOOTERVIEW));
    }

    public void setItems(List<MyLineBaseItemUiModel> items, boolean isFixedLine) {
        this.items = items;
        // Description rows read this flag when they are bound, so it is set in the same call that
        // triggers the rebuild.
        this.isFixedLine = isFixedLine;
        requestModelBuild();
    }

    private void addItemView(MyLineBaseItemUiModel item, int itemPosition) {
        // Each item is cast to the model class for its offer type, so an item whose type and class
        // don't match throws ClassCastException during the build.
        switch (item.getOfferType()) {
            case 0:
                add(createHeaderView((OfferDetailHeaderItemUiModel) item, itemPosition));
                break;
            case 1:
                OfferDetailBundleItemUiModel bundleItemUiModel = ((OfferDetailBundleItemUiModel) item);
                add(createBundleView(bundleItemUiModel, itemPosition));
                // Stored after the row is built, so createBundleView compares the new bundle with
                // the one before it. Non-bundle items between bundles leave it unchanged, so two
                // bundles with a description between them are still compared.
                previewBundleType = bundleItemUiModel.getTitle();
                break;
            case 2:
                add(createDescriptionView((OfferDetailDescriptionItemUiModel) item, itemPosition));
                break;
            case 5:
                add(createTechnologyView((MyLineTechnologyLandline) item, itemPosition));
                break;
            case 7:
                add(addOfferCardItem((OfferCardItemUiModel) item, itemPosition));
            default:
                break;
        }
    }

    private OfferCardItemViewModel_ addOfferCardItem(OfferCardItemUiModel offerCardItemUiModel, int position) {
        OfferCardItemViewModel_ offerCardItemViewModel = new OfferCardItemViewModel_();

        offerCardItemViewModel.id((long) position);
        offerCardItemViewModel.titleOffer(offerCardItemUiModel.getTitleOffer());

        // The recharge-not-in-use notice appears only when isTraUsed is non-null and false; a null
        // value shows no notice.
        if (ValidationUtils.isNotNull(offerCardItemUiModel.isTraUsed()) && !offerCardItemUiModel.isTraUsed())
            setRechargeNotInUseContainer(offerCardItemUiModel, offerCardItemViewModel);

        if (offerCardItemUiModel.getMinutesContainerIsVisible())
            setMinutesContainer(offerCardItemUiModel, offerCardItemViewModel);

        if (offerCardItemUiModel.getGigaContainerIsVisible())
            setGigaContainer(offerCardItemUiModel, offerCardItemViewModel);

        if (offerCardItemUiModel.getSmsContainerIsVisible())
            setSmsContainer(offerCardItemUiModel, offerCardItemViewModel);

        // The bundle area shows when at least one of minutes, data or SMS is visible; each
        // container is filled only when its own flag is set.
        offerCardItemViewModel.toggleBundleContainerVisibility(offerCardItemUiModel.getSmsContainerIsVisible() || offerCardItemUiModel.getGigaContainerIsVisible() || offerCardItemUiModel.getMinutesContainerIsVisible());

        // Without a line service the card gets no click listener, which also keeps
        // buildLineService from being called on a null line service.
        if (ValidationUtils.isNotNull(offerCardItemUiModel.getLineService())) {
            offerCardItemViewModel.cardOnClickListener(new DebouncedOnClickListener(view -> {
                // The LineService is built at tap time from the item, not when the model is built.
                callback.onOfferCardClick(MyLineHelper.buildLineService(offerCardItemUiModel));
            }));
        }
        return offerCardItemViewModel;

    }

    private void setSmsContainer(OfferCardItemUiModel offerCardItemUiModel, OfferCardItemViewModel_ offerCardItemViewModel) {
        offerCardItemViewModel.showSmsContainer(offerCardItemUiModel.getSmsContainerIsVisible());
        offerCardItemViewModel.smsProgress(offerCardItemUiModel.getSmsPercentage());
        offerCardItemViewModel.txtSms(offerCardItemUiModel.getSmsTxt());
    }

    private void setGigaContainer(OfferCardItemUiModel offerCardItemUiModel, OfferCardItemViewModel_ offerCardItemViewModel) {
        offerCardItemViewModel.showDataContainers(offerCardItemUiModel.getGigaContainerIsVisible());
        offerCardItemViewModel.clienti5GPlus(offerCardItemUiModel.getClienti5GPlusType());
        offerCardItemViewModel.gigaProgress(offerCardItemUiModel.getDataPercentage());
        offerCardItemViewModel.textGiga(offerCardItemUiModel.getDataTxt());
    }

    private void setMinutesContainer(OfferCardItemUiModel offerCardItemUiModel, OfferCardItemViewModel_ offerCardItemViewModel) {
        offerCardItemViewModel.showMinutesContainer(offerCardItemUiModel.getMinutesContainerIsVisible());
        offerCardItemViewModel.minutesProgress(offerCardItemUiModel.getMinutePercentage());
        offerCardItemViewModel.textMinutes(offerCardItemUiModel.getMinuteTxt());
    }

    private void setRechargeNotInUseContainer(OfferCardItemUiModel offerCardItemUiModel, OfferCardItemViewModel_ offerCardItemViewModel) {
        offerCardItemViewModel.showRechargeNotInUseContainer(!offerCardItemUiModel.isTraUsed());
        // Uses the given Italian default text when StringsManager does not supply one for this
        // key.
        offerCardItemViewModel.txtRechargeNotInUse(StringsManager.getWithDefault("MyLineOfferDetail_autoRicaricaNonAttiva", "Non in uso per TIM UNICA attiva"));
    }


    private OfferDetailHeaderItemViewModel_ createHeaderView(OfferDetailHeaderItemUiModel headerItemUiModel, int itemPosition) {
        OfferDetailHeaderItemViewModel_ headerItemViewModel = new OfferDetailHeaderItemViewModel_()
                .setTitle(headerItemUiModel.getPromotionName())
                .setSubTitle(headerItemUiModel.getPromotionStatusLabel())
                .setActivationDate(headerItemUiModel.getPromotionActivationDate())
                .setExpiryDate(headerItemUiModel.getPromotionExpiryDate())
                .setGfFixedNumber(headerItemUiModel.getGfFixedNumber())
                .setExpiryLimitDate(headerItemUiModel.getPromotionExpirationLimitDate())
                .setShowIvSmallGrayInfo(headerItemUiModel.isShowinfoPaymentIcon())
                .setStatus(headerItemUiModel.getStatus())
                .setInfoPaymentMethodListener(new DebouncedOnClickListener(view -> {
                    // Forwards the header's own info-payment title and description, captured from
                    // this header model.
                    callback.onInfoPaymentClick(headerItemUiModel.getInfoPaymentTitle(), headerItemUiModel.getInfoPaymentDescription());
                }))
                .id(HEADER_ID);
        // Same euro formatting as MyLineHelper: default locale, euro currency, at most two
        // decimals, and a null cost stays null.
        NumberFormat format = NumberFormat.getCurrencyInstance();
        format.setMaximumFractionDigits(2);
        format.setCurrency(Currency.getInstance("EUR"));
        headerItemViewModel.setRenewalCost(headerItemUiModel.getRenewalCost() != null ? format.format(headerItemUiModel.getRenewalCost()) : null);
        return headerItemViewModel;
    }


    private ShrinkableTextItemViewModel_ createDescriptionView(OfferDetailDescriptionItemUiModel descriptionItemUiModel, int itemPosition) {
        ShrinkableTextItemViewModel_ shrinkableTextItemViewModel = new ShrinkableTextItemViewModel_()
                .setText(descriptionItemUiModel.getText())
                .setBoundListener((model, view, position) -> {
                    if (isFixedLine) {
                        view.expandText();
                    } else {
                        view.checkEllipsis();
                    }
                }).id(itemPosition);
        return shrinkableTextItemViewModel;
    }

    private OfferBundleItemViewModel_ createBundleView(OfferDetailBundleItemUiModel bundleItemUiModel, int itemPosition) {
        // Adds a divider before this bundle when the previous bundle's title is non-empty and
        // differs from this title. For titles "Minuti", "Minuti", "Giga", only one divider is
        // added, just before "Giga". The divider goes straight onto the controller and does not
        // take an itemPosition.
        if (ValidationUtils.isNotNull(previewBundleType) && !previewBundleType.equals("") && ValidationUtils.isNotNull(bundleItemUiModel.getTitle()) && !previewBundleType.equals(bundleItemUiModel.getTitle())) {
            DividerViewModel_ dividerViewModel = new DividerViewModel_();
            dividerViewModel.id(dividerViewModel.hashCode());
            dividerViewModel.addTo(this);
        }
        if (bundleItemUiModel.getTitle() != null && previewBundleType == null) {
            DividerViewModel_ dividerViewModel = new DividerViewModel_();
            dividerViewModel.id(dividerViewModel.hashCode());
            dividerViewModel.addTo(this);
        }

        // Looked up for each bundle row and captured by its click listener; every bundle passes
        // the value read from the map at construction.
        String abroadLinkUrl = stringManager.get("Mobile_Bundle_Abroad_Link_Url");

        OfferBundleItemViewModel_ bundleItemViewModel = new OfferBundleItemViewModel_()
                .title(bundleItemUiModel.getTitle())
                .titleIcon(bundleItemUiModel.getType())
                .description(bundleItemUiModel.getDescription())
                .clienti5GPlus(("DATI".equalsIgnoreCase(bundleItemUiModel.getType()) || "DATIESTERO".equalsIgnoreCase(bundleItemUiModel.getType())) ? bundleItemUiModel.getClienti5GPlus() : null)
                .bundleType(bundleItemUiModel.getType())
                .progressValue(bundleItemUiModel.getProgressValue())
                .labelBundle(bundleItemUiModel.getSubtypeLabel())
                .labelIcon(bundleItemUiModel.getSubtype())
                .offerteEsteroMethodListener(new DebouncedOnClickListener(view -> callback.onBundleClick(abroadLinkUrl))).id(itemPosition);
        return bundleItemViewModel;
    }

    private OfferDetailTechnologyViewModel_ createTechnologyView(MyLineTechnologyLandline technologyItemUiModel, int itemPosition) {
        OfferDetailTechnologyViewModel_ technologyViewModel = new OfferDetailTechnologyViewModel_()
                .setLabelTechnology(technologyItemUiModel.getLabel())
                .setTecnologyIcon(technologyItemUiModel.getIcon())
                .setInfoListener(new DebouncedOnClickListener(view -> {
                    // The technology label is passed as the info title and its description as the
                    // body.
                    callback.onTechnologyClick(technologyItemUiModel.getLabel(), technologyItemUiModel.getDescription());
                }))
                .id(itemPosition);

        return technologyViewModel;
    }
}

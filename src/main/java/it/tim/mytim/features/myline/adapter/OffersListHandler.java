/*
 * Builds the scrolling list on a line-detail screen as Epoxy models: a line-number cell, contract
 * data, direct-debit and paperless rows, shop banners, then one row per entry in a list of typed
 * UI models, and an optional PDF footer. Callers fill state through the setters, and only
 * setOfferCardItemViews calls requestModelBuild, so values passed to the other setters appear on
 * the next build it triggers. Epoxy then runs buildModels, which reads the fields and adds models
 * in a fixed order. Every click is wrapped in a DebouncedOnClickListener and sent to the single
 * MyLineDetailCallback given to the constructor.
 */
package it.tim.mytim.features.myline.adapter;

import android.view.View;

import com.airbnb.epoxy.EpoxyController;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.myline.MyLineBaseItemUiModel;
import it.tim.mytim.features.myline.MyLineHelper;
import it.tim.mytim.features.myline.OfferCardItemUiModel;
import it.tim.mytim.features.myline.ProfileCardItemUiModel;
import it.tim.mytim.features.myline.ServiceUiModel;
import it.tim.mytim.features.myline.SingleOfferLandLineUiModel;
import it.tim.mytim.features.myline.TypeOfOfferUiModel;
import it.tim.mytim.features.myline.customview.DownloadMobileActiveOffersItemViewModel_;
import it.tim.mytim.features.myline.customview.KeyValueItemViewModel_;
import it.tim.mytim.features.myline.customview.LineCellItemViewModel_;
import it.tim.mytim.features.myline.customview.NoServiceAvailableViewModel_;
import it.tim.mytim.features.myline.customview.OfferCardItemViewModel_;
import it.tim.mytim.features.myline.customview.PromotionOfferItemViewModel_;
import it.tim.mytim.features.myline.customview.TypeOfferItemViewModel_;
import it.tim.mytim.features.myline.sections.myserviceslist.MoreServicesInfoItemView;
import it.tim.mytim.features.myline.sections.myserviceslist.MyServiceListUiModel;
import it.tim.mytim.features.profile.customview.ProfileKeyItemViewModel_;
import it.tim.mytim.features.profile.customview.ServiceItemViewModel_;
import it.tim.mytim.features.shop.customview.ShopCuscinettoItemViewModel_;
import it.tim.mytim.shared.listener.DebouncedOnClickListener;
import it.tim.mytim.utils.MyLineUtils;
import it.tim.mytim.utils.StringsManager;
import it.tim.mytim.utils.ValidationUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Epoxy controller whose shown state is held in the fields below and turned into models on each
 * buildModels pass.
 */
public class OffersListHandler extends EpoxyController {
    private MyLineDetailCallback myLineDetailCallback;
    private boolean paperLessIsEmailCertified;

    private String domiciliationKey;
    private String domiciliationStatusLabel;

    private boolean domiciliationNetworkError;

    private String domiciliationStatusCode;

    private String paperLessKey;
    private String paperLessValue;

    private boolean paperLessNetworkError;

    public String lineNumber;
    private String simDeactivationDate;
    private String simDeactivationDateDetail;

    private int type;
    private List<Integer> drawablesIds = new ArrayList<Integer>();
    private String previewTitle;
    private int titleType;
    /**
     * Mixed list of typed UI models; the offer type of each entry picks its row kind in
     * buildModels, and that type fixes which subclass the entry is cast to.
     */
    private List<MyLineBaseItemUiModel> offerCardItemViews = new ArrayList<>();
    /**
     * True while the last row handled in the loop was a section title with no content row after it
     * yet; it decides when an "empty section" placeholder is needed.
     */
    private boolean thePreviewIsTitleType = false;
    private boolean isLandLineNumber = false;
    private String contractDataLabel;
    /**
     * Selected tab, read by the banner checks and by the footer rule, where tab 1 is the one that
     * can show the PDF footer.
     */
    private int tabSection;

    private int lineInformationHeight;

    private boolean isMobile;

    public OffersListHandler(MyLineDetailCallback myLineDetailCallback, int type) {
        this.myLineDetailCallback = myLineDetailCallback;
        this.type = type;
    }

    @Override
    public void buildModels() {
        addLineInformation();
        addContractData();
        if (ValidationUtils.isNotNull(domiciliationKey)) {
            addDomiciliation();
        }
        if (ValidationUtils.isNotNull(paperLessKey) && ValidationUtils.isNotEmptyString(paperLessValue)) {
            addPaperLess();
        }

        checkCuscinettoVisibility();

        // The typed rows and the footer are built only when the list is non-empty; on an empty or
        // null-checked-empty list only the header rows and banners appear.
        if (ValidationUtils.isNotEmptyList(offerCardItemViews)) {
            thePreviewIsTitleType = false;
            for (int i = 0; i < offerCardItemViews.size(); i++) {
                int offerType = offerCardItemViews.get(i).getOfferType();
                // Offer type picks the row kind: 0 section title, 1 and 3 offer card, 2 promotion
                // card, 4 service row, 5 landline offer, 7 reload/more-services row. Any other
                // type adds nothing and leaves the title flag as it was.
                switch (offerType) {
                    // A title directly after another title means the earlier section had no
                    // content, so its placeholder is added before the new title. For types
                    // [0,1,0,0] with titles A, B, C: A, offer, B; at index 3 the flag is still set
                    // from B, so B's placeholder is added, then C, then C's placeholder because C
                    // is last.
                    case 0:
                        if (thePreviewIsTitleType) {
                            // The placeholder is built before previewTitle and titleType are
                            // updated below, so it still reads the previous title's text and type;
                            // swapping these steps would label it with the new title.
                            addNoOffersItemView(i);
                            thePreviewIsTitleType = false;
                        }
                        addTitleItem(offerCardItemViews.get(i), i);
                        previewTitle = ((TypeOfOfferUiModel) offerCardItemViews.get(i)).getTypeOffer();
                        titleType = ((TypeOfOfferUiModel) offerCardItemViews.get(i)).getTitleType();
                        thePreviewIsTitleType = true;
                        // A title at the very end of the list can have no content after it, so it
                        // gets its placeholder right away.
                        if (i == offerCardItemViews.size() - 1) {
                            addNoOffersItemView(i);
                        }
                        break;
                    case 1:
                    case 3:
                        // Types 1 and 3 share the card layout; the type is passed on because it
                        // decides the card's click action.
                        addOfferCardItem((OfferCardItemUiModel) offerCardItemViews.get(i), i, offerCardItemViews.get(i).getOfferType());
                        thePreviewIsTitleType = false;
                        break;
                    case 2:
                        addPromotionCardItem((ProfileCardItemUiModel) offerCardItemViews.get(i));
                        thePreviewIsTitleType = false;
                        break;
                    case 4:
                        // Type 4 entries can be either subclass; an entry of neither class adds no
                        // row but still clears the title flag.
                        if (offerCardItemViews.get(i) instanceof ServiceUiModel) {
                            addServiceItemView((ServiceUiModel) offerCardItemViews.get(i), true, i);
                        } else if (offerCardItemViews.get(i) instanceof OfferCardItemUiModel) {
                            addServiceOfferItemView((OfferCardItemUiModel) offerCardItemViews.get(i), true, i);
                        }
                        thePreviewIsTitleType = false;
                        break;
                    case 5:
                        addSindleOfferLandLineItem((SingleOfferLandLineUiModel) offerCardItemViews.get(i), i);
                        thePreviewIsTitleType = false;
                        break;
                    // Unlike the other content types, this case leaves the title flag unchanged,
                    // so a title followed only by this row can still get a placeholder when the
                    // next title arrives.
                    case 7:
                        addLoadMoreServices((MoreServicesInfoItemView) offerCardItemViews.get(i), i);
                        break;
                }
            }

            // The PDF footer goes last and needs tab 1, the remote feature flag and a mobile line
            // together.
            if (tabSection == 1 && MyLineUtils.isPdfDeliberaEnabled() && isMobile) {
                addFooterItem();
            }

        }
    }

    /**
     * The generic banner and the three tier banners are decided on their own, so up to two banners
     * can show. Among the tier banners the first matching check wins, in the order written.
     */
    private void checkCuscinettoVisibility() {
        if (MyLineUtils.isCushionEnabled() && MyLineUtils.shouldShowSection(tabSection, offerCardItemViews)) {
            createCuscinettoView();
        }
        if (MyLineUtils.isMagnificaCushionVisible(tabSection, offerCardItemViews)) {
            createMagnificaBannerView();
        } else if (MyLineUtils.isMagnificaMobileCushionVisible(tabSection, offerCardItemViews)) {
            createMagnificaMobileBannerView();
        } else if (MyLineUtils.isExecutiveCushionVisible(tabSection, offerCardItemViews)) {
            createExecutiveBannerView();
        }
    }

    /**
     * Each banner is the same model type and differs only in texts, icon and the code (1 to 4)
     * passed to onShopBannerClick, which lets the callback tell them apart.
     */
    private void createCuscinettoView() {
        ShopCuscinettoItemViewModel_ cuscinettoModel = new ShopCuscinettoItemViewModel_()
                .setTitle(StringsManager.get("MyLine_cuscinetto_enabled_title"))
                .setSubTitle(StringsManager.get("MyLine_cuscinetto_enabled_subtitle"))
                .setLink(StringsManager.get("MyLine_cuscinetto_enabled_buttonTitle"))
                .setOnClickListener(new DebouncedOnClickListener(view -> myLineDetailCallback.onShopBannerClick(1)))
                .setIcon(R.drawable.ic_cuscinetto_shop);
        // The id comes from the model's string form after its fields are set, giving each banner
        // its own id without a fixed constant.
        cuscinettoModel.id(cuscinettoModel.toString());
        cuscinettoModel.addTo(this);
    }

    private void createMagnificaBannerView() {
        ShopCuscinettoItemViewModel_ magnificaModel = new ShopCuscinettoItemViewModel_()
                .setTitle(StringsManager.get("MyLine_cuscinetto_magnifica_enabled_title"))
                .setSubTitle(StringsManager.get("MyLine_cuscinetto_magnifica_enabled_subtitle"))
                .setLink(StringsManager.get("MyLine_cuscinetto_magnifica_enabled_buttonTitle"))
                .setOnClickListener(new DebouncedOnClickListener(view -> myLineDetailCallback.onShopBannerClick(2)))
                .setIcon(R.drawable.ic_magnifica_diamond);
        magnificaModel.id(magnificaModel.toString());
        magnificaModel.addTo(this);
    }

    private void createMagnificaMobileBannerView() {
        ShopCuscinettoItemViewModel_ magnificaMobileModel = new ShopCuscinettoItemViewModel_()
                .setTitle(StringsManager.get("MyLine_cuscinetto_magnifica_mobile_title"))
                .setSubTitle(StringsManager.get("MyLine_cuscinetto_magnifica_mobile_subtitle"))
                .setLink(StringsManager.get("MyLine_cuscinetto_magnifica_mobile_buttonTitle"))
                .setOnClickListener(new DebouncedOnClickListener(view -> myLineDetailCallback.onShopBannerClick(3)))
                .setIcon(R.drawable.ic_magnifica_diamond);
        magnificaMobileModel.id(magnificaMobileModel.toString());
        magnificaMobileModel.addTo(this);
    }

    private void createExecutiveBannerView() {
        ShopCuscinettoItemViewModel_ executiveModel = new ShopCuscinettoItemViewModel_()
                .setTitle(StringsManager.get("MyLine_cuscinetto_executive_title"))
                .setSubTitle(StringsManager.get("MyLine_cuscinetto_executive_subtitle"))
                .setLink(StringsManager.get("MyLine_cuscinetto_executive_buttonTitle"))
                .setOnClickListener(new DebouncedOnClickListener(view -> myLineDetailCallback.onShopBannerClick(4)))
                .setIcon(R.drawable.ic_user_executive);
        executiveModel.id(executiveModel.toString());
        executiveModel.addTo(this);
    }

    /**
     * Footer row whose tap asks the callback to download the active-offers PDF; its id comes from
     * the model's hash code.
     */
    private void addFooterItem() {
        DownloadMobileActiveOffersItemViewModel_ downloadMobileActiveOffersItemViewModel_ = new DownloadMobileActiveOffersItemViewModel_();
        downloadMobileActiveOffersItemViewModel_.id(downloadMobileActiveOffersItemViewModel_.hashCode());
        downloadMobileActiveOffersItemViewModel_.setText(StringsManager.getInstance().getStringMap().get("MyLine_cta_pdf_delibera"));
        downloadMobileActiveOffersItemViewModel_.setClickListener(new DebouncedOnClickListener(view -> myLineDetailCallback.downloadActiveOffersPdf()));
        downloadMobileActiveOffersItemViewModel_.addTo(this);
    }

    private boolean isValidTabSection() {
        if (tabSection == 3) {
            return false;
        } else return tabSection != 2 || !offerCardItemViews.isEmpty();
    }

    /**
     * Landline offer entries reuse the offer card model with only a title and a click that returns
     * the whole UI model to the callback.
     */
    private void addSindleOfferLandLineItem(SingleOfferLandLineUiModel singleOfferLandLineUiModel, int i) {
        OfferCardItemViewModel_ offerCardItemViewModel_ = new OfferCardItemViewModel_();
        offerCardItemViewModel_
                .id(i)
                .titleOffer(singleOfferLandLineUiModel.getSingleOfferLandLineTitle())
                .cardOnClickListener(new DebouncedOnClickListener(view -> myLineDetailCallback.onSingleOfferLandLineClick(singleOfferLandLineUiModel)))
                .addTo(this);
    }

    /**
     * The divider starts visible and is turned off when the promotion has no sub-offers;
     * sub-offers are passed to the model only when the list has at least one, and the list is
     * expected to be non-null.
     */
    private void addPromotionCardItem(ProfileCardItemUiModel profileCardItemUiModel) {
        PromotionOfferItemViewModel_ promotionOfferItemViewModel_ = new PromotionOfferItemViewModel_();
        promotionOfferItemViewModel_.id(profileCardItemUiModel.hashCode());
        promotionOfferItemViewModel_.setTitlePromotion(profileCardItemUiModel.getProfileTitle());
        promotionOfferItemViewModel_.setViewDivider(true);
        // The callback is handed to the model itself as well as to the container click, so the
        // model can report clicks itself.
        promotionOfferItemViewModel_.setDetailCallback(myLineDetailCallback);
        if (!profileCardItemUiModel.getProfileOfferArrayList().isEmpty()) {
            promotionOfferItemViewModel_.setAddItems(profileCardItemUiModel.getProfileOfferArrayList());
        } else {
            promotionOfferItemViewModel_.setViewDivider(false);
        }
        promotionOfferItemViewModel_.setContainerClick(new DebouncedOnClickListener(view -> myLineDetailCallback.onPromotionCardClick(profileCardItemUiModel)));
        promotionOfferItemViewModel_.addTo(this);

    }

    /**
     * Adds nothing when the service has no title. The dividerVisible argument is not read here.
     */
    public void addServiceItemView(ServiceUiModel serviceUiModel, boolean dividerVisible, int i) {
        ProfileKeyItemViewModel_ profileKeyItemViewModel_ = new ProfileKeyItemViewModel_();
        profileKeyItemViewModel_.id(i);
        if (ValidationUtils.isNotNull(serviceUiModel.getServiceTitle())) {
            profileKeyItemViewModel_.labelText(serviceUiModel.getServiceTitle());
            // Precedence groups this as "non-empty offer list" OR "section type non-null AND one
            // of the listed names". The eSIM entry is compared against a localized string, so it
            // matches only when the section type equals the current translation.
            if ((ValidationUtils.isNotNull(serviceUiModel.getServiceOffersList()) && !serviceUiModel.getServiceOffersList().isEmpty())
                    || (ValidationUtils.isNotNull(serviceUiModel.getSectionType())) &&
                    (serviceUiModel.getSectionType().equals("CONSENSI")
                            || serviceUiModel.getSectionType().equals("BLACKLIST")
                            || serviceUiModel.getSectionType().equals("AGEVOLAZIONI DISABILI")
                            || serviceUiModel.getSectionType().equals(StringsManager.getInstance().getStringMap().get("QrCode_eSim_title"))
                            || serviceUiModel.getSectionType().equals("BLOCCO SIM"))) {
                // Navigable rows show an arrow, hide the detail label and report the tap to
                // onServiceClick; the other branch shows the detail label and sets no click
                // listener. Both branches keep setTappable false.
                profileKeyItemViewModel_.setArrowVisible(true);
                profileKeyItemViewModel_.setTappable(false);
                profileKeyItemViewModel_.setClickListener(new DebouncedOnClickListener(view -> myLineDetailCallback.onServiceClick(serviceUiModel)));
                profileKeyItemViewModel_.setLabelDetailVisible(false);
            } else {
                profileKeyItemViewModel_.setArrowVisible(false);
                profileKeyItemViewModel_.setTappable(false);
                profileKeyItemViewModel_.setLabelDetailVisible(true);
            }
            profileKeyItemViewModel_.addTo(this);
        }
    }

    /**
     * Placeholder row for a section that has no entries; it uses previewTitle and titleType from
     * the last title handled, so the caller must set them before calling.
     */
    private void addNoOffersItemView(int i) {
        OfferCardItemViewModel_ offerCardItemViewModel_ = new OfferCardItemViewModel_();
        // Default text fills the %1 slot with the section title in lower case, using the device's
        // default locale. The title types below replace it with fixed messages: 3 with the
        // service-unavailable text, 13 and 16 with the TV-unavailable text.
        String title = StringsManager.getInstance().getStringMap().get("MyLineOffersDetail_noOffersActive").replace("%1", previewTitle.toLowerCase());
        if (titleType == 3) {
            title = StringsManager.getInstance().getStringMap().get("MyLine_ServiceNotAvailable");
        } else if (titleType == 13) {
            title = StringsManager.getInstance().getStringMap().get("MyLine_ServiceTVNotAvailable");
        } else if (titleType == 16) {
            title = StringsManager.getInstance().getStringMap().get("MyLine_ServiceTVNotAvailable");
        }
        offerCardItemViewModel_.titleOffer(title);
        offerCardItemViewModel_.showRightIcon(false);
        // The id is computed after the title and icon flag are set, not taken from the index,
        // because the index i is already used as the id of the title row next to it.
        offerCardItemViewModel_.id(offerCardItemViewModel_.hashCode());
        offerCardItemViewModel_.addTo(this);
    }

    /**
     * Service entries that carry offer data become a simple label row with an arrow whose tap goes
     * to onServiceOfferClick. The dividerVisible argument is not read here.
     */
    private void addServiceOfferItemView(OfferCardItemUiModel serviceOfferUiModel, boolean dividerVisible, int i) {
        ServiceItemViewModel_ serviceItemViewModel_ = new ServiceItemViewModel_();
        serviceItemViewModel_.id(i);
        serviceItemViewModel_.labelText(serviceOfferUiModel.getTitleOffer());
        serviceItemViewModel_.clickListener(new DebouncedOnClickListener(view -> myLineDetailCallback.onServiceOfferClick(serviceOfferUiModel)));
        serviceItemViewModel_.arrowVisible(true);
        serviceItemViewModel_.addTo(this);
    }

    private void createNoOfferAvailable() {
        NoServiceAvailableViewModel_ noServiceAvailableViewModel_ = new NoServiceAvailableViewModel_();
        noServiceAvailableViewModel_
                .setText(StringsManager.get("No_Services_Available_Message"))
                .setContainerBackground(R.color.grey_alabaster)
                .id(300L)
                .addTo(this);
    }

    /**
     * Reload/more-services row drawn as centered title text. The text is tinted with the primary
     * variant color only when it equals the localized reload label, otherwise with the normal text
     * color.
     */
    private void addLoadMoreServices(MoreServicesInfoItemView moreServicesInfoItemView, int i) {
        TypeOfferItemViewModel_ typeOfferItemViewModel_ = new TypeOfferItemViewModel_().setTxtTitleOffer(moreServicesInfoItemView.getTextToShow());
        boolean mainItem = moreServicesInfoItemView.getTextToShow().equals(StringsManager.get("MyLineManager_reloadServices"));
        int color = mainItem ? R.color.colorPrimaryVariant : R.color.colorText;
        typeOfferItemViewModel_.setTextViewColor(color).setTextViewAlignment(View.TEXT_ALIGNMENT_CENTER);
        // The tap handler is attached to the view at bind time and only when the entry allows
        // reloading; other entries get no listener from here.
        typeOfferItemViewModel_.setOnModelBoundListener((model, view, position) -> {
            if (moreServicesInfoItemView.getTapToReload()) {
                view.setOnClickListener(new DebouncedOnClickListener(v -> myLineDetailCallback.onReloadServicesClick()));
            }
        });
        typeOfferItemViewModel_.id(i)
                .addTo(this);
    }

    private void addTitleItem(MyLineBaseItemUiModel myLineBaseItemUiModel, int i) {
        TypeOfferItemViewModel_ typeOfferItemViewModel_ = new TypeOfferItemViewModel_();
        typeOfferItemViewModel_.id(i);
        typeOfferItemViewModel_.setTxtTitleOffer(((TypeOfOfferUiModel) myLineBaseItemUiModel).getTypeOffer());
        typeOfferItemViewModel_.addTo(this);
    }

    /**
     * Offer card: the title and subtitle are always set, while each usage block (minutes, data,
     * roaming data, SMS) is filled only when its own visibility flag is true.
     */
    private void addOfferCardItem(OfferCardItemUiModel offerCardItemUiModel, int i, int offer_item_type) {
        OfferCardItemViewModel_ offerCardItemViewModel_ = new OfferCardItemViewModel_();
        offerCardItemViewModel_.id(i);
        offerCardItemViewModel_.titleOffer(offerCardItemUiModel.getTitleOffer());
        offerCardItemViewModel_.subtitleOffer(offerCardItemUiModel.getSubtitleOffer());
        // isTraUsed is null-checked first, so the not-in-use block appears only for an explicit
        // false; null and true both leave it out.
        if (ValidationUtils.isNotNull(offerCardItemUiModel.isTraUsed()) && !offerCardItemUiModel.isTraUsed()) {
            setRechargeNotInUseContainer(offerCardItemUiModel, offerCardItemViewModel_);
        }
        if (offerCardItemUiModel.getMinutesContainerIsVisible()) {
            setMinutesContainer(offerCardItemUiModel, offerCardItemViewModel_);
        }
        if (offerCardItemUiModel.getGigaContainerIsVisible()) {
            setGigaContainer(offerCardItemUiModel, offerCardItemViewModel_);
        }
        if (offerCardItemUiModel.getGigaUEContainerIsVisible()) {
            setGigaUEContainer(offerCardItemUiModel, offerCardItemViewModel_);
        }
        if (offerCardItemUiModel.getSmsContainerIsVisible()) {
            setSmsContainer(offerCardItemUiModel, offerCardItemViewModel_);
        }
        // The shared bundle container is shown if any of SMS, data or minutes is visible; the
        // roaming-data flag is not part of this check.
        offerCardItemViewModel_.toggleBundleContainerVisibility(offerCardItemUiModel.getSmsContainerIsVisible() ||
                offerCardItemUiModel.getGigaContainerIsVisible() ||
                offerCardItemUiModel.getMinutesContainerIsVisible());
        // Type 1 cards open the offer through onOfferCardClick. Type 3 cards open a line service
        // built from the model, and only when the model has one; otherwise the card gets no click
        // listener.
        if (offer_item_type == 1) {
            offerCardItemViewModel_.cardOnClickListener(new DebouncedOnClickListener(view -> myLineDetailCallback.onOfferCardClick(offerCardItemUiModel)));
        } else {
            if (ValidationUtils.isNotNull(offerCardItemUiModel.getLineService())) {
                offerCardItemViewModel_.cardOnClickListener(new DebouncedOnClickListener(view -> myLineDetailCallback.openLineService(MyLineHelper.buildLineService(offerCardItemUiModel))));
            }
        }
        offerCardItemViewModel_.addTo(this);
    }

    /**
     * Both data setters write the same clienti5GPlus value, so when both are visible the second
     * call leaves the same result.
     */
    private void setGigaUEContainer(OfferCardItemUiModel offerCardItemUiModel, OfferCardItemViewModel_ offerCardItemViewModel_) {
        offerCardItemViewModel_.showDataUEContainers(offerCardItemUiModel.getGigaUEContainerIsVisible());
        offerCardItemViewModel_.clienti5GPlus(offerCardItemUiModel.getClienti5GPlusType());
        offerCardItemViewModel_.gigaUEProgress(offerCardItemUiModel.getDataUEPercentage());
        offerCardItemViewModel_.textGigaUE(offerCardItemUiModel.getDataUETxt());
        offerCardItemViewModel_.bundleTypeUE(offerCardItemUiModel.getBundleTypeUE());
    }

    private void setGigaContainer(OfferCardItemUiModel offerCardItemUiModel, OfferCardItemViewModel_ offerCardItemViewModel_) {
        offerCardItemViewModel_.showDataContainers(offerCardItemUiModel.getGigaContainerIsVisible());
        offerCardItemViewModel_.clienti5GPlus(offerCardItemUiModel.getClienti5GPlusType());
        offerCardItemViewModel_.gigaProgress(offerCardItemUiModel.getDataPercentage());
        offerCardItemViewModel_.textGiga(offerCardItemUiModel.getDataTxt());
        offerCardItemViewModel_.bundleType(offerCardItemUiModel.getBundleType());
    }

    private void setSmsContainer(OfferCardItemUiModel offerCardItemUiModel, OfferCardItemViewModel_ offerCardItemViewModel_) {
        offerCardItemViewModel_.showSmsContainer(offerCardItemUiModel.getSmsContainerIsVisible());
        offerCardItemViewModel_.smsProgress(offerCardItemUiModel.getSmsPercentage());
        offerCardItemViewModel_.txtSms(offerCardItemUiModel.getSmsTxt());

    }

    private void setMinutesContainer(OfferCardItemUiModel offerCardItemUiModel, OfferCardItemViewModel_ offerCardItemViewModel_) {
        offerCardItemViewModel_.showMinutesContainer(offerCardItemUiModel.getMinutesContainerIsVisible());
        offerCardItemViewModel_.minutesProgress(offerCardItemUiModel.getMinutePercentage());
        offerCardItemViewModel_.textMinutes(offerCardItemUiModel.getMinuteTxt());
    }

    private void setRechargeNotInUseContainer(OfferCardItemUiModel offerCardItemUiModel, OfferCardItemViewModel_ offerCardItemViewModel_) {
        // Runs only when isTraUsed is false, so the flag passed here is always true; the label
        // falls back to a hardcoded default when the string key is missing.
        offerCardItemViewModel_.showRechargeNotInUseContainer(!offerCardItemUiModel.isTraUsed());
        offerCardItemViewModel_.txtRechargeNotInUse(StringsManager.getWithDefault("MyLineOfferDetail_autoRicaricaNonAttiva", "Non in uso per TIM UNICA attiva"));
    }

    /**
     * The line cell is added only when a line number is set. Its id comes from the model's string
     * form.
     */
    private void addLineInformation() {
        if (ValidationUtils.isNotNull(lineNumber)) {
            LineCellItemViewModel_ lineCellItemViewModel_ = new LineCellItemViewModel_();
            lineCellItemViewModel_.id(lineCellItemViewModel_.toString());
            // A null or empty deactivation date is replaced by the localized "not available" text,
            // so the expiry field is always given some value.
            if (ValidationUtils.isNotNull(simDeactivationDate) && !simDeactivationDate.equals("")) {
                lineCellItemViewModel_.setExpireValue(simDeactivationDate);
            } else {
                lineCellItemViewModel_.setExpireValue(StringsManager.getInstance().getStringMap().get("MyLine_SIMExpirationNotAvailable"));
            }
            lineCellItemViewModel_.setLineValue(lineNumber);
            // Landlines get the activation-date label for the key text; mobile lines pass null for
            // it.
            lineCellItemViewModel_.setExpireKeyTvText(isLandLineNumber ? StringsManager.get("MyLineLandline_activationDate") : null);
            // The info action is wired only when a detail text exists, and that text is captured
            // for the callback.
            if (ValidationUtils.isNotNull(simDeactivationDateDetail)) {
                lineCellItemViewModel_.setInfoDeactivatioSimCallback(new DebouncedOnClickListener(view -> myLineDetailCallback.openSimDeactivationDetail(simDeactivationDateDetail)));
            }
            lineCellItemViewModel_.addTo(this);
        }
    }

    /**
     * Contract data row, skipped when no label was set. The label is both its text and its id, and
     * the click passes it back to the callback.
     */
    private void addContractData() {
        if (contractDataLabel == null) {
            return;
        }

        ProfileKeyItemViewModel_ contractData = new ProfileKeyItemViewModel_();
        contractData.id(contractDataLabel);
        contractData.labelText(contractDataLabel);
        contractData.setArrowVisible(true);
        contractData.setTappable(false);
        contractData.setLabelDetailVisible(false);
        // The callback is null-checked at tap time here, unlike the other click handlers in this
        // class.
        contractData.setClickListener(new DebouncedOnClickListener(view -> {
            if (myLineDetailCallback != null) {
                myLineDetailCallback.onContractDataClick(contractDataLabel);
            }
        }));
        contractData.addTo(this);
    }

    /**
     * Needs both the key and the status label; buildModels already checks the key, and this method
     * checks it again together with the label. The status label doubles as the row's id.
     */
    private void addDomiciliation() {
        if (ValidationUtils.isNotNull(domiciliationStatusLabel) && ValidationUtils.isNotNull(domiciliationKey)) {
            KeyValueItemViewModel_ domiciliation = new KeyValueItemViewModel_();
            domiciliation.id(domiciliationStatusLabel);
            domiciliation.setKey(domiciliationKey);
            domiciliation.setValue(domiciliationStatusLabel);
            domiciliation.setClickListener(new DebouncedOnClickListener(view -> myLineDetailCallback.onDomiciliationClick()));
            // The network-error flag switches the row to its info icon; the status code is handed
            // on for the status icon.
            domiciliation.setIsInfoIcon(domiciliationNetworkError);
            domiciliation.setIconDomiciliationLabel(domiciliationStatusCode);
            domiciliation.addTo(this);
        }
    }

    /**
     * Paperless row with the fixed id 110. buildModels adds it only when the key is non-null and
     * the value is a non-empty string.
     */
    private void addPaperLess() {
        KeyValueItemViewModel_ paperLess = new KeyValueItemViewModel_();
        paperLess.id(110L);
        paperLess.setKey(paperLessKey);
        paperLess.setValue(paperLessValue);
        paperLess.setIsAlertEmailCertifiedVisible(paperLessIsEmailCertified);
        paperLess.setClickListener(new DebouncedOnClickListener(view -> myLineDetailCallback.onPaperLessClick()));
        paperLess.setIsInfoIcon(paperLessNetworkError);
        paperLess.addTo(this);
    }

    /**
     * Keeps a reference to the caller's list rather than a copy, so later edits to that list show
     * up on the next build. This is the only setter that calls requestModelBuild, so the other
     * setters should be called before it.
     */
    public void setOfferCardItemViews(List<MyLineBaseItemUiModel> offerCardItems, int selectedSection, boolean isMobile) {
        this.offerCardItemViews = offerCardItems;
        this.tabSection = selectedSection;
        this.isMobile = isMobile;
        requestModelBuild();
    }

    /**
     * statusCodeKey sets the status icon and statusValue is the shown text; no rebuild is
     * requested here.
     */
    public void setDomiciliation(String key, String statusCodeKey, String statusValue, boolean domiciliationNetworkError) {
        this.domiciliationKey = key;
        this.domiciliationStatusLabel = statusValue;
        this.domiciliationNetworkError = domiciliationNetworkError;
        this.domiciliationStatusCode = statusCodeKey;
    }

    /**
     * Stores the paperless row data without requesting a rebuild; the row shows only once the
     * value is a non-empty string.
     */
    public void setPaperLess(String key, String status, boolean emailCertifed, boolean paperLessNetworkError) {
        this.paperLessKey = key;
        this.paperLessValue = status;
        this.paperLessIsEmailCertified = emailCertifed;
        this.paperLessNetworkError = paperLessNetworkError;
    }

    /**
     * The deactivation detail, when non-null, turns on the info action of the line cell; no
     * rebuild is requested here.
     */
    public void setLineInformation(String lineNumber, String simDeactivationDate, String simDeactivationDateDetail, boolean isLandLineNumber) {
        this.lineNumber = lineNumber;
        this.simDeactivationDate = simDeactivationDate;
        this.simDeactivationDateDetail = simDeactivationDateDetail;
        this.isLandLineNumber = isLandLineNumber;
    }

    public void setContractDataLabel(String contractDataLabel) {
        this.contractDataLabel = contractDataLabel;
    }

    /**
     * Receives every user action from the rows built above; onShopBannerClick gets 1 for the
     * generic banner and 2, 3 or 4 for the tier banners.
     */
    public interface MyLineDetailCallback {

        void onOfferCardClick(OfferCardItemUiModel offerCardItemUiModel);

        void onPromotionCardClick(MyLineBaseItemUiModel profileCardItemUiModel);

        void onServiceClick(ServiceUiModel serviceUiModel);

        void openSimDeactivationDetail(String simDeactivationDateDetail);

        void openLineService(MyServiceListUiModel.LineService lineService);

        void onDomiciliationClick();

        void onPaperLessClick();

        void onReloadServicesClick();

        void onSingleOfferLandLineClick(SingleOfferLandLineUiModel singleOfferLandLineUiModel);

        void onContractDataClick(String contractDataLabel);

        void downloadActiveOffersPdf();

        void onShopBannerClick(int type);

        void onServiceOfferClick(OfferCardItemUiModel serviceOfferUiModel);
    }
}

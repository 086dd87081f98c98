/*
 * Builds the tablet "my line" list as Epoxy models and keeps one selected row across the item list
 * and three fixed rows (contract data, domiciliation, paperless). The host first stores the
 * fixed-row data through the setters, then calls setOfferCardItemViews. That call clears the old
 * selection, selects the first row that has a detail, asks for a rebuild and tells DetailCallback
 * which detail to open. buildModels adds the fixed rows and banners, then one row per list item
 * chosen by its offer type code, then a trailing header and an optional footer. Each row's click
 * clears the selection, marks itself, rebuilds and forwards to DetailCallback.
 */
package it.tim.mytim.features.myline.adapter;

import com.airbnb.epoxy.EpoxyController;

import banners.BannerViewModel;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.myline.MyLineBaseItemUiModel;
import it.tim.mytim.features.myline.OfferCardItemUiModel;
import it.tim.mytim.features.myline.ProfileCardItemUiModel;
import it.tim.mytim.features.myline.ServiceUiModel;
import it.tim.mytim.features.myline.SingleOfferLandLineUiModel;
import it.tim.mytim.features.myline.TypeOfOfferUiModel;
import it.tim.mytim.features.myline.sections.mylinelist.MyLineListTabletController;
import it.tim.mytim.features.myline.sections.myserviceslist.MoreServicesInfoItemView;
import it.tim.mytim.features.myline.sections.myserviceslist.MyServiceListUiModel;
import it.tim.mytim.features.myline.sections.paperless.PaperLessDeliveryUiTabletModel;

import java.util.ArrayList;
import java.util.List;

import commonviews.DividerViewModel;
import commonviews.FakeHeaderViewModel;
import commonviews.SpacerViewModel;

import converters.LineServiceConverter;

import it.tim.mytim.shared.view_utils.DimensionUtils;

import it.tim.mytim.shared.listener.ViewClickListener;

import mylineviews.LoadMoreViewModel;
import mylineviews.LineInformationViewModel;
import mylineviews.OfferCardViewModel;
import mylineviews.OfferTypeTitleViewModel;
import mylineviews.PromotionCardViewModel;
import mylineviews.ServiceRowViewModel;
import mylineviews.ToggleRowViewModel;

import detailviews.ContractDataViewModel;
import detailviews.FooterViewModel;

import helpers.CuscinettoHelper;
import it.tim.mytim.utils.LocalizationManager;
import it.tim.mytim.common.ObjectUtils;

/**
 * Epoxy controller: requestModelBuild schedules buildModels, which rebuilds every row from the
 * fields below, so any state change needs a rebuild to show on screen.
 */
public class OffersTabletListHandler extends com.airbnb.epoxy.EpoxyController {

    /**
     * The caller's list is stored by reference, not copied, so the selection flags set here on its
     * items are visible to the caller too; each item's offer type code must match its class or the
     * casts in buildModels and goToDetailAvailable throw ClassCastException.
     */
    private List<MyLineBaseItemUiModel> offerCardItemViews = new ArrayList<>();
    /**
     * Receives every row click and the detail opened automatically by setOfferCardItemViews.
     */
    private DetailCallback myLineDetailCallback;
    /**
     * Used as the domiciliation row's value and also as its Epoxy id.
     */
    private String domiciliationStatusLabel;
    /**
     * Its presence alone decides three things: the domiciliation row is shown, the row gets the
     * auto-selection when there is no contract data, and the empty placeholder is suppressed.
     */
    private String domiciliationKey;
    /**
     * The paperless row is shown only when this key is non-null and paperLessValue is non-empty.
     */
    private String paperLessKey;
    private String paperLessValue;
    private boolean paperLessIsEmailCertified;
    private boolean paperLessNetworkError;
    /**
     * Filled in by the buildModels loop each time a section title (type 0) is met;
     * addNoOffersItemView reads it to name that section in its text.
     */
    private String previewTitle;
    /**
     * True while the last item added in buildModels was a title, so a second title in a row marks
     * the first section as empty.
     */
    private boolean thePreviewIsTitleType = false;
    /**
     * Title type of the last section title; addNoOffersItemView uses it to pick which label to
     * show.
     */
    private int titleType;
    /**
     * When set, the contract data row is shown first and outranks every other row for
     * auto-selection and for the auto-opened detail.
     */
    private String contractDataLabel;
    public String lineNumber;
    private String simDeactivationDate;
    /**
     * The three fixed-row selection flags. Each click handler and resetItemDomiciliationPaperLess
     * clears all three before setting one, so at most one of them is true.
     */
    private boolean isDomicilitionItemSelected = false;
    private boolean isPaperLessItemMailAndEmailDeliverySelected = false;
    private boolean isContractDataItemSelected = false;
    /**
     * Stops the scan in selectFirstItemWithDetails after the first selectable item is marked.
     */
    private boolean isFirstSelectedFound;
    private boolean isLandLineNumber = false;
    private PaperLessDeliveryUiTabletModel paperLessDeliveryMailAndEmailUiTabletModel;
    private String simDeactivationDateDetail;
    private MyLineBaseItemUiModel paperLessSectionTitle;
    /**
     * Together with isMobile, this decides which banners appear and whether the footer is shown.
     */
    private int tabSection;
    private boolean isMobile;
    private int type;

    /**
     * Implemented by the screen that shows the detail pane; each method matches one row kind or
     * one banner.
     */
    public interface DetailCallback {
        void onOfferCardClick(OfferCardItemUiModel offerCardItemUiModel);

        void onPromotionCardClick(MyLineBaseItemUiModel promotionCardItemViewModel);

        void onServiceOfferClick(OfferCardItemUiModel serviceOfferUiModel);

        void onServiceClick(ServiceUiModel serviceUiModel);

        void onLoadMoreServicesClick();

        void onDomiciliationClick();

        void onSingleOfferLandLineClick(SingleOfferLandLineUiModel singleOfferLandLineUiModel);

        void onFooterClick();

        void onPaperLessClick();

        void onContractDataClick(String contractDataLabel);

        /**
         * This class passes 1, 2, 3 or 4, one code per banner kind.
         */
        void onBannerClick(int productCode);

        void onLineInformationClick(String message);

        void onLineServiceClick(MyServiceListUiModel.LineService lineServiceviewModel);

        /**
         * This class only calls this with null, null and 0, when no row ends up selected or the
         * list is empty.
         */
        void showNoOffersAvailable(List<MyLineBaseItemUiModel> offerCardItemViews, String typeOffer, int titleType);
    }

    /**
     * The callback must be non-null for every click handler below except the contract data one,
     * which checks for null.
     */
    public OffersTabletListHandler(DetailCallback myLineDetailCallback, int type) {
        this.myLineDetailCallback = myLineDetailCallback;
        this.type = type;
    }

    /**
     * Entry point for new data. The order of steps matters: the old selection is cleared before
     * the first detail row is chosen, and the rebuild is requested before the callback opens that
     * row's detail, so the highlight and the opened detail match. Contract and domiciliation data
     * must already be stored, or they are neither selected nor opened.
     */
    public void setOfferCardItemViews(List<MyLineBaseItemUiModel> offerCardItemViews, int tabSection, boolean isMobile) {
        this.offerCardItemViews = offerCardItemViews;
        this.tabSection = tabSection;
        this.isMobile = isMobile;
        resetItemsSelected();
        selectFirstItemWithDetails();
        requestModelBuild();
        goToDetailAvailable();
    }


    /**
     * Only stores the values; they show at the next model build, since no rebuild is requested
     * here.
     */
    public void setDomiciliation(String domiciliatonKey, String domiciliationStatusLabel, boolean domiciliationNetworkError) {
        this.domiciliationKey = domiciliatonKey;
        this.domiciliationStatusLabel = domiciliationStatusLabel;
    }

    /**
     * Stores the values that addLineInformation reads; no rebuild is requested here.
     */
    public void setLineInformation(String lineNumber, String simDeactivationDate, String simDeactivationDateDetail, boolean isLandLineNumber) {
        this.lineNumber = lineNumber;
        this.simDeactivationDate = simDeactivationDate;
        this.simDeactivationDateDetail = simDeactivationDateDetail;
        this.isLandLineNumber = isLandLineNumber;
    }

    /**
     * Stores the values that addPaperLess reads at the next build; no rebuild is requested here.
     */
    public void setPaperLess(String paperLessKey, String paperLessValue, boolean isEmailCertified, boolean paperLessNetworkError) {
        this.paperLessKey = paperLessKey;
        this.paperLessValue = paperLessValue;
        this.paperLessIsEmailCertified = isEmailCertified;
        this.paperLessNetworkError = paperLessNetworkError;
    }

    /**
     * Must be called before setOfferCardItemViews for the contract row to be auto-selected and its
     * detail opened.
     */
    public void setContractDataLabel(String contractDataLabel) {
        this.contractDataLabel = contractDataLabel;
    }

    /**
     * Opens a detail using the same priority as selectFirstItemWithDetails: contract data, then
     * domiciliation, then the selected list items. For example, with the list [title, offer card]
     * the offer at index 1 was selected, so onOfferCardClick gets it. With a list of titles only,
     * nothing is selected and the no-offers callback runs.
     */
    private void goToDetailAvailable() {

        if (contractDataLabel != null) {
            myLineDetailCallback.onContractDataClick(contractDataLabel);
        } else if (ObjectUtils.isNotNull(domiciliationKey)) {
            myLineDetailCallback.onDomiciliationClick();
        } else {
            boolean hasCategorySelected = false;
            for (int i = 0; i < offerCardItemViews.size(); i++) {
                if (offerCardItemViews.get(i).isSelected()) {
                    // The loop visits every item, so each selected item fires its callback. Types
                    // 0 and 9 fall into the default branch and count as selected without opening
                    // anything.
                    switch (offerCardItemViews.get(i).getOfferType()) {
                        case 1:
                            myLineDetailCallback.onOfferCardClick((OfferCardItemUiModel) offerCardItemViews.get(i));
                            hasCategorySelected = true;
                            break;
                        case 2:
                            myLineDetailCallback.onPromotionCardClick((ProfileCardItemUiModel) offerCardItemViews.get(i));
                            hasCategorySelected = true;
                            break;
                        case 5:
                            myLineDetailCallback.onSingleOfferLandLineClick((SingleOfferLandLineUiModel) offerCardItemViews.get(i));
                            hasCategorySelected = true;
                            break;
                        case 4:
                            // Type 4 covers two classes: a plain service row or an offer shown as
                            // a service row. Each goes to its own callback.
                            if (offerCardItemViews.get(i) instanceof ServiceUiModel) {
                                myLineDetailCallback.onServiceClick((ServiceUiModel) offerCardItemViews.get(i));
                            } else if (offerCardItemViews.get(i) instanceof OfferCardItemUiModel) {
                                myLineDetailCallback.onServiceOfferClick((OfferCardItemUiModel) offerCardItemViews.get(i));
                            }
                            hasCategorySelected = true;
                            break;
                        case 3:
                            goToDetailAvailableLineServices(i);
                            hasCategorySelected = true;
                            break;
                        default:
                            // any selected item counts, even one without a detail page
                            hasCategorySelected = true;
                            break;
                    }
                }
            }
            if (!hasCategorySelected) {
                createNoOfferAvailable();
            }
        }
    }

    /**
     * Line service items are OfferCardItemUiModel instances. A detail is opened only when one is
     * attached, after converting it with LineServiceConverter.
     */
    private void goToDetailAvailableLineServices(int i) {
        final OfferCardItemUiModel lineService = (OfferCardItemUiModel) offerCardItemViews.get(i);
        if (ObjectUtils.isNotNull(lineService.getLineService())) {
            myLineDetailCallback.onLineServiceClick(LineServiceConverter.toLineService(lineService));
        }
    }

    /**
     * Row order: contract data, domiciliation, paperless, banners, list rows, a grey 40dp spacer
     * header, then the optional footer. With an empty list and no domiciliation, a placeholder
     * replaces all rows after the banners.
     */
    @Override
    public void buildModels() {
        // Cleared so that a title seen at the end of the last build cannot make the first title of
        // this build look like an empty section.
        thePreviewIsTitleType = false;
        // isFirstSelectedFound is cleared here and at the start of each
        // selectFirstItemWithDetails pass over the list.
        isFirstSelectedFound = false;
        addContractData();
        // addDomiciliation also needs the status label; with only the key set, nothing is added,
        // but the placeholder is still suppressed.
        if (ObjectUtils.isNotNull(domiciliationKey))
            addDomiciliation();

        if (ObjectUtils.isNotNull(paperLessKey) && ObjectUtils.isNotEmpty(paperLessValue))
            addPaperLess();

        // Banners sit between the fixed rows and the list rows.
        checkCuscinettoVisibility();

        if (ObjectUtils.hasElements(offerCardItemViews)) {
            // offer types: 0 section title, 1 offer card, 2 profile card, 3 line service,
            // 4 service, 5 landline offer, 9 offer inside a profile card
            for (int i = 0; i < offerCardItemViews.size(); i++) {
                // Most rows use the list index i as their Epoxy id, which keeps ids stable while
                // the list order is unchanged. Every non-title branch clears
                // thePreviewIsTitleType, because the current section now has content.
                switch (offerCardItemViews.get(i).getOfferType()) {
                    case 2:
                        addPromotionCardItem((ProfileCardItemUiModel) offerCardItemViews.get(i), i);
                        thePreviewIsTitleType = false;
                        break;
                    case 1:
                        addOfferCardItem((OfferCardItemUiModel) offerCardItemViews.get(i), i, 1);
                        thePreviewIsTitleType = false;
                        break;
                    case 3:
                        addOfferCardItem((OfferCardItemUiModel) offerCardItemViews.get(i), i, 3);
                        thePreviewIsTitleType = false;
                        break;
                    case 4:
                        if (offerCardItemViews.get(i) instanceof ServiceUiModel) {
                            // The divider with fixed id 101 is added only when the list begins
                            // with a service row.
                            if (i == 0) {
                                add(new DividerViewModel().id(101));
                            }
                            addServiceItemView((ServiceUiModel) offerCardItemViews.get(i), true, i);
                        } else if (offerCardItemViews.get(i) instanceof OfferCardItemUiModel) {
                            addServiceOfferItemView((OfferCardItemUiModel) offerCardItemViews.get(i), true, i);
                        }
                        thePreviewIsTitleType = false;
                        break;
                    case 0:
                        // Two titles in a row mean the previous section had no rows. For example,
                        // with [title A, title B, offer], the placeholder for A is added just
                        // before B's title row. It runs before previewTitle is updated, so it
                        // still names A.
                        if (thePreviewIsTitleType) {
                            addNoOffersItemView(i);
                            thePreviewIsTitleType = false;
                        }
                        addTitleItem(offerCardItemViews.get(i), i);
                        previewTitle = ((TypeOfOfferUiModel) offerCardItemViews.get(i)).getTypeOffer();
                        titleType = ((TypeOfOfferUiModel) offerCardItemViews.get(i)).getTitleType();
                        thePreviewIsTitleType = true;
                        // A title in last position always gets its placeholder, since no later
                        // item can show the section is empty.
                        if (i == offerCardItemViews.size() - 1) {
                            addNoOffersItemView(i);
                        }
                        break;
                    case 5:
                        addSindleOfferLandLineItem((SingleOfferLandLineUiModel) offerCardItemViews.get(i), i);
                        thePreviewIsTitleType = false;
                        break;
                    case 9:
                        // Type 9 items are drawn as nested promotion rows, not as offer cards.
                        addItemsToPromotionCard((OfferCardItemUiModel) offerCardItemViews.get(i), i);
                        thePreviewIsTitleType = false;
                        break;
                }
            }

            // Fixed id 301; onBind sets the height to 40dp and the grey background each time the
            // view is bound.
            add(new FakeHeaderViewModel().id(301)
                    .onBind((dataBindingModel, view, i) -> {
                        view.setHeight(DimensionUtils.dpToPx(40));
                        view.setBackgroundColor(view.getResources().getColor(R.color.grey_alabaster));
                    }));
            // The footer is added only when all three hold: tab section 1, the footer flag from
            // CuscinettoHelper, and isMobile.
            boolean isScreenSizeIPadLarge = (tabSection == 1 && CuscinettoHelper.isFooterEnabled() && isMobile);
            if (isScreenSizeIPadLarge) {
                addFooterItem();
            }
        } else if (domiciliationKey == null) {
            showPlaceHolderNoOffer();
        }
    }

    /**
     * The first banner is checked on its own and can appear alongside another one. The other three
     * form a chain in which only the first match is added: magnifica, then magnifica mobile, then
     * executive.
     */
    private void checkCuscinettoVisibility() {
        if (CuscinettoHelper.isCuscinettoEnabled()) {
            if (CuscinettoHelper.shouldShowCuscinetto(this.tabSection, this.offerCardItemViews)) {
                createCuscinettoView();
            }
        }
        if (CuscinettoHelper.shouldShowMagnifica(this.tabSection, this.offerCardItemViews)) {
            createMagnificaBannerView();
        } else if (CuscinettoHelper.shouldShowMagnificaMobile(this.tabSection, this.offerCardItemViews)) {
            createMagnificaMobileBannerView();
        } else if (CuscinettoHelper.shouldShowExecutive(this.tabSection, this.offerCardItemViews)) {
            createExecutiveBannerView();
        }
    }

    /**
     * Landline offers reuse the offer card layout with only a title, and the list index serves as
     * the id.
     */
    private void addSindleOfferLandLineItem(SingleOfferLandLineUiModel singleOfferLandLineUiModel, int i) {
        OfferCardViewModel offercardModel = new OfferCardViewModel();
        offercardModel.id(i);
        offercardModel.title(singleOfferLandLineUiModel.getSingleOfferLandLineTitle());
        offercardModel.clickListener(new ViewClickListener(v -> {
            moveSelector(i);
            myLineDetailCallback.onSingleOfferLandLineClick(singleOfferLandLineUiModel);
        }));
        offercardModel.addTo(this);
    }

    /**
     * The id comes from the model's hashCode, not its position. A card whose offer list is empty
     * is flagged empty and cannot expand. The selection state is passed on only for selectable
     * items, so other cards keep the model's default.
     */
    private void addPromotionCardItem(ProfileCardItemUiModel profileItemUiModel, int position) {
        PromotionCardViewModel promotionsCardViewModel = new PromotionCardViewModel();
        promotionsCardViewModel.id(profileItemUiModel.hashCode());
        promotionsCardViewModel.title(profileItemUiModel.getProfileTitle());
        promotionsCardViewModel.expandable(true);
        promotionsCardViewModel.detailCallback(myLineDetailCallback);
        if (profileItemUiModel.getProfileOfferArrayList().isEmpty()) {
            promotionsCardViewModel.empty(true);
            promotionsCardViewModel.expandable(false);
        } else {
            promotionsCardViewModel.empty(false);
            promotionsCardViewModel.expandable(true);
        }
        if (profileItemUiModel.isSelectable()) {
            promotionsCardViewModel.selected(profileItemUiModel.isSelected());
        }

        promotionsCardViewModel.clickListener(new ViewClickListener(v -> {
            moveSelector(position);
            myLineDetailCallback.onPromotionCardClick(profileItemUiModel);
        }));

        promotionsCardViewModel.addTo(this);
    }

    /**
     * Draws a type 9 item as a nested, non-expandable promotion row. It is flagged as the last row
     * only when it sits at the end of the whole list, not at the end of its card.
     */
    private void addItemsToPromotionCard(OfferCardItemUiModel offerCardItemUiModel, int position) {
        PromotionCardViewModel promotionsCardViewModel = new PromotionCardViewModel();
        promotionsCardViewModel.id(position);
        promotionsCardViewModel.title(offerCardItemUiModel.getTitleOffer());
        promotionsCardViewModel.expandable(false);
        promotionsCardViewModel.detailCallback(myLineDetailCallback);
        promotionsCardViewModel.nestedItem(true);
        promotionsCardViewModel.lastItem(position == offerCardItemViews.size() - 1);
        if (offerCardItemUiModel.isSelectable()) {
            promotionsCardViewModel.selected(offerCardItemUiModel.isSelected());
        }

        promotionsCardViewModel.clickListener(new ViewClickListener(v -> {
            moveSelector(position);
            myLineDetailCallback.onOfferCardClick(offerCardItemUiModel);
        }));
        promotionsCardViewModel.addTo(this);
    }

    /**
     * Used for types 1 and 3, with offerType telling the shared click handler which one it is.
     * Type 1 opens the offer detail; type 3 opens the line service detail only when one is
     * attached.
     */
    private void addOfferCardItem(OfferCardItemUiModel offerCardItemUiModel, int i, int offerType) {
        OfferCardViewModel offercardModel = new OfferCardViewModel();
        offercardModel.id(i);
        offercardModel.title(offerCardItemUiModel.getTitleOffer());
        offercardModel.subtitle(offerCardItemUiModel.getSubtitleOffer());
        // isTraUsed is checked for null before being unboxed, so the "recharge not in use" notice
        // shows only when it is explicitly false.
        if (ObjectUtils.isNotNull(offerCardItemUiModel.isTraUsed()) && !offerCardItemUiModel.isTraUsed()) {
            setRechargeNotInUseContainer(offerCardItemUiModel, offercardModel);
        }
        if (offerCardItemUiModel.isSelectable()) {
            offercardModel.selected(offerCardItemUiModel.isSelected());
        }

        offercardModel.clickListener(new ViewClickListener(v -> {
            moveSelector(i);
            if (offerType == 1) {
                myLineDetailCallback.onOfferCardClick(offerCardItemUiModel);
            } else {
                if (ObjectUtils.isNotNull(offerCardItemUiModel.getLineService())) {
                    myLineDetailCallback.onLineServiceClick(LineServiceConverter.toLineService(offerCardItemUiModel));
                }
            }
        }));
        offercardModel.addTo(this);
    }

    /**
     * The flag is handed as is to dividerVisible; the only caller passes true.
     */
    private void addServiceOfferItemView(OfferCardItemUiModel serviceOfferUiModel, boolean dividerIsHidden, int i) {
        ServiceRowViewModel serviceRowViewModel = new ServiceRowViewModel();
        serviceRowViewModel.id(i);
        serviceRowViewModel.title(serviceOfferUiModel.getTitleOffer());
        if (serviceOfferUiModel.isSelectable()) {
            serviceRowViewModel.selected(serviceOfferUiModel.isSelected());
        }
        serviceRowViewModel.clickListener(new ViewClickListener(v -> {
            moveSelector(i);
            myLineDetailCallback.onServiceOfferClick(serviceOfferUiModel);
        }));
        serviceRowViewModel.clickable(true);
        serviceRowViewModel.secondaryStyle(false);
        serviceRowViewModel.dividerVisible(dividerIsHidden);
        serviceRowViewModel.addTo(this);
    }

    /**
     * Nothing is added when the title is null. A service with no offers is drawn as unavailable,
     * with no click listener and no selection state. Only one with offers can be clicked and
     * selected.
     */
    public void addServiceItemView(ServiceUiModel serviceUiModel, boolean dividerVisible, int i) {
        final ServiceRowViewModel serviceRowViewModel = new ServiceRowViewModel();
        serviceRowViewModel.id(i);
        if (ObjectUtils.isNotNull(serviceUiModel.getServiceTitle())) {
            serviceRowViewModel.title(serviceUiModel.getServiceTitle());
            if (ObjectUtils.isNotNull(serviceUiModel.getServiceOffersList())
                    && !serviceUiModel.getServiceOffersList().isEmpty()) {
                serviceRowViewModel.clickable(true);
                serviceRowViewModel.secondaryStyle(false);
                if (serviceUiModel.isSelectable()) {
                    serviceRowViewModel.selected(serviceUiModel.isSelected());
                }
                serviceRowViewModel.clickListener(new ViewClickListener(v -> {
                    moveSelector(i);
                    myLineDetailCallback.onServiceClick(serviceUiModel);
                }));
                serviceRowViewModel.unavailable(Boolean.FALSE);
            } else {
                serviceRowViewModel.clickable(false);
                serviceRowViewModel.secondaryStyle(false);
                serviceRowViewModel.unavailable(Boolean.TRUE);
            }
            serviceRowViewModel.dividerVisible(dividerVisible);
            serviceRowViewModel.addTo(this);
        }
    }

    /**
     * The caller must pass a TypeOfOfferUiModel; the list index is the id.
     */
    private void addTitleItem(MyLineBaseItemUiModel myLineBaseItemUiModel, int i) {
        TypeOfOfferUiModel typeOfOfferUiModel = (TypeOfOfferUiModel) myLineBaseItemUiModel;
        final OfferTypeTitleViewModel offerTypeTitleViewModel = new OfferTypeTitleViewModel();
        offerTypeTitleViewModel.id(i);
        offerTypeTitleViewModel.title(typeOfOfferUiModel.getTypeOffer());
        offerTypeTitleViewModel.addTo(this);
    }

    /**
     * The title type picks the label: 3 gives the service label, 13 and 16 give the TV label, and
     * any other value gives noOffersActive with %1 replaced by the lowercased section title, so
     * "Promo" becomes "promo". previewTitle must already be set, because it is lowercased before
     * the title type is checked.
     */
    private void addNoOffersItemView(int i) {
        final OfferCardViewModel offercardEmptyViewModel = new OfferCardViewModel();
        String titleLabel = LocalizationManager.getInstance().getLabels().get("MyLineOffersDetail_noOffersActive").replace("%1", previewTitle.toLowerCase());
        if (titleType == 3) {
            titleLabel = LocalizationManager.getInstance().getLabels().get("MyLine_ServiceNotAvailable");
        } else if (titleType == 13) {
            titleLabel = LocalizationManager.getInstance().getLabels().get("MyLine_ServiceTVNotAvailable");
        } else if (titleType == 16) {
            titleLabel = LocalizationManager.getInstance().getLabels().get("MyLine_ServiceTVNotAvailable");
        }
        offercardEmptyViewModel.title(titleLabel.replace("%1", previewTitle.toLowerCase()));
        offercardEmptyViewModel.clickable(Boolean.FALSE);
        // The "noOffers" prefix keeps this id apart from the plain id i used by the title at the
        // same index.
        offercardEmptyViewModel.id("noOffers", i);
        offercardEmptyViewModel.addTo(this);
    }

    /**
     * Its id comes from the new model's own hashCode, so it differs from one build to the next.
     */
    private void addFooterItem() {
        FooterViewModel signViewModel = new FooterViewModel();
        signViewModel.id(signViewModel.hashCode());
        signViewModel.text(LocalizationManager.getInstance().getLabels().get("MyLine_cta_pdf_delibera"));
        signViewModel.centered(true);
        signViewModel.dividerVisible(false);
        signViewModel.clickable(true);
        signViewModel.iconVisible(false);
        signViewModel.clickListener(new ViewClickListener(v -> myLineDetailCallback.onFooterClick()));
        signViewModel.addTo(this);
    }

    /**
     * Fixed id 110. The click clears every other selection and marks this row, then rebuilds so
     * the highlight moves before the callback opens the detail.
     */
    private void addPaperLess() {
        ToggleRowViewModel toggleRowViewModel = new ToggleRowViewModel();
        toggleRowViewModel.id(110);
        toggleRowViewModel.title(paperLessKey);
        toggleRowViewModel.value(paperLessValue);
        toggleRowViewModel.selected(isPaperLessItemMailAndEmailDeliverySelected);
        toggleRowViewModel.emailCertified(paperLessIsEmailCertified);
        toggleRowViewModel.arrowVisible(Boolean.TRUE);
        toggleRowViewModel.clickListener(new ViewClickListener(v -> {
            resetItemsSelected();
            isPaperLessItemMailAndEmailDeliverySelected = true;
            requestModelBuild();
            myLineDetailCallback.onPaperLessClick();
        }));
        toggleRowViewModel.networkError(paperLessNetworkError);
        toggleRowViewModel.addTo(this);
    }

    /**
     * Both the label and the key must be non-null. A 50dp spacer with fixed id 103 goes above the
     * row, and the status label is also the row's Epoxy id.
     */
    private void addDomiciliation() {
        if (ObjectUtils.isNotNull(domiciliationStatusLabel) && ObjectUtils.isNotNull(domiciliationKey)) {
            add(new SpacerViewModel().id(103)
                    .height(DimensionUtils.dpToPx(50)));
            ToggleRowViewModel toggleRowViewModel = new ToggleRowViewModel();
            toggleRowViewModel.id(domiciliationStatusLabel);
            toggleRowViewModel.title(domiciliationKey);
            toggleRowViewModel.arrowVisible(Boolean.TRUE);
            toggleRowViewModel.selected(isDomicilitionItemSelected);
            toggleRowViewModel.value(domiciliationStatusLabel);
            toggleRowViewModel.clickListener(new ViewClickListener((v) -> {
                onDomiciliationItemClick();
            }));
            toggleRowViewModel.addTo(this);
        }
    }

    /**
     * Same order as the other fixed rows: clear the selection, mark this row, rebuild, then notify
     * the callback.
     */
    private void onDomiciliationItemClick() {
        resetItemsSelected();
        isDomicilitionItemSelected = true;
        requestModelBuild();
        myLineDetailCallback.onDomiciliationClick();
    }

    /**
     * Added first in every build when set, with a 50dp spacer (fixed id 104) above it. The label
     * is both the id and the title.
     */
    private void addContractData() {
        if (contractDataLabel == null)
            return;

        add(new SpacerViewModel()
                .id(104)
                .height(DimensionUtils.dpToPx(50)));
        ContractDataViewModel contractDataViewModel = new ContractDataViewModel();
        contractDataViewModel.id(contractDataLabel);
        contractDataViewModel.selected(isContractDataItemSelected);
        contractDataViewModel.title(contractDataLabel);
        contractDataViewModel.clickable(true);
        contractDataViewModel.dividerVisible(false);
        contractDataViewModel.highlighted(false);
        // This is the only handler that checks the callback for null before calling it.
        contractDataViewModel.clickListener(new ViewClickListener(v -> {
            resetItemsSelected();
            isContractDataItemSelected = true;
            requestModelBuild();
            if (myLineDetailCallback != null) {
                myLineDetailCallback.onContractDataClick(contractDataLabel);
            }
        }));
        contractDataViewModel.addTo(this);
    }

    /**
     * For a Line with line services, only its nested services are cleared and the Line's own flag
     * is left alone. Every other item is cleared even when not selectable. So when
     * setFirstSelectItemAvailable has just marked a Line, the Line stays selected.
     */
    private void resetSelectionAllLineServices() {
        for (int i = 0; i < offerCardItemViews.size(); i++) {
            if (offerCardItemViews.get(i) instanceof MyServiceListUiModel.Line
                    && ObjectUtils.hasElements(((MyServiceListUiModel.Line) offerCardItemViews.get(i)).getLineLineServices())) {
                for (int j = 0; j < ((MyServiceListUiModel.Line) offerCardItemViews.get(i)).getLineLineServices().size(); j++) {
                    ((MyServiceListUiModel.Line) offerCardItemViews.get(i)).getLineLineServices().get(j).setSelected(false);
                }
            } else {
                offerCardItemViews.get(i).setSelected(false);
            }
        }
        resetItemDomiciliationPaperLess();
    }

    /**
     * Clears only the selectable top-level items and the three fixed-row flags; nested line
     * services keep their state.
     */
    private void resetItemsSelected() {
        for (int j = 0; j < offerCardItemViews.size(); j++) {
            if (offerCardItemViews.get(j).isSelectable()) {
                offerCardItemViews.get(j).setSelected(false);
            }
        }
        resetItemDomiciliationPaperLess();
    }

    /**
     * Priority is contract data, then domiciliation, then the first list item whose type is 1, 2,
     * 3, 4, 5 or 9. Titles are skipped, so [title, title, service] selects index 2. In the first
     * two cases the rebuild is requested inside the helper.
     */
    private void selectFirstItemWithDetails() {

        if (contractDataLabel != null) {
            setFirstSelectedContractDataItem();
        } else if (domiciliationKey != null) {
            setFirstSelectedDomiciliationItem();
        } else {
            resetItemDomiciliationPaperLess();
            isFirstSelectedFound = false;
            for (int i = 0; i < offerCardItemViews.size(); i++) {
                // Ends the scan once setFirstSelectItemAvailable has marked an item.
                if (isFirstSelectedFound)
                    break;
                switch (offerCardItemViews.get(i).getOfferType()) {
                    case 2:
                    case 1:
                    case 4:
                    case 3:
                    case 5:
                    case 9:
                        setFirstSelectItemAvailable(i);
                        break;
                }
            }
        }
    }

    /**
     * Marks the item. If it is a Line whose first line service is present, every other nested
     * selection is cleared and that first service is selected, so the Line and its first service
     * are both marked.
     */
    private void setFirstSelectItemAvailable(int i) {
        if (!isFirstSelectedFound) {
            offerCardItemViews.get(i).setSelected(true);
            if ((offerCardItemViews.get(i) instanceof MyServiceListUiModel.Line) && ObjectUtils.hasElements(((MyServiceListUiModel.Line) offerCardItemViews.get(i)).getLineLineServices())
                    && ObjectUtils.isPresent(((MyServiceListUiModel.Line) offerCardItemViews.get(i)).getLineLineServices().get(0))) {
                resetSelectionAllLineServices();
                ((MyServiceListUiModel.Line) offerCardItemViews.get(i)).getLineLineServices().get(0).setSelected(true);
            }
            isFirstSelectedFound = true;
        }
    }

    /**
     * Clears every selection, marks the contract row and requests a rebuild.
     */
    private void setFirstSelectedContractDataItem() {
        resetItemsSelected();
        if (contractDataLabel != null)
            isContractDataItemSelected = true;
        requestModelBuild();
    }

    /**
     * Clears every selection, marks the domiciliation row and requests a rebuild.
     */
    private void setFirstSelectedDomiciliationItem() {
        resetItemsSelected();
        isDomicilitionItemSelected = true;
        requestModelBuild();
    }

    /**
     * Called only when isTraUsed is false, so the notice is always made visible. getTextOrDefault
     * supplies the built-in text when the localized label is not found.
     */
    private void setRechargeNotInUseContainer(OfferCardItemUiModel offerCardItemUiModel, OfferCardViewModel offercardModel) {
        offercardModel.rechargeNotInUseVisible(!offerCardItemUiModel.isTraUsed());
        offercardModel.rechargeNotInUseText(LocalizationManager.getTextOrDefault("MyLineOfferDetail_autoRicaricaNonAttiva", "Non in uso per OFFERTA ALFA attiva"));
    }

    /**
     * Copies the SMS visibility, percentage and text from the item onto the card.
     */
    private void setSmsContainer(OfferCardItemUiModel offerCardItemUiModel, OfferCardViewModel offercardModel) {
        offercardModel.smsContainerVisible(offerCardItemUiModel.getSmsContainerIsVisible());
        offercardModel.smsPercentage(offerCardItemUiModel.getSmsPercentage());
        offercardModel.smsText(offerCardItemUiModel.getSmsTxt());
    }

    /**
     * Clears every selectable item, then selects each LineService entry whose product code equals
     * productType, so duplicate codes are all selected. Those product codes must be non-null for
     * equals to be called. The fixed-row flags are not touched.
     */
    public void itemSelector(String productType) {
        for (int i = 0; i < offerCardItemViews.size(); i++) {
            if (offerCardItemViews.get(i).isSelectable()) {
                offerCardItemViews.get(i).setSelected(false);
            }

            if (offerCardItemViews.get(i) instanceof MyServiceListUiModel.LineService) {
                if (((MyServiceListUiModel.LineService) offerCardItemViews.get(i)).getLineServiceProductCode().equals(productType)) {
                    offerCardItemViews.get(i).setSelected(true);
                }
            }
        }
        requestModelBuild();
    }

    /**
     * id is the list position that a row's click listener captured at build time. It must still be
     * a valid index, and that item is marked even if not selectable. Nested line services are also
     * cleared, so only the clicked item stays selected.
     */
    public void moveSelector(int id) {
        for (int i = 0; i < offerCardItemViews.size(); i++) {
            if (offerCardItemViews.get(i).isSelectable()) {
                offerCardItemViews.get(i).setSelected(false);
            }
            if (offerCardItemViews.get(i) instanceof MyServiceListUiModel.Line) {
                for (MyLineBaseItemUiModel lineService : ((MyServiceListUiModel.Line) offerCardItemViews.get(i)).getLineLineServices()) {
                    if (lineService.isSelectable()) {
                        lineService.setSelected(false);
                    }
                }
            }
        }
        resetItemDomiciliationPaperLess();
        offerCardItemViews.get(id).setSelected(true);
        requestModelBuild();
    }

    /**
     * Public, so the host can clear the fixed-row highlight; the change shows on the next rebuild.
     */
    public void resetItemDomiciliationPaperLess() {
        isContractDataItemSelected = false;
        isDomicilitionItemSelected = false;
        isPaperLessItemMailAndEmailDeliverySelected = false;
    }

    /**
     * Replaces the list and rebuilds, keeping each item's own selection flags. Unlike
     * setOfferCardItemViews, it neither picks a first item nor opens a detail.
     */
    public void refreshItemList(List<MyLineBaseItemUiModel> offerCardItemViews) {
        this.offerCardItemViews = offerCardItemViews;
        requestModelBuild();
    }

    /**
     * Sends nulls and 0 because the callback only needs to know that nothing can be shown.
     */
    private void createNoOfferAvailable() {
        myLineDetailCallback.showNoOffersAvailable(null, null, 0);
    }

    /**
     * Copies the data visibility, percentage and text from the item onto the card.
     */
    private void setGigaContainer(OfferCardItemUiModel offerCardItemUiModel, OfferCardViewModel offercardModel) {
        offercardModel.gigaContainerVisible(offerCardItemUiModel.getGigaContainerIsVisible());
        offercardModel.dataPercentage(offerCardItemUiModel.getDataPercentage());
        offercardModel.dataText(offerCardItemUiModel.getDataTxt());
    }

    /**
     * Copies the minutes visibility, percentage and text from the item onto the card.
     */
    private void setMinutesContainer(OfferCardItemUiModel offerCardItemUiModel, OfferCardViewModel offercardModel) {
        offercardModel.minutesContainerVisible(offerCardItemUiModel.getMinutesContainerIsVisible());
        offercardModel.minutesPercentage(offerCardItemUiModel.getMinutePercentage());
        offercardModel.minutesText(offerCardItemUiModel.getMinuteTxt());
    }

    /**
     * Added only when a line number is set. A null or empty deactivation date shows the
     * "expiration not available" label instead. The date label is set only for landlines, and the
     * info click is set only when a detail text exists.
     */
    private void addLineInformation() {
        if (ObjectUtils.isNotNull(lineNumber)) {
            LineInformationViewModel lineInformationViewModel = new LineInformationViewModel();
            lineInformationViewModel.id(lineInformationViewModel.toString());
            if (ObjectUtils.isNotNull(simDeactivationDate) && !simDeactivationDate.equals(""))
                lineInformationViewModel.expirationDate(simDeactivationDate);
            else
                lineInformationViewModel.expirationDate(LocalizationManager.getInstance().getLabels().get("MyLine_SIMExpirationNotAvailable"));
            lineInformationViewModel.lineNumber(lineNumber);
            lineInformationViewModel.dateLabel(isLandLineNumber ? LocalizationManager.getText("MyLineLandline_activationDate") : null);

            if (ObjectUtils.isNotNull(simDeactivationDateDetail))
                lineInformationViewModel.expirationInfoClickListener(new ViewClickListener(v -> myLineDetailCallback.onLineInformationClick(simDeactivationDateDetail)));

            lineInformationViewModel.addTo(this);
        }
    }

    /**
     * The text is blue when the label equals the reload label and grey otherwise. The click
     * listener is attached in onBind, and only while the action is enabled.
     */
    private void addLoadMoreServices(MoreServicesInfoItemView moreServicesInfoItemView, int i) {
        final LoadMoreViewModel loadMoreViewModel = new LoadMoreViewModel().text(moreServicesInfoItemView.getLabel()).textSize(15);
        int textColor = moreServicesInfoItemView.getLabel().equals(LocalizationManager.getText("MyLineManager_reloadServices")) ? R.color.blue_malibu : R.color.grey_dove;
        loadMoreViewModel.textColor(textColor)
                .textAlignment(4)
                .onBind((dataBindingModel, view, i1) -> {
                    if (moreServicesInfoItemView.isActionEnabled())
                        view.setOnClickListener(new ViewClickListener(v -> myLineDetailCallback.onLoadMoreServicesClick()));
                })
                .id(i)
                .addTo(this);
    }

    /**
     * The tall spacer is added only when the callback is a MyLineListTabletController, because its
     * activity is needed to read the screen height. That height is divided by 1.5 (1200 gives 800)
     * and passed to toPixelSize. The no-offers callback runs either way.
     */
    private void showPlaceHolderNoOffer() {
        if (myLineDetailCallback instanceof MyLineListTabletController) {
            add(new FakeHeaderViewModel().
                    id(300)
                    .onBind((dataBindingModel, view, i) -> {
                        view.setHeight(DimensionUtils.toPixelSize((int) (DimensionUtils.getScreenHeight(((MyLineListTabletController) myLineDetailCallback).getActivity()) / 1.5)));
                    })
            );

        }
        createNoOfferAvailable();
    }


    /**
     * Each banner sends its own code to onBannerClick: 1 here, 2 for magnifica, 3 for magnifica
     * mobile and 4 for executive. The id is the model's toString.
     */
    private void createCuscinettoView() {
        BannerViewModel bannerViewModel = new BannerViewModel()
                .title(LocalizationManager.getText("MyLine_cuscinetto_enabled_title"))
                .subtitle(LocalizationManager.getText("MyLine_cuscinetto_enabled_subtitle"))
                .buttonTitle(LocalizationManager.getText("MyLine_cuscinetto_enabled_buttonTitle"))
                .buttonClickListener(new ViewClickListener((v) -> myLineDetailCallback.onBannerClick(1)))
                .iconRes(R.drawable.ic_cuscinetto_shop);
        bannerViewModel.id(bannerViewModel.toString());
        bannerViewModel.addTo(this);
    }

    /**
     * Code 2; it shares the diamond icon with the next two banners.
     */
    private void createMagnificaBannerView() {
        BannerViewModel bannerViewModel = new BannerViewModel()
                .title(LocalizationManager.getText("MyLine_cuscinetto_magnifica_enabled_title"))
                .subtitle(LocalizationManager.getText("MyLine_cuscinetto_magnifica_enabled_subtitle"))
                .buttonTitle(LocalizationManager.getText("MyLine_cuscinetto_magnifica_enabled_buttonTitle"))
                .buttonClickListener(new ViewClickListener((v) -> myLineDetailCallback.onBannerClick(2)))
                .iconRes(R.drawable.ic_magnifica_diamond);
        bannerViewModel.id(bannerViewModel.toString());
        bannerViewModel.addTo(this);
    }

    /**
     * Code 3; checkCuscinettoVisibility adds it only when the magnifica banner is not added.
     */
    private void createMagnificaMobileBannerView() {
        BannerViewModel bannerViewModel = new BannerViewModel()
                .title(LocalizationManager.getText("MyLine_cuscinetto_magnifica_mobile_title"))
                .subtitle(LocalizationManager.getText("MyLine_cuscinetto_magnifica_mobile_subtitle"))
                .buttonTitle(LocalizationManager.getText("MyLine_cuscinetto_magnifica_mobile_buttonTitle"))
                .buttonClickListener(new ViewClickListener((v) -> myLineDetailCallback.onBannerClick(3)))
                .iconRes(R.drawable.ic_magnifica_diamond);
        bannerViewModel.id(bannerViewModel.toString());
        bannerViewModel.addTo(this);
    }

    /**
     * Code 4; added only when neither magnifica banner is added.
     */
    private void createExecutiveBannerView() {
        BannerViewModel bannerViewModel = new BannerViewModel()
                .title(LocalizationManager.getText("MyLine_cuscinetto_executive_title"))
                .subtitle(LocalizationManager.getText("MyLine_cuscinetto_executive_subtitle"))
                .buttonTitle(LocalizationManager.getText("MyLine_cuscinetto_executive_buttonTitle"))
                .buttonClickListener(new ViewClickListener((v) -> myLineDetailCallback.onBannerClick(4)))
                .iconRes(R.drawable.ic_magnifica_diamond);
        bannerViewModel.id(bannerViewModel.toString());
        bannerViewModel.addTo(this);
    }

}

/*
 * Runs the dashboard screen. It binds the layout, hands loading to a DashboardPresenterImpl, and
 * carries out the presenter's display calls: credit and line labels in the lines picker, offer
 * counters for mobile or fixed lines, the stories carousel, notifications, banners, consent and
 * info dialogs, and a chained quick tour. The presenter calls back into the DashboardView methods,
 * and user actions go back to the presenter for tracking and navigation. Dialogs and screens are
 * pushed through the root or parent controller's router under string tags such as "BANNER",
 * "CONSENT_DIALOG" and "DASHBOARD_NOTIFICATIONS". Those tags are also checked to decide whether
 * another overlay may be shown.
 */
package it.tim.mytim.features.dashboard;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import it.tim.mytim.shared.listener.ViewClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.RouterTransaction;

import it.tim.mytim.utils.DelayedRunner;

import it.tim.mytim.shared.analytics.AnalyticsTracker;

import it.tim.mytim.common.changehandlers.TransitionOptions;

import it.tim.mytim.shared.view_utils.ColorResolver;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.WebViewToolbarController;
import it.tim.mytim.core.WebViewUiModel;
import it.tim.mytim.features.banner.BannerController;
import it.tim.mytim.features.banner.BannerUiModel;
import it.tim.mytim.features.common.dialog.InvitationDialogController;
import it.tim.mytim.features.common.dialog.NotificationDialogController;
import it.tim.mytim.features.common.dialog.StoriesDialogController;
import it.tim.mytim.features.common.dialog.dialogtour.DialogStartTourController;
import it.tim.mytim.features.common.dialog.dialogtour.DialogStartTourUiModel;
import it.tim.mytim.features.common.dialog.info_popup.InfoPopupDialogController;
import it.tim.mytim.features.common.dialog.info_popup.InfoPopupDialogUiModel;
import it.tim.mytim.features.dashboard.adapter.DashboardStoriesListHandler;
import it.tim.mytim.features.dashboard.customview.DashboardArcView;
import it.tim.mytim.features.dashboard.customview.DashboardCountersView;
import it.tim.mytim.features.dashboard.customview.DashboardLinesPickerComponent;
import it.tim.mytim.features.dashboard.models.DashboardStoriesUiModel;
import it.tim.mytim.features.dashboard.models.InvitationUIModel;
import it.tim.mytim.features.dashboard.models.NotificationUIModel;
import it.tim.mytim.features.dashboard.network.models.response.BundleAggregateResponseModel;
import it.tim.mytim.features.dashboard.network.models.response.FixedLineOffersResponseModel;
import it.tim.mytim.features.dashboard.sections.consentDialog.ConsentDialogController;
import it.tim.mytim.features.dashboard.sections.consentDialog.ConsentDialogUiModel;
import it.tim.mytim.features.dashboard.sections.dashboardlines.DashboardLinesListController;
import it.tim.mytim.features.dashboard.sections.dashboardlines.DashboardLinesListUiModel;
import it.tim.mytim.features.dashboard.sections.giga_family.CruscottoGigaFamilyController;
import it.tim.mytim.features.dashboard.sections.storymodal.DashboardStoryModalController;
import it.tim.mytim.features.dashboard.sections.storymodal.DashboardStoryModalUiModel;
import it.tim.mytim.features.dashboard.sections.timpartyww.TimPartyWebViewController;
import it.tim.mytim.features.dashboard.sections.timpartyww.TimPartyWebViewUiModel;
import it.tim.mytim.features.home.HomeController;
import it.tim.mytim.features.quicktour.PopupQuickTourController;
import it.tim.mytim.features.quicktour.PopupQuickTourUiModel;
import it.tim.mytim.shared.view.timbutton.TimButton;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import it.tim.mytim.core.BaseController;
import it.ixdevex.centodiciannove.ui.utils.DeviceUtils;
import it.tim.mytim.shared.view_utils.TextViewUtils;

import it.tim.mytim.utils.BundleUtils;

import utils.ActivityUtils;
import it.tim.mytim.utils.LocalizationManager;
import it.tim.mytim.common.ObjectUtils;
import it.tim.mytim.utils.StringUtils;

import presentation.DashboardPresenter;
import presentation.DashboardPresenterImpl;
import presentation.DashboardView;

import changehandlers.DialogChangeHandler;

import it.tim.mytim.shared.constants.ActionIds;

import it.tim.mytim.features.dashboard.sections.consent_dialog.ConsentDialogPresenter;
import status.ViewStatus;

/**
 * Acts as the presenter's DashboardView and as the listener for the lines picker, the stories
 * list, the stories dialog, invitations and notification dialogs, so callbacks from those
 * components arrive on this controller.
 */
public class DashboardController extends BaseController<DashboardPresenter, DashboardUiModel> implements DashboardView, DashboardLinesPickerComponent.PickerListener, DashboardStoriesListHandler.StoriesListener, StoriesDialogController.StoriesListener,
        InvitationDialogController.InvitationListener, NotificationDialogController.NotificationListener {

    //Views
    @BindView(R.id.first_tv)
    public TextView firstTv;
    @BindView(R.id.second_tv)
    public TextView secondTv;
    @BindView(R.id.img_notification)
    public ImageView imgNotification;
    @BindView(R.id.rvStories)
    public RecyclerView rvStories;
    @BindView(R.id.linesPickerComponent)
    public DashboardLinesPickerComponent linesPickerComponent;
    @BindView(R.id.cl_root_view)
    public ConstraintLayout cl_root_view;
    @BindView(R.id.toolbar)
    public Toolbar toolbar;
    @BindView(R.id.nestedScrollView3)
    public NestedScrollView nestedScrollView3;
    @BindView(R.id.flBottomContainer)
    public FrameLayout flBottomContainer;
    @BindView(R.id.btnAction)
    public TimButton btnAction;
    @BindView(R.id.layStoriesError)
    public LinearLayout layStoriesError;
    @BindView(R.id.txtStoriesError)
    public TextView txtStoriesError;
    @BindView(R.id.btnStoriesUpdate)
    public TimButton btnStoriesUpdate;
    @BindView(R.id.llTitleDescription)
    public LinearLayout llTitleDescription;
    @BindView(R.id.dashboard_bundle_container)
    public ConstraintLayout dashboardBundleContainer;
    @BindView(R.id.ll_charts_view)
    public DashboardCountersView llChartsView;
    @BindView(R.id.arc_view)
    public DashboardArcView arcView;

    //Miscellaneous
    public DashboardStoriesListHandler storiesListHandler;
    /**
     * Each listener is built once when the field is initialised and reused by several views. The
     * show* methods swap these listeners onto llTitleDescription, so the tap target of the title
     * area depends on which display call ran last.
     */
    public View.OnClickListener myLineClickListener = new ViewClickListener(this::openMyLine);
    public View.OnClickListener myLineServicesClickListener = new ViewClickListener(this::openMyLineServices);
    public View.OnClickListener tariffPlanClickListener = new ViewClickListener(this::openTariffPlan);
    /**
     * Set to true at the end of onCreateView and false in onDetach. onAttach reads it to tell a
     * first attach after view creation from a later re-attach.
     */
    public boolean isViewActive = false;

    /**
     * Final and created in the constructor, so scheduleLoadingReset can run before or after the
     * view exists.
     */
    public final DelayedRunner delayHandler;
    /**
     * Only cleared in this class, by onDismissed.
     */
    public boolean refreshPending;
    /**
     * Selects the branch taken by onCtaTapped; its default value is 0, which does nothing there.
     */
    public int actionType;


    /**
     * Instantiates a new Controller with the given Bundle of arguments.
     *
     * @param args The Bundle of arguments (or null if none were passed).
     */
    public DashboardController(Bundle args) {
        super(args);
        delayHandler = new DelayedRunner();
    }

    @Override
    public DashboardPresenter createPresenter(Bundle args) {

        // Args with a "DATA" parcelable restore the saved model. Null args, or args without that
        // entry, fall through to a fresh empty DashboardUiModel. The inherited uiModel field is
        // therefore non-null before the presenter receives it.
        if (args != null) {
            uiModel = BundleUtils.getParcelable(args, "DATA", DashboardUiModel.class);
        }

        if (uiModel == null) {
            uiModel = new DashboardUiModel();
        }
        return new DashboardPresenterImpl(this, uiModel);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // The order matters. ButterKnife.bind must run before any bound view is touched, and
        // initStoriesList creates storiesListHandler before presenter.load, so any showStories
        // call that load triggers finds a handler and adapter in place.
        View view = super.inflateView(inflater, container, R.layout.controller__dashboard);
        ButterKnife.bind(this, view);
        setupToolbar();
        bindActionButton();
        initStoriesList();
        presenter.load();
        presenter.onViewCreated();
        presenter.onViewReady();
        // Marked active only after the initial load has been issued, so the onAttach that follows
        // view creation does not load a second time.
        isViewActive = true;
        linesPickerComponent.setPickerListener(this);
        txtStoriesError.setText((CharSequence) LocalizationManager.getInstance().getStrings().get("Dashboard_getStories_error"));
        btnStoriesUpdate.setText((String) LocalizationManager.getInstance().getStrings().get("Dashboard_titleButton_reply"));
        btnStoriesUpdate.setOnClickListener(new ViewClickListener(this::retryStories));
        return view;
    }

    @Override
    public void onDestroy() {
        // Restores the primary dark status bar colour before the controller goes away, since the
        // window is shared with whatever screen comes next.
        setStatusBarColor(R.color.colorPrimaryDark);
        super.onDestroy();
    }

    @Override
    public void setStatusBarColor(int color) {
        if(ObjectUtils.isNotNull(getActivity())) {
            Window window = getActivity().getWindow();
            // On Android the window must draw system bar backgrounds, and not be translucent, for
            // setStatusBarColor to have any effect; both flags are set before the colour is
            // applied. Nothing happens when the controller has no activity.
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ColorResolver.getColor(getViewContext(), color));
        }
    }

    @Override
    public void onDestroyView(View view) {
        super.onDestroyView(view);
    }

    @Override
    public void onDetach(View view) {
        super.onDetach(view);
        // The flag is cleared before the presenter is told, so a re-attach of the same view
        // triggers a reload.
        isViewActive = false;
        notifyStatus(ViewStatus.DETACHED);
    }

    @Override
    public void onAttach(View view) {
        super.onAttach(view);
        // Reload only when re-attached without a freshly created view
        if (!isViewActive) {
            // Clearing the list first removes stale stories while presenter.load fetches fresh
            // ones.
            storiesListHandler.setStoriesUiModelList(null);
            presenter.load();
        }
    }

    @Override
    public void showStories(ArrayList<DashboardStoriesUiModel> dashboardStoriesUiModels) {
        rvStories.setVisibility(View.VISIBLE);
        layStoriesError.setVisibility(View.GONE);
        // Dropping the item animator and detaching the adapter before setting the new list makes
        // the RecyclerView rebind every item from scratch instead of animating a diff against the
        // old list.
        rvStories.setItemAnimator(null);
        rvStories.setAdapter(null);
        storiesListHandler.setStoriesUiModelList(dashboardStoriesUiModels);
        rvStories.setAdapter(storiesListHandler.getAdapter());
    }

    @Override
    public void showStoriesError() {
        rvStories.setVisibility(View.GONE);
        layStoriesError.setVisibility(View.VISIBLE);
    }

    public void initStoriesList() {
        // The handler reports clicks, reload requests and modal requests back to this controller
        // through the StoriesListener callbacks below.
        storiesListHandler = new DashboardStoriesListHandler(this);
        rvStories.setAdapter(storiesListHandler.getAdapter());
        storiesListHandler.requestModelBuild();
    }

    @Override
    public void onStoryClick(DashboardStoriesUiModel storyModel) {
        // The story is opened before the click is tracked; both use the same model.
        presenter.openStoryTarget(storyModel.getTarget(), storyModel.getParameters());
        presenter.trackStoryClick(storyModel);
    }

    @Override
    public void onReloadRequested(long timelineId) {
        // The loader is shown only for the timeline with the given id, while the reload fetches
        // the whole stories list again.
        storiesListHandler.showLoader(timelineId);
        presenter.loadStories();
    }

    @Override
    public void onStoryModalRequested(DashboardStoriesUiModel storyModel) {
        presenter.openStoryModal(storyModel, storyModel.getDataIntentLink());
        presenter.trackStoryClick(storyModel);
    }

    @Override
    public void onInfoRequested(String buttonName) {
        // Tracking is skipped for a null or empty button name, but the info screen is opened
        // regardless. The parent must be a HomeController or the cast fails.
        if (ObjectUtils.isNotEmpty(buttonName)) {
            presenter.trackClick(buttonName);
        }
        ((HomeController) getParentController()).openInfo();
    }

    @Override
    public void onChangeNumberRequested(String buttonName) {
        if (ObjectUtils.isNotEmpty(buttonName)) {
            presenter.trackClick(buttonName);
        }

        // The line change is requested whether or not a button name was given for tracking.
        presenter.requestLineChange();
    }

    @Override
    public void setCreditInfo(String credit, String bonus) {
        // A null credit shows an empty string, so the previous line's credit does not remain
        // visible; the bonus is passed on as it is.
        if (ObjectUtils.isNotNull(credit)) {
            linesPickerComponent.setCredit(credit);
        } else {
            linesPickerComponent.setCredit("");
        }

        linesPickerComponent.setBonus(bonus);
    }

    @Override
    public void setNotificationCount(String users) {
    }

    @Override
    public void setFixedLineCredit(String fixedLineCredit, String status) {
        linesPickerComponent.setCredit(fixedLineCredit);
        linesPickerComponent.setFixedLineStatus(status);
    }

    @Override
    public void showLineError() {
        linesPickerComponent.setErrorState(true);
    }

    @Override
    public void setLineLabel(String name, String phoneNumber, String prefix) {
        // A non-empty name replaces the number entirely. Otherwise the number is formatted with
        // its prefix, and a null prefix becomes "".
        if (ObjectUtils.isNotEmpty(name)) {
            linesPickerComponent.setPhoneNumber(name);
        } else {
            linesPickerComponent.setPhoneNumber(StringUtils.formatPhoneNumber(phoneNumber, ObjectUtils.isNotNull(prefix) ? prefix : ""));
        }
    }

    @Override
    public void setUserLabel(String userName) {
        linesPickerComponent.setUserName(userName);
    }

    @Override
    public void showDashboardError(boolean isFixedLine) {
        // The title key depends on the line type, while the description and button keys are shared
        // by both line types.
        showTitle((String) LocalizationManager.getInstance().getStrings().get(isFixedLine ? "Dashboard_getDasboard_landline_title_error" : "Dashboard_getDasboard_title_error"));
        showOfferDescription((String) LocalizationManager.getInstance().getStrings().get("Dashboard_getDasboard_description_error"));
        showActionButton((String) LocalizationManager.getInstance().getStrings().get("Dashboard_titleButton_reply"));
        // This listener must be set after showActionButton, because showActionButton rebinds the
        // default action; in reverse order the button would not retry the dashboard load.
        btnAction.setOnClickListener(new ViewClickListener(this::onErrorActionClicked));
        secondTv.setVisibility(View.GONE);
    }

    @Override
    public void showMobileOffers(List<BundleAggregateResponseModel.AggregateoffersItem> mobileOffers) {
        secondTv.setVisibility(View.VISIBLE);
        llChartsView.setVisibility(View.VISIBLE);
        llChartsView.setupMobileLine(mobileOffers);
        // Same setup as showSecondaryMobileOffers except for the defaults applied to the counters:
        // percent defaults here, compact defaults there.
        llChartsView.applyPercentDefaults();
        btnAction.setVisibility(View.GONE);
        llTitleDescription.setOnClickListener(myLineClickListener);
        llChartsView.setOnClickListener(myLineClickListener);
    }

    @Override
    public void showSecondaryMobileOffers(List<BundleAggregateResponseModel.AggregateoffersItem> mobileOffers) {
        secondTv.setVisibility(View.VISIBLE);
        llChartsView.setVisibility(View.VISIBLE);
        llChartsView.setupMobileLine(mobileOffers);
        llChartsView.applyCompactDefaults();
        btnAction.setVisibility(View.GONE);
        llTitleDescription.setOnClickListener(myLineClickListener);
        llChartsView.setOnClickListener(myLineClickListener);
    }

    @Override
    public void showProfileInfo(List<BundleAggregateResponseModel.DetailinfoItem> mobileInfoItems) {
        llChartsView.setupProfileViews(mobileInfoItems);
        // Points the title area at the tariff plan screen instead of the my-line screen,
        // overriding whatever listener an earlier show* call set.
        llTitleDescription.setOnClickListener(tariffPlanClickListener);
    }

    @Override
    public void showOfferDescription(String secondTextMessage) {
        llChartsView.setupWithOffer(secondTextMessage);
        llTitleDescription.setOnClickListener(myLineClickListener);
    }

    @Override
    public void enableMyLineClick() {
        llTitleDescription.setOnClickListener(myLineClickListener);
    }

    @Override
    public void showDescription(String message) {
        if (ObjectUtils.isNotNull(message)) {
            secondTv.setVisibility(View.VISIBLE);
            TextViewUtils.setFormattedText(getActivity(), secondTv, message);
        }
    }

    @Override
    public void setFixedLineInfo(String backupBundleInfo) {
        linesPickerComponent.setFixedLineInfo(backupBundleInfo);
    }

    @Override
    public void showTitle(String title) {
        firstTv.setText(title);
    }

    /**
     * Fills the counters view for a fixed line. The icons are assembled on the response itself and
     * then passed to the view together with the my-line and my-line-services listeners.
     */
    @Override
    public void showFixedLineOffers(final FixedLineOffersResponseModel apiResponse) {
        secondTv.setVisibility(View.GONE);
        llChartsView.setVisibility(View.VISIBLE);
        // The order decides the percentages. The MME icon is added before normalizeOfferIcons
        // runs, so it is normalised like the fixed offers. The mobile icon is added afterwards and
        // keeps the percentage computed from its value and total.
        addMmeOfferIcon(apiResponse);
        normalizeOfferIcons(apiResponse);
        addMobileOfferIcon(apiResponse);
        llChartsView.setupFixedLine(apiResponse.getOfferIcons(), myLineClickListener, myLineServicesClickListener);
        llChartsView.applyPercentDefaults();
        btnAction.setVisibility(View.GONE);
        llTitleDescription.setOnClickListener(myLineClickListener);
    }

    /**
     * Add the Mme offers icon to the collection of offers managed by the counters view.
     *
     * @param apiResponse The fixed line offers response model.
     * @return The passed api response model instance with appended MME offer
     */
    public final FixedLineOffersResponseModel addMmeOfferIcon(final FixedLineOffersResponseModel apiResponse) {

        // The MME icon is added only when there are fewer than three icons. With three existing
        // icons it is skipped. When an MME icon is present and the offer icon list is null, an
        // empty list is created first.
        if (ObjectUtils.isNotNull(apiResponse.getMmeIcon()) && ObjectUtils.isNull(apiResponse.getOfferIcons())) {
            apiResponse.setOfferIcons(new ArrayList<>());
        }
        if (ObjectUtils.isNotNull(apiResponse.getMmeIcon()) && apiResponse.getOfferIcons().size() < 3) {
            final FixedLineOffersResponseModel.OfferIcon mmeOfferIcon = new FixedLineOffersResponseModel.OfferIcon();
            mmeOfferIcon.setType(apiResponse.getMmeIcon().getType());
            mmeOfferIcon.setIcon(apiResponse.getMmeIcon().getIcon());

            // Each bundle name is appended followed by a newline. For example, names ["A", "B"]
            // give the caption "A\nB\n".
            final List<String> offersList = apiResponse.getMmeIcon().getBundlesName();
            if (ObjectUtils.isNotNull(offersList)) {
                for (String currentElement : offersList) {
                    mmeOfferIcon.setCaption(
                            (mmeOfferIcon.getCaption() != null ? mmeOfferIcon.getCaption() : "")
                                    + currentElement
                                    + "\n");
                }
            }

            // The null check comes first because isOtherContent is compared as a nullable value.
            // The single-content wording is used when no bundle name was appended, and the
            // continuation wording when the caption already has text; each localized key falls
            // back to its Italian default.
            if (ObjectUtils.isNotNull(apiResponse.getMmeIcon().isOtherContent()) && apiResponse.getMmeIcon().isOtherContent()) {
                final String currentCaptionText = (mmeOfferIcon.getCaption()) != null ? mmeOfferIcon.getCaption() : "";
                final String otherContentWrapped = TextUtils.isEmpty(currentCaptionText) ?
                        LocalizationManager.getStringOrDefault(
                                "Dashboard_Other_Content_Single",
                                "Contenuti tv"
                        ) : LocalizationManager.getStringOrDefault(
                                "Dashboard_Other_Content",
                                "e contenuti tv"
                        );
                mmeOfferIcon.setCaption(currentCaptionText + otherContentWrapped + "\n");
            }

            // The MME icon always goes at the end of the existing list, after the fixed offer
            // icons.
            apiResponse.getOfferIcons().add(mmeOfferIcon);
        }

        return apiResponse;
    }

    /**
     * Add the mobile offer icon to the collection of offers managed by the counters view.
     *
     * @param apiResponse The fixed line offers response model.
     * @return The passed api response model instance with appended mobile offer
     */
    public final FixedLineOffersResponseModel addMobileOfferIcon(final FixedLineOffersResponseModel apiResponse) {

        if (ObjectUtils.isNotNull(apiResponse.getMobileOfferIcon())) {
            final FixedLineOffersResponseModel.OfferIcon mobileOfferIcon = new FixedLineOffersResponseModel.OfferIcon();
            mobileOfferIcon.setType(apiResponse.getMobileOfferIcon().getType());
            mobileOfferIcon.setIcon(apiResponse.getMobileOfferIcon().getIcon());
            mobileOfferIcon.setCaption(apiResponse.getMobileOfferIcon().getLabel());

            try {
                // The percentage is value over total times one hundred, cut to an int: value "3.5"
                // and total "10" give 35. A null or non-numeric string throws, which is caught
                // below. A total of "0" gives an infinite or NaN double, which the int cast turns
                // into Integer.MAX_VALUE or 0.
                final Double value = Double.parseDouble(apiResponse.getMobileOfferIcon().getValue());
                final Double total = Double.parseDouble(apiResponse.getMobileOfferIcon().getTotal());
                mobileOfferIcon.setPercent((int)(value * 100.0 / total));
            } catch (Exception e) {
                // When parsing fails the icon is still added, just without a percentage set here.
                e.printStackTrace();
            }

            // Like addMmeOfferIcon, this creates the list when it is null, so the mobile icon is
            // always stored.
            if (ObjectUtils.isNull(apiResponse.getOfferIcons())) {
                apiResponse.setOfferIcons(new ArrayList<>());
            }

            apiResponse.getOfferIcons().add(mobileOfferIcon);
        }

        return apiResponse;
    }

    /**
     * Normalizes all icons in order to be correctly shown in the dashboard
     * @param apiResponse The response model from which the icons have to be normalized
     * @return The same response model instance with normalized icons.
     */
    public final FixedLineOffersResponseModel normalizeOfferIcons(final FixedLineOffersResponseModel apiResponse) {
        // A null or empty list is returned unchanged.
        if (ObjectUtils.isNotNull(apiResponse.getOfferIcons()) && !apiResponse.getOfferIcons().isEmpty()) {
            for (FixedLineOffersResponseModel.OfferIcon currentOffer : apiResponse.getOfferIcons()) {
                // Every icon starts as unlimited at 100 percent. Only voice offers can be turned
                // back to limited.
                currentOffer.setUnlimited(Boolean.TRUE);
                currentOffer.setPercent(100);

                final String voiceOfferType = "VOCE";
                final String unlimitedAccepted = "illimitat";

                // The type match ignores case, and the caption is lowercased before the search.
                // For example, type "voce" with caption "Minuti 200" becomes limited at 0 percent,
                // while caption "Minuti ILLIMITATI" stays at 100. A voice icon needs a non-null
                // caption here.
                if (voiceOfferType.equalsIgnoreCase(currentOffer.getType())
                        && !currentOffer.getCaption().toLowerCase().contains(unlimitedAccepted)) {
                    currentOffer.setUnlimited(Boolean.FALSE);
                    currentOffer.setPercent(0);
                }
            }
        }

        return apiResponse;
    }

    private void setupToolbar() {
        toolbar.setNavigationIcon(R.drawable.ic_toolbar_tim_logo);
    }

    @Override
    public void showBanner(BannerUiModel bannerModel) {
        // Nothing is shown without a root controller, or while a controller tagged "BANNER" is
        // already on the root router, so at most one banner is displayed at a time.
        if (ObjectUtils.isNotNull(getRootController())) {
            Controller bannerController = getRootController().getRouter()
                                                                         .getControllerWithTag(
                                                                                 "BANNER");

            if (ObjectUtils.isNull(bannerController)) {
                getRootController().displayBanner(bannerModel,
                                                new BannerController.BannerListener() {
                                                    // Back also tells the presenter the overlay is
                                                    // closed; close only clears the stored banner item.
                                                    @Override
                                                    public void onBack() {
                                                        clearBannerItem();
                                                        presenter.onOverlayClosed();
                                                    }

                                                    @Override
                                                    public void onClose() {
                                                        clearBannerItem();
                                                    }
                                                }
                );
            }
        }
    }

    @Override
    public void showConsentDialog(ConsentDialogUiModel uiModel) {
        // The dialog reports accept, refuse and close the same way: each ends with
        // onOverlayClosed, so the presenter can move on to its next overlay whatever the user
        // chose.
        BaseController<ConsentDialogPresenter, ConsentDialogUiModel> controllerInstance = new ConsentDialogController(buildArgs(uiModel), new ConsentDialogController.ConsentDialogListener() {

                @Override
                public void onAccept() {
                    presenter.onOverlayClosed();
                }

                @Override
                public void onRefuse() {
                    presenter.onOverlayClosed();
                }

                @Override
                public void onClose() {
                    presenter.onOverlayClosed();
                }
        });

        // Shown through the parent, which must be a HomeController. The "CONSENT_DIALOG" tag is
        // what showNotificationDialog checks later to hold back notifications.
        if (ObjectUtils.isNotNull(getParentController())) {
            ((HomeController) getParentController()).showDialog(
                    controllerInstance.withTargetController(this),
                    "CONSENT_DIALOG"
            );
        }
    }

    @Override
    public void showBannerDialog(BannerUiModel banner) {
        // Show the banner only if none is already displayed
        if (ObjectUtils.isNotNull(getRootController()) && ObjectUtils.isNull(getRootController().getRouter().getControllerWithTag("BANNER"))) {
            // Unlike showBanner, this pushes its own BannerController as a dialog. Closing it
            // reports the tour as closed to the presenter, while back reports the overlay as
            // closed.
            Controller bannerController = new BannerController(buildArgs(banner), new BannerController.BannerListener() {
                @Override
                public void onBack() {
                    clearBannerItem();
                    presenter.onOverlayClosed();
                }

                @Override
                public void onClose() {
                    presenter.onTourClosed();
                    clearBannerItem();
                }
            });
            bannerController.setTargetController(this);
            getRootController().pushDialog(
                    bannerController,
                    new TransitionOptions(false),
                    new TransitionOptions(),
                    "BANNER"
            );
        }
    }

    @Override
    public void showShopTour(boolean onAbi) {
        // The quick tour runs as a chain of popups in which each CTA opens the next step: SHOP,
        // then TOPUP or DOMICILIATION, then CHAT_ANGIE, then LINE_MANAGEMENT, whose CTA ends the
        // tour. Dismissing any step reports the tour as closed.
        showQuickTourPopup(PopupQuickTourUiModel.PopupSection.SHOP, new PopupQuickTourController.PopupActionListener() {
            @Override
            public void onDismiss() {
                presenter.onTourClosed();
            }

            @Override
            public void onCtaClick() {
                // A true flag takes the top-up branch and a false flag the domiciliation branch;
                // both later rejoin at the chat step.
                if (onAbi) {
                    showTopupTour();
                } else {
                    showDomiciliationTour();
                }
            }
        });
    }

    @Override
    public void openWebView(WebViewUiModel webViewUiModel) {
        // Opened as a full screen on the root controller; this assumes a root controller exists.
        getRootController().showScreen(new WebViewToolbarController(buildArgs(webViewUiModel)));
    }

    @Override
    public void showStartTour(boolean onDomiciliation) {
        final String wantToDiscoverTitle = "Scopri ciò che puoi fare su MyCarrier!";
        final String wantToDiscoverDescription = "Esplora le funzionalità con un breve tutorial.\nSe preferisci, potrai farlo dopo dal tuo profilo.";
        final String btnConfirmMessage = "Inizia il tour";
        final String btnCancelMessage = "Non mostrarlo più";

        DashboardController controller = this;
        // The dialog's close callback starts the tour: it tracks "ACCEPTED" and then opens the
        // shop step. Cancel tracks "DONT_SHOW_AGAIN", and accept only reports the tour as closed.
        // The flag is passed through unchanged to showShopTour.
        showStartTourDialog(new DialogStartTourUiModel(
                        wantToDiscoverTitle,
                        wantToDiscoverDescription,
                        btnConfirmMessage,
                        btnCancelMessage,
                        R.drawable.start_quick_tour_img
                ), new DialogStartTourController.TourListener() {
                    @Override
                    public void onClose() {
                        presenter.trackTourChoice("ACCEPTED");
                        controller.showShopTour(onDomiciliation);
                    }

                    @Override
                    public void onCancel() {
                        presenter.onTourClosed();
                        presenter.trackTourChoice("DONT_SHOW_AGAIN");
                    }

                    @Override
                    public void onAccept() {
                        presenter.onTourClosed();
                    }
                }
        );
    }

    @Override
    public void showInfoPopup(final InfoPopupDialogUiModel model) {
        final BaseController baseController = getRootController();
        if (baseController != null) {
            // Only onClose reports back to the presenter. Link clicks do nothing, and confirm is
            // handed to ActivityUtils with the current activity.
            Controller controllerInstance = new InfoPopupDialogController(buildArgs(model), new InfoPopupDialogController.InfoPopupDialogListener() {
                @Override
                public void onClose() {
                    presenter.onInfoPopupClosed();
                }

                @Override
                public void onLinkClick() {

                }

                @Override
                public void onConfirm() {
                    ActivityUtils.handlePopupConfirm(getActivity());
                }
            });
            controllerInstance.setTargetController(this);

            // Uses DialogChangeHandler transitions, unlike the TransitionOptions used for banners
            // and notifications. It is tagged "POPUP_INFO_DIALOG" on the root router.
            baseController.pushDialog(
                    controllerInstance,
                    new DialogChangeHandler(false),
                    new DialogChangeHandler(0L),
                    "POPUP_INFO_DIALOG"
            );
        }
    }

    /**
     * Last step of the tour chain: both dismiss and CTA end the tour.
     */
    public void showLineManagementTour() {
        showQuickTourPopup(PopupQuickTourUiModel.PopupSection.LINE_MANAGEMENT, new PopupQuickTourController.PopupActionListener() {
            @Override
            public void onDismiss() {
                presenter.onTourClosed();
            }

            @Override
            public void onCtaClick() {
                presenter.onTourClosed();
            }
        });
    }

    /**
     * Reached from the shop step when the flag is false; its CTA leads to the chat step.
     */
    public void showDomiciliationTour() {
        showQuickTourPopup(PopupQuickTourUiModel.PopupSection.DOMICILIATION, new PopupQuickTourController.PopupActionListener() {
            @Override
            public void onDismiss() {
                presenter.onTourClosed();
            }

            @Override
            public void onCtaClick() {
                showChatAngieTour();
            }
        });
    }

    /**
     * Shared step reached from both the top-up and domiciliation branches; its CTA leads to line
     * management.
     */
    public void showChatAngieTour() {
        showQuickTourPopup(PopupQuickTourUiModel.PopupSection.CHAT_ANGIE, new PopupQuickTourController.PopupActionListener() {
            @Override
            public void onDismiss() {
                presenter.onTourClosed();
            }

            @Override
            public void onCtaClick() {
                showLineManagementTour();
            }
        });
    }

    /**
     * Reached from the shop step when the flag is true; its CTA leads to the chat step.
     */
    public void showTopupTour() {
        showQuickTourPopup(PopupQuickTourUiModel.PopupSection.TOPUP, new PopupQuickTourController.PopupActionListener() {
            @Override
            public void onDismiss() {
                presenter.onTourClosed();
            }

            @Override
            public void onCtaClick() {
                showChatAngieTour();
            }
        });
    }

    public void notifyStatus(Integer status) {
        // Forwards lifecycle states such as ViewStatus.DETACHED from onDetach, so the presenter
        // can react to the view no longer being on screen.
        presenter.updateStatus(status);
    }

    @Override
    public void onDismissed() {
        // Runs when the notification dialog reports it was dismissed.
        refreshPending = false;
    }

    @Override
    public void scheduleLoadingReset() {
        // The loading state is turned off 1200 milliseconds after this call, through the runner
        // created in the constructor.
        delayHandler.runDelayed(this::resetLoadingState, 1200L);
    }

    private void resetLoadingState() {
        setLoading(Boolean.FALSE);
    }

    @Override
    public void displayNotification(NotificationUIModel newNotification, boolean isNotificationAlreadyShown) {
        // The icon stays visible so the notification can be reopened by hand; a tap shows the
        // dialog again and marks it seen.
        imgNotification.setVisibility(View.VISIBLE);
        imgNotification.setOnClickListener(new ViewClickListener(view -> showNotification(newNotification, view)));

        // The dialog opens by itself only when it has not been shown before and the presenter does
        // not suppress it. Opening it marks it as seen, so later calls pass true for the shown
        // flag.
        if (!isNotificationAlreadyShown && !presenter.isNotificationSuppressed()) {
            showNotificationDialog(newNotification);
            presenter.markNotificationSeen();
        }
    }

    @Override
    public void displayAckNotification(NotificationUIModel newNotification, boolean isNotificationAlreadyShown) {
        imgNotification.setVisibility(View.VISIBLE);
        // Same flow as displayNotification, but both the manual reopen and the automatic display
        // acknowledge the notification instead of only marking it seen.
        imgNotification.setOnClickListener(new ViewClickListener(view -> showNotificationAndAck(newNotification, view)));

        if (!isNotificationAlreadyShown && !presenter.isNotificationSuppressed()) {
            showNotificationDialog(newNotification);
            presenter.acknowledgeNotification();
        }
    }

    @Override
    public void onNotificationAction(NotificationUIModel newNotification) {
        // LIMITED_LINE switches to the notification's line before opening the invoice section.
        // Other types without a case here do nothing.
        switch (newNotification.getType()) {
            case LIMITED_LINE: {
                presenter.selectLine(newNotification.getMsisdn());

                BaseController baseController = getRootController();
                baseController.navigateTo("INVOICE", "");
                break;
            }
            case NUMBER_CERTIFICATION_REQUIRED: {
                final Map<String, String> properties = new HashMap<>();

                // The analytics button name depends on whether the confirm label equals the
                // localized verify-number text. A null confirm label skips tracking but still
                // navigates to the contact data section.
                if (newNotification.getBtnConfirm() != null) {
                    if (newNotification.getBtnConfirm().equals(LocalizationManager.getString("Dashboard_verifynumber_button"))) {
                        properties.put("subsect1", "Verifica numero contatto");
                        properties.put("buttonName", "verifica il tuo numero di contatto su modale");
                        AnalyticsTracker.getInstance().trackEvent("ClickButton", "Profilo", properties);
                    } else {
                        properties.put("subsect1", "Verifica numero contatto");
                        properties.put("buttonName", "inserisci numero di contatto su modale");
                        AnalyticsTracker.getInstance().trackEvent("ClickButton", "Profilo", properties);
                    }
                }

                BaseController baseController = getRootController();
                baseController.navigateTo("PROFILE_CONTACTDATA", "");
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void showLinesList(DashboardLinesListUiModel linesListModel) {
        final Bundle args = new Bundle();
        // Uses the same "DATA" key that createPresenter reads, and the lines list gets this
        // controller as its target so its result comes back here.
        args.putParcelable("DATA", linesListModel);
        getRootController().presentController(new DashboardLinesListController(args).withTargetController(this));
    }

    @Override
    public void onInvitationAccepted(InvitationUIModel model) {
        Bundle args = new Bundle();
        args.putParcelable("DATA", model);
        // The accepted invitation model is passed to the family controller under "DATA"; nothing
        // opens when there is no root controller.
        CruscottoGigaFamilyController familyController = new CruscottoGigaFamilyController(args);

        if (getRootController() != null) {
            getRootController().openScreen(familyController);
        }
    }

    @Override
    public void onCtaTapped() {
        // Any exception, for example when no installed app handles the view intent, is swallowed
        // and the tap does nothing.
        try {
            // 0 and 3 do nothing, unknown types fall back to the default action
            switch (actionType) {
                case 1:
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.musicapp")));
                    break;

                case 2:
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=com.example.videoapp")));
                    break;

                case 0:
                case 3:
                    break;
                case 4:
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.carrier.example/party")));
                    break;

                default:
                    onDefaultAction();
                    break;
            }
        } catch (Exception ignore) {
        }
    }

    @Override
    public boolean isAppInstalled(String packageName) {
        // Lets the presenter ask whether a package is installed without holding an activity
        // reference.
        return isPackageInstalled(packageName);
    }

    @Override
    public Context getViewContext() {
        // Both context getters return the activity, which is null while the controller is not
        // attached to one.
        return getActivity();
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public int parseColor(String imageColor) {
        try {
            // Any string the platform cannot parse, null included, falls back to the primary
            // colour. For example "#FF0000" gives red, while "not-a-color" gives colorPrimary.
            return Color.parseColor(imageColor);
        } catch (Exception ignore) {
            return getResources().getColor(R.color.colorPrimary);
        }
    }

    @Override
    public void navigateToTarget(String appTarget) {
        // The target controller's root is preferred, for when this dashboard was opened with a
        // target; otherwise this controller's own root is used. With neither, nothing happens.
        if (ObjectUtils.isNotNull(getTargetController()) && ObjectUtils.isNotNull(((BaseController) getTargetController()).getRootController())) {
            ((BaseController) getTargetController()).getRootController().navigateTo(appTarget, "");
        } else if (ObjectUtils.isNotNull(getRootController())) {
            getRootController().navigateTo(appTarget,"");
        }
    }

    @Override
    public void openTimParty(String url) {
        final Controller dashboardTimParty = new TimPartyWebViewController(buildArgs(new TimPartyWebViewUiModel(url)));
        // Pushed straight onto the root router with default transitions instead of going through
        // showScreen.
        getRootController().getRouter().pushController(RouterTransaction.with(dashboardTimParty));
    }

    @Override
    public void openExternalApp(String deepLinkTarget, String appTarget) {
        try {
            // Without an activity there is no package manager to ask, so nothing is launched.
            if (getActivity() == null) {
                return;
            }

            // The launch intent only opens the app's main entry. A non-empty deep link replaces it
            // with a bare intent carrying the link as data, limited to the package when one is
            // given.
            Intent intent = getActivity().getPackageManager().getLaunchIntentForPackage(appTarget);
            // Any failure to start the intent is swallowed below, so a missing app or an unhandled
            // link has no visible effect.
            if (ObjectUtils.isNotEmpty(deepLinkTarget)) {
                intent = new Intent();
                if (ObjectUtils.isNotEmpty(appTarget)) {
                    intent.setPackage(appTarget);
                }
                intent.setData(Uri.parse(deepLinkTarget));
            }

            startActivity(intent);
        } catch (Exception ignore) {
        }
    }

    @Override
    public void showStoryModal(DashboardStoryModalUiModel model) {
        // Presented as a modal through the parent, which must be a HomeController; the modal gets
        // this controller as its target.
        Bundle args = buildArgs(model);
        ((HomeController) getParentController()).presentModal(
                new DashboardStoryModalController(args).withTargetController(this)
        );
    }

    private void showNotification(NotificationUIModel notificationModel, View sender) {
        // Handles the icon tap from displayNotification: the dialog is reopened and the
        // notification is marked seen again.
        showNotificationDialog(notificationModel);
        presenter.markNotificationSeen();
    }

    private void showNotificationAndAck(NotificationUIModel notificationModel, View sender) {
        // Handles the icon tap from displayAckNotification, acknowledging the notification instead
        // of only marking it seen.
        showNotificationDialog(notificationModel);
        presenter.acknowledgeNotification();
    }

    public void showNotificationDialog(NotificationUIModel model) {
        final BaseController baseController = (BaseController) getParentController();
        if (baseController != null) {
            // The backstack size is used to find the top entry, which is the last one in the list;
            // this assumes the parent's router has at least one entry.
            final int currentBackStackIndex = baseController.getRouter().getBackstackSize();

            // No notification on top of the lines list
            if (baseController.getRouter().getBackstack().get(currentBackStackIndex - 1).controller() instanceof DashboardLinesListController) {
                return;
            }

            final Controller dashboardNotification = baseController.getRouter()
                                                                                              .getControllerWithTag("DASHBOARD_NOTIFICATIONS");

            final Controller consentController = baseController.getRouter().getControllerWithTag(
                    "CONSENT_DIALOG");

            // Any notification dialog already showing is popped first, so at most one is on the
            // stack.
            if (dashboardNotification != null) {
                baseController.getRouter().popController(dashboardNotification);
            }

            // While a consent dialog is on the parent's stack, no new notification is pushed, even
            // though an old one may have just been removed above.
            if(consentController == null) {
                final Controller controllerInstance = new NotificationDialogController(buildArgs(model), this);
                controllerInstance.setTargetController(this);

                baseController.pushDialog(
                        controllerInstance,
                        new TransitionOptions(false),
                        new TransitionOptions(),
                        "DASHBOARD_NOTIFICATIONS"
                );
            }
        }
    }

    private void onActionClicked(View view) {
        onDefaultAction();
    }

    private void onErrorActionClicked(View view) {
        // Used only by the error state from showDashboardError, where it replaces the default
        // action.
        presenter.retryDashboard();
    }

    private void openMyLine(View view) {
        // The pie counters and the title area share this listener, so both are tracked as
        // "Dashboard_Torte" before the my-line screen opens.
        presenter.trackClick("Dashboard_Torte");
        BaseController baseController = getRootController();
        baseController.navigateTo("MYLINE", "");
    }

    private void openMyLineServices(View view) {
        BaseController baseController = getRootController();
        baseController.navigateTo("MYLINE_SERVICES", "");
    }

    private void openTariffPlan(View view) {
        BaseController baseController = getRootController();
        baseController.navigateTo("MYLINE_OFFERS_TARIFFPLAN", "");
    }

    private void retryStories(View view) {
        presenter.loadStories();
    }

    private void bindActionButton() {
        // The listener carries the ACTION_BUTTON id together with the default action callback.
        btnAction.setOnClickListener(new ViewClickListener(ActionIds.ACTION_BUTTON.intValue(), this::onActionClicked));
    }

    public void showActionButton(String text) {
        // Rebinding restores the default action in case an error state had replaced the button's
        // listener.
        bindActionButton();
        btnAction.setText(text);
        btnAction.setVisibility(View.VISIBLE);
    }

    public final void clearBannerItem() {
        // Resets the banner item kept on the DeviceUtils singleton when a banner is closed;
        // nothing happens if the singleton is not available.
        if (ObjectUtils.isNotNull(DeviceUtils.getInstance())) {
            DeviceUtils.getInstance().setBannerItem(null);
        }
    }

}

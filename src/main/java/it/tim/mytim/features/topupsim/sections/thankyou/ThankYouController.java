/*
 * Shows the confirmation screen after a SIM top-up and routes the user away from it.
 * createPresenter restores the ThankYouUiModel from the "DATA" bundle entry, or builds an empty
 * one. bindView then wires the views, picks a layout per origin value and calls
 * presenter.onViewAttached. The presenter calls back into showSummary, onEmptyAction, showFwaLabel
 * or showContent. showSummary fills the row list, the total row and their screen-reader
 * descriptions, then reports back through presenter.onContentShown. The exit paths either pop to
 * the router root and open a home section, or pop this controller.
 */
package it.tim.mytim.features.topupsim.sections.thankyou;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.ControllerChangeHandler;
import com.bluelinelabs.conductor.ControllerChangeType;
import com.bluelinelabs.conductor.RouterTransaction;
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import dev.chrisbanes.insetter.Insetter;
import dev.chrisbanes.insetter.SideKt;
import dev.chrisbanes.insetter.TypesKt;

import it.ixdevex.centodiciannove.R;
import it.tim.domain.manager.AccessibilityManager;
import it.tim.domain.models.wallet.PaymentBrand;
import it.tim.mytim.core.BaseController;
import it.tim.mytim.core.FileHelper;
import it.tim.mytim.core.MyTIMBaseController;
import it.tim.mytim.extensions.BundleExKt;
import it.tim.mytim.extensions.CharSequenceExKt;
import it.tim.mytim.extensions.ContextExKt;
import it.tim.mytim.features.bills.section.billpayment.BillPaymentController;
import it.tim.mytim.features.common.dialog.SimDeactivationDateDialogController;
import it.tim.mytim.features.home.HomeController;
import it.tim.mytim.features.topupsim.customview.ThankYouKeyValueView;
import it.tim.mytim.features.topupsim.network.models.response.strings.AutomaticRechargeInROLStrings;
import it.tim.mytim.features.topupsim.sections.thankyou.adapter.ThankYouKeyValueListHandler;
import it.tim.mytim.helpers.AccessibilityManagerHelper;
import it.tim.mytim.shared.listener.DebouncedOnClickListener;
import it.tim.mytim.shared.view_utils.ResourcesUtils;
import it.tim.mytim.utils.StringsManager;
import it.tim.mytim.utils.ValidationUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * View half of the ThankYou contract. It also receives row callbacks from
 * ThankYouKeyValueListHandler, such as onInfoClicked. The uiModel field is inherited and is set in
 * createPresenter, which bindView relies on before it reads getOrigin.
 */
public class ThankYouController extends MyTIMBaseController<ThankYouContract.Presenter, ThankYouUiModel> implements ThankYouContract.View,
        ThankYouKeyValueListHandler.ThankYouPageCallbacks {

    public MaterialTextView notificationText;
    public MaterialButton homepageButton;
    public MaterialTextView disabledCenterText;
    public LottieAnimationView loaderAnimation;
    public MaterialTextView successText;
    public RecyclerView valuesRecycler;
    public LinearLayout bottomBox;
    public AppCompatImageView barCodeContainer;
    public MaterialTextView codeText;
    public MaterialTextView codeExplanationText;
    public LinearLayout typContainer;
    public AppCompatImageView shopsImage;
    public LinearLayout autoTopupActivatedLayout;
    public MaterialTextView autoTopupDetailButton;
    public MaterialTextView autoTopupActivatedLabel;
    public ConstraintLayout rootContainer;
    public MaterialTextView linkButton;
    public AppCompatImageView bannerImage;

    public MaterialTextView totalValueLabel;
    public MaterialTextView totalValueText;
    public MaterialTextView strikeValueText;
    public MaterialTextView totalValueNotesText;
    public ViewGroup typTotalContainer;

    /**
     * Remote auto top-up texts, loaded in bindView. onRetry checks them before showing the auto
     * top-up notice, and onRechargeLinkAction reads the target section from them.
     */
    public AutomaticRechargeInROLStrings rechargeStrings;
    /**
     * Owns the RecyclerView adapter for the summary rows. It is built with this controller as its
     * callback target, so row info taps arrive in onInfoClicked.
     */
    public ThankYouKeyValueListHandler keyValueListHandler;
    /**
     * Screen-reader target for the whole summary. showSummary sets its content description from
     * the success title plus one text per row.
     */
    public View dataContainer;
    /**
     * Resolves the locally downloaded banner image file used by setupBanner. It needs a Context,
     * so it is created inside bindView.
     */
    public FileHelper fileHelper;

    /**
     * Restores from a bundle. createPresenter reads the "DATA" parcelable from it.
     */
    public ThankYouController(Bundle args) {
        super(args);
    }

    public ThankYouController() {
        super();
    }

    /**
     * Binds every view before anything reads from them. populateStaticLabels and the origin
     * branches below touch the views, so the lookups must come first.
     */
    @Override
    public void bindView(View view) {
        notificationText = view.findViewById(R.id.txt_notification);
        homepageButton = view.findViewById(R.id.btn_homepage);
        disabledCenterText = view.findViewById(R.id.txt_disabled_center);
        loaderAnimation = view.findViewById(R.id.av_loader);
        successText = view.findViewById(R.id.text_success);
        valuesRecycler = view.findViewById(R.id.recycler_values);
        bottomBox = view.findViewById(R.id.box_bottom);
        barCodeContainer = view.findViewById(R.id.bar_code_container);
        codeText = view.findViewById(R.id.txt_code);
        codeExplanationText = view.findViewById(R.id.txt_code_explenation);
        typContainer = view.findViewById(R.id.rl_typ_container);
        shopsImage = view.findViewById(R.id.shops_img);
        autoTopupActivatedLayout = view.findViewById(R.id.layout_auto_topup_activated);
        autoTopupDetailButton = view.findViewById(R.id.btn_auto_topup_go_detail);
        autoTopupActivatedLabel = view.findViewById(R.id.label_auto_topup_activated);
        rootContainer = view.findViewById(R.id.ll_root_container);
        linkButton = view.findViewById(R.id.btn_link);
        bannerImage = view.findViewById(R.id.imageBanner);
        totalValueLabel = view.findViewById(R.id.total_value_label);
        totalValueText = view.findViewById(R.id.total_value_tv);
        strikeValueText = view.findViewById(R.id.strike_value);
        totalValueNotesText = view.findViewById(R.id.totalValueNotes);
        typTotalContainer = view.findViewById(R.id.typTotal);
        dataContainer = view.findViewById(R.id.dataContainer);

        // Runs after the lookups because it writes into notificationText, homepageButton and
        // disabledCenterText, and reads presenter texts that exist once createPresenter has run.
        populateStaticLabels();
        fileHelper = new FileHelper(getContext());
        rechargeStrings = StringsManager.getInstance().getAutomaticRechargeInROLStrings();
        keyValueListHandler = new ThankYouKeyValueListHandler(this);
        // The adapter is attached before presenter.onViewAttached, so a showSummary call from the
        // presenter finds a list it can fill.
        valuesRecycler.setAdapter(keyValueListHandler.getAdapter());

        // Origin 0 shows the success title and a home button that dismisses through the presenter.
        // Origin 1 adds the banner or auto top-up block via setupBottomState. Origin 2 only wires
        // the home button and leaves the banner untouched. Any other value wires the home button
        // and hides the banner.
        if (uiModel.getOrigin().equals(0)) {
            setupSuccessOrigin();
        } else if (uiModel.getOrigin().equals(1)) {
            // Debounced with an interval of 400 so a fast double tap cannot start navigation
            // twice. The same interval is used for the other buttons.
            homepageButton.setOnClickListener(new DebouncedOnClickListener(400L, v -> onHomeClickOrigin1(v)));
            setupBottomState();
        } else if (uiModel.getOrigin().equals(2)) {
            homepageButton.setOnClickListener(new DebouncedOnClickListener(400L, v -> onHomeClickOrigin2(v)));
        } else {
            homepageButton.setOnClickListener(new DebouncedOnClickListener(400L, v -> onHomeClickDefault(v)));
            hideBanner();
        }
        // Called last, once every view, listener and adapter is in place, because the presenter
        // may call view methods straight away.
        presenter.onViewAttached();
    }

    @Override
    public void afterBindView() {
        // Pads rootContainer with window insets. It runs in afterBindView, when rootContainer has
        // already been set by bindView.
        Insetter.builder().padding(TypesKt.windowInsetTypesOf(false, true, true, false,
                true, false, false, false), SideKt.sidesOf(true, true,
                true, true, true, true)).applyToView(rootContainer);
    }

    /**
     * Fills labels that do not depend on the summary. If the global string map is null,
     * disabledCenterText gets null text instead of failing.
     */
    private void populateStaticLabels() {
        Map<String, String> tagGroupMap = StringsManager.getInstance().getStringMap();
        notificationText.setText(presenter.getFooterText());
        homepageButton.setText(presenter.getDescription());
        disabledCenterText.setText(tagGroupMap != null ? tagGroupMap.get("TopUpAutoEditCompleted_firstLabel") : null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedViewState) {
        return super.inflateLayout(inflater, container, R.layout.controller__thank_you);
    }

    /**
     * Restores uiModel from the "DATA" bundle entry. If the bundle is null, or holds no model, an
     * empty ThankYouUiModel is used so that later getOrigin and getIconType calls have an object
     * to work on.
     */
    @Override
    public ThankYouContract.Presenter createPresenter(Bundle data) {
        if (data != null) {
            uiModel = BundleExKt.getParcelableCompat(data, "DATA", ThankYouUiModel.class);
        }

        if (uiModel == null) {
            uiModel = new ThankYouUiModel();
        }

        return new ThankYouPresenter(this, uiModel);
    }

    /**
     * Bottom area for origin 1. The banner wins when getShowBannerBottom is true. Otherwise, while
     * auto top-up is being activated, the banner is hidden and onRetry tries to show the
     * activation notice. In every other case only the banner is hidden.
     */
    public final void setupBottomState() {
        if (uiModel.getShowBannerBottom()) {
            setupBanner();
        } else if (uiModel.isActivatingAutoTopup()) {
            hideBanner();
            onRetry();
        } else {
            hideBanner();
        }
    }

    /**
     * Origin 0 layout. The button ends the flow through presenter.onDismiss instead of
     * showContent. The banner is skipped while auto top-up is being activated, so the two never
     * compete.
     */
    public final void setupSuccessOrigin() {
        homepageButton.setOnClickListener(new DebouncedOnClickListener(400L, this::onPresenterActionClick));
        successText.setVisibility(View.VISIBLE);
        successText.setText(uiModel.getTitle());
        if (!uiModel.isActivatingAutoTopup()) {
            setupBanner();
        }
    }

    /**
     * Empty-result state: the list, the banner and the notification are hidden, and only the
     * centred label from populateStaticLabels remains.
     */
    @Override
    public void onEmptyAction() {
        hideBanner();
        valuesRecycler.setVisibility(View.GONE);
        notificationText.setVisibility(View.GONE);
        disabledCenterText.setVisibility(View.VISIBLE);
    }

    @Override
    public void hideBanner() {
        bannerImage.setVisibility(View.GONE);
    }

    /**
     * The click listener is always set, but the image turns visible only when
     * "recharge_typ_banner.png" resolves to a URI. With no downloaded file, the banner keeps its
     * current visibility.
     */
    public void setupBanner() {
        bannerImage.setOnClickListener(new DebouncedOnClickListener(400L, this::onBannerClick));

        // For origin 2 the banner is hidden first. A URI found below sets it visible again.
        if (uiModel.getOrigin().equals(2)) {
            bannerImage.setVisibility(View.GONE);
        }

        final Uri uri = fileHelper.getDownloadedFileUri("recharge_typ_banner.png", getContext());
        if (uri != null) {
            bannerImage.setVisibility(View.VISIBLE);
            bannerImage.setImageURI(uri);
            // Screen readers announce the image as a clickable button, matching its click
            // listener.
            ViewCompat.setAccessibilityDelegate(bannerImage, new AccessibilityDelegateCompat() {
                @Override
                public void onInitializeAccessibilityNodeInfo(View v, AccessibilityNodeInfoCompat info) {
                    super.onInitializeAccessibilityNodeInfo(v, info);
                    info.setClickable(true);
                    info.setClassName(MaterialButton.class.getName());
                }

                @Override
                public void onInitializeAccessibilityEvent(View v, AccessibilityEvent event) {
                    super.onInitializeAccessibilityEvent(v, event);
                    event.setClassName(MaterialButton.class.getName());
                }
            });
        }
    }

    /**
     * Splits the incoming rows into list rows and the total. A row with rowType 2 becomes the
     * total, and if several have that type the last one wins. Every other row goes to the adapter
     * and adds one spoken description.
     */
    @Override
    public void showSummary(ThankYouUiModel summaryUiModel) {
        List<ThankYouKeyValueUiModel> keyValueElements = new ArrayList<>();
        List<CharSequence> listDescription = new ArrayList<>();
        ThankYouKeyValueUiModel summary = null;

        final AccessibilityManager accessibilityManager = AccessibilityManagerHelper.getManager();

        if (summaryUiModel.getThankYouKeyValueUiModelList() != null) {
            for (ThankYouKeyValueUiModel element : summaryUiModel.getThankYouKeyValueUiModelList()) {
                if (element.getRowType() != 2) {

                    keyValueElements.add(element);

                    // Null parts are replaced by "" so the concatenation below never inserts the
                    // text "null".
                    String key = element.getKey() != null ? element.getKey() : "";
                    String value = element.getValue() != null ? element.getValue() : "";
                    String note = element.getValueNote() != null ? element.getValueNote() : "";

                    PaymentBrand paymentBrand = ResourcesUtils.toPaymentBrand(element.getValueDrawable());

                    // Parts are joined with no separator: key, then brand name, then value, then
                    // note. Example: key "Paid with", a drawable that maps to VISA and value
                    // "1234" give "Paid with" + the VISA description + "1234". CREDIT_CARD adds
                    // nothing, and getPaymentBrandDescription is not called for it.
                    listDescription.add(key +
                            (PaymentBrand.CREDIT_CARD != paymentBrand ? getPaymentBrandDescription(dataContainer.getContext(), paymentBrand, accessibilityManager) : "") +
                            value + note);

                } else {
                    summary = element;
                }
            }
        }
        keyValueListHandler.setThankYouKeyValueUiModelList(keyValueElements);

        // The success title is read out only when it is visible, which bindView arranges only for
        // origin 0.
        CharSequence text = successText.getVisibility() == View.VISIBLE ? successText.getText() : "";

        dataContainer.setContentDescription(
                CharSequenceExKt.joinNonBlank(
                        text,
                        listDescription.toArray(new CharSequence[0])
                )
        );

        if (summary != null) {
            typTotalContainer.setVisibility(View.VISIBLE);
            totalValueLabel.setText(summary.getKey() != null ? summary.getKey() : "");
            totalValueText.setText(summary.getValue() != null ? summary.getValue() : "");
            // The struck-through value is shown only for a non-empty string, so an empty "" does
            // not leave a blank line.
            if(summary.getStrikeValue() != null && !summary.getStrikeValue().isEmpty()) {
                strikeValueText.setVisibility(View.VISIBLE);
                strikeValueText.setText(summary.getStrikeValue() != null ? summary.getStrikeValue() : "");
            } else {
                strikeValueText.setVisibility(View.GONE);
            }
            if(summary.getValueNote() != null && !summary.getValueNote().isEmpty()) {
                totalValueNotesText.setVisibility(View.VISIBLE);
                totalValueNotesText.setText(summary.getValueNote() != null ? summary.getValueNote() : "");
            } else {
                totalValueNotesText.setVisibility(View.GONE);
            }

            // A hidden note is left out so that text left from an earlier call is not spoken.
            CharSequence totalNote = totalValueNotesText.getVisibility() == View.VISIBLE ? totalValueNotesText.getText() : "";

            typTotalContainer.setContentDescription(
                    CharSequenceExKt.joinNonBlank(
                        totalValueLabel.getText(),
                        totalValueText.getText(),
                        totalNote)

            );
        } else {
            typTotalContainer.setVisibility(View.GONE);
        }
        // Tells the presenter the summary is on screen, after both the list and the total have
        // been filled.
        presenter.onContentShown();
    }

    /**
     * Always consumes back (returns true), so the router never runs its default pop. goBack
     * decides where to land instead.
     */
    @Override
    public boolean handleBack() {
        goBack();
        return true;
    }

    /**
     * Steps in order: lock portrait, let a HomeController target run onBeforeLogin, remove the
     * tagged SCA controller if it is still on the stack, then pop according to the target type.
     */
    public void goBack() {
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        final BaseController baseController = (BaseController) getTargetController();

        // onBeforeLogin is called only when the controller returned by getTargetController() is the HomeController.
        if (baseController instanceof HomeController) {
            baseController.onBeforeLogin();
        }

        // Pop the SCA controller if it is still in the backstack
        Controller SCAController = getRouter().getControllerWithTag("SCACONTROLLER");
        if (ValidationUtils.isNotNull(SCAController)) {
            getRouter().popController(SCAController);

        }

        handleBackTarget(baseController);
    }

    /**
     * The position comes from the list handler and is turned into the on-screen row view. If the
     * layout manager has no view at that position, for example when the row is scrolled off,
     * nothing happens.
     */
    @Override
    public void onInfoClicked(int position) {
        if (ValidationUtils.isNotNull(valuesRecycler.getLayoutManager())) {
            final ThankYouKeyValueView thankYouKeyValueView =
                    (ThankYouKeyValueView) valuesRecycler.getLayoutManager().findViewByPosition(position);

            if (ValidationUtils.isNotNull(thankYouKeyValueView)) {
                if (thankYouKeyValueView.isCanShowInfo()) {
                    String title = thankYouKeyValueView.getKey();
                    String detail = thankYouKeyValueView.getValue();

                    // Rows with a custom key/value show their custom pair in the dialog instead of
                    // the displayed key and value.
                    if (thankYouKeyValueView.isCustomKeyValue()) {
                        title = thankYouKeyValueView.getCustomKey();
                        detail = thankYouKeyValueView.getCustomValue();
                    }
                    Bundle data = new Bundle();
                    data.putString("title", title);
                    data.putString("detail", detail);
                    Controller dialog = new SimDeactivationDateDialogController(data);
                    final Controller controller = getHomeController();
                    if (ValidationUtils.isNotNull(controller)) {
                        // The dialog goes on the home controller's router, not this one.
                        // FadeChangeHandler(false) keeps the view underneath in place while the
                        // dialog overlays it. If there is no home controller, the tap is ignored.
                        controller.getRouter().pushController(RouterTransaction.with(dialog)
                                .pushChangeHandler(new FadeChangeHandler(false))
                                .popChangeHandler(new FadeChangeHandler(false)));
                    }
                }
            }
        }
    }

    public void handleBackTarget(final BaseController baseController) {
        // Coming from BillPaymentController uses getRouter().popToRoot(). Every other case pops only this
        // controller.
        if (baseController instanceof BillPaymentController) {
            getRouter().popToRoot();
        } else {
            getRouter().popController(this);
        }
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    /**
     * Hides the keyboard on every change. The header icon is set only when this screen is pushed
     * in: "PRESENT" and "SUCCESS" show fixed drawables, while any other value, or a null icon
     * type, plays the loader animation instead.
     */
    @Override
    public void onChangeStarted(ControllerChangeHandler changeHandler,
                   ControllerChangeType changeType) {

        super.onChangeStarted(changeHandler, changeType);
        hideKeyboardAndClearFocus();

        if (ControllerChangeType.PUSH_ENTER == changeType) {
            if (ValidationUtils.isNotNull(uiModel.getIconType())) {
                if (uiModel.getIconType().equals("PRESENT")) {
                    loaderAnimation.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.coccola_icon));
                } else if (uiModel.getIconType().equals("SUCCESS")) {
                    loaderAnimation.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_verified));
                } else {
                    loaderAnimation.playAnimation();
                }
            } else {
                loaderAnimation.playAnimation();
            }
        }
    }

    /**
     * Leaves the flow for the home dashboard and switches the home bottom bar to the dashboard
     * item first.
     */
    @Override
    public void showContent() {
        getHomeController().selectDashboardItem();
        HomeController homeController = (HomeController) getRouter().getControllerWithTag("HOME");

        // If the "HOME" controller is on the backstack, the stack is cleared back to root and the
        // home screen is restored to the dashboard tab. Otherwise getRouter().popToTag("HOME") is used.
        if (ValidationUtils.isNotNull(homeController)) {
            getRouter().popToRoot(new FadeChangeHandler());
            homeController.ensureDashboard();
            homeController.showContent();
            homeController.selectItem(R.id.action_dashboard);
        } else {
            getRouter().popToTag("HOME");
        }
    }

    /**
     * Shows a presenter-supplied text in the notification slot and makes it visible, even if it
     * was hidden before.
     */
    @Override
    public void showFwaLabel(String text) {
        notificationText.setText(text);
        notificationText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onDetach(View view) {
        super.onDetach(view);
    }

    /**
     * Shows the auto top-up activated notice only when both the remote message and the link text
     * exist and are non-empty. Otherwise the view stays as it is.
     */
    @Override
    public void onRetry() {
        if (rechargeStrings != null && ValidationUtils.isNotEmptyValue(rechargeStrings.getTopUpCompletedAutomaticRechargeInfoDefault())
                && ValidationUtils.isNotEmptyString(rechargeStrings.getTopUpCompletedAutomaticRechargeInfoDefault().getValue())
                && ValidationUtils.isNotEmptyValue(rechargeStrings.getTopUpCompletedAutomaticRechargeLinkTextDefault())
                && ValidationUtils.isNotEmptyString(rechargeStrings.getTopUpCompletedAutomaticRechargeLinkTextDefault().getValue())) {

            String message = rechargeStrings.getTopUpCompletedAutomaticRechargeInfoDefault().getValue();
            String linkValue = rechargeStrings.getTopUpCompletedAutomaticRechargeLinkTextDefault().getValue();

            // The notice takes the place of the notification text.
            notificationText.setVisibility(View.GONE);
            autoTopupActivatedLayout.setVisibility(View.VISIBLE);
            autoTopupActivatedLabel.setText(message);
            autoTopupDetailButton.setText(linkValue);

            // The layout carries the combined text so that a screen reader reads the message and
            // the link as one item.
            autoTopupActivatedLayout.setContentDescription(
                    CharSequenceExKt.joinNonBlank
                        (
                            autoTopupActivatedLabel.getText(),
                            autoTopupDetailButton.getText()
                        )
            );

            // Without an accessibility service, only the link text is tappable. With one, the
            // whole layout becomes the tap target and is announced as a button, because its merged
            // description already covers the link.
            if (!ContextExKt.isAccessibilityServiceEnabled(autoTopupDetailButton.getContext())) {
                autoTopupDetailButton.setOnClickListener(new DebouncedOnClickListener(this::onRechargeLinkTextClick));
            } else {
                autoTopupActivatedLayout.setOnClickListener(new DebouncedOnClickListener(this::onRechargeLayoutClick));
                ViewCompat.setAccessibilityDelegate(autoTopupActivatedLayout, new AccessibilityDelegateCompat() {
                    @Override
                    public void onInitializeAccessibilityNodeInfo(View v, AccessibilityNodeInfoCompat info) {
                        super.onInitializeAccessibilityNodeInfo(v, info);
                        info.setClickable(true);
                        info.setClassName(MaterialButton.class.getName());
                    }

                    @Override
                    public void onInitializeAccessibilityEvent(View v, AccessibilityEvent event) {
                        super.onInitializeAccessibilityEvent(v, event);
                        event.setClassName(MaterialButton.class.getName());
                    }
                });
            }
        }
    }

    /**
     * Returns to the router root and opens the home section named by the remote link value.
     * Nothing happens if there is no home controller.
     */
    public void onRechargeLinkAction() {
        String lineNumber = rechargeStrings.getTopUpCompletedAutomaticRechargeLinkValueDefault().getValue();
        Controller controller = getHomeController();

        if (ValidationUtils.isNotNull(controller)) {
            getRouter().popToRoot(new FadeChangeHandler());
            getHomeController().navigateToSection(lineNumber, "");
        }
    }

    /**
     * Banner target: clears the stack to root and opens the "TOPUP_AUTOMATIC" home section.
     * Nothing happens without a home controller.
     */
    public void onAutomaticRechargeClick() {
        Controller controller = getHomeController();

        if (ValidationUtils.isNotNull(controller)) {
            getRouter().popToRoot(new FadeChangeHandler());
            getHomeController().navigateToSection("TOPUP_AUTOMATIC", "");
        }
    }

    /**
     * Spoken name for a payment brand. The remote raw string under a "payment_type_…" key is used
     * when present, otherwise the bundled string resource. CREDIT_CARD and any brand not listed
     * give "", so the row description goes straight from key to value.
     */
    public final String getPaymentBrandDescription(final Context context, final PaymentBrand brand, final AccessibilityManager accessibilityManager) {
        switch (brand) {
            case AMEX:
                String amex = accessibilityManager.getRawString("payment_type_amex");
                return amex != null ? amex : context.getString(R.string.payment_type_amex_description);
            case DINERS:
                String diners = accessibilityManager.getRawString("payment_type_diners");
                return diners != null ? diners : context.getString(R.string.payment_type_diners_description);
            case JCB:
                String jcb = accessibilityManager.getRawString("payment_type_jcb");
                return jcb != null ? jcb : context.getString(R.string.payment_type_jcb_description);
            case MAESTRO:
                String maestro = accessibilityManager.getRawString("payment_type_maestro");
                return maestro != null ? maestro : context.getString(R.string.payment_type_maestro_description);
            case PAYPAL:
                String paypal = accessibilityManager.getRawString("payment_type_paypal");
                return paypal != null ? paypal : context.getString(R.string.payment_type_paypal_description);
            case SATISPAY:
                String satispay = accessibilityManager.getRawString("payment_type_satispay");
                return satispay != null ? satispay : context.getString(R.string.payment_type_satispay_description);
            case MASTERPASS:
                String masterpass = accessibilityManager.getRawString("payment_type_masterpass");
                return masterpass != null ? masterpass : context.getString(R.string.payment_type_masterpass_description);
            case VISA:
                String visa = accessibilityManager.getRawString("payment_type_visa");
                return visa != null ? visa : context.getString(R.string.payment_type_visa_description);
            case DISCOVER:
                String discover = accessibilityManager.getRawString("payment_type_discover");
                return discover != null ? discover : context.getString(R.string.payment_type_discover_description);
            case UNION_PAY:
                String unionPay = accessibilityManager.getRawString("payment_type_union_pay");
                return unionPay != null ? unionPay : context.getString(R.string.payment_type_union_pay_description);
            case MASTERCARD:
                String mastercard = accessibilityManager.getRawString("payment_type_mastercard");
                return mastercard != null ? mastercard : context.getString(R.string.payment_type_mastercard_description);
            case CREDIT_CARD:
            default:
                return "";
        }
    }

    //Button events

    private void onHomeClickOrigin1(View view) {
        showContent();
    }

    /**
     * All three origin handlers do the same thing: leave through showContent.
     */
    private void onHomeClickOrigin2(View view) {
        showContent();
    }

    private void onHomeClickDefault(View view) {
        showContent();
    }

    /**
     * Home button for origin 0: the presenter decides how the flow is dismissed.
     */
    public final void onPresenterActionClick(View view) {
        presenter.onDismiss();
    }

    /**
     * Banner tap goes to the automatic top-up section.
     */
    public final void onBannerClick(View view) {
        onAutomaticRechargeClick();
    }

    /**
     * Used when no accessibility service is on and only the link text is clickable.
     */
    public final void onRechargeLinkTextClick(View view) {
        onRechargeLinkAction();
    }

    /**
     * Used when an accessibility service is on and the whole notice layout is clickable. It leads
     * to the same link target.
     */
    public final void onRechargeLayoutClick(View view) {
        onRechargeLinkAction();
    }
}

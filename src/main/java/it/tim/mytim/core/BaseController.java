/*
 * Provides the base for app screens built on Conductor controllers. Each screen pairs a presenter,
 * created in the constructor, with a UI model. It implements the shared view contract by building
 * debounced click listeners that forward to the presenter or to navigation. It also manages a
 * full-screen loader overlay and an inline service error view, and pushes dialogs, popups and
 * whole screens onto the router. Many calls climb to the parent BaseController first, so the
 * top-level controller owns the loader and hosts the dialogs on its router. homeController is
 * resolved when the screen attaches; loaderView and errorView are the state these flows share.
 */
package it.tim.mytim.core;

import android.app.Activity;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.core.widget.NestedScrollView;

import com.badoo.mobile.util.WeakHandler;
import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;
import com.bluelinelabs.conductor.changehandler.AnimatorChangeHandler;
import com.bluelinelabs.conductor.changehandler.FadeChangeHandler;
import com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler;
import com.bluelinelabs.conductor.changehandler.SimpleSwapChangeHandler;

import it.ixdevex.centodiciannove.R;
import it.tim.domain.models.BaseUiModel;
import it.tim.domain.models.common.DialogUiModel;
import it.tim.domain.models.dashboardnolines.DashboardNoLinesUiModel;
import it.tim.domain.models.webcallback.AvailabilityWebCallbackUiModel;
import it.tim.mytim.extensions.ActivityExKt;
import it.tim.mytim.features.common.dialog.DialogController;
import it.tim.mytim.features.common.dialog.InformativeController;
import it.tim.mytim.features.common.dialog.InformativeUIModel;
import it.tim.mytim.features.common.dialog.WorkInProgressDialog;
import it.tim.mytim.features.common.dialog.popup.PopupDialogController;
import it.tim.mytim.features.common.dialog.popup.PopupDialogUiModel;
import it.tim.mytim.features.dashboard.sections.reactivationLine.ReactivationLineUIModel;
import it.tim.mytim.features.dashboard.sections.reactivationLine.ReactivationLineWebViewController;
import it.tim.mytim.features.home.HomeController;
import it.tim.mytim.features.home.HomeUiModel;
import it.tim.mytim.features.myline.sections.webcallback.OfferWebCallbackController;
import it.tim.mytim.features.prelogin.sections.login.LoginSwitchController;
import it.tim.mytim.features.prelogin.sections.login.LoginUiModel;
import it.tim.mytim.features.prelogin.sections.resetpassword.ResetPasswordNumberController;
import it.tim.mytim.features.prelogin.sections.signup.sections.account.SignUpAccountController;
import it.tim.mytim.features.prelogin.sections.signup.sections.infomessage.InfoMessageController;
import it.tim.mytim.features.prelogin.sections.signup.sections.infomessage.InfoMessageUiModel;
import it.tim.mytim.features.prelogin.sections.signup.sections.welcome.SignUpWelcomeController;
import it.tim.mytim.features.profile.sections.account.sections.delete_account.DeleteAccountController;
import it.tim.mytim.features.profile.sections.account.sections.delete_account.DeleteAccountUiModel;
import it.tim.mytim.shared.listener.DebouncedOnClickListener;
import it.tim.mytim.shared.model.ErrorStrings;
import it.tim.mytim.shared.section.KoConsistanceController;
import it.tim.mytim.shared.section.KoConsistanceUiModel;
import it.tim.mytim.shared.utils.TrackingManager;
import it.tim.mytim.shared.view.ServiceErrorView;
import it.tim.mytim.utils.StringsManager;
import it.tim.mytim.utils.ValidationUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import timber.log.Timber;

/**
 * T is the presenter type and K the model type. Java runs this constructor before a subclass's
 * field initializers, so createPresenter must not rely on subclass fields. Any parent controller
 * is cast to BaseController in several methods, so nested screens must have BaseController
 * parents.
 */
public abstract class BaseController<T extends BaseContract.BasePresenter, K extends BaseUiModel> extends Controller implements BaseContract.BaseView {
    /**
     * Log tag for the Timber calls in this class.
     */
    public static final String TAG = "BaseController";

    /**
     * Non-null exactly while this controller's loader overlay is attached to the activity content
     * root. handleBack and isLoaderVisible read it, and setLoadingVisible sets and clears it.
     */
    public View loaderView;

    /**
     * Inline error view added by showProgress. setLoadingVisible(false) detaches it and nulls it,
     * so the next showProgress builds a new one.
     */
    public ServiceErrorView errorView;

    /**
     * Set once in onAttach and returned first by getHomeController; null until then unless a
     * subclass assigns it.
     */
    public HomeController homeController;

    /**
     * Posts the delayed informative-message push in showInformative(InformativeUIModel).
     */
    public WeakHandler handler = new WeakHandler();

    public T presenter;

    public K uiModel;

    /** The screen's model under the name the Kotlin screens use. */
    public K getModel() {
        return uiModel;
    }

    public void setModel(K model) {
        uiModel = model;
    }

    public BaseController() {
        // createPresenter gets null here, so every implementation must accept a null bundle.
        presenter = createPresenter(null);
    }

    public BaseController(Bundle args) {
        super(args);
        // super(args) stores the bundle in Controller before the presenter sees it.
        presenter = createPresenter(args);
    }

    /**
     * Called from both constructors, before the subclass constructor body runs.
     */
    public abstract T createPresenter(Bundle args);

    /**
     * Subclasses lay their views out around the system bars here (edge-to-edge from API 35).
     */
    public void setUpUITarget35() {
    }

    @Override
    public View.OnClickListener getHelpClickListener() {
        // Each call returns a new debounced listener; a click retries through presenter.onRetry.
        return new DebouncedOnClickListener((view -> onRefreshClick(view)));
    }

    /**
     * The view argument is unused; this only forwards to the presenter.
     */
    public final void onRefreshClick(View view) {
        presenter.onRetry();
    }

    @Override
    public View.OnClickListener getCancelClickListener() {
        // A click here opens the other app or its store page through openStoreApp.
        return new DebouncedOnClickListener(view -> onStoreClick(view));
    }

    public final void onStoreClick(View view) {
        openStoreApp();
    }
    @Override
    public void showMessage(String url) {
        // A null or empty URL does nothing, so callers may pass optional links directly.
        if (ValidationUtils.isNotEmptyString(url)) {

            // Controller.startActivity is tried first and can throw when the controller has no
            // activity. The same intent is then launched through the activity, and a second
            // failure is only logged.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW,
                    Uri.parse(url));
            try {
                this.startActivity(browserIntent);
            } catch (Exception ex) {
                Timber.tag(TAG).v(ex);
                Activity activity = getActivity();
                if (activity != null) {
                    try {
                        activity.startActivity(browserIntent);
                    } catch (Exception fallbackEx) {
                        Timber.tag(TAG).v(fallbackEx);
                    }
                }
            }
        }
    }

    @Override
    public View.OnClickListener getLinkClickListener(String url, String line) {
        // The URL and line are captured when the listener is built, not read at click time.
        return new DebouncedOnClickListener(view -> onReactivateLineClick(url, line, view));
    }

    /**
     * Sends a tracking event, then pushes the reactivation web screen tagged REACTIVATION_LINE.
     * Its model carries the URL, the line and true. This method needs a router.
     */
    public final void onReactivateLineClick(String url, String line, View view) {
        Map<String, String> trackingParams = new HashMap<>();
        trackingParams.put("buttonName", "linea_scaduta _riattiva _linea");
        trackingParams.put("subsect1", "Linea_scaduta");
        TrackingManager.trackAction("ClickButton", "Reintegro SIM", trackingParams);
        getRouter().pushController(RouterTransaction.with(new ReactivationLineWebViewController(createArgs(new ReactivationLineUIModel(url, line, true))))
                .tag("REACTIVATION_LINE"));
    }

    @Override
    public View.OnClickListener getRetryClickListener() {
        // A click tells the presenter the page loaded.
        return new DebouncedOnClickListener(view -> onDismissClick(view));
    }

    public final void onDismissClick(View view) {
        presenter.onPageLoaded();
    }

    @Override
    public void showAvailability(AvailabilityWebCallbackUiModel uiModel) {
        // The web-callback offer screen slides in horizontally and is tagged OFFER_WEBCALLBACK, so
        // it can be found or popped by tag.
        pushHorizontalWithTag(OfferWebCallbackController.Companion.create(uiModel), "OFFER_WEBCALLBACK");
    }

    @Override
    public View.OnClickListener getSecondaryClickListener() {
        // A click opens the reset-password screen.
        return new DebouncedOnClickListener(view -> onResetPasswordClick(view));
    }

    public final void onResetPasswordClick(View view) {
        Router router = getRouter();
        // Without a router, for example before attaching, the click does nothing.
        if (router != null) {
            router.pushController(RouterTransaction.with(ResetPasswordNumberController.Companion.create(null)).tag("RESET_PASSWORD"));
        }
    }

    @Override
    public View.OnClickListener getPrimaryClickListener() {
        // A click calls presenter.onDestroy.
        return new DebouncedOnClickListener(view -> onSecondaryClick(view));
    }

    public final void onSecondaryClick(View view) {
        presenter.onDestroy();
    }

    @Override
    public View.OnClickListener getTertiaryClickListener() {
        // A click calls presenter.onAccept.
        return new DebouncedOnClickListener(view -> onPrimaryClick(view));
    }

    public final void onPrimaryClick(View view) {
        presenter.onAccept();
    }

    /**
     * Hiding first drops any inline error view from this controller, even when the loader itself
     * lives on a parent. The overlay is owned only by the top-level controller, so nested screens
     * pass the call upward.
     */
    @Override
    public void setLoadingVisible(boolean visible) {
        if (!visible && errorView != null) {
            ((ViewGroup) errorView.getParent()).removeView(errorView);
            errorView = null;
        }

        if (getParentController() != null) {
            ((BaseController<?, ?>) getParentController()).setLoadingVisible(visible);
        } else {
            Activity activity = getActivity();
            if (activity != null) {
                if (visible) {
                    // Showing is idempotent: while loaderView exists, further show calls add
                    // nothing.
                    if (loaderView == null) {
                        // getView supplies layout params for inflation, but the loader is attached
                        // to the activity content root, so it covers the whole window.
                        loaderView = LayoutInflater.from(activity).inflate(R.layout.loader, (ViewGroup) getView(), false);
                        ViewGroup root = activity.findViewById(android.R.id.content);

                        // Before the loader is added, every current content child is hidden from
                        // accessibility with its descendants. A screen reader then reaches only
                        // the loader; it is added after the loop, so it stays visible.
                        int childCount = root.getChildCount();
                        if (childCount > 0) {
                            for (int i = 0; i < childCount; i++) {
                                View child = root.getChildAt(i);
                                child.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO_HIDE_DESCENDANTS);
                            }
                        }

                        root.addView(loaderView);
                    }
                } else if (loaderView != null) {
                    if (loaderView != null) {
                        // Hiding reverses the show step: the loader is removed and each content
                        // child goes back to IMPORTANT_FOR_ACCESSIBILITY_AUTO, whatever it had
                        // before.
                        loaderView.setVisibility(View.GONE);

                        ViewGroup root = activity.findViewById(android.R.id.content);
                        root.removeView(loaderView);

                        int childCount = root.getChildCount();
                        if (childCount > 0) {
                            for (int i = 0; i < childCount; i++) {
                                View child = root.getChildAt(i);
                                child.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_AUTO);
                            }
                        }

                        // Nulling lets handleBack pass back presses through again and makes the
                        // next show inflate a fresh loader.
                        loaderView = null;
                    }
                }
            }
        }
    }

    @Override
    public View.OnClickListener getConfirmClickListener() {
        // A click passes the Email_KO_Consistenze string to showMessage, which opens it as a URL
        // when it is not empty.
        return new DebouncedOnClickListener(view -> onEmailKoClick(view));
    }

    public final void onEmailKoClick(View view) {
        showMessage(StringsManager.get("Email_KO_Consistenze"));
    }

    @Override
    public void showInfoDialog(String title, String message, String buttonMessage, String code) {
        // Chain: showConfirmDialog with the close button on, then showPaymentDialog with no CTA,
        // then showDialogNoTarget with back not blocked. The dialog therefore reports to this
        // controller.
        showConfirmDialog(title, message, buttonMessage, code, true);
    }

    @Override
    public void showPaymentDialog(String title, String message, String buttonMessage, String code, boolean showCloseButton, String ctaLink, String ctaText) {
        // Back navigation is never blocked for this dialog, and it targets this controller.
        showDialogNoTarget(title, message, buttonMessage, code, showCloseButton, ctaLink, ctaText, false);
    }

    @Override
    public void showContent() {
        // Requires a resolvable home controller, since its router is read without a check. The
        // HOME-tagged controller is looked up on that router.
        HomeController homeController = (HomeController) getHomeController().getRouter().getControllerWithTag("HOME");

        if (ValidationUtils.isNotNull(homeController)) {
            // When HOME is found, the stack is popped to its root without animation and the
            // dashboard tab is selected. Otherwise this router pops to its own HOME tag.
            getRouter().popToRoot(new SimpleSwapChangeHandler());
            homeController.selectDashboardItem();
            homeController.showContent();
            homeController.selectItem(R.id.action_dashboard);
        } else {
            getRouter().popToTag("HOME");
        }
    }

    public View inflateLayout(LayoutInflater inflater, ViewGroup container, Integer layout) {
        // attachToRoot is false because the controller's view is attached by Conductor, not by the
        // inflater.
        return inflater.inflate(layout, container, false);
    }

    @Override
    public void showBillDialog(String title, String message, String buttonMessage, String code, boolean showCloseButton, String ctaLink, String ctaText, String ctaDeeplinkTitle, String wcbAction) {
        // The dialog is built without the cyan wave and targets this controller.
        showDialog(title, message, buttonMessage, code, showCloseButton, ctaLink, ctaText, ctaDeeplinkTitle, wcbAction, false);
    }

    public void pushFadeWithRemove(BaseController<?, ?> controller, boolean removeViewOnPush) {
        // removeViewOnPush decides whether the previous screen's view is removed on push. The pop
        // handler always uses false.
        pushController(controller, new FadeChangeHandler(removeViewOnPush), new FadeChangeHandler(false));
    }

    public void pushHorizontal(BaseController<?, ?> controller) {
        pushController(controller, new HorizontalChangeHandler(), new HorizontalChangeHandler());
    }

    public void pushHorizontalWithTag(BaseController<?, ?> controller, String tag) {
        pushControllerWithTag(controller, new HorizontalChangeHandler(), new HorizontalChangeHandler(), tag);
    }

    /**
     * The push handler gets false, so the screen below keeps its view while the new one slides in.
     * A null tag means an untagged push.
     */
    public void pushHorizontalBack(BaseController<?, ?> controller, String tag) {
        if (ValidationUtils.isNotNull(tag)) {
            pushControllerWithTag(controller, new HorizontalChangeHandler(false), new HorizontalChangeHandler(), tag);
        } else {
            pushController(controller, new HorizontalChangeHandler(false), new HorizontalChangeHandler());
        }
    }

    public void pushFade(BaseController<?, ?> controller) {
        pushController(controller, new FadeChangeHandler(false), new FadeChangeHandler(false));
    }

    @Override
    public boolean handleBack() {
        // While this controller's own loader is shown, back is consumed and nothing pops. Nested
        // screens delegate the loader to their parent, so their field stays null.
        if (loaderView != null) {
            return true;
        }
        return super.handleBack();
    }

    public void pushController(Controller controller, AnimatorChangeHandler pushChangeHandler, AnimatorChangeHandler popChangeHandler) {
        // Assumes a router; it is not checked here.
        getRouter().pushController(RouterTransaction.with(controller)
                .pushChangeHandler(pushChangeHandler)
                .popChangeHandler(popChangeHandler));
    }

    public void pushControllerWithTag(Controller controller, AnimatorChangeHandler pushChangeHandler, AnimatorChangeHandler popChangeHandler, String tag) {
        getRouter().pushController(RouterTransaction.with(controller)
                .tag(tag)
                .pushChangeHandler(pushChangeHandler)
                .popChangeHandler(popChangeHandler));
    }

    @Override
    public void showDashboardNoLines(DashboardNoLinesUiModel dashboardNoLinesUiModel, boolean loginFromWidget, int appWidgetId, boolean isFromForceTouch, String section, String deepLinkUri, String sectionLine, boolean deeplinkFromWidget) {
        // Sets the session flag, then copies the login, widget and deep-link parameters into a new
        // HomeUiModel for the home screen.
        Session.setFlagV(true);
        HomeUiModel homeUiModel = new HomeUiModel();
        homeUiModel.setOrderItems(dashboardNoLinesUiModel.getOrderItems());
        homeUiModel.setLoginFromWidget(loginFromWidget);
        homeUiModel.setAppWidgetId(appWidgetId);
        homeUiModel.setFromForceTouch(isFromForceTouch);
        homeUiModel.setSection(section);
        homeUiModel.setDeepLinkUri(deepLinkUri);
        homeUiModel.setSectionLine(sectionLine);
        homeUiModel.setDeeplinkFromWidget(deeplinkFromWidget);

        Router router = getRouter();
        Activity activity = getActivity();
        if (router != null && activity != null) {
            // setRoot replaces the whole backstack with the HOME-tagged home screen. Without a
            // router or activity, nothing is navigated, but the session flag above is still set.
            getRouter().setRoot(RouterTransaction.with(new HomeController(createArgs(homeUiModel))).tag("HOME"));
        }
    }

    public void showDialogWithTarget(String title, String message, String buttonMessage, String code, boolean showCloseButton, String ctaLink, String ctaText, String ctaDeeplinkTitle, String wcbAction, boolean waveCyan, Controller targetController) {
        // The keyboard is hidden and focus moved to the content root before the dialog, so no
        // input keeps focus behind it.
        hideKeyboard();
        if (ValidationUtils.isNotNull(getActivity())) {
            getActivity().findViewById(android.R.id.content).requestFocus();
        }
        // Dialogs climb to the top-level controller and go on its router. targetController is
        // passed along unchanged, so results still reach the original screen.
        if (ValidationUtils.isNotNull(getParentController())) {
            ((BaseController<?, ?>) getParentController()).showDialogWithTarget(title, message, buttonMessage, code, showCloseButton, ctaLink, ctaText, ctaDeeplinkTitle, wcbAction, waveCyan, targetController);
        } else if (ValidationUtils.isNotNull(getRouter())) {
            // Null strings become empty strings. The final flag is fixed to false here;
            // showDialogInternal fills that slot with blockBackNavigation.
            DialogUiModel data = new DialogUiModel(title != null ? title : "", message != null ? message : "", buttonMessage != null ? buttonMessage : "", code != null ? code : "", ctaDeeplinkTitle != null ? ctaDeeplinkTitle : "", ctaText != null ? ctaText : "", ctaLink != null ? ctaLink : "", wcbAction != null ? wcbAction : "", waveCyan, showCloseButton, false);
            Controller dialog = DialogController.create(data);
            dialog.setTargetController(targetController);
            getRouter().pushController(RouterTransaction.with(dialog)
                    .pushChangeHandler(new FadeChangeHandler(false))
                    .popChangeHandler(new FadeChangeHandler(false)));
        }
    }

    public void showDialogNoTarget(String title, String message, String buttonMessage, String code, boolean showCloseButton, String ctaLink, String ctaText, boolean blockBackNavigation) {
        // Uses this controller as the dialog target.
        showDialogInternal(title, message, buttonMessage, code, showCloseButton, ctaLink, ctaText, blockBackNavigation, this);
    }

    @Override
    public Context getContext() {
        // Null when the controller is not attached to an activity.
        return getActivity();
    }

    public void showDialogInternal(String title, String message, String buttonMessage, String code, boolean showCloseButton, String ctaLink, String ctaText, boolean blockBackNavigation, Controller targetController) {
        hideKeyboard();
        if (ValidationUtils.isNotNull(getActivity())) {
            getActivity().findViewById(android.R.id.content).requestFocus();
        }

        if (ValidationUtils.isNotNull(getParentController())) {
            ((BaseController<?, ?>) getParentController()).showDialogInternal(title, message, buttonMessage, code, showCloseButton, ctaLink, ctaText, blockBackNavigation, targetController);
        } else if (ValidationUtils.isNotNull(getRouter())) {
            // Unlike showDialogWithTarget, the deep-link title and web-callback action are empty
            // and the cyan wave is off. Back blocking comes from the caller.
            DialogUiModel data = new DialogUiModel(title != null ? title : "", message != null ? message : "", buttonMessage != null ? buttonMessage : "", code != null ? code : "", "", ctaText != null ? ctaText : "", ctaLink != null ? ctaLink : "", "", false, showCloseButton, blockBackNavigation);
            Controller dialog = DialogController.create(data);
            dialog.setTargetController(targetController);
            getRouter().pushController(RouterTransaction.with(dialog)
                    .pushChangeHandler(new FadeChangeHandler(false))
                    .popChangeHandler(new FadeChangeHandler(false)));
        }
    }

    public void showGenericError() {
        // The type Generic_Error makes showError pick showConfirmDialog, so this shows a dialog
        // without a close button.
        showError(StringsManager.getInstance().getErrorStrings("Generic_Error"), "Generic_Error");
    }

    @Override
    public void hideError() {
        // Clears loading on the home controller. As a top-level screen, that also removes the
        // home's inline error view and its loader overlay.
        if (ValidationUtils.isNotNull(getHomeController())) {
            getHomeController().setLoadingVisible(false);
        }
    }

    @Override
    public void showInformative(InformativeUIModel uiModel) {
        Router router = getRouter();
        // Skips scheduling when an INFORMATIVE_MESSAGE screen is already on this router. The
        // router is captured now and used 1500 ms later.
        if (router != null && router.getControllerWithTag("INFORMATIVE_MESSAGE") == null) {
            handler.postDelayed(() -> showInformative(router, uiModel), 1500L);
        }
    }


    @Override
    public void finishView() {
        // Climbs to the top-level BaseController before deciding how to move on.
        Controller controller = getParentController();
        if (controller instanceof BaseController) {
            ((BaseController<?, ?>) controller).finishView();
        } else if (getRouter() != null) {
            // Reads the top backstack entry, so the backstack must not be empty. If the top is the
            // sign-up welcome screen, the stack pops back to the SIGN_UP_ACCOUNT entry below it;
            // otherwise a new account screen is pushed under that tag.
            if (getRouter().getBackstack().get(getRouter().getBackstackSize() - 1).controller() instanceof SignUpWelcomeController) {
                getRouter().popToTag("SIGN_UP_ACCOUNT");
            } else {
                getRouter().pushController(RouterTransaction.with(SignUpAccountController.Companion.create(null)).tag("SIGN_UP_ACCOUNT"));
            }
        }
    }

    @Override
    public View.OnClickListener getCloseClickListener() {
        // A click opens the delete-account screen.
        return new DebouncedOnClickListener(view -> onDeleteAccountClick(view));
    }

    public final void onDeleteAccountClick(View view) {
        Router router = getRouter();
        Activity activity = getActivity();
        if (router != null && activity != null) {
            // The screen gets its model through createArgs. Without a router or activity, the
            // click does nothing.
            router.pushController(RouterTransaction.with(new DeleteAccountController(createArgs(new DeleteAccountUiModel(true)))));
        }
    }

    @Override
    public void showInfoMessage(InfoMessageUiModel uiModel) {
        Router router = getRouter();
        Activity activity = getActivity();
        if (router != null && activity != null) {
            // Tagged INFO_MESSAGE so it can be found or popped by tag.
            router.pushController(RouterTransaction.with(new InfoMessageController(createArgs(uiModel))).tag("INFO_MESSAGE"));
        }
    }

    @Override
    public void showConsistence(KoConsistanceUiModel consistenceUiModel, BaseController targetController) {
        // At most one KO_CONSISTANCE screen is pushed at a time; a second call while one is on the
        // router does nothing. targetController is set through the chaining overload below.
        if (ValidationUtils.isNotNull(getRouter()) && ValidationUtils.isNull(getRouter().getControllerWithTag("KO_CONSISTANCE"))) {
            getRouter().pushController(RouterTransaction.with(new KoConsistanceController(createArgs(consistenceUiModel)).setTargetController(targetController)).tag("KO_CONSISTANCE"));
        }
    }

    @Override
    public void showProgress() {
        // Builds the inline error view only once. A second call while it exists does nothing until
        // setLoadingVisible(false) clears it.
        if (ValidationUtils.isNull(errorView)) {
            if (ValidationUtils.isNotNull(getActivity())) {

                errorView = new ServiceErrorView(getActivity());
                ViewGroup parent;
                // Picks a host for the error view. A scroll view holds one child, so that child is
                // used. A LinearLayout uses its last child; for example, with three children the
                // view goes into index 2. Any other root is used directly.
                if (getView() instanceof ScrollView ||
                        getView() instanceof NestedScrollView) {

                    parent = (ViewGroup) ((ViewGroup) getView()).getChildAt(0);
                } else if (getView() instanceof LinearLayout) {
                    parent = (ViewGroup) ((ViewGroup) getView()).getChildAt(((ViewGroup) getView()).getChildCount() - 1);
                } else {
                    parent = (ViewGroup) getView();
                }

                // With no host, errorView is reset to null so a later call can try again.
                if (ValidationUtils.isNotNull(parent)) {
                    Map<String, String> strings = StringsManager.getInstance().getStringMap();
                    parent.addView(errorView);

                    // The MATCH_PARENT size is set after addView, since addView gives the view the
                    // parent's default layout params.
                    errorView.getLayoutParams().height = ViewGroup.LayoutParams.MATCH_PARENT;
                    errorView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
                    errorView.setImage(R.drawable.ic_bundle_error);
                    // Without a string map, the view keeps its default text.
                    if (strings != null) {
                        errorView.setText(strings.get("Bundle_Error_Message"));
                        errorView.setButtonText(strings.get("Bundle_Error_Reload"));
                    }

                    // The reload button retries through the presenter.
                    errorView.setButtonClickListener(new DebouncedOnClickListener(view -> onRetryClick(view)));
                } else {
                    errorView = null;
                }
            }

        }
    }

    public final void onRetryClick(View view) {
        presenter.onRetry();
    }

    @Override
    public void showError(ErrorStrings error, String type) {
        // A null type falls back to the generic error, which calls back here with Generic_Error.
        if (!ValidationUtils.isNotNull(type)) {
            showGenericError();
        } else {
            // Generic_Error and String_Error get a plain confirm dialog without a close button.
            // Every other type gets the bill dialog with a close button and the error's CTA and
            // web-callback fields. error must be non-null on these paths.
            if (type.equals("Generic_Error") || type.equals("String_Error")) {
                showConfirmDialog(error.getTitle(), error.getMessage(), error.getButtonTitle(), type, false);
            } else {
                showBillDialog(error.getTitle(), error.getMessage(), error.getButtonTitle(), type, true, error.getCtaLink(), error.getCtaText(), error.getCtaDeepLinkTitle(), error.getWcbEnabledApp());
            }
        }
    }

    @Override
    public void showTitle(String title) {
        // Climbs to the top-level BaseController. With an activity, the stack there is replaced by
        // the LOGIN-tagged login switch screen, built from LoginUiModel(true), as in showLogin.
        Controller controller = getParentController();
        if (controller instanceof BaseController) {
            ((BaseController<?, ?>) controller).showTitle(title);
        } else if (getActivity() != null) {
            getRouter().setRoot(RouterTransaction.with(LoginSwitchController.Companion.newInstance(new LoginUiModel(true))).tag("LOGIN"));
        }
    }

    /**
     * Empty hook for subclasses.
     */
    public void onBeforeLogin() {

    }

    @Override
    public void showSnackbar(String title, String message, String buttonMessage) {
        // The null code becomes an empty string when the dialog model is built.
        showInfoDialog(title, message, buttonMessage, null);
    }

    @Override
    public void showSubtitle(String url) {
        Activity activity = getActivity();
        if (activity != null) {
            // Opens the URL in a custom tab; does nothing when detached.
            ActivityExKt.openCustomTab(activity, url);
        }
    }

    @Override
    public void showLogin() {
        // Climbs to the top-level BaseController, then resets the stack to the login screen.
        Controller controller = getParentController();
        if (controller instanceof BaseController) {
            ((BaseController<?, ?>) controller).showLogin();
        } else if (getActivity() != null) {
            getRouter().setRoot(RouterTransaction.with(LoginSwitchController.Companion.newInstance(new LoginUiModel(true))).tag("LOGIN"));
        }
    }

    @Override
    public void hideLoading() {
        // Climbs to the top-level controller, whose setLoadingVisible removes the overlay.
        if (ValidationUtils.isNotNull(getParentController())) {
            ((BaseController<?, ?>) getParentController()).hideLoading();
        } else {
            setLoadingVisible(false);
        }
    }

    public void hideKeyboard() {
        Activity activity = getActivity();

        // Uses the currently focused view's window token. With no activity or no focused view,
        // nothing happens.
        InputMethodManager imm = activity != null ? (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE) : null;
        if (imm != null) {
            View v = activity.getCurrentFocus();
            if (v != null) {
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
        }
    }

    /**
     * Hides the keyboard through this screen's own window and takes the focus off the focused
     * input, so none keeps it behind a dialog or the next screen.
     */
    public void hideKeyboardAndClearFocus() {
        View view = getView();
        Activity activity = getActivity();
        if (view == null || activity == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
        View focused = view.findFocus();
        if (focused != null) {
            focused.clearFocus();
        }
    }

    @Override
    public void showErrorDialog(ErrorStrings errorStrings, String code, boolean showCloseButton) {
        // Forwards the error strings' title, message, button and CTA fields; back navigation is
        // never blocked.
        showPaymentDialog(errorStrings.getTitle(), errorStrings.getMessage(), errorStrings.getButtonTitle(), code, showCloseButton, errorStrings.getCtaLink(), errorStrings.getCtaText());
    }

    @Override
    public void navigateBack() {
        // The session is reset before the widgets are told about the logout.
        AppFactory.resetSession();
        updateWidgetOnLogout();
    }

    @Override
    public void clearFields() {
        // Broadcasts a widget update flagged update_from_login. Needs an attached activity.
        Timber.tag("Widget").e("Update widget");
        final Intent it = new Intent();
        it.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        it.putExtra("update_from_login", true);
        getActivity().sendBroadcast(it);
    }

    public void updateWidgetOnLogout() {
        // Broadcasts a widget update flagged from_logout through the application context. Any
        // exception is only logged, so logout continues.
        Timber.tag("Widget").e("Update widget from logout");
        final Intent it = new Intent();
        it.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
        it.putExtra("from_logout", true);
        try {
            getApplicationContext().sendBroadcast(it);
        } catch (Exception ex) {
            Timber.tag(TAG).i(ex);
        }
    }

    public void showDialogWithTag(String title, String message, String buttonMessage, String code, boolean showCloseButton, String ctaLink, String ctaText, boolean blockBackNavigation, String tag) {
        // Uses this controller as the dialog target.
        showDialogWithTagTarget(title, message, buttonMessage, code, showCloseButton, ctaLink, ctaText, blockBackNavigation, tag, this);
    }

    @Override
    public void showDialog(String title, String message, String buttonMessage, String code, boolean showCloseButton, String ctaLink, String ctaText, String ctaDeeplinkTitle, String wcbAction, boolean waveCyan) {
        // Uses this controller as the dialog target.
        showDialogWithTarget(title, message, buttonMessage, code, showCloseButton, ctaLink, ctaText, ctaDeeplinkTitle, wcbAction, waveCyan, this);
    }

    @Override
    public void showConfirmDialog(String title, String message, String buttonMessage, String code, boolean showCloseButton) {
        // No CTA link or text is passed, so the dialog shows only its button.
        showPaymentDialog(title, message, buttonMessage, code, showCloseButton, null, null);
    }

    public void showDialogWithTagTarget(String title, String message, String buttonMessage, String code, boolean showCloseButton, String ctaLink, String ctaText, boolean blockBackNavigation, String tag, Controller targetController) {
        // Same focus handling and upward delegation as the other dialog builders, plus the tag is
        // checked against the top of the stack.
        hideKeyboard();

        if (ValidationUtils.isNotNull(getActivity())) {
            getActivity().findViewById(android.R.id.content).requestFocus();
        }
        if (ValidationUtils.isNotNull(getParentController())) {
            ((BaseController<?, ?>) getParentController()).showDialogWithTagTarget(title, message, buttonMessage, code, showCloseButton, ctaLink, ctaText, blockBackNavigation, tag, targetController);
        } else if (ValidationUtils.isNotNull(getRouter())) {
            Router router = getRouter();
            if (router != null) {
                List<RouterTransaction> backStack = router.getBackstack();
                // the same dialog is already on top of the stack
                if (!backStack.isEmpty() && tag.equals(backStack.get(backStack.size() - 1).tag())) {
                    return;
                }
                // Title, message and button text are passed as given, without the empty-string
                // defaults the other builders apply.
                DialogUiModel data = new DialogUiModel(title, message, buttonMessage, code != null ? code : "", "", ctaText != null ? ctaText : "", ctaLink != null ? ctaLink : "", "", false, showCloseButton, blockBackNavigation);
                Controller dialog = DialogController.create(data);
                dialog.setTargetController(targetController);
                router.pushController(RouterTransaction.with(dialog)
                        .tag(tag)
                        .pushChangeHandler(new FadeChangeHandler(false))
                        .popChangeHandler(new FadeChangeHandler(false)));
            }
        }
    }

    public void toggleKeyboard() {
        // Needs an attached activity. Toggling shows the keyboard when hidden and hides it when
        // shown.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
        }
    }

    public void showKeyboard(View view) {
        // Needs an attached activity. The request targets the given view.
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public void showWorkInProgress() {
        // Climbs to the top-level controller, which pushes the work-in-progress dialog with a
        // fade.
        if (ValidationUtils.isNotNull(getParentController())) {
            ((BaseController<?, ?>) getParentController()).showWorkInProgress();
        } else {
            if (ValidationUtils.isNotNull(getRouter())) {
                getRouter().pushController(RouterTransaction.with(WorkInProgressDialog.newInstance())
                        .pushChangeHandler(new FadeChangeHandler(false))
                        .popChangeHandler(new FadeChangeHandler()));
            }
        }
    }

    /**
     * Resolves homeController once. It comes from a HomeController parent, or, at top level, from
     * the first HomeController in the backstack (see getHomeController). Otherwise it is copied from
     * the parent, which must be a BaseController.
     */
    @Override
    public void onAttach(View view) {
        super.onAttach(view);
        if (ValidationUtils.isNull(homeController)) {
            if (getParentController() instanceof HomeController) {
                homeController = (HomeController) getParentController();
            } else if (ValidationUtils.isNull(getParentController()) && ValidationUtils.isNotNull(getRouter())) {
                homeController = getHomeController();
            } else {
                homeController = ((BaseController<?, ?>) getParentController()).homeController;
            }
        }
    }

    /**
     * Looks the package up with no flags. A NameNotFoundException means it is not installed; any
     * other exception propagates.
     */
    public boolean isPackageInstalled(String packageName) {
        try {
            getActivity().getPackageManager().getApplicationInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public void openStoreApp() {
        PackageManager pm = getActivity().getPackageManager();
        // A launch intent exists only when the target app is installed. In that case it is
        // redirected to a fixed activity with a target extra. Otherwise the store is opened.
        Intent appStoreIntent = getActivity().getPackageManager().getLaunchIntentForPackage("it.ixdevex.timpersonal");
        if (ValidationUtils.isNull(appStoreIntent)) {
            appStoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=it.ixdevex.timpersonal"));
            // The market URI is used only when some activity can handle it. Otherwise the same
            // listing opens as a web URL.
            if (appStoreIntent.resolveActivity(pm) != null) {
                startActivity(appStoreIntent);
            } else {
                appStoreIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=it.ixdevex.timpersonal"));
                startActivity(appStoreIntent);
            }
        } else {
            try {
                // Replaces the launch intent's component with a specific activity in that package.
                // Any failure while doing so shows the generic error.
                appStoreIntent.setComponent(new ComponentName("it.ixdevex.timpersonal", "it.ixdevex.timpersonal.activities.HomeChatActivity"));
                appStoreIntent.addCategory(Intent.CATEGORY_LAUNCHER);
                appStoreIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                appStoreIntent.putExtra("target", "TIMpersonalSupportActivity");
                startActivity(appStoreIntent);

            } catch (Throwable e) {
                showGenericError();
            }
        }
    }

    @Override
    public void hideContent() {
        Controller controller = getParentController();
        // Climbs to the top-level BaseController before logging out.
        if (controller instanceof BaseController) {
            ((BaseController<?, ?>) controller).hideContent();
        } else {
            // The session is reset even when no router or activity is available to navigate.
            AppFactory.resetSession();
            // Login model used on this logout path; its flags differ from the LoginUiModel(true)
            // used by showLogin.
            LoginUiModel uiModel = new LoginUiModel(false, 0, true, false, "", "", "", false, false, null, null, true, false, false, null);
            Router router = getRouter();
            if (getActivity() != null && router != null) {
                router.setRoot(RouterTransaction.with(LoginSwitchController.Companion.newInstance(uiModel)).tag("LOGIN"));
            }

        }
    }

    public void dialPhone(String phone) {
        try {
            // The string is parsed as-is, so callers must pass a URI such as one with a tel:
            // scheme. Any launch failure is ignored.
            Intent callDelivery = new Intent(Intent.ACTION_DIAL, Uri.parse(phone));
            startActivity(callDelivery);
        } catch (Exception ignore) {
        }
    }

    public void refreshData() {
        // Asks the presenter to refresh.
        presenter.onRefresh();
    }

    public void reloadData() {
        // Calls presenter.onLogout.
        presenter.onLogout();
    }

    @Override
    public void showErrorScreen(ErrorStrings message, String errorCode, boolean enableClose, boolean isTitleCustomization, String titleHeader) {

        // Null title, message or button text become empty strings.
        String title = message.getTitle() != null ? message.getTitle() : "";
        String bodyMessage = message.getMessage() != null ? message.getMessage() : "";
        String buttonMessage = message.getButtonTitle() != null ? message.getButtonTitle() : "";

        // isTitleCustomization fills the blockBackNavigation slot and titleHeader becomes the
        // dialog tag. titleHeader must be non-null, and a second call with the same header is
        // skipped while that dialog is on top.
        showDialogWithTag(title, bodyMessage, buttonMessage, errorCode, enableClose, message.getCtaLink(), message.getCtaText(), isTitleCustomization, titleHeader);
    }

    public <D extends BaseUiModel> Bundle createArgs(D data) {
        // The model is stored under the key DATA; the screens built in this class get their models
        // this way.
        Bundle args = new Bundle();
        args.putParcelable("DATA", data);
        return args;
    }

    public <C extends BaseController<?, ?>> BaseController<T, K> setTargetController(C controller) {
       // The cast makes Java pick Controller's setTargetController. Without it, the most specific
       // overload would be this generic method itself, and it would recurse forever.
       setTargetController((Controller) controller);
       return this;
    }

    /**
     * The chained form Kotlin callers use: sets any controller (or null) as the target and
     * returns this.
     */
    public BaseController<T, K> targetController(Controller controller) {
        // The parameter is a plain Controller, so this resolves to Controller's
        // setTargetController.
        setTargetController(controller);
        return this;
    }

    public HomeController getHomeController() {
        // Returns the cached field first. Otherwise it scans the backstack in order and returns
        // the first HomeController found, without caching it.
        if (homeController != null) {
            return homeController;
        }
        if (ValidationUtils.isNotNull(getRouter())) {
            for (RouterTransaction transaction : getRouter().getBackstack()) {
                Controller controller = transaction.controller();
                if (controller instanceof HomeController) {
                    return (HomeController) controller;
                }
            }
        }
        // Reached only when the field is null and no HomeController is on the backstack, so this
        // returns null.
        return homeController;
    }

    /**
     * Empty hook for subclasses.
     */
    public void onErrorShown(String code) {

    }

    /**
     * Empty hook for subclasses.
     */
    public void onErrorDismissed(String code) {

    }

    /**
     * The checks are independent, so one call can run several actions. For example, code
     * Expired_Session with an empty ctaLink and ctaText X first calls presenter.onPageLoaded and
     * then navigates home to section X. The result is always true.
     */
    public boolean handleErrorAction(String code, String ctaLink, String ctaText) {
        if ("Expired_Session".equals(code)) {
            presenter.onPageLoaded();
        }
        if ("Change_Line_Deeplink_Err_Msg_2".equals(code) || "Change_Line_Deeplink_Err_Msg_1".equals(code)) {
            showContent();
        }

        if (ValidationUtils.isNotEmptyString(ctaLink)) {
            // A link no app can open is swallowed silently.
            try {
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse(ctaLink));
                startActivity(intent);
            } catch (Exception e) {

            }
        }
        // Section navigation needs a home controller; without one, ctaText is ignored.
        if (ValidationUtils.isNotNull(getHomeController()) && ValidationUtils.isNotEmptyString(ctaText)) {
            getHomeController().navigateToSection(ctaText, "");
        }

        return true;
    }

    public void handleErrorCode(String code) {
        // The code argument is ignored; the presenter always gets tab 6.
        presenter.onTabSelected(6);
    }

    public void handleSessionError(String errorCode) {
        // Only Expired_Session triggers the presenter; every other code does nothing.
        if ("Expired_Session".equals(errorCode)) {
            presenter.onPageLoaded();
        }
    }

    @Override
    public void showEmptyState() {
        // The empty state retries through the presenter.
        presenter.onRetry();
    }

    /**
     * The keyboard is hidden and the presenter's subscriptions cleared before the superclass step.
     * The check allows a createPresenter that returned null.
     */
    @Override
    public void onDestroy() {
        hideKeyboard();
        if (presenter instanceof BasePresenter) {
            ((BasePresenter<?, ?>) presenter).disposables.clear();
        }
        super.onDestroy();

    }

    public boolean isLoaderVisible() {
        // Climbs to the top-level BaseController, whose loaderView is the overlay that
        // setLoadingVisible manages.
        Controller controller = getParentController();
        if (controller instanceof BaseController) {
            return ((BaseController<?, ?>) controller).isLoaderVisible();
        }
        return loaderView != null;
    }

    /**
     * Empty hook for subclasses.
     */
    public void onSessionReady() {

    }

    public void replaceWithFade(BaseController<?, ?> controller) {

        // The current top screen leaves the backstack, so back returns to the screen below it.
        // Needs a router.
        getRouter().replaceTopController(RouterTransaction.with(controller).pushChangeHandler(new FadeChangeHandler(false)).popChangeHandler(new FadeChangeHandler()));
    }

    public List<String> readPhoneNumbers(Uri uri) {
        // Returns an empty list when detached or when the first query yields no cursor.
        List<String> numbers = new ArrayList<>();
        Context context = getActivity();
        if (context == null) {
            return numbers;
        }

        ContentResolver contentResolver = context.getContentResolver();
        String contactId = null;
        // First query: reads the contact id from the picked contact URI.
        Cursor cursor1 = contentResolver.query(uri,
                new String[]{ContactsContract.Contacts._ID},
                null,
                null,
                null);

        if (cursor1 == null) {
            return numbers;
        }

        if (cursor1.moveToFirst()) {
            // Phone._ID and Contacts._ID are the same column name, both inherited from
            // BaseColumns. A missing column leaves contactId null.
            int idIndex = cursor1.getColumnIndex(ContactsContract.CommonDataKinds.Phone._ID);
            if (idIndex >= 0) {
                contactId = cursor1.getString(idIndex);
            }
        }
        cursor1.close();

        // Second query: every phone number whose CONTACT_ID matches. They are collected in cursor
        // order, duplicates included.
        Cursor cursor2 = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER},
                ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?",
                new String[]{contactId},
                null);
        while (cursor2.moveToNext()) {
            int numberIndex = cursor2.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
            if (numberIndex >= 0) {
                String number = cursor2.getString(numberIndex);
                numbers.add(number);
            }
        }
        cursor2.close();
        return numbers;
    }

    @Override
    public void showPopup(PopupDialogUiModel dialogUiModel) {
        // Pushes a POPUP_DIALOG-tagged popup with no listener. This controller is its target, so
        // results come back here.
        if (ValidationUtils.isNotNull(getRouter())) {
            Controller controller = PopupDialogController.create(dialogUiModel, null);
            controller.setTargetController(this);
            getRouter().pushController(RouterTransaction.with(controller)
                    .tag("POPUP_DIALOG")
                    .pushChangeHandler(new FadeChangeHandler(false))
                    .popChangeHandler(new FadeChangeHandler(false)));
        }
    }

    public void showPopupWithListener(PopupDialogUiModel dialogUiModel, PopupDialogController.OnPopupClickListener listener) {
        if (ValidationUtils.isNotNull(getHomeController())) {
            // Pushed with a fade through the home controller's router, with this controller as
            // target. Without a home controller, nothing is shown.
            getHomeController().pushFade(PopupDialogController.create(dialogUiModel, listener).setTargetController(this));
        }
    }

    /**
     * Runs from the delayed post in showInformative(InformativeUIModel). It always hides the
     * loader first, but pushes the INFORMATIVE_MESSAGE screen only while attached to an activity.
     */
    public final void showInformative(Router router, InformativeUIModel uiModel) {
        setLoadingVisible(false);
        if(getActivity() != null) {
            router.pushController(RouterTransaction.with(InformativeController.Companion.newInstance(uiModel)).tag("INFORMATIVE_MESSAGE"));
        }
    }

}

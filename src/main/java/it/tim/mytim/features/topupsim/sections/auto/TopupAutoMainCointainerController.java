/*
 * Hosts the auto top-up flow. It builds its presenter from saved state and starts it when the view
 * binds. It then pushes one of three child controllers, depending on what the presenter asks for.
 * Each child gets this controller as its target. Session and login events pop the router back to
 * root and start the presenter again. Header offset changes are forwarded only to the
 * configuration child.
 */
package it.tim.mytim.features.topupsim.sections.auto;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;
import com.bluelinelabs.conductor.RouterTransaction;

import it.tim.mytim.common.header.HeaderOffsetChangedListener;
import it.tim.mytim.core.BaseController;
import it.tim.mytim.core.MyTIMController;
import it.tim.mytim.databinding.ControllerTopupAutoMainCointainerBinding;
import it.tim.mytim.extensions.BundleExKt;
import it.tim.mytim.features.topupsim.sections.auto.section.enabled_configure.TopupAutoController;
import it.tim.mytim.features.topupsim.sections.auto.section.enabled_configure.TopupAutoUiModel;
import it.tim.mytim.features.topupsim.sections.auto.section.inprogress.TopupAutoInProgessController;
import it.tim.mytim.features.topupsim.sections.auto.section.inprogress.TopupAutoInProgessUiModel;

import timber.log.Timber;

public class TopupAutoMainCointainerController
        extends MyTIMController<TopupAutoMainCointainerContract.Presenter, TopupAutoMainCointainerUiModel, ControllerTopupAutoMainCointainerBinding>
        implements TopupAutoMainCointainerContract.View, HeaderOffsetChangedListener {

    /**
     * Used as the Timber tag when logging router errors.
     */
    public static final String TAG = "TopupAutoMainCointainerController";

    public TopupAutoMainCointainerController() {
    }

    public TopupAutoMainCointainerController(final Bundle savedInstanceState) {
        super(savedInstanceState);
    }

    @Override
    public TopupAutoMainCointainerContract.Presenter createPresenter(final Bundle savedInstanceState) {
        // Restores the model saved under "DATA"; a fresh model is created when nothing was saved
        // or the key was empty.
        if (savedInstanceState != null) {
            uiModel = BundleExKt.getParcelableCompat(savedInstanceState, "DATA", TopupAutoMainCointainerUiModel.class);
        }

        if (uiModel == null) {
            uiModel = new TopupAutoMainCointainerUiModel();
        }

        return new TopupAutoMainCointainerPresenter(this, uiModel);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedViewState) {
        // attachToParent is false because the framework attaches the returned root itself.
        ControllerTopupAutoMainCointainerBinding binding = ControllerTopupAutoMainCointainerBinding.inflate(inflater, container, false);
        setBinding(binding);
        return binding.getRoot();
    }

    @Override
    public void bindView(View view) {
        presenter.start();
    }

    @Override
    public void onSessionReady() {
        try {
            // A failure while popping is only logged, so the presenter below still restarts the
            // flow.
            getRouter().popToRoot();
        } catch (Exception e) {
            Timber.tag(TAG).e(e);
        }
        presenter.start();
    }

    @Override
    public void onBeforeLogin() {
        // Handled exactly like a ready session: back to root and restart.
        onSessionReady();
    }

    @Override
    public void showEnabledConfiguration(TopupAutoUiModel uiModel) {
        Controller controller = new TopupAutoController(createArgs(uiModel));
        // Setting this as the target lets the child reach the container.
        controller.setTargetController(this);
        // The same controller class is pushed here and in showConfiguration; only the tag differs.
        getRouter().pushController(
                RouterTransaction
                        .with(controller)
                        .tag("TOPUP_AUTO_ENABLED")
        );
    }

    @Override
    public void showConfiguration(TopupAutoUiModel uiModel) {
        Controller controller = new TopupAutoController(createArgs(uiModel));
        controller.setTargetController(this);
        getRouter().pushController(
                RouterTransaction
                        .with(controller)
                        .tag("TOPUP_AUTO_CONFIGURATION")
        );
    }

    @Override
    public void showInProgress(TopupAutoInProgessUiModel uiModel) {
        // The in-progress controller comes from its companion factory, not from a Bundle
        // constructor like the others.
        Controller controller = TopupAutoInProgessController.Companion.newInstance(uiModel);
        controller.setTargetController(this);
        getRouter().pushController(
                RouterTransaction
                        .with(controller)
                        .tag("TOPUP_AUTO_INPROGRESS")
        );
    }

    /**
     * Throws ClassCastException if getTargetController() is not a BaseController.
     */
    @Override
    public void goBack() {
        ((BaseController)this.getTargetController()).onSessionReady();
    }

    @Override
    public void onHeaderOffsetChanged(int offset) {

        Router router = getRouter();
        // The router can be null when this runs, so the lookup is skipped.
        if (router != null) {
            // Only the configuration-tagged controller gets offsets; the enabled and in-progress
            // children do not.
            Controller controller = router.getControllerWithTag("TOPUP_AUTO_CONFIGURATION");
            if (controller instanceof HeaderOffsetChangedListener) {
                ((HeaderOffsetChangedListener)controller).onHeaderOffsetChanged(offset);
            }
        }
    }
}

/*
 * Shows a toolbar with a back icon, a centred message and a confirm button, all labelled from the
 * top-up strings of StringsManager. Back pops this controller. Confirm forwards to the presenter,
 * which can call navigateToThankYou to push DisableEditThankYouController. The presenter is built
 * from the model wrapped under "DATA" in the saved view state.
 */
package it.tim.mytim.features.topupsim.sections.auto.confirmdisable;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bluelinelabs.conductor.RouterTransaction;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseController;
import it.tim.mytim.core.ControllerPresenterFactory;
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouController;
import it.tim.mytim.features.topupsim.sections.disableeditthankyou.DisableEditThankYouUiModel;
import it.tim.mytim.shared.constants.ClickConstants;
import it.tim.mytim.shared.controller.ToolbarController;
import it.tim.mytim.shared.listeners.ActionClickListener;
import it.tim.mytim.shared.view.timbutton.TimButton;
import it.tim.mytim.shared.view_utils.DimensionUtils;
import it.tim.mytim.utils.StringsManager;

import java.util.Map;

import org.parceler.Parcels;

public class ConfirmDisableController extends ToolbarController implements ConfirmDisableContract.ConfirmDisableView {

    @BindView(R.id.txt_center) TextView txtCenter;
    @BindView(R.id.btn_confirm) TimButton btnConfirm;

    public ConfirmDisableController() {
    }

    public ConfirmDisableController(Bundle data) {
        super(data);
    }

    /**
     * Pops this controller off its router, returning to the previous screen; the navigation icon
     * calls it.
     */
    final void attachPresenter() {
        getRouter().popController(this);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        View view = super.inflateView(inflater, container, R.layout.controller__confirm_disable);
        ButterKnife.bind(this, view);

        populateTexts();

        setNavigationIcon(R.drawable.ic_back);

        setNavigationClickListener(new ActionClickListener(ClickConstants.DEFAULT_CLICK_DELAY,
                v -> ConfirmDisableController.this.attachPresenter()));
        // The cast holds when presenter comes from providePresenter, which builds a
        // ConfirmDisablePresenterImpl.
        btnConfirm.setOnClickListener(
                new ActionClickListener(ClickConstants.DEFAULT_CLICK_DELAY,
                        v -> ((ConfirmDisableContract.ConfirmDisablePresenter) presenter).onConfirmClicked()
                ));

        positionMessage();

        return view;
    }

    private void positionMessage() {
        // post defers the move until the view has been laid out, so getY holds its real position.
        // A Y of 600 with an offset of 100 ends at 500.
        txtCenter.post(
                () -> txtCenter.setY(txtCenter.getY() - DimensionUtils.getVerticalOffset(getActivity()))
        );
    }

    /**
     * Map.get returns null for a key absent from the top-up strings, leaving that text empty.
     */
    private void populateTexts() {
        Map<String, String> strings = StringsManager.getInstance().getTopUpStrings();

        setToolbarTitle(strings.get("TopUpAutoStep3_title"));

        txtCenter.setText(strings.get("TopUpAutoStep3_firstMessage"));
        btnConfirm.setText(strings.get("TopUpAutoStep3_firstButton"));
    }

    @Override
    public BaseController.PresenterComponent providePresenter(Bundle savedViewState) {
        return createPresenter(savedViewState);
    }

    /**
     * Reads the Parceler wrapper stored under "DATA" and unwraps it into the model the presenter
     * starts from.
     */
    public ConfirmDisableContract.ConfirmDisablePresenter createPresenter(Bundle savedViewState) {
        return new ConfirmDisablePresenterImpl(
                this,
                Parcels.unwrap(savedViewState.getParcelable("DATA"))
        );
    }

    @Override
    public void navigateToThankYou(DisableEditThankYouUiModel data) {
        Bundle args = new Bundle();
        args.putParcelable("DATA", Parcels.wrap(data));

        getRouter().pushController(
                RouterTransaction.with(
                        new DisableEditThankYouController(args).withTarget((ControllerPresenterFactory) getTargetController())
                ).pushChangeHandler(new com.bluelinelabs.conductor.changehandler.FadeChangeHandler(true))
                        .popChangeHandler(new com.bluelinelabs.conductor.changehandler.FadeChangeHandler())
        );
    }
}

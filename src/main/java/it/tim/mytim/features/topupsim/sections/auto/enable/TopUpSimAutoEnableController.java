/*
 * Shows the screen for turning on automatic top-up. It binds its views, fills the labels from the
 * shared strings map, asks its presenter to load data, and sends clicks on the payment box and the
 * back icon to the presenter. The presenter is built from the TopUpSimAutoEnableUiModel stored
 * under "DATA" in the arguments, and it calls back into this controller to open the add-payment
 * screen or the payment-list screen. The activate button is disabled when loading starts and
 * turned back on when a notice is hidden. Pressing it pops this controller off the router.
 */
package it.tim.mytim.features.topupsim.sections.auto.enable;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bluelinelabs.conductor.RouterTransaction;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.ControllerPresenterFactory;
import it.tim.mytim.features.topupsim.customview.RightIconView;
import it.tim.mytim.features.topupsim.sections.addpaymentmethod.AddPaymentMethodController;
import it.tim.mytim.features.topupsim.sections.addpaymentmethod.AddPaymentMethodUiModel;
import it.tim.mytim.features.topupsim.sections.userpaymentlist.UserPaymentListController;
import it.tim.mytim.features.topupsim.sections.userpaymentlist.UserPaymentListUiModel;
import it.tim.mytim.shared.constants.ClickConstants;
import it.tim.mytim.shared.controller.WithAddPaymentBoxToolbarController;
import it.tim.mytim.shared.listener.ActionClickListener;
import it.tim.mytim.shared.view.timbutton.TimButton;
import it.tim.mytim.utils.StringsManager;

import java.util.Map;

import org.parceler.Parcels;

public class TopUpSimAutoEnableController extends WithAddPaymentBoxToolbarController
        implements TopUpSimAutoEnableContract.TopUpSimAutoEnableView {
    @BindView(R.id.box_number)
    RightIconView boxNumber;
    @BindView(R.id.txt_center)
    TextView txtCenter;
    @BindView(R.id.btn_activate)
    TimButton btnActivate;

    /**
     * Label text by key; null until loadStrings runs from onCreateView.
     */
    private Map<String, String> strings;

    public TopUpSimAutoEnableController() {
    }

    public TopUpSimAutoEnableController(Bundle args) {
        super(args);
    }

    /**
     * Writes to the bound button and box, so it must run after ButterKnife.bind. A key absent from
     * the map passes null as the text.
     */
    private void loadStrings() {
        strings = StringsManager.getInstance().getStrings();
        setTitle(strings.get("TopUpAutoEdit_title"));
        btnActivate.setText(strings.get("TopUpCompleted_secondButton"));
        boxNumber.setTopText(strings.get("TopUpSimAuto_enableService"));
    }

    @Override
    public void onLoadingStarted() {
        // Turns the activate button off for the duration of loading; in this class only
        // onNoticeHidden turns it back on.
        super.onLoadingStarted();
        btnActivate.setEnabled(false);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Binding comes first so the fields are set before loadStrings and loadData run.
        View view = super.inflateView(inflater, container, R.layout.controller__top_up_sim_auto_enable);
        ButterKnife.bind(this, view);

        loadStrings();

        ((TopUpSimAutoEnableContract.TopUpSimAutoEnablePresenter) presenter).loadData();

        // The activate button does not go through the presenter: it pops this controller directly.
        // Every listener is wrapped in ActionClickListener with the shared click id.
        btnActivate.setOnClickListener(new ActionClickListener(ClickConstants.CLICK_ID,
                v -> pushThisController()));

        // boxPaymentMethod is declared in the superclass, not in this class.
        boxPaymentMethod.setOnClickListener(new ActionClickListener(ClickConstants.CLICK_ID,
                v -> ((TopUpSimAutoEnableContract.TopUpSimAutoEnablePresenter) presenter).onPaymentMethodClick()));

        setNavigationIcon(R.drawable.ic_back);
        setNavigationClickListener(new ActionClickListener(ClickConstants.CLICK_ID,
                v -> ((TopUpSimAutoEnableContract.TopUpSimAutoEnablePresenter) presenter).onBackClick()));

        return view;
    }

    /**
     * Pushes the add-payment screen with the model wrapped under "DATA". withTarget(this) makes
     * this controller that screen's target, and horizontal handlers animate both the push and the
     * pop.
     */
    @Override
    public void showAddPaymentMethod(final AddPaymentMethodUiModel data) {
        final Bundle args = new Bundle();
        args.putParcelable("DATA", Parcels.wrap(data));
        getRouter().pushController(
            RouterTransaction.with(new AddPaymentMethodController(args).withTarget(this))
                .pushChangeHandler(new com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler(true))
                .popChangeHandler(new com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler()));
    }

    /**
     * Same routing as showAddPaymentMethod, but it opens the user's payment list.
     */
    @Override
    public void showUserPaymentList(final UserPaymentListUiModel data) {
        final Bundle args = new Bundle();
        args.putParcelable("DATA", Parcels.wrap(data));
        getRouter().pushController(
            RouterTransaction.with(new UserPaymentListController(args).withTarget(this))
                .pushChangeHandler(new com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler(true))
                .popChangeHandler(new com.bluelinelabs.conductor.changehandler.HorizontalChangeHandler()));
    }

    @Override
    public void showNotice(final String key, final Integer icon) {
    }

    @Override
    public void onNoticeHidden(final String key, final Integer icon) {
        // The superclass handles the notice first; then the button disabled in onLoadingStarted is
        // enabled again.
        super.onNoticeHidden(key, icon);
        btnActivate.setEnabled(true);
    }

    @Override
    public ControllerPresenterFactory.PresenterComponent createPresenter(final Bundle args) {
        // Called with the controller's arguments; the presenter is created by buildPresenter.
        return buildPresenter(args);
    }

    public TopUpSimAutoEnableContract.TopUpSimAutoEnablePresenter buildPresenter(final Bundle args) {
        // The cast expects the "DATA" entry to wrap a TopUpSimAutoEnableUiModel; any other type
        // throws ClassCastException.
        return new TopUpSimAutoEnablePresenterImpl(this,
            (TopUpSimAutoEnableUiModel) Parcels.unwrap(args.getParcelable("DATA")));
    }

    final void pushThisController() {
        // Pops this controller off the router's stack, which shows whatever controller lies
        // beneath it.
        getRouter().popController(this);
    }
}

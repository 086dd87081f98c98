/*
 * Shows the second step of automatic top-up: a summary in the center text and buttons to edit or
 * disable the service. After binding views and loading labels, it asks its presenter to load data
 * and forwards the edit and disable clicks to it. The view methods fill the bottom text and the
 * styled center message, fade the root, or open other screens. The edit screen and the
 * disable-confirmation screen are opened through the parent TopUpSimController, while the first
 * step is pushed on this controller's own router. The presenter is built from the
 * TopUpSimAutoSecondStepUiModel stored under "DATA" in the arguments.
 */
package it.tim.mytim.features.topupsim.sections.auto.secondstep;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.res.ResourcesCompat;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bluelinelabs.conductor.RouterTransaction;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.ControllerPresenterFactory;
import it.tim.mytim.features.topupsim.TopUpSimController;
import it.tim.mytim.features.topupsim.customview.RightIconView;
import it.tim.mytim.features.topupsim.sections.auto.confirmdisable.ConfirmDisableUiModel;
import it.tim.mytim.features.topupsim.sections.auto.edit.TopUpSimAutoEditUiModel;
import it.tim.mytim.features.topupsim.sections.auto.firststep.TopUpSimAutoFirstStepController;
import it.tim.mytim.features.topupsim.sections.auto.firststep.TopUpSimAutoFirstStepUiModel;
import it.tim.mytim.features.topupsim.sections.userpaymentlist.UserPaymentListUiModel;
import it.tim.mytim.shared.constants.ClickConstants;
import it.tim.mytim.shared.controller.WithAddPaymentBoxController;
import it.tim.mytim.shared.listener.ActionClickListener;
import it.tim.mytim.shared.view.timbutton.TimButton;
import it.tim.mytim.shared.view_utils.TypefaceSpan;
import it.tim.mytim.utils.StringsManager;

import java.util.Map;

import org.parceler.Parcels;

public class TopUpSimAutoSecondStepController extends WithAddPaymentBoxController
        implements TopUpSimAutoSecondStepContract.TopUpSimAutoSecondStepView {
    private static final Integer maxAmount = 200;

    @BindView(R.id.box_number)
    RightIconView boxNumber;
    @BindView(R.id.txt_center)
    TextView txtCenter;
    @BindView(R.id.btn_edit)
    TimButton btnEdit;
    @BindView(R.id.btn_disable)
    TimButton btnDisable;
    @BindView(R.id.root)
    RelativeLayout root;

    /**
     * Filled by loadStrings. showMessage reads the extra fourth-message text from it, so the map
     * must be loaded before showMessage runs with the flag set.
     */
    private Map<String, String> strings;

    public TopUpSimAutoSecondStepController() {
    }

    public TopUpSimAutoSecondStepController(Bundle args) {
        super(args);
    }

    /**
     * Fills the box's top text and both button labels; it needs the bound fields, so it runs after
     * ButterKnife.bind.
     */
    private void loadStrings() {
        strings = StringsManager.getInstance().getStrings();
        boxNumber.setTopText(strings.get("TopUpAutoStep2_firstMessage"));
        btnEdit.setText(strings.get("TopUpAutoStep2_firstButton"));
        btnDisable.setText(strings.get("TopUpAutoStep2_secondButton"));
    }

    @Override
    public void showBottomText(final String text) {
        boxNumber.setBottomText(text);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Binding and loadStrings come before loadData, so the views and the strings map are ready
        // for any showMessage or showBottomText call made during loading.
        View view = super.inflateView(inflater, container, R.layout.controller__top_up_sim_auto_second_step);
        ButterKnife.bind(this, view);

        loadStrings();

        ((TopUpSimAutoSecondStepContract.TopUpSimAutoSecondStepPresenter) presenter).loadData();

        // Both buttons only forward to the presenter. onEditAction and onDisableAction below are
        // separate entry points that reach the presenter's handle methods instead.
        btnEdit.setOnClickListener(new ActionClickListener(ClickConstants.CLICK_ID,
                v -> ((TopUpSimAutoSecondStepContract.TopUpSimAutoSecondStepPresenter) presenter).onEditClick()));

        btnDisable.setOnClickListener(new ActionClickListener(ClickConstants.CLICK_ID,
                v -> ((TopUpSimAutoSecondStepContract.TopUpSimAutoSecondStepPresenter) presenter).onDisableClick()));

        return view;
    }

    @Override
    protected void onAttach(final View view) {
        super.onAttach(view);
    }

    @Override
    public void showDisableConfirmation(final ConfirmDisableUiModel data) {
        final Bundle args = new Bundle();
        args.putParcelable("DATA", Parcels.wrap(data));
        ((TopUpSimController) getParentController()).showConfirmDisable(args);
    }

    @Override
    public void showEditScreen(final TopUpSimAutoEditUiModel data) {
        final Bundle args = new Bundle();
        args.putParcelable("DATA", Parcels.wrap(data));
        ((TopUpSimController) getParentController()).showAutoEdit(args);
    }

    @Override
    public void showFirstStep(final TopUpSimAutoFirstStepUiModel uiModel) {
        final Bundle bundle = new Bundle();
        bundle.putParcelable("DATA", Parcels.wrap(uiModel));
        getRouter().pushController(
                RouterTransaction.with(new TopUpSimAutoFirstStepController(bundle))
                    .pushChangeHandler(new com.bluelinelabs.conductor.changehandler.VerticalChangeHandler(true))
                    .popChangeHandler(new com.bluelinelabs.conductor.changehandler.VerticalChangeHandler(false))
        );
    }

    @Override
    public void showUserPaymentList(final UserPaymentListUiModel uiModel) {

    }

    @Override
    public void showMessage(final String firstMessage, final String secondMessage, final String thirdMessage,
                            final String fourthMessage, final Boolean showFourthMessage) {

        final com.binaryfork.spanny.Spanny message = new com.binaryfork.spanny.Spanny(
                firstMessage,
                new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.grey_dove)))
                .append("\n", new RelativeSizeSpan(1.5f))
                .append(secondMessage,
                        new RelativeSizeSpan(1.5f),
                        new TypefaceSpan(ResourcesCompat.getFont(getActivity(), R.font.timsans_medium)))
                .append("\n")
                .append(thirdMessage,
                        new ForegroundColorSpan(ContextCompat.getColor(getActivity(), R.color.grey_dove)))
                .append("\n", new RelativeSizeSpan(1.5f))
                .append(fourthMessage,
                        new RelativeSizeSpan(1.5f),
                        new TypefaceSpan(ResourcesCompat.getFont(getActivity(), R.font.timsans_medium)));

        // When the flag is set, a pair of newlines shrunk to 0.4 size leaves a small gap before
        // the extra text from the strings map. A null flag throws NullPointerException on
        // unboxing.
        if (showFourthMessage) {
            message
                .append("\n\n", new RelativeSizeSpan(0.4f))
                .append(strings.get("TopUpAutoStep2_fourthMessage"));
        }

        txtCenter.setText(message);
    }

    @Override
    public void onEditAction() {
        ((TopUpSimAutoSecondStepContract.TopUpSimAutoSecondStepPresenter) presenter).handleEditAction();
    }

    @Override
    public void onDisableAction() {
        ((TopUpSimAutoSecondStepContract.TopUpSimAutoSecondStepPresenter) presenter).handleDisableAction();
    }

    @Override
    public void setRootFaded(final Boolean faded) {
        if (faded) root.setAlpha(0.0f);
        else root.setAlpha(1.0f);
    }

    @Override
    public void onNoticeHidden(final String key, final Integer icon) {
        // After the superclass handles the notice, the payment box's right icon is hidden; GONE
        // also frees the space it took.
        super.onNoticeHidden(key, icon);
        boxPaymentMethod.setRightIconVisibility(View.GONE);
    }

    @Override
    public ControllerPresenterFactory.PresenterComponent createPresenter(final Bundle args) {
        return buildPresenter(args);
    }

    public TopUpSimAutoSecondStepContract.TopUpSimAutoSecondStepPresenter buildPresenter(final Bundle args) {
        // The cast expects the "DATA" entry to wrap a TopUpSimAutoSecondStepUiModel; any other
        // type throws ClassCastException.
        return new TopUpSimAutoSecondStepPresenterImpl(this,
                (TopUpSimAutoSecondStepUiModel) Parcels.unwrap(args.getParcelable("DATA")));
    }
}

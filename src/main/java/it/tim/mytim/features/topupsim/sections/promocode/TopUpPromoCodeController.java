/*
 * Drives the screen where a user types a top-up promo code and, when the presenter switches modes,
 * picks an amount from a list. onCreateView binds the views and localized labels, then clicks and
 * text edits are forwarded to a presenter built around a TopUpPromoCodeUiModel, which is restored
 * from the saved "DATA" bundle entry when one exists. The presenter pushes state back through the
 * view methods. showAmountList switches between the two modes: it changes which handler the
 * confirm button calls, locks or unlocks the code field and animates the layout change. The amount
 * list handler reports taps and selections back through the AmountCallbacks methods.
 */
package it.tim.mytim.features.topupsim.sections.promocode;

import androidx.transition.Scene;

import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.transition.ChangeBounds;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import av.TransitionEndAction;
import it.tim.mytim.shared.listener.ViewClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import com.google.android.material.textfield.TextInputLayout;

import it.tim.mytim.shared.view_utils.ColorResolver;
import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.topupsim.sections.single.AmountUiModel;
import it.tim.mytim.shared.adapter.AmountOnlyNumberListHandler;
import it.tim.mytim.shared.controller.ToolbarController;
import it.tim.mytim.shared.view.timbutton.TimButton;

import java.util.List;
import java.util.Map;

import lh.SpacingItemDecoration;
import it.tim.mytim.utils.BundleUtils;
import it.tim.mytim.utils.LocalizationManager;
import it.tim.mytim.utils.StringUtils;

import rt.TopUpPromoCodePresenter;
import rt.TopUpPromoCodePresenterBase;
import rt.TopUpPromoCodeView;

import it.tim.mytim.shared.constants.ActionIds;

public class TopUpPromoCodeController extends ToolbarController<TopUpPromoCodePresenterBase, TopUpPromoCodeUiModel> implements TopUpPromoCodeView, AmountOnlyNumberListHandler.AmountCallbacks {

    @BindView(R.id.edt_code) public EditText edtCode;
    @BindView(R.id.img_right_icon) public ImageView imgRightIcon;
    @BindView(R.id.txt_message) public TextView txtMessage;
    @BindView(R.id.btn_confirm) public TimButton btnConfirm;
    @BindView(R.id.space_left) public Space spaceLeft;
    @BindView(R.id.recycler_amounts) public RecyclerView recyclerAmounts;
    @BindView(R.id.txt_chose_amount) public TextView txtChoseAmount;
    @BindView(R.id.til) public TextInputLayout til;
    @BindView(R.id.txt_promo_value) public TextView txtPromoValue;

    /**
     * Created in setupAmountList; showAmountList and refreshAmountList use it, so they depend on
     * onCreateView having run.
     */
    public AmountOnlyNumberListHandler amountListHandler;
    /**
     * Localized strings keyed by label name, loaded in bindLabels and read again by
     * resetConfirmLabel; a missing key gives null text.
     */
    public Map<String, String> labels;

    public TopUpPromoCodeController(Bundle args) {
        super(args);
    }

    // region LC

    @Override
    public void onViewCreated(View view) {
        super.onViewCreated(view);
        presenter.onPresenterInitialised();
    }

    @Override
    public void onResume() {
        edtCode.requestFocus();
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // Binding must come before bindLabels and the setup calls, since they all touch the bound
        // view fields.
        View view = super.onCreateView(inflater, container, R.layout.controller__top_up_promo_code);
        ButterKnife.bind(this, view);

        bindLabels();

        setupToolbar();
        presenter.onViewBound();
        setupAmountList();
        setupButtons();

        return view;
    }

    private void setupToolbar() {
        setBackgroundResource(R.drawable.ic_back);
        setBackButton(new ViewClickListener(ActionIds.DEFAULT, this::onBackClick));
    }

    private void setupButtons() {
        // Confirm starts out wired to onConfirmButtonClick; showAmountList later replaces this
        // listener depending on the mode.
        btnConfirm.setOnClickListener(new ViewClickListener(ActionIds.DEFAULT, this::onConfirmButtonClick));
        imgRightIcon.setOnClickListener(new ViewClickListener(ActionIds.DEFAULT, this::onRightIconClick));
    }





    // region Presenter

    @Override
    public TopUpPromoCodePresenterBase createPresenter(Bundle savedViewState) {
        // A model saved under "DATA" replaces any model already held; if there is no saved state
        // and no existing model, a fresh one is created, so the presenter never receives null.
        if (savedViewState != null) {
            PRESENTATION_MODEL = BundleUtils.getObject(savedViewState, "DATA", TopUpPromoCodeUiModel.class);
        }
        if (PRESENTATION_MODEL == null) {
            PRESENTATION_MODEL = new TopUpPromoCodeUiModel();
        }
        return new TopUpPromoCodePresenter(this, PRESENTATION_MODEL);
    }


    // region Presenter -> View

    @Override
    public void showConfirmLabel() {
        btnConfirm.setText(getResources().getString(R.string.confirm));
    }

    @Override
    public void showUiModel(TopUpPromoCodeUiModel uiModel) {

        // Renders the whole model at once: the button state first, then the mode switch, which
        // also rewires the confirm button.
        setConfirmEnabled(uiModel.getConfirmButtonEnabled());
        showAmountList(uiModel.getShowAmountList(), uiModel.getAmountUiModelList());

    }

    @Override
    public void refreshAmountList() {
        amountListHandler.requestModelBuild();
    }

    @Override
    public void setCodeText(String code) {
        edtCode.setText(code);
    }

    @Override
    public void setMessageText(String value) {
        txtMessage.setText(value);
    }

    @Override
    public void showPromoValue(String value) {
        txtPromoValue.setText(getResources().getString(R.string.free_for_you, value));
    }

    @Override
    public void setConfirmEnabled(Boolean enabled) {
        btnConfirm.setEnabled(enabled);
    }

    @Override
    public void resetConfirmLabel() {
        // Restores the localized label set in bindLabels, unlike showConfirmLabel, which uses a
        // resource string.
        btnConfirm.setText(labels.get("TopUpInsertCode_firstButton"));
    }

    @Override
    public void showAmountList(Boolean visibility, List<AmountUiModel> amountUiModelList) {
        // True switches to amount selection: confirm goes to the presenter's amount handler, the
        // code field stops taking typed input and hides its cursor, and the list is filled and its
        // adapter reattached before the change is animated; a null Boolean throws on unboxing.
        if (visibility) {
            btnConfirm.setOnClickListener(new ViewClickListener(ActionIds.DEFAULT, this::onAmountConfirmClick));
            recyclerAmounts.setVisibility(View.VISIBLE);
            txtChoseAmount.setVisibility(View.VISIBLE);
            edtCode.setInputType(InputType.TYPE_NULL);
            edtCode.setCursorVisible(false);
            txtMessage.setVisibility(View.GONE);
            txtPromoValue.setVisibility(View.VISIBLE);
            amountListHandler.setAmountUiModelList(amountUiModelList);
            recyclerAmounts.setAdapter(amountListHandler.getAdapter());
            // ChangeBounds on a Scene built from the text field's parent animates the size and
            // position changes of that container's children over 250 ms.
            Transition transition = new ChangeBounds();
            transition.setDuration(250L);
            TransitionManager.go(new Scene((ViewGroup)til.getParent()), transition);
        } else {
            // False returns to code entry: confirm submits the code again, the list handler is
            // reset, and the view changes are posted so they run on a later pass of the UI
            // thread's queue rather than inside this call.
            btnConfirm.setOnClickListener(new ViewClickListener(ActionIds.DEFAULT, this::onPromoConfirmClick));
            amountListHandler.resetAllView();
            recyclerAmounts.post(this::showCodeInputMode);
        }
    }

    private void showCodeInputMode() {
        recyclerAmounts.setVisibility(View.GONE);
        txtChoseAmount.setVisibility(View.GONE);
        edtCode.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
        edtCode.setCursorVisible(true);
        txtMessage.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE, so the promo value keeps its space in the layout while
        // hidden.
        txtPromoValue.setVisibility(View.INVISIBLE);
        Transition transition = new ChangeBounds();
        transition.setDuration(250L);
        // The code is cleared and recoloured only when the transition ends, so the old code stays
        // visible during the animation.
        transition.addListener(new TransitionEndAction(this::clearCodeInput));
        TransitionManager.go(new Scene((ViewGroup)til.getParent()), transition);
    }

    @Override
    public void setCodeTextColor(Integer color) {
        // color is a color resource id, as clearCodeInput passes R.color.mine_shaft, and it is
        // resolved against the activity.
        edtCode.setTextColor(ColorResolver.getColor(getActivity(), color));
    }

    private void clearCodeInput() {
        // Setting "" fires the text watcher, but showOkIcon skips the presenter because the
        // normalized text is empty.
        setCodeText("");
        setCodeTextColor(R.color.mine_shaft);
    }

    @Override
    public void onSelectionAnimationEnd() {
        recyclerAmounts.invalidate();
    }

    // endregion Presenter -> View


    // region Actions


    public final void confirmEnteredCode() {
        hideKeyboard();
        // The field text is passed as typed; normalization in this class happens only in
        // showOkIcon.
        presenter.doRechargeByInsertVoucherCode(edtCode.getText().toString());
    }


    public final void goBack() {
        hideKeyboard();
        getRouter().popController(this);
    }

    // endregion Actions
    // endregion Presenter

    // endregion LC


    // region Listeners

    @OnTextChanged(value = R.id.edt_code, callback = OnTextChanged.Callback.AFTER_TEXT_CHANGED)
    public void showOkIcon(Editable editable) {
        // Runs after each edit of the code field. It only reports the normalized text to the
        // presenter, and only when at least one character remains, so an empty field makes no
        // call.
        String value = StringUtils.normalize(editable.toString());
        if (value.length() > 0) {
            presenter.onCodeTextColorChanged(value);
        }
    }

    private void onBackClick(View view) {
        goBack();
    }

    private void onConfirmButtonClick(View view) {
        confirmEnteredCode();
    }

    /**
     * Performs the same action as onConfirmButtonClick; this is the listener that showAmountList
     * installs when it leaves amount mode.
     */
    private void onPromoConfirmClick(View view) {
        confirmEnteredCode();
    }

    private void onRightIconClick(View view) {
        presenter.onCloseViewTapped();
    }

    private void onAmountConfirmClick(View view) {
        presenter.onAmountConfirmClick();
    }

    // endregion Listeners


    // region Amount List


    @Override
    public void onAmountTapped(Integer position) {
        // The button is enabled locally at once, before the presenter handles the selected
        // position.
        btnConfirm.setEnabled(true);
        presenter.onAmountSelected(position);
    }

    @Override
    public void onAmountSelected(Integer position) {
        // The cast requires the recycler's layout manager to be a LinearLayoutManager.
        LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerAmounts.getLayoutManager();
        int first = layoutManager.findFirstCompletelyVisibleItemPosition();
        int last = layoutManager.findLastCompletelyVisibleItemPosition();
        // Scrolls only when the item is not fully visible. With items 0 to 3 fully shown, position
        // 5 scrolls and position 2 does not. If no item is fully visible, both finds return
        // NO_POSITION (-1), so any position of 0 or more scrolls.
        if (position < first || position > last) {
            layoutManager.smoothScrollToPosition(recyclerAmounts, null, position);
        }
    }


    // endregion Amount List


    // region private methods

    public final void setupAmountList() {
        // The handler gets this controller as its AmountCallbacks, which is how taps reach
        // onAmountTapped and onAmountSelected.
        amountListHandler = new AmountOnlyNumberListHandler(this);
        recyclerAmounts.setAdapter(amountListHandler.getAdapter());
        recyclerAmounts.addItemDecoration(new SpacingItemDecoration.Builder(getActivity()).orientation(0).spacing((int)getResources().getDimension(R.dimen.amount_divider)).build());
        recyclerAmounts.setHasFixedSize(true);
        // A null item animator turns off RecyclerView's default add, remove and change animations
        // for the amount items.
        recyclerAmounts.setItemAnimator(null);
    }

    public final void bindLabels() {
        // Reads the shared label map each time the view is created.
        labels = LocalizationManager.getInstance().getLabels();
        setTitle(labels.get("TopUpInsertCode_title"));
        til.setHint(labels.get("TopUpInsertCode_firstFieldPlaceholder"));
        txtChoseAmount.setText(labels.get("TopUpInsertCode_thirdLabel"));
        txtMessage.setText(labels.get("TopUpInsertCode_firstLabel"));
        btnConfirm.setText(labels.get("TopUpInsertCode_firstButton"));
    }

    // endregion private methods


}

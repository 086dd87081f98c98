/*
 * Shows one dashboard line row (number, owner name, credit and bonus, or fixed-line info) and
 * forwards taps to a PickerListener. initView inflates the layout, binds the views and wires every
 * click listener, after which the setters fill the rows. setCredit, setBonus and setErrorState all
 * change the visibility of the amount, bonus and error rows, so the order of those calls decides
 * what ends up on screen. Taps on the number, arrow or name report a change-number request, and
 * the other rows report an info request with a fixed button name.
 */
package it.tim.mytim.features.dashboard.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.Guideline;

import it.tim.mytim.shared.listener.ViewClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;

import java.util.Map;

import it.tim.mytim.utils.LocalizationManager;
import it.tim.mytim.common.ObjectUtils;
import it.tim.mytim.utils.StringUtils;

import it.tim.mytim.shared.constants.ActionIds;

public class DashboardLinesPickerComponent extends BaseComponent {

    @BindView(R.id.fixed_line_info_tv)
    public TextView fixedLineInfoTv;
    @BindView(R.id.guideline3)
    public Guideline guideline3;
    @BindView(R.id.guideline6)
    public Guideline guideline6;
    @BindView(R.id.line_topup_amount_tv)
    public TextView lineTopupAmountTv;
    @BindView(R.id.line_topup_bonus_tv)
    public TextView lineTopupBonusTv;
    @BindView(R.id.line_tv)
    public TextView lineTv;
    @BindView(R.id.line_user_name_tv)
    public TextView lineUserNameTv;
    @BindView(R.id.right_arrow_iv)
    public ImageView rightArrowIv;
    @BindView(R.id.txt_error)
    public TextView txtError;
    /**
     * Read once when the component is built. initView looks its error text up in the
     * LocalizationManager again rather than using this map.
     */
    public Map<String, String> texts = LocalizationManager.getInstance().getStrings();
    /**
     * Set through setPickerListener. The click handlers call it with no null check, so it must be
     * set before any of the bound views can be tapped.
     */
    public PickerListener listener;

    public DashboardLinesPickerComponent(Context context) {
        super(context);
    }

    public DashboardLinesPickerComponent(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DashboardLinesPickerComponent(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initAttributes(AttributeSet attrs) {

    }

    @Override
    public void initView() {
        // The layout is inflated into this view first so that ButterKnife.bind can find the ids
        // behind the @BindView fields. The listeners are attached after the bind because they use
        // those fields.
        FrameLayout.inflate(getContext(), R.layout.component__dashboard_lines_picker, this);
        ButterKnife.bind(this);
        // The number, arrow and name views all lead to the same change-number request.
        this.lineTv.setOnClickListener(new ViewClickListener(ActionIds.clickId, view -> onChangeNumberClick(view)));
        this.rightArrowIv.setOnClickListener(new ViewClickListener(ActionIds.clickId, view -> onRightArrowClick(view)));
        this.lineUserNameTv.setOnClickListener(new ViewClickListener(ActionIds.clickId, view -> onUserNameClick(view)));
        this.lineTopupBonusTv.setOnClickListener(new ViewClickListener(ActionIds.clickId, view -> onTopupBonusClick(view)));
        this.lineTopupAmountTv.setOnClickListener(new ViewClickListener(ActionIds.clickId, view -> onTopupAmountClick(view)));
        // Unlike the other listeners, this one is built without ActionIds.clickId.
        this.txtError.setOnClickListener(new ViewClickListener(view -> onErrorClick(view)));
        this.fixedLineInfoTv.setOnClickListener(new ViewClickListener(ActionIds.clickId, view -> onFixedInfoClick(view)));
        // The error text is set once here. Later calls only toggle the row's visibility.
        this.txtError.setText(LocalizationManager.getInstance().getStrings().get("Dashboard_getCredit_error"));
    }

    public void setPickerListener(PickerListener listener) {
        this.listener = listener;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.lineTv.setText(phoneNumber);
    }

    public void setUserName(String userName) {
        this.lineUserNameTv.setText(userName);
    }

    /**
     * Clears the error state first, which also makes the bonus row visible again. A null credit
     * leaves the amount row visible with its previous text. An empty one hides it.
     * Call this before setBonus, because setBonus(null) turns the error state back on and this
     * method would clear it.
     */
    public void setCredit(String credit) {
        setErrorState(false);
        if (!ObjectUtils.isNotNull(credit)) {
            return;
        }
        if (!credit.isEmpty()) {
            this.lineTopupAmountTv.setVisibility(View.VISIBLE);
            this.lineTopupAmountTv.setText(StringUtils.formatAmount(credit));
            return;
        }
        this.lineTopupAmountTv.setVisibility(View.GONE);
    }

    /**
     * A null bonus turns on the error state, which hides both the amount and bonus rows, and
     * returns. A non-null bonus shows the bonus row but does not hide an error row that is already
     * visible. Use setCredit or setErrorState(false) for that.
     */
    public void setBonus(String bonus) {
        if (ObjectUtils.isNull(bonus)) {
            setErrorState(true);
            return;
        }
        this.lineTopupBonusTv.setVisibility(View.VISIBLE);
        // A non-empty bonus is placed into the formatted bonus message. An empty bonus shows the
        // fixed empty-bonus text instead.
        if (!StringUtils.isEmpty(bonus)) {
            this.lineTopupBonusTv.setText(LocalizationManager.getInstance().getFormattedString("Dashboard_bonusMessage", bonus));
        } else {
            this.lineTopupBonusTv.setText(LocalizationManager.getInstance().getStrings().get("Dashboard_bonusEmptyMessage"));
        }
    }

    /**
     * info must not be null because equals is called on it. When it matches the localized "invoice
     * not available" text, the tap handler is removed. A later call with other text does not put
     * the handler back.
     */
    public void setFixedLineInfo(String info) {
        this.fixedLineInfoTv.setVisibility(View.VISIBLE);
        this.fixedLineInfoTv.setText(info);
        if (info.equals(LocalizationManager.getString("Dashboard_invoiceNotAvailable"))) {
            this.fixedLineInfoTv.setOnClickListener(null);
        }
    }

    /**
     * Reuses the bonus row for the fixed line's status, with the same handler removal as
     * setFixedLineInfo, this time applied to the bonus row's listener.
     */
    public void setFixedLineStatus(String info) {
        this.lineTopupBonusTv.setVisibility(View.VISIBLE);
        this.lineTopupBonusTv.setText(info);
        if (info.equals(LocalizationManager.getString("Dashboard_invoiceNotAvailable"))) {
            this.lineTopupBonusTv.setOnClickListener(null);
        }
    }

    /**
     * When hidden, the error row is INVISIBLE, not GONE, so it keeps its space. In that case
     * the credit and bonus rows are shown.
     */
    public void setErrorState(boolean show) {
        if (show) {
            this.txtError.setVisibility(View.VISIBLE);
            this.lineTopupAmountTv.setVisibility(View.GONE);
            this.lineTopupBonusTv.setVisibility(View.GONE);
            return;
        }
        this.txtError.setVisibility(View.INVISIBLE);
        this.lineTopupAmountTv.setVisibility(View.VISIBLE);
        this.lineTopupBonusTv.setVisibility(View.VISIBLE);
    }

    private void onChangeNumberClick(View view) {
        this.listener.onChangeNumberRequested("Dashboard_Cambio_numero");
    }

    private void onRightArrowClick(View view) {
        this.listener.onChangeNumberRequested("Dashboard_Cambio_numero");
    }

    private void onUserNameClick(View view) {
        this.listener.onChangeNumberRequested("Dashboard_Cambio_numero");
    }

    /**
     * The bonus and error rows both report an info request with an empty name, while the amount
     * and fixed-line rows pass their own names.
     */
    private void onTopupBonusClick(View view) {
        this.listener.onInfoRequested("");
    }

    private void onTopupAmountClick(View view) {
        this.listener.onInfoRequested("Dashboard_Credito_residuo");
    }

    private void onErrorClick(View view) {
        this.listener.onInfoRequested("");
    }

    private void onFixedInfoClick(View view) {
        this.listener.onInfoRequested("Dashboard_Importo_fattura");
    }

    /**
     * The callback argument is a fixed string for each control, and the three change-number
     * controls share one value.
     */
    public interface PickerListener {
        void onChangeNumberRequested(String buttonName);

        void onInfoRequested(String buttonName);
    }
}

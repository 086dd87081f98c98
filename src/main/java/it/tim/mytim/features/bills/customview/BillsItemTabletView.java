/*
 * Shows a compact bill row for tablet layouts: a title, a combined state-and-cost text, a top view
 * and a selector that callers can show or hide. setupViews inflates the row layout into this
 * component and then binds the annotated fields. The fields stay null until setupViews has run, so
 * the setters depend on it. Callers fill the two texts, toggle the two optional views and attach
 * one click listener to the whole row container.
 */
package it.tim.mytim.features.bills.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;

import it.tim.mytim.common.ObjectUtils;

public class BillsItemTabletView extends BaseComponent {

    @BindView(R.id.bill_title_tv)
    public TextView billTitleTv;
    @BindView(R.id.bill_state_and_cost)
    public TextView billStateAndCostTv;
    @BindView(R.id.bill_container)
    public ConstraintLayout billContainer;
    @BindView(R.id.top_view)
    public View topView;
    @BindView(R.id.selector)
    public RelativeLayout selector;

    public BillsItemTabletView(Context context) {
        super(context);
    }

    public BillsItemTabletView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BillsItemTabletView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setupViews() {
        // Inflating must come before binding, because the bind step looks up the ids among this
        // view's children and they exist only once the layout is attached.
        inflate(getContext(), R.layout.component__bill_item_view, this);
        ButterKnife.bind(this);
    }

    @Override
    public void readAttributes(AttributeSet attributeSet) {
        // nothing to do
    }

    /**
     * GONE rather than INVISIBLE, so a hidden top view also gives up its space in the row.
     */
    public void setTopViewVisible(boolean visible) {
        topView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setBillStateAndCostTv(CharSequence billStateAndCost) {
        this.billStateAndCostTv.setText(billStateAndCost);
    }

    public void setBillTitleTv(CharSequence billTitle) {
        this.billTitleTv.setText(billTitle);
    }

    /**
     * The Boolean is unboxed by the if, so passing null throws NullPointerException.
     */
    public void setSelectorVisible(Boolean isVisible) {
        if (isVisible) {
            this.selector.setVisibility(View.VISIBLE);
        } else {
            this.selector.setVisibility(View.GONE);
        }
    }

    /**
     * A null listener is ignored and leaves any earlier listener in place. The listener goes on
     * the container, so a tap anywhere on the row fires it.
     */
    public void setRightArrowIvClickListener(View.OnClickListener clickListener) {
        if (ObjectUtils.isNotNull(clickListener)) {
            billContainer.setOnClickListener(clickListener);
        }
    }

}

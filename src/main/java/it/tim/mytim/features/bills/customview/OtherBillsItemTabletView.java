/*
 * Shows a compact other-bill row for tablets: a title, a combined type-and-cost text, a top view
 * and a selector that callers can show or hide. setupViews inflates the row layout into this
 * component and binds the annotated fields, which stay null until then. Callers set both texts,
 * toggle the two optional views and attach one click listener to the whole row container.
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

public class OtherBillsItemTabletView extends BaseComponent {

    @BindView(R.id.otherbill_title_tv)
    public TextView otherBillTitleTv;
    @BindView(R.id.otherbill_type_and_cost)
    public TextView otherBillTypeAndCostTv;
    @BindView(R.id.bill_container)
    public ConstraintLayout billContainer;
    @BindView(R.id.top_view)
    public View topView;
    @BindView(R.id.selector)
    public RelativeLayout selector;

    public OtherBillsItemTabletView(Context context) {
        super(context);
    }

    public OtherBillsItemTabletView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OtherBillsItemTabletView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setupViews() {
        // Inflating must come before binding, because the bind step looks up the ids among this
        // view's children and they exist only once the layout is attached.
        inflate(getContext(), R.layout.component__other_bill_item_view, this);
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

    public void setBillTitleTv(CharSequence billTitle) {
        this.otherBillTitleTv.setText(billTitle);
    }

    /**
     * Taking a CharSequence keeps styled text, such as a Spannable, intact when it is shown.
     */
    public void setBillTypeAndCostTv(CharSequence billStateAndCost) {
        this.otherBillTypeAndCostTv.setText(billStateAndCost);
    }

    /**
     * The Boolean is unboxed by the conditional, so passing null throws NullPointerException.
     */
    public void setSelectorVisible(Boolean isVisible) {
        this.selector.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    /**
     * A null listener is ignored and leaves any earlier listener in place. The listener sits on
     * the container, so a tap anywhere on the row fires it.
     */
    public void setItemClickListener(View.OnClickListener clickListener) {
        if (ObjectUtils.isNotNull(clickListener)) {
            billContainer.setOnClickListener(clickListener);
        }
    }

}

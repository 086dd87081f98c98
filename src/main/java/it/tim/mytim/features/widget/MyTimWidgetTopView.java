/*
 * A custom view whose setupViews inflates component__my_tim_widget_top_view into itself and binds
 * three TextViews (number, credit, bonus) and a DashboardCountersView to public fields. These
 * fields are null until setupViews has run. There are no setters, so callers fill the view through
 * the fields.
 */
package it.tim.mytim.features.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;
import it.tim.mytim.features.dashboard.customview.DashboardCountersView;

public class MyTimWidgetTopView extends BaseComponent {

    @BindView(R.id.tv_mobile_number)
    public TextView mobileNumberTV;

    @BindView(R.id.tv_credit)
    public TextView creditTV;

    @BindView(R.id.tv_bonus)
    public TextView bonusTV;

    @BindView(R.id.dcv_counters)
    public DashboardCountersView counters;


    public MyTimWidgetTopView(Context context) {
        super(context);
    }

    @Override
    public void setupViews() {
        // With this as root, inflate attaches the layout and returns this, so v is the view
        // itself.
        View v = FrameLayout.inflate(getContext(), R.layout.component__my_tim_widget_top_view, this);
        ButterKnife.bind(this, v);
    }

    @Override
    public void readAttributes(AttributeSet attrs) {

    }

    public MyTimWidgetTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyTimWidgetTopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}

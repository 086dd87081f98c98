/*
 * One top-up type row for tablets, showing a title and a description, with a top view and a
 * selector whose visibility the caller switches. setupViews inflates the row's layout into this
 * view and binds the five fields through ButterKnife. Every setter dereferences those fields, so
 * it works only after setupViews has run. A click listener can be attached to the whole content
 * container.
 */
package it.tim.mytim.features.topupsim.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;

import it.tim.mytim.common.ObjectUtils;

public class TypeTopUpSimTabletItem extends BaseComponent {

    @BindView(R.id.top_up_title_tv)
    public TextView topUpTitle;

    @BindView(R.id.top_up_description)
    public TextView topUpDescription;

    @BindView(R.id.top_up_container)
    public ConstraintLayout topUpContainer;

    @BindView(R.id.top_view)
    public View topView;

    @BindView(R.id.selector)
    public RelativeLayout selector;

    public TypeTopUpSimTabletItem(Context context) {
        super(context);
    }

    public TypeTopUpSimTabletItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TypeTopUpSimTabletItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * No custom attributes are read; attrs is ignored.
     */
    @Override
    public void readAttributes(AttributeSet attrs) {

    }

    @Override
    public void setupViews() {
        // Inflating with this view as the root attaches the layout's children to it. Without that,
        // ButterKnife.bind(this) could not find the ids that follow.
        FrameLayout.inflate(getContext(), R.layout.component__top_up_sim_item_view, this);
        ButterKnife.bind(this);
    }


    public void setTypeTopUpSimTitle(CharSequence title) {
        topUpTitle.setText(title);
    }

    public void setTopUpDescription(CharSequence stateAndCost) {
        topUpDescription.setText(stateAndCost);
    }

    public void setTopViewVisible(boolean visibility) {
        // GONE, not INVISIBLE, so a hidden top view also gives up its layout space.
        topView.setVisibility(visibility ? View.VISIBLE : View.GONE);
    }

    /**
     * The parameter is a boxed Boolean, so passing null throws NullPointerException when it is
     * unboxed.
     */
    public void setSelectorVisible(Boolean isVisible) {
        if (isVisible) {
            selector.setVisibility(View.VISIBLE);
        } else {
            selector.setVisibility(View.GONE);
        }
    }

    /**
     * A null listener is ignored, so this method never removes a listener already set. The
     * listener goes on the whole top_up_container, not on a separate arrow view.
     */
    public void setRightArrowIvClickListener(View.OnClickListener listener) {
        if (ObjectUtils.isNotNull(listener)) {
            topUpContainer.setOnClickListener(listener);
        }


    }
}

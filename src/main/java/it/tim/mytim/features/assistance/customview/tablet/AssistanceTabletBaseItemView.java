/*
 * Builds a tablet assistance list item. It inflates a layout into this component and binds the
 * title, description, click container and selector views through ButterKnife. Callers then set the
 * texts, the selector visibility and a click listener on the container. Every setter uses the
 * bound views, so none can run before setupViews has inflated and bound the layout.
 */
package it.tim.mytim.features.assistance.customview.tablet;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;

import it.tim.mytim.common.ObjectUtils;

public class AssistanceTabletBaseItemView extends BaseComponent {

    @BindView(R.id.top_up_container)
    public ConstraintLayout layout;

    @BindView(R.id.top_up_title_tv)
    public TextView title;

    @BindView(R.id.top_up_description)
    public TextView text;

    @BindView(R.id.selector)
    public RelativeLayout selector;


    public AssistanceTabletBaseItemView(Context context) {
        super(context);

    }



    /**
     * A null listener is ignored, so passing null keeps any listener that was set on the container
     * earlier.
     */
    public void setItemClickListener(OnClickListener l) {
        if (ObjectUtils.isNotNull(l))
            layout.setOnClickListener(l);
    }

    public AssistanceTabletBaseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AssistanceTabletBaseItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void readAttributes(AttributeSet attrs) {
    }

    @Override
    public void setupViews() {
        inflate(getContext(), R.layout.component__top_up_sim_item_view, this);
        // Binding has to follow inflate, because the views it looks up exist only after the layout
        // has been added to this component.
        ButterKnife.bind(
                this
        );
    }

    public void setSelectorVisible(Boolean visible){
        // The Boolean is unboxed, so null throws here; false uses GONE, which also removes the
        // selector from layout.
        selector.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setText(CharSequence text) {
        this.text.setText(text);
    }

    public void setTitle(CharSequence title) {
        this.title.setText(title);
    }
}

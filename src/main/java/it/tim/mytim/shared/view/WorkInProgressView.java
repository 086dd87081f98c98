/*
 * Component that only inflates the component__work_in_progress layout into itself. It binds no
 * child views, reads no attributes and exposes no setters.
 */
package it.tim.mytim.shared.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;

public class WorkInProgressView extends BaseComponent {
    public WorkInProgressView(Context context) {
        super(context);
    }

    public WorkInProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WorkInProgressView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void readAttributes(AttributeSet attrs) {
    }

    @Override
    public void setupViews() {
        // Passing this as root attaches the inflated layout as this component's children.
        FrameLayout.inflate(this.getContext(), R.layout.component__work_in_progress, this);
    }
}

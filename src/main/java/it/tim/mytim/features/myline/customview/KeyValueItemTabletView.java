/*
 * Key-value row for tablets that adds a selector layout, with one setter that shows or hides it.
 * The selector field is filled by the matching binding class, so setSelectorVisible needs that
 * binding to have run first.
 */
package it.tim.mytim.features.myline.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import butterknife.BindView;

import it.tim.mytim.common.ObjectUtils;

public class KeyValueItemTabletView extends KeyValueItemView {

    @BindView(R.id.selector)
    public RelativeLayout selector;

    public KeyValueItemTabletView(Context context) {
        super(context);
    }

    public KeyValueItemTabletView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyValueItemTabletView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Only true shows the selector; false and null both set GONE, which also removes its layout
     * space.
     */
    public void setSelectorVisible(Boolean visible) {
        if (ObjectUtils.isNotNull(visible)) {
            if (visible) {
                this.selector.setVisibility(VISIBLE);
            } else {
                this.selector.setVisibility(GONE);
            }
        } else {
            this.selector.setVisibility(GONE);
        }
    }
}

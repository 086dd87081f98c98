/*
 * A row of the tablet settings list with a title, a selector marking the chosen entry, a divider
 * and a root layout. setupViews inflates the tablet row layout and binds the fields that every
 * setter uses. Selection is shown only through the selector's visibility.
 */
package it.tim.mytim.features.settings.customview;

import android.content.Context;
import android.graphics.Color;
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

public class SettingsKeyItemView extends BaseComponent {

    @BindView(R.id.key_item_title_tv) public TextView itemTitleTV;
    @BindView(R.id.selector) public RelativeLayout selectorView;
    @BindView(R.id.divider) public View divider;
    @BindView(R.id.root) public ConstraintLayout root;

    public SettingsKeyItemView(Context context) {
        super(context);
    }

    @Override
    public void setupViews() {
        FrameLayout.inflate(getContext(), R.layout.component_settings_key_item_view_tablet, this);
        ButterKnife.bind(this);
    }

    public void setShowAsTitle(Boolean showAsTitle) {
        // A null or false flag leaves the root background unchanged. Only true makes it
        // transparent, and nothing here restores it, so the background stays transparent for later
        // uses of the same view.
        if (ObjectUtils.isNotNull(showAsTitle) && showAsTitle) {
            root.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Null counts as false, so the selector is hidden.
     */
    public void setSelectorVisible(Boolean selectorVisible) {
        if (ObjectUtils.isNotNull(selectorVisible) && selectorVisible) {
            selectorView.setVisibility(VISIBLE);
        } else {
            selectorView.setVisibility(GONE);
        }
    }

    /**
     * GONE removes the divider from the layout, so the row loses the divider's height while it is
     * hidden.
     */
    public void setDividerVisible(boolean isVisible) {
        if (isVisible) {
            divider.setVisibility(VISIBLE);
        } else {
            divider.setVisibility(GONE);
        }
    }

    /**
     * Overrides View.setSelected without calling super, so the view's own selected state stays
     * unchanged. Only the selector's visibility changes, the same as with setSelectorVisible.
     */
    @Override
    public void setSelected(boolean selection) {
        if (selection) {
            selectorView.setVisibility(VISIBLE);
        } else {
            selectorView.setVisibility(GONE);
        }
    }

    public SettingsKeyItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SettingsKeyItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    public void readAttributes(AttributeSet attrs) {

    }

    /**
     * The listener is set on the whole row view, so a tap anywhere on the row triggers it.
     */
    public void setClickListener(OnClickListener clickListener) {
        setOnClickListener(clickListener);
    }

    public void setTitle(String title) {
        itemTitleTV.setText(title);
    }
}

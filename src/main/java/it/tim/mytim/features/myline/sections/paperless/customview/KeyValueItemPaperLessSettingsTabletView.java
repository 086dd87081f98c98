/*
 * Tablet row for the paperless address settings that shows a key text, a value text and a modify
 * label. setupViews inflates the address layout into this view and binds the three TextViews, and
 * every setter reads them, so setupViews must run first. The modify label is the only view whose
 * visibility and click listener this class sets.
 */
package it.tim.mytim.features.myline.sections.paperless.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;

import it.tim.mytim.common.ObjectUtils;

/**
 * Custom view showing a couple of Key-value strings.
 */
public class KeyValueItemPaperLessSettingsTabletView extends BaseComponent {

    @BindView(R.id.key_tv)
    public TextView keyTv;

    @BindView(R.id.value_tv)
    public TextView valueTv;

    /**
     * The setters change this label's text, visibility and click listener.
     */
    @BindView(R.id.modify_address_label)
    public TextView modifyLabel;

    public KeyValueItemPaperLessSettingsTabletView(Context context) {
        super(context);
    }

    public KeyValueItemPaperLessSettingsTabletView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KeyValueItemPaperLessSettingsTabletView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setupViews() {
        inflate(getContext(), R.layout.component__paper_less_settings_address, this);
        ButterKnife.bind(this);
    }

    /**
     * No custom XML attributes are read; any attrs given in a layout are ignored.
     */
    @Override
    public void readAttributes(AttributeSet attrs) {

    }

    public void setKey(CharSequence text) {
        // There is no null guard here; TextView shows null text as an empty string.
        this.keyTv.setText(text);
    }

    public void setValue(CharSequence text) {
        this.valueTv.setText(text);
    }

    public void setModifyLabel(CharSequence text) {
        this.modifyLabel.setText(text);
    }

    public void setVisibilityModifyLabel(boolean isVisible) {
        // GONE rather than INVISIBLE, so a hidden label also gives up its layout space.
        this.modifyLabel.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    public void setClickListener(View.OnClickListener listener){
        // A null listener is skipped, so this method cannot remove a listener that was set
        // earlier.
        if(ObjectUtils.isNotNull(listener)) {
            this.modifyLabel.setOnClickListener(listener);
        }
    }
}

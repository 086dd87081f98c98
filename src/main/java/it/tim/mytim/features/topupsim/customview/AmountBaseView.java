/*
 * Base component that wraps a TimButton and forwards text to it through setText. setupViews and
 * readAttributes do nothing here, so button has to be assigned before setText is called.
 */
package it.tim.mytim.features.topupsim.customview;

import android.content.Context;
import android.util.AttributeSet;

import it.tim.mytim.core.BaseComponent;
import it.tim.mytim.shared.view.timbutton.TimButton;

public class AmountBaseView extends BaseComponent {

    public TimButton button;

    public AmountBaseView(Context context) {
        super(context);
    }


    public AmountBaseView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AmountBaseView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setupViews() {

    }

    @Override
    public void readAttributes(AttributeSet attrs) {

    }

    public void setText(CharSequence text) {
        // text must not be null; it is converted to a String before being set.
        button.setText(text.toString());
    }


}

/*
 * Inflates a layout that shows one phone number and keeps its TextView. setNumber changes the text
 * only when ValidationUtils.isNotNull accepts the value, so otherwise the previous number stays.
 * It can be built only from a Context.
 */
package it.tim.mytim.features.topupsim.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;
import it.tim.mytim.utils.ValidationUtils;

public class LastNumberView extends BaseComponent {

    public TextView numberText;

    public LastNumberView(Context context) {
        super(context);
    }

    @Override
    public void setupViews() {
        View rootView = View.inflate(getContext(), R.layout.component__last_number, this);
        numberText = rootView.findViewById(R.id.tv_number);
    }

    @Override
    public void readAttributes(AttributeSet attrs) {

    }

    public void setNumber(String n){
        // A rejected value leaves the previous number on screen.
        if(ValidationUtils.isNotNull(n)){
            numberText.setText(n);
        }

    }
}

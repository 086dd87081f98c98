/*
 * Compound view that shows a period label and a period value from an inflated layout. setupViews
 * looks up both text views and fills the label at once from the StringsManager map, and setPeriod
 * later sets the value text.
 */
package it.tim.mytim.features.movements.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;
import it.tim.mytim.utils.StringsManager;
import it.tim.mytim.utils.ValidationUtils;

import java.util.Map;

public class CreditsAndDebitsPeriodView extends BaseComponent {

    public MaterialTextView periodLabel;
    public MaterialTextView periodValue;

    public CreditsAndDebitsPeriodView(Context context) {
        super(context);
    }

    public CreditsAndDebitsPeriodView(Context context, AttributeSet attrs) {
        super(context, attrs);

    }

    public CreditsAndDebitsPeriodView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

    }

    @Override
    public void setupViews() {
        View v = inflate(getContext(), R.layout.component__credits_and_debits_period, this);
        periodLabel = v.findViewById(R.id.txt_period);
        periodValue = v.findViewById(R.id.txt_period_value);
        // Needs periodLabel assigned above. A missing map key gives null text, which a TextView
        // shows as empty.
        bindPeriodLabel();
    }

    @Override
    public void readAttributes(AttributeSet attrs) {

    }

    /**
     * Declared final, so subclasses cannot change how the label is filled during setupViews.
     */
    public final void bindPeriodLabel() {
        Map<String, String> stringMap = StringsManager.getInstance().getStringMap();
        periodLabel.setText(stringMap.get("Movements_periodLabel"));
    }

    public void setPeriod(String period) {
        // Only a value that passes ValidationUtils.isNotNull is written. Otherwise the shown
        // value is cleared.
        if (ValidationUtils.isNotNull(period)) periodValue.setText(period);
        else periodValue.setText("");
    }
}

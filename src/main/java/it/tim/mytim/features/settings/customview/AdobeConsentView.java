/*
 * A radio-group view for an agree or disagree consent choice. setupViews inflates the layout into
 * this view, finds the group and its two buttons, and labels the buttons with texts from
 * StringsManager's map. The three fields stay null until setupViews has run, so setConsentStatus
 * and setCheckedChangeListener depend on it having run first.
 */
package it.tim.mytim.features.settings.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;

import it.ixdevex.centodiciannove.R;
import it.tim.domain.models.legal.profiling.AdobeConsentsStatus;
import it.tim.mytim.core.BaseComponent;
import it.tim.mytim.utils.StringsManager;
import it.tim.mytim.utils.ValidationUtils;

public class AdobeConsentView extends BaseComponent {

    public AppCompatRadioButton agreeButton;
    public AppCompatRadioButton disagreeButton;
    public RadioGroup radioGroup;

    public AdobeConsentView(Context context) {
        super(context);
    }

    public AdobeConsentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AdobeConsentView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setupViews() {
        // Because this view is passed as root, the layout is attached to it, and the lookups below
        // search this view's own children.
        View componentToFlip = inflate(getContext(), R.layout.component_select_adobe_consents, this);
        radioGroup = componentToFlip.findViewById(R.id.rdGroup);
        agreeButton = componentToFlip.findViewById(R.id.rd_agree);
        disagreeButton = componentToFlip.findViewById(R.id.rd_disagree);

        agreeButton.setText(StringsManager.getInstance().getStringMap().get("Adobe_Consents_Btn_Message_Agree"));
        disagreeButton.setText(StringsManager.getInstance().getStringMap().get("Adobe_Consents_Btn_Message_Disagree"));
    }

    @Override
    public void readAttributes(AttributeSet attrs) {

    }

    /**
     * ACCEPTED checks only the agree button and NOT_ACCEPTED checks only the disagree button. Any
     * other status, such as SKIP, unchecks both.
     */
    public void setConsentStatus(AdobeConsentsStatus status) {
        // When ValidationUtils rejects the status, both buttons keep their current checked state.
        if (ValidationUtils.isNotEmptyValue(status)) {
            agreeButton.setChecked(status.equals(AdobeConsentsStatus.ACCEPTED));
            disagreeButton.setChecked(status.equals(AdobeConsentsStatus.NOT_ACCEPTED));
        }

    }

    /**
     * The listener is set on the group, not on a button, so it covers both choices. Passing null
     * removes it.
     */
    public void setCheckedChangeListener(RadioGroup.OnCheckedChangeListener checkedChangeListener) {
        radioGroup.setOnCheckedChangeListener(checkedChangeListener);
    }
}

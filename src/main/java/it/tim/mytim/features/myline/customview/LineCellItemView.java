/*
 * Builds a list row that shows a line title, a line value and a SIM due date with an info icon,
 * and sets up how screen readers present it. setupViews inflates the layout into this component,
 * keeps the child views in public fields and fills the fixed labels from StringsManager. The
 * setters then push the data for each row. Each container's content description is built from its
 * key label plus a value or the "more details" text, so any setter that changes a label or a value
 * rebuilds the matching description.
 */
package it.tim.mytim.features.myline.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;
import it.tim.mytim.extensions.CharSequenceExKt;
import it.tim.mytim.utils.StringsManager;
import it.tim.mytim.utils.ValidationUtils;

public class LineCellItemView extends BaseComponent {
    /**
     * These child views are assigned in setupViews and stay null until it has run, so every setter
     * below depends on setupViews having been called first.
     */
    public MaterialTextView titleTv;
    public LinearLayoutCompat containerLine;
    public ConstraintLayout containerDate;
    public MaterialTextView lineValueTv;
    public MaterialTextView lineKeyTv;
    public MaterialTextView expireValueTv;
    public MaterialTextView expireKeyTv;
    public AppCompatImageView image;

    public LineCellItemView(Context context) {
        super(context);
    }

    public LineCellItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineCellItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void readAttributes(AttributeSet attrs) {

    }

    @Override
    public void setupViews() {
        // Inflating with this as the root attaches the layout to the component and returns the
        // component itself, so v and this are the same view.
        View v = inflate(getContext(), R.layout.component__line_cell_item_view, this);
        titleTv = v.findViewById(R.id.tv_title);
        lineValueTv = v.findViewById(R.id.line_value_tv);
        expireValueTv = v.findViewById(R.id.expire_value_tv);
        image = v.findViewById(R.id.iv_image);
        lineKeyTv = v.findViewById(R.id.line_key_tv);
        expireKeyTv = v.findViewById(R.id.expire_key_tv);
        containerLine = v.findViewById(R.id.container_line);
        containerDate = v.findViewById(R.id.container_date);

        titleTv.setText(StringsManager.get("MyLineOffers_Line_Title"));
        lineKeyTv.setText(StringsManager.get("MyLineOffers_Line_Label"));
        expireKeyTv.setText(StringsManager.get("MyLineOffers_SIM_Due_Date_Label"));

        // The date row is read as its label followed by the more-details text, and the delegate
        // below announces it as a button.
        containerDate.setContentDescription(CharSequenceExKt.joinNonBlank(expireKeyTv.getText(), getContext().getString(R.string.more_details)));
        // Since v is this component, the wrapper itself is skipped by accessibility services, and
        // focus goes to the child rows, which carry their own descriptions.
        v.setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_NO);

        // Marking the title as a heading lets screen-reader users jump straight to it.
        ViewCompat.setAccessibilityHeading(titleTv, true);

        // Announce the date container as a button to accessibility services
        ViewCompat.setAccessibilityDelegate(containerDate, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityEvent(View view, AccessibilityEvent event) {
                super.onInitializeAccessibilityEvent(view, event);
                event.setClassName(MaterialButton.class.getName());
            }

            @Override
            public void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(view, info);
                info.setClickable(true);
                info.setClassName(MaterialButton.class.getName());
            }
        });
    }

    /**
     * Stores the value and rebuilds the line row's description as the key label followed by the
     * value, so a screen reader speaks both as one phrase.
     */
    public void setLineValue(CharSequence lineValue) {
        lineValueTv.setText(lineValue);
        containerLine.setContentDescription(CharSequenceExKt.joinNonBlank(lineKeyTv.getText(), lineValue));
    }

    public void setExpireValue(CharSequence expireValue) {
        expireValueTv.setText(expireValue);
    }

    /**
     * A null listener is ignored, so the icon keeps whatever listener it had before.
     */
    public void setInfoDeactivatioSimCallback(View.OnClickListener click) {
        if (ValidationUtils.isNotNull(click))
            image.setOnClickListener(click);
    }

    public void setExpireKeyTvText(CharSequence text) {
        // A non-null label replaces the default one and hides the info icon. Null restores the
        // default label and shows the info icon again.
        if (ValidationUtils.isNotNull(text)) {
            expireKeyTv.setText(text);
            image.setVisibility(GONE);
        } else {
            expireKeyTv.setText(StringsManager.get("MyLineOffers_SIM_Due_Date_Label"));
            image.setVisibility(VISIBLE);
        }

        // Rebuilt after the branch because the label text has just changed and the description has
        // to match it.
        containerDate.setContentDescription(CharSequenceExKt.joinNonBlank(expireKeyTv.getText(), getContext().getString(R.string.more_details)));
    }
}

/*
 * A list row with an icon and text on the left, and a two-line text block with an icon on the
 * right. It also has a no-event message and a divider. The text and icon setters ignore null or
 * empty input and leave whatever was shown before. updateEmptyState reads the texts currently in
 * the views to choose between the right block and the no-event message, so it must run after the
 * texts are set.
 */
package it.tim.mytim.features.movements.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;
import it.tim.mytim.utils.StringsManager;
import it.tim.mytim.utils.ValidationUtils;

public class ConsumptionItemView extends BaseComponent {
    public AppCompatImageView leftIcon;
    public AppCompatImageView rightIcon;
    public MaterialTextView leftText;
    public MaterialTextView rightTopText;
    public MaterialTextView rightBottomText;
    public MaterialTextView noEventText;
    public ConstraintLayout rootLayout;
    public LinearLayout rightLayout;
    public View divider;

    public ConsumptionItemView(Context context) {
        super(context);
    }

    public ConsumptionItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ConsumptionItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setupViews() {
        // Inflates into this view; every field below must be assigned before any setter or
        // updateEmptyState runs.
        View view = inflate(getContext(), R.layout.component__consumption_item_view, this);
        leftIcon = view.findViewById(R.id.img_left);
        leftText = view.findViewById(R.id.txt_left);
        rightIcon = view.findViewById(R.id.img_right);
        rightTopText = view.findViewById(R.id.txt_right);
        rightBottomText = view.findViewById(R.id.txt_right_bottom);
        rootLayout = view.findViewById(R.id.root);
        rightLayout = view.findViewById(R.id.layout_right);
        noEventText = view.findViewById(R.id.txt_no_event);
        divider = view.findViewById(R.id.divider2);
    }

    @Override
    public void readAttributes(AttributeSet attrs) {}

    public void setRootClickListener(View.OnClickListener clickListener) {
        rootLayout.setOnClickListener(clickListener);
    }

    /**
     * Call after the texts are set. Switches to the no-event message when the bottom text is
     * empty, and restores the right layout otherwise.
     */
    public void updateEmptyState() {
        // Example: a top text of "5 GB" with an empty bottom text shows the no-event message,
        // while two non-empty texts restore the right block and icon.
        if ((ValidationUtils.isNullOrEmpty(rightBottomText.getText().toString()))
                || (ValidationUtils.isNull(rightTopText.getText().toString()))) {
            rightLayout.setVisibility(View.GONE);
            // INVISIBLE rather than GONE keeps the icon's space, so the rest of the row does not
            // shift.
            rightIcon.setVisibility(View.INVISIBLE);
            noEventText.setVisibility(View.VISIBLE);
            // The message comes from the shared string map under MovementsTraffic_noEvent.
            noEventText.setText(StringsManager.getInstance().getStringMap().get("MovementsTraffic_noEvent"));
        } else {
            rightLayout.setVisibility(View.VISIBLE);
            rightIcon.setVisibility(View.VISIBLE);
            noEventText.setVisibility(View.GONE);
        }
    }

    /**
     * Passing false hides the divider.
     */
    public void setLastItem(boolean lastItem) {
        if (lastItem) {
            this.divider.setVisibility(View.VISIBLE);
        } else {
            this.divider.setVisibility(View.GONE);
        }
    }

    public void setLeftIcon(Integer resourceId) {
        // -1 stands for no icon, and the current image stays unchanged.
        if (-1 != resourceId) {
            leftIcon.setImageResource(resourceId);
        }
    }

    public void setLeftText(String text) {
        leftText.setText(text);
    }

    public void setRightBottomText(String text) {
        // Null or empty input keeps the previous text, which updateEmptyState will still see as
        // non-empty.
        if ( (ValidationUtils.isNotNull(text)) && !(text.isEmpty()) ) {
            rightBottomText.setText(text);
        }
    }

    public void setRightIcon(Integer resourceId) {
        // A null id keeps the current image.
        if (ValidationUtils.isNotNull(resourceId)) {
            rightIcon.setImageResource(resourceId);
        }
    }

    public void setRightTopText(String text) {
        // Same rule as the bottom text: null or empty input keeps whatever text is already shown.
        if ((ValidationUtils.isNotNull(text)) && !(text.isEmpty())) {
            rightTopText.setText(text);
        }
    }
}

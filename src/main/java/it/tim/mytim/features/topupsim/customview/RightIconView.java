/*
 * Shows a row with a top text, a bottom text and a right icon, which can be set from XML
 * attributes or from setters. readAttributes stores the attribute values in fields, and setupViews
 * inflates the layout, makes the whole row one screen-reader focus, and calls applyFields to copy
 * those fields onto the child views. Every text setter and applyFields rebuild the content
 * description from the visible top text, from the bottom text or its accessibility override, and
 * from an optional action, which is stored so that later updates reuse it.
 */
package it.tim.mytim.features.topupsim.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.ViewCompat;

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;
import it.tim.mytim.extensions.CharSequenceExKt;
import it.tim.mytim.shared.view_utils.DimensionUtils;

public class RightIconView extends BaseComponent {
    public MaterialTextView topTextView;
    public MaterialTextView bottomTextView;
    public AppCompatImageView rightIconView;
    public String topText;
    public String bottomText;
    public String action;
    public String accessibilityBottomText;
    public Drawable icon;

    public RightIconView(Context context) {
        super(context);
    }

    public RightIconView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RightIconView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setupViews() {
        View view = inflate(getContext(), R.layout.component__right_icon_simple, this);
        topTextView = view.findViewById(R.id.txt_top);
        bottomTextView = view.findViewById(R.id.txt_bottom);
        rightIconView = view.findViewById(R.id.txt_right_icon);

        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_YES);
        setFocusable(true);
        ViewCompat.setScreenReaderFocusable(this, true);

        applyFields();
    }

    @Override
    public void readAttributes(AttributeSet attrs) {
        TypedArray ta = getContext().getTheme().obtainStyledAttributes(attrs, it.tim.mytim.R.styleable.RightArrowAttrs,0,0);
        try {
            // Reads the indices 2, 0 and 1 of the RightArrowAttrs styleable as the top text, the
            // bottom text and the icon; an absent attribute gives null.
            topText = ta.getString(2);
            bottomText = ta.getString(0);
            icon = ta.getDrawable(1);
        } finally {
            // The recycle call runs in finally, so the TypedArray is returned even if a read
            // throws.
            ta.recycle();
        }
    }

    public void updateContentDescription(String action) {
        // Stores the action, so that later text setters, which pass the field back in, keep
        // appending it.
        this.action = action;
        if(action == null) {
            // A top text that is not VISIBLE contributes an empty string. A non-empty
            // accessibilityBottomText is used in place of the shown bottom text. For example, with
            // top "Card", bottom "1234" and action "Edit", the three values are joined; with no
            // action, only the first two are.
            setContentDescription(
                    CharSequenceExKt.joinForContentDescription(
                            topTextView.getVisibility() == VISIBLE ?
                                    topTextView.getText() :
                                    "",
                            accessibilityBottomText != null && !TextUtils.isEmpty(accessibilityBottomText) ? accessibilityBottomText : bottomTextView.getText()
                    )
            );
        } else {
            setContentDescription(
                    CharSequenceExKt.joinForContentDescription(
                            topTextView.getVisibility() == VISIBLE ?
                                    topTextView.getText() :
                                    "",
                            accessibilityBottomText != null && !TextUtils.isEmpty(accessibilityBottomText) ? accessibilityBottomText : bottomTextView.getText(),
                            action
                    )
            );
        }
    }

    public void applyFields() {
        // Null fields leave the layout's own text and image in place.
        if (topText != null) {
            topTextView.setText(topText);
        }

        if (bottomText != null) {
            bottomTextView.setText(bottomText);
        }
        if (icon !=null) {
            rightIconView.setImageDrawable(icon);
        }
        // Before any action has been set this passes null, so the description uses only the two
        // texts.
        updateContentDescription(action);
    }

    public void setTopText(String value) {
        // A null top text is ignored, whereas a null bottom text is passed on and shows as empty.
        if (value != null) {
            topTextView.setText(value);
            updateContentDescription(action);
        }

    }

    public void setBottomText(String value) {
        bottomTextView.setText(value);
        updateContentDescription(action);
    }

    public void setSpannableBottomText(Spannable value) {
        bottomTextView.setText(value);
        updateContentDescription(action);
    }

    public void setAccessibilityBottomText(String value) {
        accessibilityBottomText = value;
        updateContentDescription(action);
    }

    public void setTopTextVisibility(Integer visibility) {
        // The content description is not rebuilt here; the new visibility is picked up on the next
        // text or action update.
        if (visibility !=null) {
            topTextView.setVisibility(visibility);
        }
    }

    public void setRightIconVisible(Boolean visible) {
        // A null argument shows the icon, the same as true.
        if (visible != null) {
            if (visible)
                rightIconView.setVisibility(VISIBLE);
            else
                rightIconView.setVisibility(GONE);
        } else rightIconView.setVisibility(VISIBLE);
    }

    public void setRightIconToRightOfText() {
        // Assumes the icon sits in a RelativeLayout; a value of 0 removes the align-right rule, so
        // the icon can follow the bottom text with a 10dp gap, and setLayoutParams applies the
        // change.
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) rightIconView.getLayoutParams();
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, 0);
        lp.addRule(RelativeLayout.RIGHT_OF, bottomTextView.getId());
        lp.leftMargin = DimensionUtils.dpToPx(10);
        rightIconView.setLayoutParams(lp);
    }
}

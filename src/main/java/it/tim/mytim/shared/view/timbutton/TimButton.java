package it.tim.mytim.shared.view.timbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;

import androidx.annotation.DrawableRes;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.res.ResourcesCompat;

import it.tim.mytim.R;

/**
 * The app's rounded button. Colours, border, radius, text and an optional leading icon come from
 * the TimButtonAttrs attributes; a disabled button switches to the disabled colours.
 */
public class TimButton extends AppCompatButton {

    public int defaultColor = Color.BLACK;
    public int disabledColor = Color.LTGRAY;
    public int textColor = Color.WHITE;
    public int disabledTextColor = Color.DKGRAY;
    public int borderColor = Color.TRANSPARENT;
    public int disabledBorderColor = Color.TRANSPARENT;
    public int borderWidth = 0;
    public float radius = 0f;
    public boolean ghost = false;

    public TimButton(Context context) {
        super(context);
        applyStyle();
    }

    public TimButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(attrs);
        applyStyle();
    }

    public TimButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(attrs);
        applyStyle();
    }

    private void readAttributes(AttributeSet attrs) {
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.TimButtonAttrs);
        try {
            defaultColor = a.getColor(R.styleable.TimButtonAttrs_fb_defaultColor, defaultColor);
            disabledColor = a.getColor(R.styleable.TimButtonAttrs_fb_disabledColor, disabledColor);
            textColor = a.getColor(R.styleable.TimButtonAttrs_fb_textColor, textColor);
            disabledTextColor = a.getColor(R.styleable.TimButtonAttrs_fb_disabledTextColor, disabledTextColor);
            borderColor = a.getColor(R.styleable.TimButtonAttrs_fb_borderColor, borderColor);
            disabledBorderColor = a.getColor(R.styleable.TimButtonAttrs_fb_disabledBorderColor, borderColor);
            borderWidth = a.getDimensionPixelSize(R.styleable.TimButtonAttrs_fb_borderWidth, borderWidth);
            radius = a.getDimension(R.styleable.TimButtonAttrs_fb_radius, radius);
            ghost = a.getBoolean(R.styleable.TimButtonAttrs_fb_ghost, ghost);
            setEnabled(a.getBoolean(R.styleable.TimButtonAttrs_android_enabled, true));

            String text = a.getString(R.styleable.TimButtonAttrs_fb_text);
            if (text == null) {
                text = a.getString(R.styleable.TimButtonAttrs_android_text);
            }
            if (text != null) {
                setText(text);
            }
            if (a.hasValue(R.styleable.TimButtonAttrs_fb_textSize)) {
                setTextSize(TypedValue.COMPLEX_UNIT_PX, a.getDimension(R.styleable.TimButtonAttrs_fb_textSize, getTextSize()));
            }
            setAllCaps(a.getBoolean(R.styleable.TimButtonAttrs_fb_textAllCaps,
                    a.getBoolean(R.styleable.TimButtonAttrs_android_textAllCaps, false)));
            int font = a.getResourceId(R.styleable.TimButtonAttrs_fb_textFont, 0);
            if (font != 0) {
                setTypeface(ResourcesCompat.getFont(getContext(), font));
            }
            int icon = a.getResourceId(R.styleable.TimButtonAttrs_fb_iconResource, 0);
            if (icon != 0) {
                setDrawable(icon);
            }
        } finally {
            a.recycle();
        }
    }

    private void applyStyle() {
        setGravity(Gravity.CENTER);
        boolean enabled = isEnabled();
        GradientDrawable background = new GradientDrawable();
        background.setCornerRadius(radius);
        background.setColor(ghost ? Color.TRANSPARENT : (enabled ? defaultColor : disabledColor));
        if (borderWidth > 0) {
            background.setStroke(borderWidth, enabled ? borderColor : disabledBorderColor);
        }
        setBackground(background);
        setTextColor(enabled ? textColor : disabledTextColor);
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        applyStyle();
    }

    @Override
    public void setBackgroundColor(int color) {
        defaultColor = color;
        applyStyle();
    }

    /** Shows the drawable before the text. */
    public void setDrawable(@DrawableRes int drawableRes) {
        Drawable drawable = AppCompatResources.getDrawable(getContext(), drawableRes);
        setCompoundDrawablesRelativeWithIntrinsicBounds(drawable, null, null, null);
    }

    public void removeDrawable() {
        setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null);
    }
}

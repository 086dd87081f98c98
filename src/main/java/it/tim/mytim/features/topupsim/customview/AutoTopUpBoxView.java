/*
 * A box showing an icon, a top text and a bottom text. readAttributes copies the three values from
 * the XML attributes into fields. initView inflates the layout, binds the views and applies the
 * values that were found. The values only show if readAttributes ran before initView, and the
 * setters change the texts later.
 */
package it.tim.mytim.features.topupsim.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import attrs.Styleable;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;

public class AutoTopUpBoxView extends BaseComponent {

    @BindView(R.id.img)
    public ImageView img;
    @BindView(R.id.txt_top)
    public TextView txtTop;
    @BindView(R.id.txt_bottom)
    public TextView txtBottom;

    /**
     * Null when the attribute is absent, in which case the layout's own text stays.
     */
    public String topText;
    public String bottomText;
    /**
     * Null when no icon attribute is given, in which case the layout's image stays.
     */
    public Drawable icon;

    public AutoTopUpBoxView(Context context) {
        super(context);
    }

    public AutoTopUpBoxView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoTopUpBoxView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void initView() {
        FrameLayout.inflate(getContext(), R.layout.component__autotopup_box, this);
        ButterKnife.bind(this);
        bindValues();
    }

    @Override
    public void readAttributes(AttributeSet attributes) {
        TypedArray a = getContext().getTheme().obtainStyledAttributes(attributes,
                Styleable.AutoTopUpBoxViewAttrs,
                0,
                0);
        try {
            // styleable indices: 2 = top text, 1 = bottom text, 0 = icon
            topText = a.getString(2);
            bottomText = a.getString(1);
            icon = a.getDrawable(0);
        } finally {
            // Recycling in finally returns the TypedArray even if one of the reads throws.
            a.recycle();
        }
    }

    public void bindValues() {
        // Each value is applied only when set, so a missing attribute keeps what the inflated
        // layout shows.
        if (topText != null) {
            txtTop.setText(topText);
        }
        if (bottomText != null) {
            txtBottom.setText(bottomText);
        }
        if (icon != null) {
            img.setImageDrawable(icon);
        }
    }

    /**
     * The setters need initView to have bound the views first; before that, the fields are null.
     */
    public void setTxtBottom(String text) {
        txtBottom.setText(text);
    }

    public void setTxtTop(String text) {
        txtTop.setText(text);
    }
}

/*
 * Row with a title, a line of text and an icon whose drawable can come from XML attributes.
 * readAttributes stores the drawable in a field. setupViews inflates the layout, binds the views
 * and then calls applyDrawable to show it. The icon changes only if the drawable was read before
 * setupViews runs; otherwise the layout's own image stays.
 */
package it.tim.mytim.features.assistance.customview;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.legacy.widget.Space;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;


import it.tim.mytim.common.ObjectUtils;

public class AssistanceItemView extends BaseComponent {

    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.layout)
    public RelativeLayout layout;
    @BindView(R.id.text)
    public TextView text;
    @BindView(R.id.img)
    public ImageView img;
    @BindView(R.id.space)
    public Space space;

    /**
     * Icon read from the AssistanceItemView styleable; it stays null when the attribute has no
     * value.
     */
    public Drawable drawable;

    public AssistanceItemView(Context context) {
        super(context);
    }

    public AssistanceItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AssistanceItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setupViews() {
        FrameLayout.inflate(getContext(), R.layout.component__assistance_item, this);
        ButterKnife.bind(this);
        applyDrawable();
    }

    @Override
    public void readAttributes(AttributeSet attributeSet) {
        // Resolves the attributes against the current theme; the two zeros mean no default style
        // attribute and no default style resource.
        TypedArray typedArray = getContext().getTheme()
                .obtainStyledAttributes(
                        attributeSet,
                        R.styleable.AssistanceItemView,
                        0, 0);

        try {

            // Index 0 is the first attribute of the AssistanceItemView styleable.
            drawable = typedArray.getDrawable(0);

        } finally {
            // recycle runs in finally, so the TypedArray is handed back even if getDrawable
            // throws, as Android requires once it has been read.
            typedArray.recycle();
        }
    }

    /**
     * Metodo per impostare l'icona
     */
    public final void applyDrawable() {
        // When no drawable was read, the layout's image is left as it is.
        if (ObjectUtils.isNotNull(drawable)) {
            img.setImageDrawable(drawable);
        }
    }

    public void setTitle(String title) {
        this.title.setText(title);
    }

    public void setText(String text) {
        this.text.setText(text);
    }
}

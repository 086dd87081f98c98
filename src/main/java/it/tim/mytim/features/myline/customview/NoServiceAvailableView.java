/*
 * Shows a placeholder with a message, an icon, an optional button and a background colour. Every
 * setter ignores null except setContainerBackground, which falls back to white. A reused view
 * therefore keeps its previous text, icon, button state and listener when it is given null.
 */
package it.tim.mytim.features.myline.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;
import it.tim.mytim.utils.StringsManager;
import it.tim.mytim.utils.ValidationUtils;

public class NoServiceAvailableView extends BaseComponent {
    public TextView text;
    public AppCompatImageView image;
    public ConstraintLayout container;
    public MaterialButton button;

    public NoServiceAvailableView(Context context) {
        super(context);
    }

    public NoServiceAvailableView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NoServiceAvailableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void readAttributes(AttributeSet attrs) {

    }

    @Override
    public void setupViews() {
        View v = inflate(getContext(), R.layout.component__placeholder, this);
        text = v.findViewById(R.id.txt);
        image = v.findViewById(R.id.bundleErrorIcon);
        container = v.findViewById(com.flyco.tablayout.R.id.container);
        button = v.findViewById(R.id.btn_update);
    }

    /**
     * The text is compared with the "Shop_noOffers" entry of the string map, and on a match the
     * icon switches to the no-offers drawable. Nothing here switches it back, so any later icon
     * change has to come through setImg.
     */
    public void setText(String text) {
        if (ValidationUtils.isNotNull(text)) {
            this.text.setText(text);
            if (text.equals(StringsManager.getInstance().getStringMap().get("Shop_noOffers")))
                image.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_no_offers));
        }

    }

    public void setImg(Integer img) {
        if (ValidationUtils.isNotNull(img)) {
            this.image.setImageDrawable(ContextCompat.getDrawable(getContext(), img));
        }

    }

    /**
     * Null leaves the button as it is; true shows it, and false removes it from the layout with
     * GONE.
     */
    public void setBtnVisibility(Boolean visibility) {
        if (ValidationUtils.isNotNull(visibility))
            button.setVisibility(visibility ? VISIBLE : GONE);
    }

    public void setBtnText(CharSequence text) {
        if (ValidationUtils.isNotNull(text))
            button.setText(String.valueOf(text));
    }

    public void setBtnClickListener(OnClickListener btnClickListener) {
        if (ValidationUtils.isNotNull(btnClickListener))
            button.setOnClickListener(btnClickListener);
    }

    /**
     * The argument is a colour resource id, not a colour value, and ContextCompat resolves it
     * against the current context.
     */
    public void setContainerBackground(Integer containerBackground) {
        if (ValidationUtils.isNotNull(containerBackground)) {
            this.container.setBackgroundColor(ContextCompat.getColor(getContext(), containerBackground));
        } else {
            this.container.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.white));
        }
    }

}

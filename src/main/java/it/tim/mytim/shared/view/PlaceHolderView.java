/*
 * Shows a placeholder with a message, an icon, an optional button and a coloured container, which
 * setupViews inflates into this view. Each setter changes one child and ignores a null argument so
 * the current state stays, except the container background, which falls back to white. setText can
 * also swap the icon when the message matches the localized no-offers string, overriding an image
 * set before it.
 */
package it.tim.mytim.shared.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;
import it.tim.mytim.utils.StringsManager;
import it.tim.mytim.utils.ValidationUtils;

public class PlaceHolderView extends BaseComponent {

    public AppCompatImageView icon;
    public MaterialTextView messageText;
    public MaterialButton button;
    public ConstraintLayout container;

    public PlaceHolderView(Context context) {
        super(context);
    }

    public PlaceHolderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PlaceHolderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setupViews() {
        View view = View.inflate(getContext(), R.layout.component__placeholder, this);

        messageText = view.findViewById(R.id.txt);
        icon = view.findViewById(R.id.bundleErrorIcon);
        container = view.findViewById(R.id.container);
        button = view.findViewById(R.id.btn_update);
    }


    public void setHeightWrapContentAndSetGravityToCenter(){
    }

    @Override
    public void readAttributes(AttributeSet attrs) {
    }

    /**
     * True shows the button and false removes it from the layout with GONE; null keeps the current
     * visibility.
     */
    public void setShowBtn(Boolean showBtn) {
        if (ValidationUtils.isNotNull(showBtn)) {
            button.setVisibility(showBtn ? VISIBLE : GONE);
        }
    }

    public void setBtnClickListener(View.OnClickListener btnClickListener) {
        if (ValidationUtils.isNotNull(btnClickListener)) {
            button.setOnClickListener(btnClickListener);
        }
    }

    public void setBtnText(CharSequence btnText) {
        if (ValidationUtils.isNotNull(btnText)) {
            button.setText(String.valueOf(btnText));
        }
    }

    /**
     * id is a color resource id; null resets the background to the platform white rather than
     * keeping the old color, so rebinding with no color clears a previous one.
     */
    public void setContainerBackground(Integer id) {
        if (ValidationUtils.isNotNull(id))
            container.setBackgroundColor(ContextCompat.getColor(getContext(), id));
        else
            container.setBackgroundColor(ContextCompat.getColor(getContext(), android.R.color.white));

    }

    public void setImg(Integer drawable) {
        if (ValidationUtils.isNotNull(drawable)) {
            icon.setImageDrawable(ContextCompat.getDrawable(getContext(), drawable));
        }
    }

    public void setText(String text) {
        if (ValidationUtils.isNotNull(text)) {
            messageText.setText(text);
            // Compares against the string stored under Shop_noOffers in StringsManager; on a match
            // the icon becomes ic_no_offers, whatever setImg chose before.
            if(text.equals(StringsManager.getInstance().getStrings().get("Shop_noOffers")))
                icon.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_no_offers));
        }
    }
}

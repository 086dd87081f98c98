/*
 * Shows an error panel with an image, an optional title, a message text and a button, which
 * setupViews inflates into this view. Each setter fills one child and keeps the current content on
 * null, except setTitleTxt, which clears and hides the title. The message's content description
 * joins the title and the text, but only setTitleTxt refreshes it, so the text must be set before
 * the title for both to be included.
 */
package it.tim.mytim.shared.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;
import it.tim.mytim.extensions.CharSequenceExKt;
import it.tim.mytim.utils.ValidationUtils;

public class ServiceErrorView extends BaseComponent {

    public MaterialTextView title;
    public View message;
    public AppCompatImageView image;
    public MaterialTextView text;
    public MaterialButton button;

    @Override
    public void setupViews() {
        View view = inflate(getContext(), R.layout.component__service_error, this);

        image = view.findViewById(R.id.img);
        text = view.findViewById(R.id.txt);
        button = view.findViewById(R.id.btn);
        title = view.findViewById(R.id.title);
        message = view.findViewById(R.id.message);
    }

    @Override
    public void readAttributes(AttributeSet attrs) {
    }

    /**
     * Sets the message's content description from the title and the text.
     */
    public void updateContentDescription() {
        if (message != null) {
            message.setContentDescription(
                    CharSequenceExKt.joinNonBlank(title.getText(), text.getText()));
        }
    }

    public void setBluButtonStyle() {
    }

    public void setButtonClickListener(View.OnClickListener listener) {
        if (listener != null) {
            button.setOnClickListener(listener);
        }
    }

    public void setLinkOnClickListener(View.OnClickListener listener) {
    }

    public void setButtonText(String s) {
        if (s != null) {
            button.setText(s);
        }
    }

    public void setLinkTxt(String s) {
    }


    /**
     * Takes View.VISIBLE, INVISIBLE or GONE as given, with no null or range check.
     */
    public void setButtonVisibility(int mode) {
        button.setVisibility(mode);
    }

    public void setImage(int uid) {
        // uid goes straight to setImageResource as a drawable resource id.
        image.setImageResource(uid);
    }

    public void setImgCloseBtnClickListener(View.OnClickListener onClickListener) {
    }

    public void setText(String s) {
        if (s != null) {
            text.setText(s);
        }
    }

    public void setTitleTxt(String s) {
        // A value rejected by ValidationUtils.isNotNull empties and hides the title, so an earlier
        // title never lingers, and GONE also frees its space in the layout.
        if (ValidationUtils.isNotNull(s)) {
            title.setText(s);
            title.setVisibility(VISIBLE);
        } else {
            title.setText("");
            title.setVisibility(GONE);
        }
        // Refreshed after every title change, including the cleared case, when the description
        // rests on the text alone.
        updateContentDescription();
    }

    public ServiceErrorView(Context context) {
        super(context);
    }

    public ServiceErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ServiceErrorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

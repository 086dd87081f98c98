/*
 * Clickable card row with a title, a line of text and an image. Each constructor passes its
 * arguments to BaseComponent. setupViews inflates the layout and binds the four fields that the
 * setters write to.
 */
package it.tim.mytim.features.assistance.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;

import it.tim.mytim.common.ObjectUtils;

public class AssistanceBaseItemView extends BaseComponent {
    @BindView(R.id.title)
    public TextView title;
    @BindView(R.id.text)
    public TextView text;
    @BindView(R.id.layout)
    public CardView layout;
    @BindView(R.id.img)
    public ImageView img;

    public AssistanceBaseItemView(Context context) {
        super(context);
    }

    public AssistanceBaseItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AssistanceBaseItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setupViews() {
        inflate(getContext(), R.layout.component__assistance_base_item, this);
        ButterKnife.bind(this);
    }

    @Override
    public void readAttributes(AttributeSet attributeSet) {

    }

    /**
     * A null listener is ignored, which leaves any earlier listener on the card.
     */
    public void setClickListener(View.OnClickListener onClickListener) {
        if (ObjectUtils.isNotNull(onClickListener)) {
            layout.setOnClickListener(onClickListener);
        }
    }

    public void setTitle(CharSequence title) {
        this.title.setText(title);
    }

    /**
     * Sets the second line of text; the title goes to its own view.
     */
    public void setText(CharSequence text) {
        this.text.setText(text);
    }

    /**
     * Metodo per impostare l'immagine
     * @param res
     */
    public void setImage(int res){
        // res is a drawable resource id passed straight to the ImageView, with no check for 0 like
        // the banner views make.
        img.setImageResource(res);
    }
}

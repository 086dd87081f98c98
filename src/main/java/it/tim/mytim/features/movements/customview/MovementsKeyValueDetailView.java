package it.tim.mytim.features.movements.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;

/**
 * One key/value row of a movement detail: optional payment icon, top/bottom dividers and an info
 * icon after the key that reacts to a tap.
 */
public class MovementsKeyValueDetailView extends BaseComponent {

    @BindView(R.id.key)
    public TextView key;
    @BindView(R.id.value)
    public TextView value;
    // Not in the generated binding (it binds key and value only): looked up in setupViews.
    public ImageView paymentIcon;
    public View dividerTop;
    public View dividerBottom;

    public MovementsKeyValueDetailView(Context context) {
        super(context);
    }

    public MovementsKeyValueDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setupViews() {
        inflate(getContext(), R.layout.component__movements_key_value_detail, this);
        ButterKnife.bind(this);
        paymentIcon = findViewById(R.id.img_payment);
        dividerTop = findViewById(R.id.divider_top);
        dividerBottom = findViewById(R.id.divider_bottom);
    }

    @Override
    public void readAttributes(AttributeSet attrs) {
    }

    public void setKey(CharSequence text) {
        key.setText(text);
    }

    public void setValue(CharSequence text) {
        value.setText(text);
    }

    /** A null icon hides the image. */
    public void setPaymentIcon(Integer image) {
        if (image == null) {
            paymentIcon.setVisibility(GONE);
        } else {
            paymentIcon.setImageResource(image);
            paymentIcon.setVisibility(VISIBLE);
        }
    }

    public void setShowTopDivider(boolean show) {
        dividerTop.setVisibility(show ? VISIBLE : GONE);
    }

    public void setShowBottomDivider(boolean show) {
        dividerBottom.setVisibility(show ? VISIBLE : GONE);
    }

    /** Appends the icon to the key text; a tap on the icon runs the span. */
    public void addKeyIcon(ClickableSpan span, Bitmap icon) {
        if (icon == null) return;
        SpannableStringBuilder text = new SpannableStringBuilder(key.getText()).append("  ");
        int start = text.length() - 1;
        text.setSpan(new ImageSpan(getContext(), icon), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        text.setSpan(span, start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        key.setText(text);
        key.setMovementMethod(LinkMovementMethod.getInstance());
    }
}

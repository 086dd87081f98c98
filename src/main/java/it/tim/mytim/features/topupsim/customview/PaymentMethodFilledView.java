/*
 * Payment-method box in its filled state, showing a card logo, the card text, a method title and a
 * right icon with its own click area. setupViews inflates the layout, looks up the children,
 * fetches the localized strings from StringsManager into strings and sets the title from them. It
 * also makes the inner root_layout the accessible, clickable button while the component itself
 * stays out of accessibility. Setters change individual children directly, except eligibility:
 * setEligibility only stores the flag, and updateIcon applies it. Box clicks go to rootLayout2 and
 * right-icon clicks go to rightIconClickArea.
 */
package it.tim.mytim.features.topupsim.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.utils.StringsManager;
import it.tim.mytim.utils.ValidationUtils;

import java.util.Map;

public class PaymentMethodFilledView extends PaymentMethodView{

    public MaterialTextView cardNumberText;
    public AppCompatImageView rightIcon2;
    public AppCompatImageView cardLogo;
    public MaterialTextView methodText2;
    public ConstraintLayout rootLayout2;
    public View rightIconClickArea;
    /**
     * Only stored by setSelected; nothing here reads it.
     */
    public boolean selected;
    /**
     * Defaults to true, so a new box is drawn at full alpha until setEligibility(false) and then
     * updateIcon.
     */
    public boolean eligible = true;
    /**
     * Filled in setupViews and read by the tablet subclass for its brand labels; null before
     * setupViews.
     */
    public Map<String, String> strings;

    public PaymentMethodFilledView(Context context) {
        super(context);
    }

    public PaymentMethodFilledView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PaymentMethodFilledView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Must run after methodText2 is looked up, which is why setupViews calls it last.
     */
    private void setLocalizedTexts() {
        strings = StringsManager.getInstance().getStringMap();
        methodText2.setText(strings.get("TopUpSingle_paymentMethod"));
    }

    @Override
    public void setupViews() {
        View rootView = View.inflate(getContext(), R.layout.component__payment_method_filled, this);
        cardNumberText = rootView.findViewById(R.id.txt_card_number);
        rootLayout2 = rootView.findViewById(R.id.root_layout);
        methodText2 = rootView.findViewById(R.id.txt_method);
        rightIcon2 = rootView.findViewById(R.id.txt_right_icon);
        rightIconClickArea = rootView.findViewById(R.id.rightIconClickArea);
        cardLogo = rootView.findViewById(R.id.img_card);


        // The component itself is skipped by accessibility so that focus lands on rootLayout2,
        // which the delegate below presents as a button.
        setImportantForAccessibility(IMPORTANT_FOR_ACCESSIBILITY_NO);
        setFocusable(false);
        // Sets the inherited filled flag.
        filled = true;

        // The box is announced to accessibility services as a clickable button
        ViewCompat.setAccessibilityDelegate(rootLayout2, new AccessibilityDelegateCompat()
        {
            @Override
            public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
                super.onInitializeAccessibilityEvent(host, event);
                event.setClassName(MaterialButton.class.getName());
            }

            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                info.setClickable(true);
                info.setClassName(MaterialButton.class.getName());
                info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
            }
        });
        setLocalizedTexts();

    }

    @Override
    public void readAttributes(AttributeSet attrs) {

    }

    /**
     * Eligibility is applied only here, so call this after setEligibility.
     */
    public void updateIcon() {

        // An ineligible box gets half alpha and the blocked icon. An eligible one gets full alpha
        // back, so a recycled box never keeps the dimming of an earlier ineligible method.
        if (!eligible) {
            rightIcon2.setImageResource(R.drawable.ic_payment_blocked);
            rootLayout2.setAlpha(0.5f);
        } else {
            rightIcon2.setImageResource(R.drawable.ic_three_dots);
            rootLayout2.setAlpha(1);
        }

    }

    public void setBoxClickListener(OnClickListener listener) {

        // Made clickable explicitly so the box reacts even before a listener makes it clickable.
        rootLayout2.setClickable(true);
        rootLayout2.setOnClickListener(listener);
    }


    public void setRightIconClickListener(OnClickListener onClickListener) {
        // null is ignored, so an earlier listener cannot be removed through this method.
        if(onClickListener!=null) {
            rightIconClickArea.setOnClickListener(onClickListener);
        }
    }


    @Override
    public void setBoxContentDescription(String description ) {

        // Set on rootLayout2 because that is the node accessibility services read.
        rootLayout2.setContentDescription(description);

    }

    @Override
    public void setCardLogo(Integer logo) {
        // -1 means no logo. The load is also skipped while cardLogo is still unset, before
        // setupViews.
        if (logo != -1 && cardLogo != null) {
            Glide.with(getContext()).asDrawable().load(logo).into(cardLogo);
        }
    }

    @Override
    public void setCardNumber(String cardNumber) {
        // A value rejected by ValidationUtils.isNotNull leaves the previous text.
        if (ValidationUtils.isNotNull(cardNumber)) {
            cardNumberText.setText(cardNumber);
        }
    }

    public void setEligibility(boolean eligibile) {
        // Stores the flag only; nothing is redrawn until updateIcon.
        this.eligible = eligibile;
    }



    public void setIconRightVisibility(boolean show) {

       // The icon and its click area are shown or hidden together, so a hidden icon cannot still
       // be tapped.
       if(show){
           rightIcon2.setVisibility(VISIBLE);
           rightIconClickArea.setVisibility(VISIBLE);
       }
       else {
           rightIcon2.setVisibility(GONE);
           rightIconClickArea.setVisibility(GONE);
       }

    }


    public void setImage(Integer logo) {
        // Same checks as setCardLogo, but the Glide request is scoped to this view rather than its
        // context.
        if (logo!=-1 && cardLogo != null) {
            Glide.with(this).asDrawable().load(logo).into(cardLogo);
        }

    }


    @Override
    public void setOnClickListener(OnClickListener listener) {
        // Clicks go to the inner box rather than the component itself. null is ignored, so a
        // listener cannot be cleared this way.
        if(ValidationUtils.isNotNull(listener)){
            rootLayout2.setOnClickListener(listener);
        }
    }

    public  void setRightIconWithEdit(){
        // A later updateIcon replaces this icon with the eligibility icon.
        rightIcon2.setImageResource(R.drawable.ic_edit);
    }



    @Override
    public void setSelected(boolean selected) {
       // Only records the flag; the View's own selected state is not changed.
       this.selected = selected;
    }

    public void setTitleVisibility(boolean visible) {

        // Hiding uses GONE, so the title frees its space in the layout.
        if(visible){
            methodText2.setVisibility(View.VISIBLE);
        }
        else{
            methodText2.setVisibility(View.GONE);
        }
    }
}

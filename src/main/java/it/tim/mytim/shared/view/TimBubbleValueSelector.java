/*
 * Horizontal, scrollable row of bubble-shaped radio buttons for picking one value, such as an
 * amount. initView inflates the layout, keeps the radio group and scroll container, and installs a
 * check listener; the setElements methods then append one TimRadioButton per value. On each check
 * the listener notifies the OnValueSelectedListener, disables every button, animates the new
 * choice larger and the previous one back, scrolls the new one into view and records its id in
 * selectedId. The animation's end re-enables the buttons, so no other choice can be made while it
 * runs.
 */
package it.tim.mytim.shared.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import it.tim.mytim.utils.DelayedRunner;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.topupsim.sections.single.AmountUiModel;

import androidx.core.content.res.ResourcesCompat;

import java.util.List;

import it.tim.mytim.shared.view_utils.DimensionUtils;

import it.tim.mytim.shared.view.AnimationValues;

public class TimBubbleValueSelector extends LinearLayout {

    /**
     * Both are found in initView, which every constructor calls, so they are set once construction
     * finishes.
     */
    public RadioGroup radioGroup;
    public HorizontalScrollView scrollContainer;
    /**
     * May be null; the check listener then skips the callback.
     */
    public OnValueSelectedListener listener;
    /**
     * Id of the button checked last, or -1 before the first check; the check listener reads it to
     * find the button to shrink back.
     */
    public int selectedId = -1;

    public interface OnValueSelectedListener{
        /**
         * Receives the checked button's view id and its text.
         */
        void onValueSelected(int id, String value);
    }

    public TimBubbleValueSelector(Context context) {
        super(context);

        initView(context);
    }

    public TimBubbleValueSelector(Context context, AttributeSet attrs) {
        super(context, attrs);

        initView(context);
    }

    public TimBubbleValueSelector(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    /**
     * Runs a 100 ms linear animation from AnimationValues(1, 1, 20, 24) to (1.4, 1/1.4, 24, 20):
     * the first scale grows current and the second shrinks previous, while text goes from 20 to 24
     * for current and from 24 to 20 for previous. Example: a current button of 100 x 50 px ends
     * with min width 140 and height 70, while a previous button of 140 x 70 px ends near 100 x 50.
     */
    public static void animateSelection(final RadioGroup radioGroup, final RadioButton current, final RadioButton previous){


        ValueAnimator colorAnimation = ValueAnimator.ofObject(new TypeEvaluator<AnimationValues>() {

            /**
             * This function returns the result of linearly interpolating the start and end values, with
             * <code>fraction</code> representing the proportion between the start and end values. The
             * calculation is a simple parametric calculation: <code>result = x0 + t * (x1 - x0)</code>,
             * where <code>x0</code> is <code>startValue</code>, <code>x1</code> is <code>endValue</code>,
             * and <code>t</code> is <code>fraction</code>.
             *
             * @param fraction   The fraction from the starting to the ending values
             * @param startValue The start value.
             * @param endValue   The end value.
             * @return A linear interpolation between the start and end values, given the
             * <code>fraction</code> parameter.
             */
            @Override
            public AnimationValues evaluate(float fraction, AnimationValues startValue, AnimationValues endValue) {
                Log.d("BRUNO", "evaluate: " + fraction);
                // Scales are interpolated as floats, but the text size deltas are cast to int, so
                // text steps in whole units: at fraction 0.3 the delta is 1.2, truncated to 1,
                // giving 21 and 23.
                float deltaFirstScale = (endValue.getFirstScale() - startValue.getFirstScale()) * fraction;
                float deltaSecondScale = (endValue.getSecondScale() - startValue.getSecondScale()) * fraction;
                int deltaFirstTextSize = (int) ((endValue.getFirstTextSize() - startValue.getFirstTextSize()) * fraction);
                int deltaSecondTextSize = (int) ((endValue.getSecondTextSize() - startValue.getSecondTextSize()) * fraction);
                AnimationValues animationValues = new AnimationValues(startValue.getFirstScale() + deltaFirstScale, startValue.getSecondScale() + deltaSecondScale, startValue.getFirstTextSize() + deltaFirstTextSize, startValue.getSecondTextSize() + deltaSecondTextSize);
                return animationValues;
            }
        }, new AnimationValues(1f,1f, 20, 24), new AnimationValues(1.4f,1f/1.4f, 24, 20));

        colorAnimation.setDuration(100);
        colorAnimation.setInterpolator(new LinearInterpolator());

        // Sizes are captured once before the start so every frame scales from the original size;
        // reading them per frame would compound the scaling.
        final float currentWidth = current.getWidth();
        final float currentHeight = current.getHeight();

        // With no previous button, as on the first selection, zeros are stored and the update
        // listener skips the previous branch.
        final float previousWidth = previous == null ? 0 : previous.getWidth();
        final float previousHeight = previous == null ? 0 : previous.getHeight();

        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {

            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                AnimationValues values = (AnimationValues) animator.getAnimatedValue();
                current.setTextSize(values.getFirstTextSize());
                current.setMinWidth((int) (currentWidth * values.getFirstScale()));
                ViewGroup.LayoutParams params = current.getLayoutParams();
                // Height goes through layout params while width goes through the minimum width, so
                // a button whose content is wider than the scaled width keeps its content width.
                params.height = (int) (currentHeight * values.getFirstScale());
                current.setLayoutParams(params);
                if(previous != null) {
                    previous.setTextSize(values.getSecondTextSize());
                    previous.setMinWidth((int) (previousWidth * values.getSecondScale()));
                    ViewGroup.LayoutParams previousParams = previous.getLayoutParams();
                    previousParams.height = (int) (previousHeight * values.getSecondScale());
                    previous.setLayoutParams(previousParams);
                }
            }
        });

        colorAnimation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Re-enables every child that onCheckedChanged disabled when the selection
                // started.
                for(int i = 0; i < radioGroup.getChildCount(); i++){
                    View child = radioGroup.getChildAt(i);
                    child.setEnabled(true);
                }
            }
        });

        colorAnimation.start();
    }

    public final void scrollToChild(View child){

        int[] location = new int[2];
        child.getLocationOnScreen(location);

        int screenWidth = DimensionUtils.getScreenWidth(getContext());
        int XinDp = DimensionUtils.pxToDp(location[0]);

        // The left test is in dp: a child closer than 20 dp to the screen's left edge, or partly
        // off it, makes the container scroll to the child's x within its parent minus 20 dp.
        // Example with 20 dp = 60 px: a child at x 300 gives a scroll target of 240. A child fully
        // on screen meets neither case and causes no scroll.
        if(XinDp < 20) {
            scrollContainer.smoothScrollTo((int) child.getX() - DimensionUtils.dpToPx(20), scrollContainer.getScrollY());
        } else if(location[0] + child.getWidth() > screenWidth){
            // Example: screen 1080 px, child at x 1000 px, width 120 px. The overflow is 40, so
            // the target is the current scroll plus 40.
            scrollContainer.smoothScrollTo(scrollContainer.getScrollX() + (location[0] + child.getWidth() - screenWidth), scrollContainer.getScrollY());
        }
    }

    public final void initView(Context context) {
        LinearLayout.inflate(context, R.layout.component__tim_bubble_value_selector_item_view, this);

        this.radioGroup = (RadioGroup) findViewById(R.id.radio_group);
        this.scrollContainer = (HorizontalScrollView) findViewById(R.id.sv_container);

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The listener is told first, then the buttons are disabled; the cast means every
                // child must be a TimRadioButton.
                if(listener != null)
                    listener.onValueSelected(checkedId, ((TimRadioButton)group.findViewById(checkedId)).getText().toString());

                // Disabling all buttons blocks further taps until the animation's end listener
                // enables them again.
                for(int i = 0; i < group.getChildCount(); i++){
                    group.getChildAt(i).setEnabled(false);
                }

                RadioButton current = (RadioButton) group.findViewById(checkedId);
                // previous is looked up from selectedId before it is overwritten below, so it is
                // the button checked before this one.
                RadioButton previous = selectedId != -1 ? (RadioButton) group.findViewById(selectedId) : null;

                animateSelection(group, current, previous);
                scrollToChild(group.findViewById(checkedId));


                selectedId = checkedId;
            }
        });

    }

    public String getValueSelectedItem(){
        // Scans children in order and returns the first checked one's text, or null when none is
        // checked.
        for(int i = 0; i < radioGroup.getChildCount(); i++){
            TimRadioButton radioButton = (TimRadioButton) radioGroup.getChildAt(i);
            if(radioButton.isChecked()){
                return radioButton.getText().toString();
            }
        }
        return null;
    }

    public void setGravityToCenter()
    {
        radioGroup.setGravity(Gravity.CENTER);
    }

    /**
     *
     * @param values list of values
     */
    public void setElements(List<String> values){
        // Appends one button per value without removing existing ones, so calling twice doubles
        // the row. The first button gets a 20 dp left margin and the last a 20 dp right margin,
        // others 4 dp; with a single value only the left 20 dp applies, because the i == 0 branch
        // wins. Example: three values give left/right margins of 20/4, 4/4 and 4/20 dp.
        for(int i = 0; i < values.size(); i++){
            TimRadioButton elementButton = new TimRadioButton(getContext());
            elementButton.setText(values.get(i));
            // layout params
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            if(i == 0)
                layoutParams.setMargins(DimensionUtils.dpToPx(20), DimensionUtils.dpToPx(4), DimensionUtils.dpToPx(4),DimensionUtils.dpToPx(4));
            else if(i == values.size() - 1)
                layoutParams.setMargins(DimensionUtils.dpToPx(4), DimensionUtils.dpToPx(4), DimensionUtils.dpToPx(20),DimensionUtils.dpToPx(4));
            else
                layoutParams.setMargins(DimensionUtils.dpToPx(4), DimensionUtils.dpToPx(4), DimensionUtils.dpToPx(4),DimensionUtils.dpToPx(4));
            elementButton.setLayoutParams(layoutParams);
            //style
            elementButton.setBackground(getResources().getDrawable(R.drawable.selector_tim_radiobutton_background));
            // Removing the button drawable leaves the background selector as the only sign of
            // checked state.
            elementButton.setButtonDrawable(null);
            elementButton.setGravity(Gravity.CENTER);
            elementButton.setLines(1);
            elementButton.setTypeface(ResourcesCompat.getFont(getContext(), R.font.timsans_bold));
            elementButton.setTextSize(20);
            elementButton.setMinWidth(DimensionUtils.dpToPx(50));
            elementButton.setMinHeight(DimensionUtils.dpToPx(50));
            elementButton.setPadding(DimensionUtils.dpToPx(10), 0, DimensionUtils.dpToPx(10), 0);
            elementButton.setTextColor(getResources().getColorStateList(R.color.selector_radiobutton_text));
            elementButton.setTypeface(ResourcesCompat.getFont(getContext(), R.font.timsans_bold));

            radioGroup.addView(elementButton);
        }
    }

    public void setElementsWithAmountUiModels(List<AmountUiModel> amountUiModels){

        // Same style and margins as setElements, but padding depends on the model type: 10 dp on
        // each side for NUMERIC, 14 dp otherwise.
        for(int i = 0; i < amountUiModels.size(); i++){
            final TimRadioButton elementButton = new TimRadioButton(getContext());
            elementButton.setText(amountUiModels.get(i).getValue());
            //style
            elementButton.setBackground(getResources().getDrawable(R.drawable.selector_tim_radiobutton_background));
            elementButton.setButtonDrawable(null);
            elementButton.setGravity(Gravity.CENTER);
            elementButton.setLines(1);
            elementButton.setTypeface(ResourcesCompat.getFont(getContext(), R.font.timsans_bold));
            elementButton.setTextSize(20);
            elementButton.setMinWidth(DimensionUtils.dpToPx(50));
            elementButton.setMinHeight(DimensionUtils.dpToPx(50));
            if(amountUiModels.get(i).getType() == AmountUiModel.AmountType.NUMERIC)
                elementButton.setPadding(DimensionUtils.dpToPx(10), 0, DimensionUtils.dpToPx(10), 0);
            else
                elementButton.setPadding(DimensionUtils.dpToPx(14), 0, DimensionUtils.dpToPx(14), 0);

            elementButton.setTextColor(getResources().getColorStateList(R.color.selector_radiobutton_text));
            // layout params
            LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

            if(i == 0)
                layoutParams.setMargins(DimensionUtils.dpToPx(20), DimensionUtils.dpToPx(4), DimensionUtils.dpToPx(4),DimensionUtils.dpToPx(4));
            else if(i == amountUiModels.size() - 1)
                layoutParams.setMargins(DimensionUtils.dpToPx(4), DimensionUtils.dpToPx(4), DimensionUtils.dpToPx(20),DimensionUtils.dpToPx(4));
            else
                layoutParams.setMargins(DimensionUtils.dpToPx(4), DimensionUtils.dpToPx(4), DimensionUtils.dpToPx(4),DimensionUtils.dpToPx(4));
            elementButton.setLayoutParams(layoutParams);

            radioGroup.addView(elementButton);

            // A selected model's button is checked through DelayedRunner.postDelayed with 32 ms,
            // not at once, and only after it has been added to the group.
            if(amountUiModels.get(i).getSelected()){
                final DelayedRunner delayedRunnable = new DelayedRunner();
                delayedRunnable.postDelayed(() -> checkButton(elementButton), 32L);
            }
        }
    }

    public static void checkButton(TimRadioButton toCheck) {
        // Checking a button inside the group triggers onCheckedChanged, so the listener, animation
        // and scroll run just as for a tap.
        toCheck.setChecked(true);
    }

    public void setSelected(String toSelect){
        for(int i = 0; i < radioGroup.getChildCount(); i++){
            TimRadioButton element = (TimRadioButton) (radioGroup.getChildAt(i));
            // Matches by text; the first equal child is checked, and with no match the selection
            // is left unchanged.
            if(element.getText().equals(toSelect)){
                element.setChecked(true);
                return;
            }
        }
    }

    public void setSelected(int toselect){
        // toselect is a child position, not the view id passed to the listener.
        TimRadioButton element = (TimRadioButton) radioGroup.getChildAt(toselect);
        element.setChecked(true);
    }

    public void setListener(OnValueSelectedListener listener) {
        // Replaces any earlier listener; passing null stops notifications.
        this.listener = listener;
    }
}

/*
 * Shows a radio group built from a list, either of phone lines, which report the clicked index
 * through LinePickerCallbacks, or of number strings, which report the clicked string through
 * MyNumberListCallback. Each button's id is its index in the list it was built from, and the click
 * handlers use that id to find the entry again. Callbacks are set separately, and a null callback
 * leaves the previous one in place.
 */
package it.tim.mytim.features.topupsim.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;
import it.tim.mytim.features.prelogin.sections.widget.widgetpicker.LineItemUiModel;

import java.util.List;

import timber.log.Timber;

public class SelectNumberView extends BaseComponent {
    public ConstraintLayout container;
    public RadioGroup radioGroup;
    public LinePickerCallbacks linePickerCallbacks;
    public MyNumberListCallback numberListCallback;

    public SelectNumberView(Context context) {
        super(context);
    }

    public SelectNumberView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SelectNumberView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void readAttributes(AttributeSet attrs) {

    }

    @Override
    public void setupViews() {

        View view = inflate(getContext(), R.layout.component__select_number_item_view, this);

        container = view.findViewById(R.id.container);
        radioGroup = view.findViewById(R.id.radio_group);

    }

    public final void onLineClick(View view) {
        // The id is the list index assigned in setRadioGroup. A callback must already have been
        // set through setCallBack before the first click.
        linePickerCallbacks.onLineSelected(view.getId());
    }

    public final void onNumberClick(List<String> list, View view) {
        // Uses the id as an index into the list captured when the button was built. For example,
        // with the list ["A", "B"], tapping the second button (id 1) logs and reports "B". The
        // value is logged at error level under a fixed tag.
        Timber.tag("TESTCLICK  NUmber :").e(list.get(view.getId()));
        numberListCallback.onNumberSelected(list.get(view.getId()));
    }

    public void setCallBack(LinePickerCallbacks callback) {
        // A null callback is ignored, so the earlier callback stays active.
        if (callback != null)
            this.linePickerCallbacks = callback;

    }

    public void setCallBackNumbers(MyNumberListCallback callback) {
        if (callback != null)
            this.numberListCallback = callback;

    }

    public void setRadioGroup(List<LineItemUiModel> initialList) {
        // A null or empty list adds nothing. A non-empty list replaces the buttons already shown,
        // with ids again starting at 0.
        if (initialList != null && !initialList.isEmpty()) {
            radioGroup.removeAllViews();
            // The array only holds references while the loop runs; after that, the group owns the
            // buttons.
            AppCompatRadioButton[] rb = new AppCompatRadioButton[initialList.size()];

            for (int i = 0; i < initialList.size(); i++) {

                rb[i] = new AppCompatRadioButton(getContext());

                rb[i].setText(initialList.get(i).getLine());
                rb[i].setTextColor(ContextCompat.getColorStateList(getContext(), R.color.colorText));
                rb[i].setTextAppearance(R.style.Theme_App_Text_Body_Big_Medium);
                // The initial checked state comes from each line's model.
                rb[i].setChecked(initialList.get(i).isSelected());
                rb[i].setButtonTintList(ContextCompat.getColorStateList(getContext(), R.color.colorPrimaryVariant));
                // The ids run from 0 to size-1, the same range used by setRadioPhoneGroup, so ids
                // are unique only within one list.
                rb[i].setId(i);
                rb[i].setOnClickListener(view -> onLineClick(view));

                radioGroup.addView(rb[i]);

            }
        }
    }

    public void setRadioPhoneGroup(List<String> list) {
        // Builds the same kind of group from plain strings, with no initial checked state; a null
        // or empty list leaves the current buttons untouched.
        if (list != null && !list.isEmpty()) {
            radioGroup.removeAllViews();
            AppCompatRadioButton[] rbPhone = new AppCompatRadioButton[list.size()];

            for (int i = 0; i < list.size(); i++) {

                rbPhone[i] = new AppCompatRadioButton(getContext());

                rbPhone[i].setText(list.get(i));
                rbPhone[i].setTextColor(ContextCompat.getColorStateList(getContext(), R.color.colorText));
                rbPhone[i].setTextAppearance(R.style.Theme_App_Text_Body_Big_Medium);
                rbPhone[i].setButtonTintList(ContextCompat.getColorStateList(getContext(), R.color.colorPrimaryVariant));
                rbPhone[i].setId(i);
                // Each listener captures the list passed to this call, so a click reports the
                // entry from the list that built that button.
                rbPhone[i].setOnClickListener(view -> onNumberClick(list, view));

                radioGroup.addView(rbPhone[i]);

            }
        }
    }

    /**
     * Receives the index of the clicked line button, that is, its position in the list given to
     * setRadioGroup.
     */
    public interface LinePickerCallbacks {
        void onLineSelected(int index);
    }

    public interface MyNumberListCallback {
        void onNumberSelected(String number);
    }
}

/*
 * Shows a text field with an error label under it, configured from XML attributes. readAttributes
 * copies the styled attributes into public fields; setupViews inflates the layout, binds the two
 * child views and then applies those fields in setUpViews, so the fields take effect only if
 * readAttributes ran before setupViews. Clicks on the inner field are relayed to the wrapper's own
 * click listener, touches reaching the wrapper are handed to the field, and showError/hideError
 * toggle the label.
 */
package it.tim.mytim.shared.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.Editable;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;


import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;

import androidx.core.content.res.ResourcesCompat;

import it.tim.mytim.shared.view_utils.DimensionUtils;

/**
 * Wraps an edit text with an error line under it, styled from XML attributes read in
 * readAttributes().
 */
public class EditTextAndError extends BaseComponent {

    @BindView(R.id.editText)
    public DisabledCursorEditText editText;

    @BindView(R.id.tv_error)
    public TextView tvError;

    public String hint;
    public String errorText;
    public int maxLength;
    public int inputType;
    public int errorColor;
    public int errorTextSize;
    public int errorTypefaceRes;
    public boolean singleLine;
    public boolean focusable;

    public EditTextAndError(Context context) {
        super(context);
    }

    public EditTextAndError(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextAndError(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setupViews() {
        View view = FrameLayout.inflate(getContext(), R.layout.component__edit_text_error, this);
        // Binding must come before setUpViews, which dereferences editText and tvError.
        ButterKnife.bind(this, view);
        setUpViews();
    }

    @Override
    public void readAttributes(AttributeSet attrs) {
        // The numeric indices below are positions in it.tim.mytim.R.styleable.EditTextAndError. They must stay
        // in step with that array's order.
        TypedArray typedArray = getContext().getTheme().obtainStyledAttributes(attrs, it.tim.mytim.R.styleable.EditTextAndError, 0, 0);
        try {
            // Defaults apply when an attribute is absent: focusable and single line, no input
            // type, no length limit, dark red error text and 12 for the size.
            focusable = typedArray.getBoolean(0, true);
            inputType = typedArray.getInt(5, 0);
            hint = typedArray.getString(2);
            maxLength = typedArray.getInt(4, 0);
            singleLine = typedArray.getBoolean(3, true);
            errorText = typedArray.getString(9);
            errorColor = typedArray.getColor(6, getResources().getColor(android.R.color.holo_red_dark));
            errorTypefaceRes = typedArray.getResourceId(7, 0);
            // getLayoutDimension yields pixels here, or the default of 12 when unset.
            errorTextSize = typedArray.getLayoutDimension(8, 12);
        } finally {
            typedArray.recycle();
        }
    }

    public final void setUpViews() {
        editText.setOnClickListener(this::onEditTextClicked);
        if (errorText != null) {
            tvError.setText(errorText);
        }

        // Each zero check treats 0 as "attribute not set" and leaves the layout's value in place;
        // inputType and maxLength below follow the same rule.
        if (errorTypefaceRes != 0) {
            tvError.setTypeface(ResourcesCompat.getFont(getContext(), errorTypefaceRes));
        }

        if (hint != null) {
            editText.setHint(hint);
        }

        if (inputType != 0) {
            editText.setInputType(inputType);
        }

        tvError.setTextColor(errorColor);
        // The pixel size is converted with pxToDp because setTextSize takes scaled pixels.
        tvError.setTextSize(DimensionUtils.pxToDp(errorTextSize));
        editText.setSingleLine(singleLine);
        editText.setFocusable(focusable);

        if (maxLength != 0) {
            // setFilters replaces every filter the field had, so any filter set on it earlier is
            // dropped.
            editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        }

        editText.setUniqueId(getId());
    }

    /**
     * Forwards a click on the inner field to this component's own click listener, so callers
     * attach one listener to the wrapper.
     */
    private void onEditTextClicked(View view) {
        callOnClick();
    }

    public void showError(String error) {
        tvError.setText(error);
        tvError.setVisibility(VISIBLE);
    }

    public void hideError() {
        // INVISIBLE keeps the label's space in the layout, so hiding an error does not shift views
        // below it.
        tvError.setVisibility(INVISIBLE);
    }

    public DisabledCursorEditText getEditText() {
        return editText;
    }

    public Editable getText() {
        return editText.getText();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Touches that reach the wrapper are handed to the inner field, and its result decides
        // whether the event counts as consumed.
        return editText.onTouchEvent(event);
    }

    public void setHint(String hint) {
        editText.setHint(hint);
    }
}

/*
 * Shows one line in a list: its number, an editable user name, a heart icon, and an info warning
 * with a link. setEditMode turns renaming on: the edit icon clears the field and opens the
 * keyboard, and as the text changes the binding's watcher calls onEditLineUserNameTextChanged,
 * which swaps the heart and edit icons for confirm and clear. Confirming, by icon or by the
 * keyboard's done action, hands the EditText to confirmClickListener. setTvLineUserName records
 * the label in lastText and originalText, which restoreUserName(true) puts back.
 * applySelectedStyle switches the colours and icons between the selected look and the normal one.
 */
package it.tim.mytim.features.dashboard.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnTextChanged;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;

import it.tim.mytim.common.ObjectUtils;

@SuppressLint("NonConstantResourceId")
public class DashboardLinesItemView extends BaseComponent {

    /**
     * Set by applySelectedStyle(true) and cleared by applySelectedStyle(false).
     */
    public boolean selected;
    /**
     * Set to the label by setTvLineUserName and reset to "" once a length change is seen in edit
     * mode; restoreUserName uses it when it is not empty.
     */
    public String lastText = "";
    /**
     * The last non-empty label given to setTvLineUserName; restoreUserName falls back to it when
     * lastText is empty.
     */
    public String originalText = "";
    /**
     * Called by onClearClick without a null check, so it must be set before the clear icon can be
     * tapped in edit mode.
     */
    public View.OnClickListener clearClickListener;
    /**
     * Called by onConfirmClick and by the done action without a null check, so it must be set
     * before edit mode is used.
     */
    public View.OnClickListener confirmClickListener;
    /**
     * Set by setEditMode; while false, every text change takes the branch that hides confirm and
     * clear.
     */
    public boolean editable;

    /**
     * Fetched once when the view is constructed and reused to show and hide the keyboard.
     */
    public final InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);

    @BindView(R.id.tv_line_number)
    public TextView tvLineNumber;
    @BindView(R.id.tv_edit_user_name)
    public EditText tvEditUserName;
    @BindView(R.id.card_lines_list)
    public ConstraintLayout cardLinesList;
    @BindView(R.id.starred_item_iv)
    public AppCompatImageView starredItemIv;
    @BindView(R.id.confirm_edit_item_iv)
    public AppCompatImageView confirmEditItemIv;
    @BindView(R.id.clear_edit_item_iv)
    public AppCompatImageView clearEditItemIv;
    @BindView(R.id.edit_item_iv)
    public AppCompatImageView editItemIv;

    @BindView(R.id.info_container)
    public LinearLayout infoContainer;
    @BindView(R.id.info_item_iv)
    public ImageView infoItemIcon;
    @BindView(R.id.info_warning_tv)
    public TextView infoWarning;
    @BindView(R.id.info_link_tv)
    public TextView infoLink;

    public DashboardLinesItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public DashboardLinesItemView(Context context) {
        super(context);
    }

    public DashboardLinesItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void applyAttributes(AttributeSet attrs) {

    }

    public boolean isLineSelected() {
        return selected;
    }

    public void setInfoVisible(boolean visible) {
        infoContainer.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setWaringInfo(CharSequence txtInfo) {
        infoWarning.setText(txtInfo);
    }

    public void setInfoLink(CharSequence txtInfoLink) {
        infoLink.setText(txtInfoLink);
    }

    public void setTvLineNumber(CharSequence lineNumber) {
        tvLineNumber.setText(lineNumber);
    }

    public void setEditLineUserNameHint(CharSequence hint) {
        tvEditUserName.setHint(hint);
    }

    /**
     * Registers the listener on the whole row view, not on one child.
     */
    public void setItemClickListener(View.OnClickListener listener) {
        this.setOnClickListener(listener);
    }

    /**
     * Replaces the edit icon's listener; setEditMode(true) also sets one, so whichever call runs
     * later wins.
     */
    public void setEditClickListener(View.OnClickListener listener) {
        editItemIv.setOnClickListener(listener);
    }

    /**
     * Only stored here; it runs from the confirm icon and the done action that setEditMode(true)
     * wires up.
     */
    public void setConfirmClickListener(View.OnClickListener listener) {
        confirmClickListener = listener;
    }

    public void setClearClickListener(View.OnClickListener listener) {
        clearClickListener = listener;
    }

    public void setInfoLinkClickListener(View.OnClickListener listener) {
        this.infoLink.setOnClickListener(listener);
    }

    public void setStarredClickListener(View.OnClickListener listener) {
        starredItemIv.setOnClickListener(listener);
    }

    @Override
    public void inflateLayout() {
        // Binding must follow inflation; it also attaches the text watcher to the user-name field.
        inflate(getContext(), R.layout.component__dashboard_lines_item, this);
        ButterKnife.bind(this);
    }

    public void setEditMode(Boolean hasRole) {

        // A null role counts as false.
        if (ObjectUtils.isNotNull(hasRole) && hasRole) {
            editItemIv.setVisibility(VISIBLE);
            tvEditUserName.setFocusableInTouchMode(true);

            // Only the done action is consumed; see handleEditorAction.
            tvEditUserName.setOnEditorActionListener(this::handleEditorAction);

            editItemIv.setOnClickListener(this::onEditClick);

            confirmEditItemIv.setOnClickListener(this::onConfirmClick);
            clearEditItemIv.setOnClickListener(this::onClearClick);

            editable = true;

        } else {
            // The listeners set by an earlier call with true stay on the views; the icons are
            // hidden instead.
            editItemIv.setVisibility(GONE);
            tvEditUserName.setFocusableInTouchMode(false);

            editable = false;
        }
    }

    /**
     * Each icon's current drawable is tinted, so a heart image set later needs its own tint, which
     * setFavouriteIcon and setStarredSelectedIcon apply.
     */
    public void applySelectedStyle(boolean select) {

        if (select) {
            selected = true;
            cardLinesList.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.dashboard_background_gradient));

            DrawableCompat.setTint(DrawableCompat.wrap(starredItemIv.getDrawable()), ContextCompat.getColor(getContext(), android.R.color.white));
            DrawableCompat.setTint(DrawableCompat.wrap(editItemIv.getDrawable()), ContextCompat.getColor(getContext(), android.R.color.white));
            DrawableCompat.setTint(DrawableCompat.wrap(confirmEditItemIv.getDrawable()), ContextCompat.getColor(getContext(), android.R.color.white));
            DrawableCompat.setTint(DrawableCompat.wrap(clearEditItemIv.getDrawable()), ContextCompat.getColor(getContext(), android.R.color.white));

            tvEditUserName.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
            tvEditUserName.setHintTextColor(ContextCompat.getColor(getContext(), R.color.blue_polo));
            tvLineNumber.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));

            infoItemIcon.setImageResource(R.drawable.ic_error_mark);
            infoWarning.setTextColor(ContextCompat.getColor(getContext(), android.R.color.white));
            infoLink.setTextColor(ContextCompat.getColor(getContext(), R.color.blue_malibu));

        } else {
            selected = false;
            cardLinesList.setBackground(ContextCompat.getDrawable(getContext(), android.R.color.white));

            DrawableCompat.setTint(DrawableCompat.wrap(starredItemIv.getDrawable()), ContextCompat.getColor(getContext(), R.color.colorPrimary));
            DrawableCompat.setTint(DrawableCompat.wrap(editItemIv.getDrawable()), ContextCompat.getColor(getContext(), R.color.colorPrimary));
            DrawableCompat.setTint(DrawableCompat.wrap(confirmEditItemIv.getDrawable()), ContextCompat.getColor(getContext(), R.color.colorPrimary));
            DrawableCompat.setTint(DrawableCompat.wrap(clearEditItemIv.getDrawable()), ContextCompat.getColor(getContext(), R.color.colorPrimary));

            tvEditUserName.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            tvEditUserName.setHintTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));
            tvLineNumber.setTextColor(ContextCompat.getColor(getContext(), R.color.colorPrimary));

            infoItemIcon.setImageResource(R.drawable.ic_error_red_mark);
            infoWarning.setTextColor(ContextCompat.getColor(getContext(), R.color.red_cadmium));
            infoLink.setTextColor(ContextCompat.getColor(getContext(), R.color.blue_lochmara));
        }
    }

    /**
     * A null value leaves the icon unchanged; the primary-colour tint matches the unselected
     * style.
     */
    public void setFavouriteIcon(Boolean isFavourite) {

        if (ObjectUtils.isNotNull(isFavourite)) {
            starredItemIv.setImageResource(isFavourite ? R.drawable.ic_hearted_full_white : R.drawable.ic_hearted_outline_white);

            DrawableCompat.setTint(DrawableCompat.wrap(starredItemIv.getDrawable()), ContextCompat.getColor(getContext(), R.color.colorPrimary));
        }
    }

    /**
     * Same as setFavouriteIcon but tinted white, to match the selected style.
     */
    public void setStarredSelectedIcon(Boolean istStarred) {

        if (ObjectUtils.isNotNull(istStarred)) {
            starredItemIv.setImageResource(istStarred ? R.drawable.ic_hearted_full_white : R.drawable.ic_hearted_outline_white);

            DrawableCompat.setTint(DrawableCompat.wrap(starredItemIv.getDrawable()), ContextCompat.getColor(getContext(), android.R.color.white));
        }
    }

    /**
     * Only lengths are compared. Replacing one character with another keeps the view icons.
     * Example: label "Casa" then "Casa2" (5 versus 4) shows confirm and clear and sets lastText to
     * "". After that, any non-empty text keeps them shown, and empty text hides them.
     * setTvLineUserName updates lastText before calling setText, so this runs against the new
     * label.
     */
    @OnTextChanged(value = R.id.tv_edit_user_name, callback = OnTextChanged.Callback.TEXT_CHANGED)
    public void onEditLineUserNameTextChanged(CharSequence text, int start, int before, int count) {

        // When not editable this always takes the else branch, whatever the text.
        if (text.length() != lastText.length() && editable) {
            starredItemIv.setVisibility(GONE);
            editItemIv.setVisibility(GONE);

            confirmEditItemIv.setVisibility(VISIBLE);
            clearEditItemIv.setVisibility(VISIBLE);

            lastText = "";

        } else {
            starredItemIv.setVisibility(VISIBLE);
            // The edit icon comes back only in edit mode, while the heart always comes back.
            editItemIv.setVisibility(editable ? VISIBLE : GONE);

            confirmEditItemIv.setVisibility(GONE);
            clearEditItemIv.setVisibility(GONE);
        }
    }

    /**
     * Clearing the text runs the watcher: with label "Casa" and lastText "Casa", length 0 differs
     * from 4, so confirm and clear appear and lastText becomes "".
     */
    private void onEditClick(View view) {
        tvEditUserName.setText("");
        tvEditUserName.requestFocusFromTouch();

        inputMethodManager.showSoftInput(tvEditUserName, InputMethodManager.SHOW_IMPLICIT);
    }

    /**
     * The EditText, not the tapped icon, is handed to the listener so it can read the new name.
     * The icons are then reset here directly, because clearing focus does not change the text and
     * so does not run the watcher.
     */
    private void onConfirmClick(View view) {
        confirmClickListener.onClick(tvEditUserName);

        tvEditUserName.clearFocus();

        starredItemIv.setVisibility(VISIBLE);
        editItemIv.setVisibility(VISIBLE);

        confirmEditItemIv.setVisibility(GONE);
        clearEditItemIv.setVisibility(GONE);

        // toggleSoftInput flips the keyboard's state, so it hides the keyboard only if it is
        // showing.
        inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);
    }

    /**
     * Passes the clear icon itself; the text is not restored here.
     */
    private void onClearClick(View view) {
        clearClickListener.onClick(view);
    }

    /**
     * Returning false for any other action leaves it to the default handling. Unlike
     * onConfirmClick, this path does not reset the icon visibility.
     */
    private boolean handleEditorAction(TextView textView, int actionId, KeyEvent event) {
        if (actionId == EditorInfo.IME_ACTION_DONE) {
            confirmClickListener.onClick(textView);
            tvEditUserName.clearFocus();
            inputMethodManager.toggleSoftInput(InputMethodManager.SHOW_IMPLICIT, 0);

            return true;
        }
        return false;
    }

    /**
     * A null or empty label is ignored and the previous one stays. lastText is set before setText
     * so the watcher sees equal lengths and keeps the heart and edit icons shown.
     */
    public void setTvLineUserName(CharSequence lineLabel) {

        if (ObjectUtils.isNotEmpty(lineLabel)) {
            lastText = lineLabel.toString();
            tvEditUserName.setText(lineLabel);
            tvEditUserName.setVisibility(VISIBLE);

            originalText = lineLabel.toString();
        }
    }

    /**
     * Only acts when passed true. With lastText "" after an edit, originalText is written back;
     * setText runs the watcher, which compares against lastText as it stands.
     */
    public void restoreUserName(boolean fromError) {
        if (fromError) {
            tvEditUserName.setText(lastText.isEmpty() ? originalText : lastText);

            tvEditUserName.clearFocus();
            inputMethodManager.hideSoftInputFromWindow(tvEditUserName.getWindowToken(), 0);
        }
    }
}

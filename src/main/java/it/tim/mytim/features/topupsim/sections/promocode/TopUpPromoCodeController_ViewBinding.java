/*
 * Connects a TopUpPromoCodeController to the views in its inflated layout and later disconnects
 * them. The constructor looks up each view by id, casts it to the field's type and stores it on
 * the controller. It also attaches a TextWatcher to the code field that forwards
 * after-text-changed events to showOkIcon. unbind reverses this: it clears the controller's view
 * fields, removes the watcher and then lets the superclass release its own bindings.
 */
package it.tim.mytim.features.topupsim.sections.promocode;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.legacy.widget.Space;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.controller.ToolbarController_ViewBinding;
import it.tim.mytim.shared.view.timbutton.TimButton;

import it.tim.mytim.shared.binding.ViewBinder;

public class TopUpPromoCodeController_ViewBinding extends ToolbarController_ViewBinding {
    /**
     * Kept so unbind can clear the controller's fields; it is set to null on unbind.
     */
    public TopUpPromoCodeController target;

    /**
     * The view and watcher are stored so unbind can remove exactly the listener that was added.
     */
    public View edtCodeView;
    public TextWatcher edtCodeTextWatcher;

    public TopUpPromoCodeController_ViewBinding(final TopUpPromoCodeController target, View source) {
        super(target, source);

        this.target = target;

        View view;
        // One lookup serves both the field and the watcher, which is why the description string
        // names both.
        view = ViewBinder.findRequiredView(source, R.id.edt_code, "field 'edtCode' and method 'showOkIcon'");
        target.edtCode = ViewBinder.castView(view, R.id.edt_code, "field 'edtCode'", EditText.class);
        edtCodeView = view;
        edtCodeTextWatcher = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            @Override
            public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
            }

            // Only this callback forwards to the controller; the other two are empty, matching the
            // controller's AFTER_TEXT_CHANGED binding.
            @Override
            public void afterTextChanged(Editable p0) {
                target.showOkIcon(p0);
            }
        };
        ((TextView) view).addTextChangedListener(edtCodeTextWatcher);
        target.imgRightIcon = ViewBinder.findRequiredViewAsType(source, R.id.img_right_icon, "field 'imgRightIcon'", ImageView.class);
        target.txtMessage = ViewBinder.findRequiredViewAsType(source, R.id.txt_message, "field 'txtMessage'", TextView.class);
        target.btnConfirm = ViewBinder.findRequiredViewAsType(source, R.id.btn_confirm, "field 'btnConfirm'", TimButton.class);
        target.spaceLeft = ViewBinder.findRequiredViewAsType(source, R.id.space_left, "field 'spaceLeft'", Space.class);
        target.recyclerAmounts = ViewBinder.findRequiredViewAsType(source, R.id.recycler_amounts, "field 'recyclerAmounts'", RecyclerView.class);
        target.txtChoseAmount = ViewBinder.findRequiredViewAsType(source, R.id.txt_chose_amount, "field 'txtChoseAmount'", TextView.class);
        target.til = ViewBinder.findRequiredViewAsType(source, R.id.til, "field 'til'", TextInputLayout.class);
        target.txtPromoValue = ViewBinder.findRequiredViewAsType(source, R.id.txt_promo_value, "field 'txtPromoValue'", TextView.class);
    }

    @Override
    public void unbind() {
        TopUpPromoCodeController target = this.target;
        // The target is detached before its fields are cleared, so a second unbind call skips this
        // block and the watcher removal and goes straight to super.unbind.
        this.target = null;
        if (target != null) {
            target.edtCode = null;
            target.imgRightIcon = null;
            target.txtMessage = null;
            target.btnConfirm = null;
            target.spaceLeft = null;
            target.recyclerAmounts = null;
            target.txtChoseAmount = null;
            target.til = null;
            target.txtPromoValue = null;
        }

        if (edtCodeView != null) {
            ((TextView) edtCodeView).removeTextChangedListener(edtCodeTextWatcher);
        }
        edtCodeTextWatcher = null;
        edtCodeView = null;

        // Superclass cleanup runs last, after this class's own references are released.
        super.unbind();
    }
}

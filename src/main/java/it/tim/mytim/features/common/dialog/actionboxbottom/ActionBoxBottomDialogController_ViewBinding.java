/*
 * Binds ActionBoxBottomDialogController's views from an inflated layout and wires the shadow view
 * so that tapping it calls dismissDialog. Unbind clears every bound field and detaches that click
 * listener.
 */
package it.tim.mytim.features.common.dialog.actionboxbottom;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import butterknife.internal.DebouncingOnClickListener;
import it.tim.mytim.shared.binding.ViewBinder;

public class ActionBoxBottomDialogController_ViewBinding implements Unbinder {
    public ActionBoxBottomDialogController target;
    /**
     * Kept apart from target.viewShadow so that unbind can still remove the click listener after
     * the controller's fields are cleared.
     */
    public View shadowView;

    public ActionBoxBottomDialogController_ViewBinding(final ActionBoxBottomDialogController target, View source) {
        this.target = target;

        View view = ViewBinder.findRequiredView(source, R.id.view_shadow, "field 'viewShadow' and method 'dismissDialog'");
        target.viewShadow = view;
        shadowView = view;
        // DebouncingOnClickListener ignores clicks that arrive in quick succession, so a double
        // tap on the shadow calls dismissDialog only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.dismissDialog();
            }
        });
        // The remaining views are plain field bindings with no listeners attached.
        target.dialogTitleTxt = ViewBinder.findRequiredViewAsType(source, R.id.dialog_title_txt, "field 'dialogTitleTxt'", TextView.class);
        target.layEdit = ViewBinder.findRequiredViewAsType(source, R.id.lay_edit, "field 'layEdit'", LinearLayout.class);
        target.rv = ViewBinder.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
        target.layDelete = ViewBinder.findRequiredViewAsType(source, R.id.lay_delete, "field 'layDelete'", LinearLayout.class);
        target.layPopup = ViewBinder.findRequiredViewAsType(source, R.id.lay_popup, "field 'layPopup'", RelativeLayout.class);
        target.root = ViewBinder.findRequiredViewAsType(source, R.id.root, "field 'root'", RelativeLayout.class);
    }

    @Override
    public void unbind() {
        ActionBoxBottomDialogController target = this.target;
        this.target = null;

        target.viewShadow = null;
        target.dialogTitleTxt = null;
        target.layEdit = null;
        target.rv = null;
        target.layDelete = null;
        target.layPopup = null;
        target.root = null;

        // The listener is removed through the saved reference because target.viewShadow was
        // already nulled above; this also drops the listener's hold on the controller.
        shadowView.setOnClickListener(null);
        shadowView = null;
    }
}

/*
 * Connects the picker fragment's two view fields to the views with the matching ids inside source,
 * checked against the expected type, and unbind sets them back to null. One binder serves one
 * fragment, and its target is cleared on the first unbind.
 */
package it.tim.mytim.shared.view.mailpicker;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class EmailPickerBottomSheetDialogFragment_ViewBinding implements Unbinder {
    public EmailPickerBottomSheetDialogFragment target;

    public EmailPickerBottomSheetDialogFragment_ViewBinding(EmailPickerBottomSheetDialogFragment target, View source) {
        this.target = target;
        target.emailContext = ViewBinder.findRequiredViewAsType(source, R.id.email_list_context, "field 'emailContext'", TextView.class);
        target.emailListView = ViewBinder.findRequiredViewAsType(source, R.id.email_list, "field 'emailListView'", ListView.class);
    }

    @Override
    public void unbind() {
        EmailPickerBottomSheetDialogFragment target = this.target;
        // A second unbind on the same binder throws, because the line below has already cleared
        // target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.emailContext = null;
        target.emailListView = null;
    }
}

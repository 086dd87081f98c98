/*
 * Binds the text, image, container and update-button views of a NoServiceAvailableView by resource
 * id, and nulls them on unbind. The image comes from id imageView4, and the container id is
 * resolved through com.flyco.tablayout.R rather than the app's own R class. target is cleared
 * first, so unbind can run only once before it throws IllegalStateException.
 */
package it.tim.mytim.features.myline.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.shared.view.timbutton.TimButton;

import it.tim.mytim.shared.binding.ViewBinder;

public class NoServiceAvailableView_ViewBinding implements Unbinder {
    public NoServiceAvailableView target;

    public NoServiceAvailableView_ViewBinding(NoServiceAvailableView target, View view) {
        this.target = target;
        target.txt = ViewBinder.findRequiredViewAsType(view, R.id.txt, "field 'txt'", TextView.class);
        target.img = ViewBinder.findRequiredViewAsType(view, R.id.imageView4, "field 'img'", ImageView.class);
        // The container is looked up with the id constant from the com.flyco.tablayout R class, so
        // the layout's container must carry that same id.
        target.container = ViewBinder.findRequiredViewAsType(view, com.flyco.tablayout.R.id.container, "field 'container'", ConstraintLayout.class);
        target.btnUpdate = ViewBinder.findRequiredViewAsType(view, R.id.btn_update, "field 'btnUpdate'", TimButton.class);
    }

    @Override
    public void unbind() {
        NoServiceAvailableView target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.txt = null;
        target.img = null;
        target.container = null;
        target.btnUpdate = null;
    }
}

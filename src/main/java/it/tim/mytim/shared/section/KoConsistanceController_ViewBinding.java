/*
 * Looks up six views of a KoConsistanceController by id inside a given root view and stores them
 * in the controller's fields, then clears them on unbind. Each lookup goes through
 * Utils.findRequiredViewAsType, which throws when the id is not found or the view has another
 * type, so binding fails as a whole rather than leaving a field null.
 */
package it.tim.mytim.shared.section;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;

import it.tim.mytim.shared.view.timbutton.TimButton;

import butterknife.internal.Utils;

public class KoConsistanceController_ViewBinding implements Unbinder {
  public KoConsistanceController target;

  public KoConsistanceController_ViewBinding(KoConsistanceController target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.img = Utils.findRequiredViewAsType(source, it.ixdevex.centodiciannove.R.id.img, "field 'img'", ImageView.class);
    target.txt = Utils.findRequiredViewAsType(source, it.ixdevex.centodiciannove.R.id.txt, "field 'txt'", TextView.class);
    target.btn = Utils.findRequiredViewAsType(source, it.ixdevex.centodiciannove.R.id.btn, "field 'btn'", TimButton.class);
    target.linkTv = Utils.findRequiredViewAsType(source, it.ixdevex.centodiciannove.R.id.link_tv, "field 'linkTv'", TextView.class);
    target.wcbTv = Utils.findRequiredViewAsType(source, it.ixdevex.centodiciannove.R.id.wcb_cta_title, "field 'wcbTv'", TextView.class);
  }

  @Override
  public void unbind() {
    KoConsistanceController target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any second unbind() hit the check above and throw.
    this.target = null;

    target.title = null;
    target.img = null;
    target.txt = null;
    target.btn = null;
    target.linkTv = null;
    target.wcbTv = null;
  }
}

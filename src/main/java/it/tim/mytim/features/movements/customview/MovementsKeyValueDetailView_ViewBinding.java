/*
 * Binds the key and value text views of a MovementsKeyValueDetailView by id. On unbind it nulls
 * both fields, and it throws IllegalStateException if unbind already ran.
 */
package it.tim.mytim.features.movements.customview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class MovementsKeyValueDetailView_ViewBinding implements Unbinder {
  public MovementsKeyValueDetailView target;

  public MovementsKeyValueDetailView_ViewBinding(MovementsKeyValueDetailView target, View source) {
    this.target = target;

    target.key = ViewBinder.findRequiredViewAsType(source, R.id.key, "field 'key'", TextView.class);
    target.value = ViewBinder.findRequiredViewAsType(source, R.id.value, "field 'value'", TextView.class);
  }

  @Override
  public void unbind() {
    // Reading into a local before clearing this.target lets the two field writes below still reach
    // the view.
    MovementsKeyValueDetailView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.key = null;
    target.value = null;
  }
}

/*
 * Binds and releases the recycler view, overlay container and background view of a
 * BottomSheetsMenu by id.
 */
package it.tim.mytim.shared.view.bottommenu;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class BottomSheetsMenu_ViewBinding implements Unbinder {
  public BottomSheetsMenu target;

  public BottomSheetsMenu_ViewBinding(BottomSheetsMenu target, View source) {
    this.target = target;

    target.bottomMenuRecyclerView = ViewBinder.findRequiredViewAsType(source, R.id.bottom_sheets_menu_recyclerview, "field 'bottomMenuRecyclerView'", RecyclerView.class);
    target.overlayMenuContainer = ViewBinder.findRequiredViewAsType(source, R.id.overlay_menu_container, "field 'overlayMenuContainer'", ConstraintLayout.class);
    // The background field is typed View, so it is looked up without a cast to a narrower class.
    target.overlayMenuBackground = ViewBinder.findRequiredView(source, R.id.overlay_menu_background, "field 'overlayMenuBackground'");
  }

  @Override
  public void unbind() {
    BottomSheetsMenu target = this.target;
    // Unbinding twice throws, because target is set to null before the three fields are nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bottomMenuRecyclerView = null;
    target.overlayMenuContainer = null;
    target.overlayMenuBackground = null;
  }
}

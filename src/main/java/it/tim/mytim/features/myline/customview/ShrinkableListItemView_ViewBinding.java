/*
 * Binds a ShrinkableListItemView by finding the RecyclerView with id recycler_partners in the
 * given root and storing it in the view's recycler field.
 */
package it.tim.mytim.features.myline.customview;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class ShrinkableListItemView_ViewBinding implements Unbinder {
    public ShrinkableListItemView target;

    public ShrinkableListItemView_ViewBinding(ShrinkableListItemView shrinkableListItemView, View view) {
        this.target = shrinkableListItemView;
        shrinkableListItemView.recycler = ViewBinder.findViewAsType(view, R.id.recycler_partners, "field 'recycler'", RecyclerView.class);
    }
}

package it.tim.mytim.features.myline.sections.blacklistdetail.customview;

import android.view.View;
import com.google.android.material.textview.MaterialTextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class LineBlackListItemView_ViewBinding implements Unbinder {
    public LineBlackListItemView itemView;

    /**
     * Same shape as the intro row binding, but content comes from blacklist_txt_line and fills the
     * row's contentView field.
     */
    public LineBlackListItemView_ViewBinding(LineBlackListItemView target, View view) {
        this.itemView = target;
        itemView.contentView = ViewBinder.findRequiredViewAsType(view, R.id.blacklist_txt_line, "field 'contentView'", MaterialTextView.class);
    }
}

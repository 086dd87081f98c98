/*
 * Connects the intro row at the top of the blacklist list to its text view. The row object is
 * stored in itemView, and its contentView field is then set through that reference.
 */
package it.tim.mytim.features.myline.sections.blacklistdetail.customview;

import android.view.View;
import com.google.android.material.textview.MaterialTextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class IntroBlackListItemView_ViewBinding implements Unbinder {
    public IntroBlackListItemView itemView;

    /**
     * Binds the intro row's single text view, blacklist_txt_intro, into the row's contentView field.
     */
    public IntroBlackListItemView_ViewBinding(IntroBlackListItemView target, View view) {
        // The target is stored first because the next line writes the bound view through itemView,
        // not directly through target.
        this.itemView = target;
        itemView.contentView = ViewBinder.findRequiredViewAsType(view, R.id.blacklist_txt_intro, "field 'contentView'", MaterialTextView.class);
    }
}

/*
 * Binds a ShrinkableTextItemView by finding the text view and the show-more view in the given root
 * and storing them as tvText and txtShowMore. unbind drops the binding's target reference and,
 * when the target is not null, nulls its textView and showMoreView fields. A second call finds
 * target null and does nothing further.
 */
package it.tim.mytim.features.myline.customview;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.shared.binding.ViewBinder;

public class ShrinkableTextItemView_ViewBinding implements Unbinder {
    public ShrinkableTextItemView target;

    public ShrinkableTextItemView_ViewBinding(ShrinkableTextItemView shrinkableTextItemView, View view) {
        this.target = shrinkableTextItemView;
        shrinkableTextItemView.tvText = ViewBinder.findViewAsType(view, R.id.tv_text, "field 'tvText'", TextView.class);
        shrinkableTextItemView.txtShowMore = ViewBinder.findViewAsType(view, R.id.txt_show_more, "field 'txtShowMore'", TextView.class);
    }

    @Override
    public void unbind() {
        ShrinkableTextItemView target = this.target;
        this.target = null;
        if (target != null) {
            target.textView = null;
            target.showMoreView = null;
        }
    }
}

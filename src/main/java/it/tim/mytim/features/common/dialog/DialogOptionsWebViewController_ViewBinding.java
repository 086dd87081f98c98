package it.tim.mytim.features.common.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;

import it.ixdevex.centodiciannove.R;

import u2.c_2;

public class DialogOptionsWebViewController_ViewBinding implements Unbinder {
    public DialogOptionsWebViewController target;

    public DialogOptionsWebViewController_ViewBinding(DialogOptionsWebViewController target, View source) {
        this.target = target;

        target.viewShadow = c_2.d(source, R.id.view_shadow, "field 'viewShadow'");
        target.imgClose = c_2.e(source, R.id.img_close, "field 'imgClose'", ImageView.class);
        target.layPopup = c_2.e(source, R.id.lay_popup, "field 'layPopup'", RelativeLayout.class);
        target.root = c_2.e(source, R.id.root, "field 'root'", RelativeLayout.class);
        target.layOpenWithChrome = c_2.e(source, R.id.lay_open_chrome, "field 'layOpenWithChrome'", LinearLayout.class);
        target.layCopyLink = c_2.e(source, R.id.lay_copia_link, "field 'layCopyLink'", LinearLayout.class);
        target.txtOpenChrome = c_2.e(source, R.id.txt_open_chrome, "field 'txtOpenChrome'", TextView.class);
        target.txtCopyLink = c_2.e(source, R.id.txt_copia_link, "field 'txtCopyLink'", TextView.class);
    }
}

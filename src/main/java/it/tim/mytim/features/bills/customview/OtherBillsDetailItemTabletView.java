/*
 * Tablet variant of the other-bill detail item, adding a localized PDF text and a web-view icon to
 * what OtherBillsDetailItemView shows. refreshPdfTitle first lets the parent refresh its own
 * texts, then sets the PDF label from the current translations. The icon and the PDF text are
 * shown alternately, and each accepts an optional click listener.
 */
package it.tim.mytim.features.bills.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import java.util.Map;

import it.ixdevex.centodiciannove.R;

import it.tim.mytim.utils.LocalizationManager;
import it.tim.mytim.common.ObjectUtils;

public class OtherBillsDetailItemTabletView extends OtherBillsDetailItemView {
    @BindView(R.id.ic_otherbill_detail_web_view)
    public ImageView icBillDetailWebView;
    @BindView(R.id.display_pdf_tv)
    public TextView displayPdfTv;

    public OtherBillsDetailItemTabletView(Context context) {
        super(context);
    }

    public OtherBillsDetailItemTabletView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public OtherBillsDetailItemTabletView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void refreshPdfTitle(){
        super.refreshPdfTitle();
        // If the key is missing, Map.get returns null, and TextView.setText(null) shows empty
        // text.
        Map<String, String> translations= LocalizationManager.getInstance().getTranslations();
        displayPdfTv.setText(translations.get("invoices_button_pdf_title_tablet"));
    }

    /**
     * A null listener is ignored and any earlier listener stays attached.
     */
    public void setOnClickDisplayPDF(View.OnClickListener listener) {
        if (ObjectUtils.isNotNull(listener)) {
            displayPdfTv.setOnClickListener(listener);
        }
    }

    public void setOnClickIcWebViewBill(View.OnClickListener listener) {
        if (ObjectUtils.isNotNull(listener)) {
            icBillDetailWebView.setOnClickListener(listener);
        }
    }

    /**
     * Exactly one of the two views is visible: true shows the icon and hides the PDF text, false
     * does the reverse.
     */
    public void setVisibilityIcWebViewBill(boolean isVisible) {
        icBillDetailWebView.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        displayPdfTv.setVisibility(isVisible ? View.GONE : View.VISIBLE);
    }
}

/*
 * Minimal presenter for a PDF that is already on disk. Its only action, sharePdf, turns the
 * model's file path into a FileProvider content URI under the app package's ".fileprovider"
 * authority. It then passes the view's share targets for that URI to a share menu, with no loading
 * or caching.
 */
package it.tim.mytim.features.shop.sections.offerdetails.webviewmodels.pdfviewer;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import it.tim.mytim.core.BasePresenter;
import it.tim.mytim.features.bills.section.sharepdf.CustomMenuSharePDFUiModel;

import java.io.File;

public class SimplePdfPresenter extends BasePresenter<SimplePdfViewerContract.View, OpenPdfUiLightModel> implements SimplePdfViewerContract.Presenter {
    public OpenPdfUiLightModel pdfModel;

    public SimplePdfPresenter(SimplePdfViewerContract.View view, OpenPdfUiLightModel model)
    {
        super(view, model);
        pdfModel = model;
    }

    /**
     * Returns null when the view has no context, so getShareTargets then gets a null stream URI.
     */
    private Uri buildShareUri(String sharedBillPath) {
        Uri uri = null;
        Context context = this.view.getContext();

        if(context != null) {
            uri = FileProvider.getUriForFile(context.getApplicationContext(), context.getApplicationContext().getPackageName() + ".fileprovider", new File(sharedBillPath));
        }
        return uri;
    }

    @Override
    public void sharePdf() {
        this.view.showShareMenu(new CustomMenuSharePDFUiModel(this.view.getShareTargets(buildShareUri(pdfModel.getFilePath()))));
    }
}

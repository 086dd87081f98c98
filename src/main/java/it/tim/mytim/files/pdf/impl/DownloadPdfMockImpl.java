/*
 * A mock PDF data source. Both methods ignore the headers, the cart id and the continuation, and
 * return null, so callers get no response body from it.
 */
package it.tim.mytim.files.pdf.impl;

import it.tim.data.datasources.remote.datasources.DownloadPdfDataSource;
import it.tim.mytim.core.BaseMockImpl;

import java.util.Map;

import kotlin.coroutines.Continuation;

import okhttp3.ResponseBody;

public class DownloadPdfMockImpl extends BaseMockImpl implements DownloadPdfDataSource {

    @Override
    public Object getSchedaSintesiPdf(Map<String, String> headers, String cartId, Continuation<? super ResponseBody> $completion) {
        return null;
    }

    @Override
    public ResponseBody getPdf(Map<String, String> headers, String cartId, Continuation<? super ResponseBody> $completion) {
        return null;
    }


}

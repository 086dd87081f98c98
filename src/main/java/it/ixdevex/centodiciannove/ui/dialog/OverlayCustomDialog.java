/*
 * Builds a modal popup for a Campaign: newInstance stores the campaign and an optional bitmap in
 * the arguments Bundle, and onCreateDialog reads them back. It picks a tablet or smartphone
 * layout, decides whether to show an image, HTML text or both, and inflates one or two buttons.
 * Text is loaded into a WebView with a transparent background after escapeUrl percent-escapes a
 * few characters. Buttons and key presses go to separate listener classes, each given this
 * fragment, the campaign and the Dialog. The WebView reference is kept so onDestroy can clear its
 * cache.
 */
package it.ixdevex.centodiciannove.ui.dialog;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;
import it.ixdevex.centodiciannove.application.data.bean.Campaign;
import it.ixdevex.centodiciannove.ui.activity.refactoring.home.fragment.HomeFragmentCallbacks;
import it.ixdevex.centodiciannove.ui.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog Fragment che gestisce il popup
 */
public class OverlayCustomDialog extends DialogFragment implements View.OnClickListener {
    private static final String TAG = "OVERLAY";
    private static final String CAMPAGNA_KEY = "campagna";
    private static final String BITMAP_KEY = "bitmap";
    /**
     * Set in onCreateDialog and used by both inflation switches that follow it.
     */
    LayoutInflater inflater;
    /**
     * Assigned directly by newInstance rather than through the Bundle, so only the instance the
     * factory created holds it.
     */
    HomeFragmentCallbacks callbacks;
    /**
     * Rebuilt on every onCreateDialog; index 0 is always the first inflated button, and index 1
     * exists only in the two-button layout.
     */
    private List<Button> buttons;
    /**
     * Stays null unless a text layout was inflated; onDestroy checks for null before using it.
     */
    private WebView webView;

    /**
     * Factory method: Dialog Fragment che avendo una campagna ne disegna il relativo dialog mostrandolo all'utente
     */
    public static OverlayCustomDialog newInstance(HomeFragmentCallbacks callbacks, Campaign campagna, Bitmap image) {
        OverlayCustomDialog fragment = new OverlayCustomDialog();
        Bundle args = new Bundle();
        // The callbacks object is not put in the Bundle, while the campaign (Serializable) and the
        // bitmap (Parcelable) are.
        fragment.callbacks = callbacks;
        args.putSerializable(CAMPAGNA_KEY, campagna);
        // A null image is stored as null and later leads to a text-only or default layout.
        args.putParcelable(BITMAP_KEY, image);
        fragment.setArguments(args);
        return fragment;
    }

    public Campaign getCampagna() {
        // Returns null if no campaign was stored; onCreateDialog dereferences the result without a
        // check, so newInstance must be given a campaign.
        return (Campaign) getArguments().getSerializable(CAMPAGNA_KEY);
    }

    public Bitmap getBitmap() {
        return (Bitmap) getArguments().getParcelable(BITMAP_KEY);
    }

    @Override
    public void onClick(View v) {
        // The cast assumes the clicked view is a Button; any other View throws ClassCastException.
        String buttonLabel = ((Button) v).getText().toString();
        Log.i(TAG, "Button Pressed :" + buttonLabel);
    }

    /**
     * NewApi is suppressed for the setLayerType calls, which a runtime SDK_INT check guards
     * instead.
     */
    @SuppressLint("NewApi")
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Log.v(TAG, " Starting Dialog : Dentro onCreateDialog");
        Dialog in = new Dialog(getActivity());
        in.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ColorDrawable black = new ColorDrawable(Color.BLACK);
        // Alpha 128 of 255 makes the window background roughly half-transparent black behind the
        // popup.
        black.setAlpha(128);
        in.getWindow().setBackgroundDrawable(black);

        // tablet/smartphone
        boolean isTablet = DeviceUtils.getInstance().isTablet(getActivity());

        Campaign campagna = getCampagna();
        String body = campagna.getBody();
        // Trimming first means a whitespace-only body counts as empty in the checks below.
        if (body != null)
            body = body.trim();
        Bitmap image = getBitmap();
        // la scelta del tipo di contenuto del Popup
        OverlayContentType contentType = OverlayContentType.IMAGE__AND__TEXT;
        // Traced: image plus body "Hi" gives IMAGE__AND__TEXT; image plus "" or "-1" gives
        // ONLY_IMAGE; no image plus "Hi" gives ONLY_TEXT; no image and no usable body matches no
        // branch, so the initial IMAGE__AND__TEXT stays.
        if (image != null && body != null && !"".equals(body) && !"-1".equals(body)) {
            contentType = OverlayContentType.IMAGE__AND__TEXT;
        } else if (image != null && (body == null || "".equals(body) || "-1".equals(body))) {
            contentType = OverlayContentType.ONLY_IMAGE;
        } else if (image == null && body != null && !"".equals(body) && !"-1".equals(body))
            contentType = OverlayContentType.ONLY_TEXT;


        int contentViewId = 0;
        if (isTablet)
            contentViewId = R.layout.overlay_tablet_custom_dialog;
        else
            contentViewId = R.layout.overlay_smartphone_custom_dialog;

        in.setContentView(contentViewId);
        in.setCancelable(true);

        TextView title = (TextView) in.findViewById(R.id.title);
        if (campagna.getTitle() != null)
            title.setText(campagna.getTitle());

        //===========================================================================================
        // controllo la tipologia di overlay
        //===========================================================================================
        inflater = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);


        // Content layouts are inflated into this frame; inflate with a non-null root attaches the
        // layout and returns the root, so findViewById below searches the whole frame.
        FrameLayout frame_for_image_and_text = (FrameLayout) in.findViewById(R.id.OverframelayLayout_for_image_and_text);
        ImageView image_only = null;
        webView = null;
        View view = null;
        switch (contentType) {
            case IMAGE__AND__TEXT:

                if (isTablet)
                    view = inflater.inflate(R.layout.overlay_layout_tab_image_and_text, frame_for_image_and_text);
                else
                    view = inflater.inflate(R.layout.overlay_layout_smart_image_and_text, frame_for_image_and_text);
                image_only = (ImageView) view.findViewById(R.id.dynamic_image_Overlayimage);
                image_only.setImageBitmap(image);

                webView = (WebView) view.findViewById(R.id.messageWebview);
                //gestione del background
                webView.setBackgroundColor(0x00000000);
                WebSettings settings = webView.getSettings();
                // File access is switched off only in this branch; the ONLY_TEXT branch does not
                // make this call.
                settings.setAllowFileAccess(false);

                // setLayerType exists from API 11, so older devices skip it; newer ones draw the
                // WebView in a software layer over its transparent background.
                if (Build.VERSION.SDK_INT >= 11)
                    webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

                webView.setWebViewClient(new OverlayImageWebClient(this));
                // loadData gets the escaped body with a null encoding, so %, #, \ and ? in the
                // HTML must be escaped.
                String html = escapeUrl(body);
                webView.loadData(html, "text/html; charset=UTF-8", null);
                break;

            case ONLY_IMAGE:

                view = inflater.inflate(R.layout.overlay_layout_only_image, frame_for_image_and_text);

                image_only = (ImageView) view.findViewById(R.id.dynamic_image_Overlayimage);
                image_only.setImageBitmap(image);
                break;
            case ONLY_TEXT:

                view = inflater.inflate(R.layout.overlay_layout_only_text, frame_for_image_and_text);
                webView = (WebView) view.findViewById(R.id.messageWebview);
                //gestione del background
                webView.setBackgroundColor(0x00000000);

                if (Build.VERSION.SDK_INT >= 11)
                    webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);

                webView.setWebViewClient(new OverlayTextWebClient(this));
                String htmlNew = escapeUrl(body);
                webView.loadData(htmlNew, "text/html; charset=UTF-8", null);
                break;
        }

        // ui buttons
        int rowCount = 1;
        // Two rows only when both buttons exist; a single button or neither gives the one-button
        // layout.
        if (campagna.hasSecondaryButton() && campagna.hasPrimaryButton()) {
            rowCount = 2;
        }
        FrameLayout frame_for_one_two_three_buttons = (FrameLayout) in.findViewById(R.id.OverframelayLayout_for_one_two_three_buttons);
        view = null;
        Button button_first = null;
        Button button_second = null;

        buttons = new ArrayList<Button>();

        switch (rowCount) {
            case 1:
                view = inflater.inflate(R.layout.overlay_layout_one_button, frame_for_one_two_three_buttons);
                button_first = (Button) view.findViewById(R.id.button1);

                buttons.add(button_first);

                // With neither flag set, the single button still appears, showing the secondary
                // label with the secondary listener.
                if (campagna.hasPrimaryButton()) {
                    buttons.get(0).setText(campagna.getPrimaryButtonLabel());
                    buttons.get(0).setOnClickListener(new OneButtonPrimaryClickListener(this, campagna, in));
                } else {
                    buttons.get(0).setText(campagna.getSecondaryButtonLabel());
                    buttons.get(0).setOnClickListener(new OneButtonSecondaryClickListener(this, campagna, in));
                }
                break;
            case 2:
                view = inflater.inflate(R.layout.overlay_layout_two_buttons, frame_for_one_two_three_buttons);
                button_first = (Button) view.findViewById(R.id.button1);
                button_second = (Button) view.findViewById(R.id.button2);

                buttons.add(button_first);
                buttons.add(button_second);

                buttons.get(0).setText(campagna.getPrimaryButtonLabel());
                buttons.get(1).setText(campagna.getSecondaryButtonLabel());
                buttons.get(0).setOnClickListener(new TwoButtonsPrimaryClickListener(this, campagna, in));
                buttons.get(1).setOnClickListener(new TwoButtonsSecondaryClickListener(this, campagna, in));

                break;
        }
        // The never-show-again view stays visible unless the campaign disables it.
        if (!campagna.isNeverShowAgainEnabled())
            in.findViewById(R.id.non_mostrare_piu).setVisibility(View.GONE);

        // Outside touches do not dismiss; setCancelable(true) still lets the back key cancel
        // unless OverlayKeyListener consumes it.
        in.setCanceledOnTouchOutside(false);

        // A Dialog key listener sees key events before the default handling, so its return value
        // decides what the back key does.
        DialogInterface.OnKeyListener keylistener = new OverlayKeyListener(this, campagna, in);
        in.setOnKeyListener(keylistener);

        return in;
    }


    private String escapeUrl(String body) {
        // Null becomes "". % is replaced first so the %-sequences added afterwards are not escaped
        // again; for example "50% #1?" becomes "50%25 %231%3f".
        String newBody = body == null ? "" : body;
        newBody = newBody.replace("%", "%25");
        newBody = newBody.replace("#", "%23");
        newBody = newBody.replace("\\", "%5c");
        newBody = newBody.replace("?", "%3f");

        return newBody;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // clearCache(true) also removes disk-cached files; it is skipped when no text layout
        // created a WebView.
        if (webView != null)
            webView.clearCache(true);
    }
}

/*
 * Shows a two-button dialog saying that location access is unavailable. It is styled either by
 * built-in defaults or entirely by a configuration bundle passed under ARG_BUNDLE_CONFIG. The host
 * activity must implement DialogFragmentNoLocationAccessListener, because onAttach casts it and
 * the enable button calls it. onCreateDialog removes the window title, onCreateView inflates the
 * layout, and onViewCreated then resolves colors, sizes and texts and applies them to the views.
 * Cancel only closes the dialog; enable closes it and then asks the listener to enable location.
 */
package org.fenberex.dialmyapp.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.util.StateSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import org.fenberex.dialmyapp.util.StringsUtil;
import org.fenberex.dialmyapp.webview.R;

public class DialogFragmentNoLocationAccess extends DialogFragment {
    /**
     * Set in onAttach from the host activity and null until then, so the enable handler relies on
     * attach having run.
     */
    public DialogFragmentNoLocationAccessListener listener;

    public interface DialogFragmentNoLocationAccessListener {

        void onEnableRequested();
    }

    /**
     * The empty public constructor lets the framework recreate the fragment; configuration travels
     * in the arguments bundle instead.
     */
    public DialogFragmentNoLocationAccess() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                   @Nullable Bundle savedInstanceState) {

        // attachToRoot is false because the fragment machinery adds the returned view itself.
        return inflater.inflate(R.layout.dma_fragment_dialog_no_location_access, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        String mapsProfile = null;
        String locale = null;
        // Defaults apply only when no config bundle is supplied.
        String titleBackgroundColor = "#EBEBEB";
        String titleTextColor = "#2D80C2";
        String titleText = getString(R.string.fragment_dialog_no_location_access_title);
        int titleTextSize = 22;
        String mapsTextBackgroundColor = "#FFFFFF";
        String mapsTextTextColor = "#E7E7E7";
        String mapsTextText = getString(R.string.fragment_dialog_no_location_access_text);
        int  mapsTextTextSize = 22;
        String mapsButtonCancelBackgroundColor = "#FFFFFF";
        String mapsButtonCancelTextColor = "#7F7F7F";
        String mapsButtonCancelText = getString(R.string.fragment_dialog_no_location_access_cancel);
        int mapsButtonCancelTextSize = 22;
        String mapsButtonEnableBackgroundColor = "#FFFFFF";
        String mapsButtonEnableTextColor = "#1F1F1F";
        String mapsButtonEnableText = getString(R.string.fragment_dialog_no_location_access_enable);
        int mapsButtonEnableTextSize = 22;
        String horVerLinesColor = "#F1B520";
        String verLineColor = "#F1B520";

        // Once a config bundle exists, every style value is read from it and replaces its default
        // even when the key is absent: a missing string becomes null and a missing int becomes 0.
        // The bundle is therefore expected to carry every color key and every size it wants.
        if (getArguments() != null && getArguments().getBundle("ARG_BUNDLE_CONFIG") != null) {
            Bundle bundleConfig = getArguments().getBundle("ARG_BUNDLE_CONFIG");
            locale = bundleConfig.getString("locale");
            mapsProfile = bundleConfig.getString("map-profile");
            titleBackgroundColor = bundleConfig.getString("map-popup-title-background");
            titleTextColor = bundleConfig.getString("map-popup-title-color");
            titleTextSize = bundleConfig.getInt("map-popup-title-size");
            mapsTextBackgroundColor = bundleConfig.getString("map-popup-text-background");
            mapsTextTextColor = bundleConfig.getString("map-popup-text-color");
            mapsTextTextSize = bundleConfig.getInt("map-popup-text-size");
            horVerLinesColor = bundleConfig.getString("map-popup-hor-line-color");
            verLineColor = bundleConfig.getString("map-popup-ver-line-color");
            mapsButtonCancelText = bundleConfig.getString("map-popup-button-cancel-text");
            // Text fallback chain: the explicit bundle text, then the matching resource string for
            // the bundle's locale, otherwise null. For example, with a locale set and no cancel
            // text, the localized cancel resource is used.
            if (mapsButtonCancelText == null && locale != null)
                mapsButtonCancelText = StringsUtil.getStringByLocale(getContext(), R.string.fragment_dialog_no_location_access_cancel, locale);
            mapsButtonCancelBackgroundColor = bundleConfig.getString("map-popup-button-cancel-background");
            mapsButtonCancelTextColor = bundleConfig.getString("map-popup-button-cancel-color");
            mapsButtonCancelTextSize = bundleConfig.getInt("map-popup-button-cancel-size");
            mapsButtonEnableText = bundleConfig.getString("map-popup-button-enable-text");
            if (mapsButtonEnableText == null && locale != null)
                mapsButtonEnableText = StringsUtil.getStringByLocale(getContext(), R.string.fragment_dialog_no_location_access_enable, locale);
            mapsButtonEnableBackgroundColor = bundleConfig.getString("map-popup-button-enable-background");
            mapsButtonEnableTextColor = bundleConfig.getString("map-popup-button-enable-color");
            mapsButtonEnableTextSize = bundleConfig.getInt("map-popup-button-enable-size");
            mapsTextText = bundleConfig.getString("map-popup-need-access-to-loc-text");
            // The body text follows the same chain; it is staged in needAccess and then written
            // back to mapsTextText.
            String needAccess = mapsTextText;
            if (needAccess == null && locale != null)
                needAccess = StringsUtil.getStringByLocale(getContext(), R.string.fragment_dialog_no_location_access_text, locale);
            // The title comes from the loc-access-disabled key and falls back to the title
            // resource for the locale.
            String locAccessDisabledText = bundleConfig.getString("map-popup-loc-access-disabled-text");
            String disabled = locAccessDisabledText;
            if (locAccessDisabledText == null && locale != null)
                disabled = StringsUtil.getStringByLocale(getContext(), R.string.fragment_dialog_no_location_access_title, locale);
            mapsTextText = needAccess;
            titleText = disabled;
        }

        if (mapsProfile == null) {
            getString(R.string.app_name);
        }
        LinearLayout titleBackground = (LinearLayout) view.findViewById(R.id.fragment_dialog_no_location_access_title_wrapper);
        // Color.parseColor accepts #RRGGBB or #AARRGGBB and throws IllegalArgumentException on
        // anything else, so every color string must take one of those forms.
        titleBackground.setBackgroundColor(Color.parseColor(titleBackgroundColor));
        TextView title = (TextView) view.findViewById(R.id.fragment_dialog_no_location_access_title);
        // Sizes are in dip, so 22 scales with screen density; a bundle that omits a size key
        // yields 0.
        title.setTextSize(TypedValue.COMPLEX_UNIT_DIP, titleTextSize);
        title.setTextColor(Color.parseColor(titleTextColor));
        // Without a config bundle, titleText and mapsTextText come from the app's string
        // resources.
        title.setText(titleText);

        LinearLayout mapText = (LinearLayout) view.findViewById(R.id.fragment_dialog_no_location_access_text_wrapper);
        mapText.setBackgroundColor(Color.parseColor(mapsTextBackgroundColor));
        TextView textMapsText = (TextView) view.findViewById(R.id.fragment_dialog_no_location_access_text);
        textMapsText.setText(mapsTextText);
        textMapsText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapsTextTextSize);
        textMapsText.setTextColor(Color.parseColor(mapsTextTextColor));

        LinearLayout horizontalLine = (LinearLayout) view.findViewById(R.id.fragment_dialog_no_location_horizontal_line);
        // The hor-line color paints only the horizontal divider; the vertical divider uses its own
        // key.
        horizontalLine.setBackgroundColor(Color.parseColor(horVerLinesColor));
        LinearLayout verticalLine = (LinearLayout) view.findViewById(R.id.fragment_dialog_no_location_vertical_line);
        verticalLine.setBackgroundColor(Color.parseColor(verLineColor));

        Button cancel = (Button) view.findViewById(R.id.fragment_dialog_no_location_access_cancel);
        // States are matched in insertion order, so the pressed state must be added before the
        // wildcard. The wildcard matches every state and would otherwise hide the grey pressed
        // color.
        StateListDrawable cancelDrawable = new StateListDrawable();
        cancelDrawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(Color.parseColor("#AAAAAA")));
        cancelDrawable.addState(StateSet.WILD_CARD, new ColorDrawable(Color.parseColor(mapsButtonCancelBackgroundColor)));
        cancel.setBackgroundDrawable(cancelDrawable);
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapsButtonCancelTextSize);
        cancel.setTextColor(Color.parseColor(mapsButtonCancelTextColor));
        cancel.setText(mapsButtonCancelText);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cancel() closes the dialog without notifying the listener.
                getDialog().cancel();
            }
        });

        Button enable = (Button) view.findViewById(R.id.fragment_dialog_no_location_access_enable);
        StateListDrawable enableDrawable = new StateListDrawable();
        enableDrawable.addState(new int[]{android.R.attr.state_pressed}, new ColorDrawable(Color.parseColor("#AAAAAA")));
        enableDrawable.addState(StateSet.WILD_CARD, new ColorDrawable(Color.parseColor(mapsButtonEnableBackgroundColor)));
        enable.setBackgroundDrawable(enableDrawable);
        enable.setTextSize(TypedValue.COMPLEX_UNIT_DIP, mapsButtonEnableTextSize);
        enable.setTextColor(Color.parseColor(mapsButtonEnableTextColor));
        enable.setText(mapsButtonEnableText);
        enable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is closed first, and then the listener is told to enable location.
                getDialog().cancel();
                listener.onEnableRequested();
            }
        });
    }

    @Override
    @NonNull
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {

        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // requestFeature must run before the window receives its content, which is why it is done
        // here. The layout supplies its own title row in place of the window title.
        dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Throws ClassCastException if the host activity does not implement the listener
        // interface.
        listener = (DialogFragmentNoLocationAccess.DialogFragmentNoLocationAccessListener) activity;
    }
}

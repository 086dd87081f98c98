/*
 * Shows a bottom sheet that lists installed apps able to view a "mailto:" link, and tapping a row
 * starts that app. onCreateDialog inflates and binds the content, reads the title argument and
 * caches the PackageManager before filling the list. queryEmailApps resolves the matching
 * activities and wraps each usable package as an EmailApp. EmailAppAdapter turns those into rows
 * whose clicks start the app's launch intent. The sheet is forced fully open each time it is
 * shown, and the fragment dismisses itself when no app qualifies.
 */
package it.tim.mytim.shared.view.mailpicker;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

import it.ixdevex.centodiciannove.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class EmailPickerBottomSheetDialogFragment extends DialogFragment {

    @BindView(R.id.email_list)
    public ListView emailListView;
    @BindView(R.id.email_list_context)
    public TextView emailContext;
    public PackageManager packageManager;
    public String title;

    /**
     * The title travels in the fragment arguments under "key_title", so it is still readable after
     * the system recreates the fragment; onCreateDialog reads it back with the same key.
     */
    public static DialogFragment newInstance(String title) {
        Bundle args = new Bundle();
        args.putString("key_title", title);
        EmailPickerBottomSheetDialogFragment fragment = new EmailPickerBottomSheetDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        View contentView = LayoutInflater.from(requireContext()).inflate(R.layout.component__email_picker, null);
        ButterKnife.bind(this, contentView);

        title = requireArguments().getString("key_title");

        // Must be assigned before populateList runs, because queryEmailApps reads this field.
        packageManager = requireContext().getPackageManager();

        com.google.android.material.bottomsheet.BottomSheetDialog dialog = new com.google.android.material.bottomsheet.BottomSheetDialog(requireContext(), getTheme());
        // Runs before setContentView, so with no mail apps dismiss is called while the dialog is
        // still being built.
        populateList();

        emailContext.setText(title);

        dialog.setContentView(contentView);

        // getParent is only non-null after setContentView has placed the view inside the sheet
        // container, and BottomSheetBehavior.from throws if that parent carries no bottom sheet
        // behavior, so this line must stay after setContentView.
        BottomSheetBehavior behavior = BottomSheetBehavior.from((View) contentView.getParent());

        // Expanding on show opens the whole list at once instead of stopping at the collapsed peek
        // height.
        dialog.setOnShowListener(dialogInterface -> expandOnShow(behavior, dialogInterface));
        return dialog;
    }

    public final void populateList() {
        List<EmailApp> mailApps = queryEmailApps();
        // Nothing can handle mail: close the picker
        if (mailApps.isEmpty()) {
            dismiss();
            return;
        }
        emailListView.setAdapter(new EmailAppAdapter(requireContext(), R.layout.item__email_picker_row, mailApps));
    }

    public final List<EmailApp> queryEmailApps() {
        Intent emailIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("mailto:"));
        // Flags 0 apply no extra filter, so every activity that declares it can view a mailto: URI
        // is returned.
        List<ResolveInfo> resolveInfoList = packageManager.queryIntentActivities(emailIntent,
                0);
        List<EmailApp> apps = new ArrayList<>();
        for (Iterator iterator = resolveInfoList.iterator(); iterator.hasNext(); ) {
            ResolveInfo resolveInfo = (ResolveInfo) iterator.next();
            if (resolveInfo != null) {
                String packageName = resolveInfo.activityInfo.packageName;

                // Returns the package's main launcher entry, not a compose screen, and is null for
                // packages without one; those are dropped at the add below.
                Intent in = packageManager.getLaunchIntentForPackage(packageName);

                CharSequence appLabel;
                try {
                    // Uses the application's label and falls back to the matched activity's own
                    // label if the package lookup fails.
                    appLabel = packageManager.getApplicationInfo(packageName, 0).loadLabel(packageManager);
                } catch (PackageManager.NameNotFoundException e) {
                    appLabel = resolveInfo.loadLabel(packageManager);
                }
                Drawable appIcon = resolveInfo.loadIcon(packageManager);

                if (in != null) apps.add(EmailApp.create(appIcon, appLabel, in));
            }
        }
        return apps;
    }

    public static void expandOnShow(BottomSheetBehavior bottomSheetBehavior, DialogInterface dialogInterface) {
        bottomSheetBehavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    public abstract static class EmailApp {

        public abstract Drawable getIcon();

        public abstract CharSequence getLabel();

        public abstract Intent getIntent();

        public static EmailApp create(Drawable icon, CharSequence label, Intent intent) {
            return new it.tim.mytim.shared.view.mailpicker.EmailAppImpl(icon, label, intent);
        }
    }


    /**
     * Keeps its own reference to the list passed in, and getView and getCount read that reference
     * rather than the base adapter's storage.
     */
    public class EmailAppAdapter extends ArrayAdapter<EmailApp> {
        public List<EmailApp> intents;

        public EmailAppAdapter(Context context, int textViewResourceId, List<EmailApp> objects) {
            super(context, textViewResourceId, objects);
            intents = objects;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {

            // A recycled row is reused as is; only a fresh one is inflated.
            if (convertView == null) {
                convertView = LayoutInflater.from(getContext()).inflate(R.layout.item__email_picker_row, parent, false);
            }

            final EmailApp app = intents.get(position);

            ImageView imageView = convertView.findViewById(R.id.email_app_icon);
            TextView txtTitle = convertView.findViewById(R.id.email_app_label);

            txtTitle.setText(app.getLabel());
            imageView.setImageDrawable(app.getIcon());

            // The listener is set again on every bind, so a recycled row always launches the app
            // now at its position.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Any exception from starting the activity is caught and dropped, so a failed
                    // launch leaves the sheet open with no message.
                    try {
                        EmailPickerBottomSheetDialogFragment.this.startActivity(app.getIntent());
                    } catch (Exception ignore) {

                    }
                }
            });

            return convertView;
        }

        @Override
        public int getCount() {
            return intents.size();
        }
    }
}

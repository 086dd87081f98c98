/*
 * Shows one app's icon and name as a list item and presents the whole item to accessibility
 * services as a single clickable button. setupViews() assigns appIconIv and appNameTv, so it must
 * have run before any setter is used. The model class calls the setters during bind and then calls
 * updateContentDescription(), so the spoken label follows the name on screen.
 */
package it.tim.mytim.features.bills.customview;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;

public class AppToSharePDFItemView extends BaseComponent {

    public AppCompatImageView appIconIv;
    public MaterialTextView appNameTv;

    public AppToSharePDFItemView(Context context) {
        super(context);
    }

    public AppToSharePDFItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AppToSharePDFItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setupViews() {
        View view = View.inflate(getContext(), R.layout.component__app_to_share_pdf_item_view, this);
        appIconIv = view.findViewById(R.id.app_icon_iv);
        appNameTv = view.findViewById(R.id.app_name_tv);

        // Lets accessibility services focus the item as one unit, so they can read the description
        // set by updateContentDescription() rather than only reaching the child views.
        setImportantForAccessibility(View.IMPORTANT_FOR_ACCESSIBILITY_YES);
        setFocusable(true);
        // Announce the item as a button to accessibility services
        ViewCompat.setAccessibilityDelegate(this, new AccessibilityDelegateCompat() {
            @Override
            public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
                super.onInitializeAccessibilityEvent(host, event);
                event.setClassName(MaterialButton.class.getName());
            }

            @Override
            public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
                super.onInitializeAccessibilityNodeInfo(host, info);
                // The node is marked clickable so that the service offers a click action, which
                // matches the MaterialButton class name reported beside it.
                info.setClickable(true);
                info.setClassName(MaterialButton.class.getName());
            }
        });
    }

    @Override
    public void readAttributes(AttributeSet attrs) {
    }

    /**
     * Copies the name text shown at this moment into the description. It must run after
     * setAppNameTv, or the description keeps the earlier name.
     */
    public void updateContentDescription() {
        setContentDescription(appNameTv.getText());
    }

    public void setAppIconIv(Drawable drawable) {
        appIconIv.setImageDrawable(drawable);
    }

    public void setAppNameTv(CharSequence name) {
        appNameTv.setText(name);
    }

    /**
     * A null listener is ignored, so the listener set before stays attached. Passing null does not
     * remove click handling.
     */
    public void setClickListener(OnClickListener clickListener) {
        if (clickListener != null)
            setOnClickListener(clickListener);
    }
}

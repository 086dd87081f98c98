/*
 * Shows a movement's credit details as a vertical list of key/value rows plus an optional
 * more-info link. setupViews() inflates the layout into this component and keeps references to the
 * rows container and the link view. populateItems() rebuilds the rows, and setMoreInfo() shows or
 * hides the link. Clicks on a row's info icon or on the link go to the callback held in a field,
 * which is read at click time, so setCallback() must have run before the user can tap. The info
 * icon is drawn from a drawable once, padded, and cached in infoBitmap, so every row and every
 * later bind reuses it.
 */
package it.tim.mytim.features.movements.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.google.android.material.textview.MaterialTextView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;
import it.tim.mytim.extensions.FloatExKt;
import it.tim.mytim.features.movements.sections.detail.DetailCreditsItemUiModel;
import it.tim.mytim.features.movements.sections.detail.adapter.CreditsDetailListHandler;
import it.tim.mytim.shared.listener.DebouncedOnClickListener;
import it.tim.mytim.utils.StringsManager;
import it.tim.mytim.utils.ValidationUtils;

import java.util.List;

import timber.log.Timber;

public class CreditsDetailItemView extends BaseComponent {

    public static final String TAG = "CreditsDetailItemView";

    public LinearLayout itemsContainer;
    public MaterialTextView moreInfoView;
    public CreditsDetailListHandler.MovementsDetailCallback callback;
    public Bitmap infoBitmap = null;

    private Bitmap getInfoBitmap() {
        // If the drawable is missing or any step throws, infoBitmap stays null, so the caller gets
        // null and the next call tries again.
        if (infoBitmap == null) {
            try {
                Drawable drawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_info);
                if (drawable != null) {
                    // Uses the drawable's intrinsic size; a drawable without one reports -1,
                    // createBitmap then throws, and the catch below handles it.
                    Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                            drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
                    final Canvas canvas = new Canvas(bitmap);
                    // The bounds match the canvas so the drawable fills the whole bitmap.
                    drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
                    drawable.draw(canvas);
                    // Pads by 5 converted with dpToPx. For example, a 24x24 px icon with 10 px
                    // padding becomes 34x34 px, with the icon drawn at (10, 10). The added space
                    // is on the left and top only.
                    infoBitmap = addPadding(bitmap, (int) FloatExKt.dpToPx(5f, getContext()), (int) FloatExKt.dpToPx(5f, getContext()));
                }
            } catch (Exception e) {
                Timber.tag(TAG).v(e);
            }
        }
        return infoBitmap;
    }

    @Override
    public void setupViews() {
        // Inflating with this as root attaches the layout's children to the component, so the
        // lookups below search this view.
        View view = View.inflate(getContext(), R.layout.component__credits_detail_item, this);
        itemsContainer = view.findViewById(R.id.ll_variable_content);
        moreInfoView = view.findViewById(R.id.txt_more_info);
    }

    @Override
    public void readAttributes(AttributeSet attrs) {
    }

    public void populateItems(List<DetailCreditsItemUiModel.KeyValueItem> items) {
        // Old rows are removed first, so each call replaces the list; an empty list leaves the
        // container empty.
        itemsContainer.removeAllViews();
        for (int i = 0; i < items.size(); i++) {
            MovementsKeyValueDetailView keyValueDetailView = new MovementsKeyValueDetailView(getContext());
            keyValueDetailView.setKey(items.get(i).getFirst());
            keyValueDetailView.setValue(items.get(i).getSecond());
            keyValueDetailView.setPaymentIcon(items.get(i).getImage());
            // With one item, that row gets both dividers; with three, row 0 gets the top divider
            // and row 2 the bottom one.
            keyValueDetailView.setShowBottomDivider(i == items.size() - 1);
            keyValueDetailView.setShowTopDivider(i == 0);
            // Rows alternate starting with white: indexes 0, 2 and 4 are white, and 1 and 3 are
            // grey.
            if (i % 2 == 0) {
                keyValueDetailView.setBackgroundColor(
                        ContextCompat.getColor(getContext(), com.zalbetia.digital.mobilesdk.R.color.white));
            } else {
                keyValueDetailView.setBackgroundColor(
                        ContextCompat.getColor(getContext(), R.color.grey_background_item));
            }
            if (ValidationUtils.isNotNull(items.get(i).getDetail())) {
                // The anonymous span needs an effectively final index; the detail itself is looked
                // up in items again when the user clicks.
                final int index = i;
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        callback.onDetailClicked(items.get(index).getDetail());
                    }
                };

                // getInfoBitmap() may return null if the icon could not be drawn, and the cached
                // bitmap is shared by every row.
                keyValueDetailView.addKeyIcon(clickableSpan, getInfoBitmap());
            }
            // The container was emptied above, so inserting at i keeps the rows in list order.
            itemsContainer.addView(keyValueDetailView, i);
        }
    }

    public void setCallback(CreditsDetailListHandler.MovementsDetailCallback callback) {
        this.callback = callback;
    }

    public final void onMoreInfoClick(DetailCreditsItemUiModel.MovementInfo movementInfo, View v) {
        callback.onMovementInfoClicked(movementInfo);
    }

    // Copies the bitmap onto a larger one, offset by the given padding
    public final Bitmap addPadding(Bitmap original, int x, int y) {
        // A null original yields null; otherwise the result is x wider and y taller than the
        // original.
        Bitmap result = null;
        if (original != null) {
            result = Bitmap.createBitmap(original.getWidth()+x, original.getHeight()+y, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(result);
            canvas.drawBitmap(original, x, y, null);
        }
        return result;
    }

    public void setMoreInfo(DetailCreditsItemUiModel.MovementInfo movementInfo) {
        // A null movementInfo hides the link with GONE, so it takes no space; a listener set by an
        // earlier call stays attached to the hidden view.
        if (ValidationUtils.isNotNull(movementInfo)) {
            moreInfoView.setVisibility(VISIBLE);
            moreInfoView.setClickable(true);
            // The label comes from StringsManager under a fixed key, not from the movement.
            moreInfoView.setText(StringsManager.getString("MovementsDetail_moreInfo"));
            moreInfoView.setOnClickListener(new DebouncedOnClickListener(v -> {
                onMoreInfoClick(movementInfo, v);
            }));
        } else {
            moreInfoView.setVisibility(GONE);
        }
    }

    public CreditsDetailItemView(Context context) {
        super(context);
    }

    public CreditsDetailItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CreditsDetailItemView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}

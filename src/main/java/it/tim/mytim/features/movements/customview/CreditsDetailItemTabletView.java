/*
 * A tablet detail card for a credit movement. A vertical container is refilled with one
 * MovementsKeyValueDetailView per key/value item, and there is an optional more-info link plus top
 * and bottom dividers. Clicks on a row's info icon and on the more-info link are forwarded to the
 * MovementsDetailCallback set through setCallback. The info icon bitmap is decoded once and reused
 * for every row of this view.
 */
package it.tim.mytim.features.movements.customview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.tim.mytim.shared.listener.ViewClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;
import it.tim.mytim.features.movements.sections.detail.DetailCreditsItemUiModel;
import it.tim.mytim.features.movements.sections.detail.adapter.CreditsDetailListHandler;

import java.util.List;

import it.tim.mytim.shared.view_utils.DimensionUtils;

import it.tim.mytim.utils.LocalizationManager;
import it.tim.mytim.common.ObjectUtils;

import it.tim.mytim.shared.constants.ActionIds;

public class CreditsDetailItemTabletView extends BaseComponent {

  @BindView(R.id.root)
  public LinearLayout root;
  @BindView(R.id.txt_more_info)
  public TextView txtMoreInfo;
  @BindView(R.id.ll_variable_content)
  public LinearLayout llVariableContent;
  @BindView(R.id.dividerBottom)
  public View bottomDivider;
  @BindView(R.id.top_divider)
  public View topDivider;
  /**
   * Read when a click happens, not when rows are built, so it may be set after populateItems. It
   * must be set before the user clicks, because a null callback throws on click.
   */
  public CreditsDetailListHandler.MovementsDetailCallback callback;
  /**
   * Cache that getInfoBitmap fills on first use.
   */
  public Bitmap infoBitmap = null;
  public List<DetailCreditsItemUiModel.KeyValueItem> items;

  public CreditsDetailItemTabletView(Context context) {
    super(context);
  }

  public CreditsDetailItemTabletView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CreditsDetailItemTabletView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void readAttributes(AttributeSet attrs) {
  }

  @Override
  public void setupViews() {
    inflate(getContext(), R.layout.component__credits_detail_item, this);
    ButterKnife.bind(this);
  }

  public void setMoreInfo(DetailCreditsItemUiModel.MovementInfo movementInfo) {
    // A null movementInfo hides the link. Otherwise the link shows localized text, and its click
    // hands this movementInfo to the callback.
    if (ObjectUtils.isNotNull(movementInfo)) {
      txtMoreInfo.setVisibility(VISIBLE);
      txtMoreInfo.setClickable(true);
      txtMoreInfo.setText(LocalizationManager.getInstance().getStrings().get("MovementsDetail_moreInfo"));
      // The lambda captures movementInfo, so each call replaces the listener with one bound to the
      // newest value.
      txtMoreInfo.setOnClickListener(new ViewClickListener(ActionIds.DEFAULT_ACTION, v -> onMoreInfoClicked(movementInfo, v)));
    } else {
      txtMoreInfo.setVisibility(GONE);
    }
  }

  public void populateItems(List<DetailCreditsItemUiModel.KeyValueItem> items) {
    // Clearing first makes a repeated call replace the rows instead of appending to them.
    llVariableContent.removeAllViews();
    for (int i = 0; i < items.size(); i++) {
      MovementsKeyValueDetailView keyValueDetailView = new MovementsKeyValueDetailView(getContext());

      keyValueDetailView.setKey(items.get(i).getFirst());
      keyValueDetailView.setValue(items.get(i).getSecond());
      keyValueDetailView.setPaymentIcon(items.get(i).getImage());

      // Only items that carry a detail get the clickable info icon after their key.
      if (ObjectUtils.isNotNull(items.get(i).getDetail())) {
        // finalI copies the loop index because the anonymous class can capture only effectively
        // final locals. The click fetches the item from the list again when it fires.
        int finalI = i;
        keyValueDetailView.addKeyIcon(new ClickableSpan() {
          @Override
          public void onClick(View widget) {
            callback.onDetailClicked(items.get(finalI).getDetail());
          }
        }, getInfoBitmap());
      }
      // Inserting at index i keeps the rows in list order, because the container was just emptied
      // and i counts up from 0.
      llVariableContent.addView(keyValueDetailView, i);
    }
    this.items = items;
  }

  // Lazily builds the info icon, shifted by a small padding
  private Bitmap getInfoBitmap() {
    if (ObjectUtils.isNull(infoBitmap)) {
      // Decoded only when the cache is empty, so every row after the first reuses the same padded
      // bitmap.
      infoBitmap = BitmapFactory.decodeResource(this.getResources(), R.drawable.ic_info);
      infoBitmap = addBitmapPadding(infoBitmap, DimensionUtils.dpToPx(5), DimensionUtils.dpToPx(5));
    }
    return infoBitmap;
  }

  public final Bitmap addBitmapPadding(Bitmap Src, int padding_x, int padding_y) {
    // The output grows by the padding on each axis and the source is drawn at (padding_x,
    // padding_y), so the padding lands only on the left and top. For example, if dpToPx(5) returns
    // 10, a 48×48 icon becomes 58×58 with a transparent 10-pixel band on the top and on the left.
    Bitmap outputimage = Bitmap.createBitmap(Src.getWidth() + padding_x, Src.getHeight() + padding_y, Bitmap.Config.ARGB_8888);
    Canvas can = new Canvas(outputimage);
    can.drawBitmap(Src, padding_x, padding_y, null);
    return outputimage;
  }

  public void setCallback(CreditsDetailListHandler.MovementsDetailCallback callback) {
    this.callback = callback;
  }

  /**
   * GONE collapses the divider's space, so hiding it moves the neighbouring content.
   */
  public void setTopDividerVisible(boolean isVisible) {
    if (isVisible) {
      topDivider.setVisibility(View.VISIBLE);
    } else {
      topDivider.setVisibility(View.GONE);
    }
  }

  public void setBottomDividerVisible(boolean isVisible) {
    if (isVisible) {
      bottomDivider.setVisibility(View.VISIBLE);
    } else {
      bottomDivider.setVisibility(View.GONE);
    }
  }

  private void onMoreInfoClicked(DetailCreditsItemUiModel.MovementInfo movementInfo, View view) {
    callback.onMovementInfoClicked(movementInfo);
  }
}

/*
 * Tablet key-value row that adds a top divider to the base row's bottom divider, each shown or
 * hidden by a boolean.
 */
package it.tim.mytim.features.bills.section.domiciliation.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import butterknife.BindView;
import it.tim.mytim.R;

public class DomiciliationKeyValueItemTabletView extends DomiciliationKeyValueItemView {

  @BindView(R.id.grey_divider_top)
  public View greyDividerTop;

  public DomiciliationKeyValueItemTabletView(Context context) {
    super(context);
  }

  public DomiciliationKeyValueItemTabletView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public DomiciliationKeyValueItemTabletView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void setvisibilityDividerBottom(boolean visibilityDivider) {
    // true gives VISIBLE and false GONE, so a hidden divider also gives up its layout space.
    greyDivider.setVisibility(visibilityDivider ? VISIBLE : GONE);
  }

  public void setvisibilityDividerTop(boolean visibilityDivider) {
    // Works like the bottom variant, on the top divider.
    greyDividerTop.setVisibility(visibilityDivider ? VISIBLE : GONE);
  }
}

/*
 * A list row that shows a phone number with a check or radio icon and a clickable container.
 * setupViews inflates the row layout into this view and binds the three fields. Every setter below
 * uses those fields, so the setters only work after setupViews has run.
 */
package it.tim.mytim.features.settings.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.tim.mytim.shared.view_utils.ColorResolver;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;

public class SelectNumberPushView extends BaseComponent {

  @BindView(R.id.selected_img) public ImageView selectedImg;
  @BindView(R.id.txt_number) public TextView txtNumber;
  @BindView(com.flyco.tablayout.R.id.container) public ConstraintLayout container;

  public SelectNumberPushView(Context context) {
    super(context);
  }

  @Override
  public void setupViews() {
    // Inflates with this view as the parent, so the layout's views become its children and the
    // bind below can find them.
    FrameLayout.inflate(getContext(), R.layout.component__select_number_push_item_view, this);
    ButterKnife.bind(this);
  }

  public SelectNumberPushView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public SelectNumberPushView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void readAttributes(AttributeSet attrs) {}

  public void setImage() {
    selectedImg.setImageDrawable(
        ColorResolver.getDrawable(
            getContext(), it.ixdevex.centodiciannove.R.drawable.ic_done));
  }

  /**
   * Chooses between the checked and unchecked radio drawables. setImage instead shows a done icon,
   * so the two styles replace each other on the same image view.
   */
  public void setImageSelected(boolean isSelected) {
    int res =
        isSelected
            ? it.ixdevex.centodiciannove.R.drawable.ic_radio_checked
            : it.ixdevex.centodiciannove.R.drawable.ic_radio_unchecked;
    selectedImg.setImageDrawable(ColorResolver.getDrawable(getContext(), res));
  }

  /**
   * The listener is set on the inner container rather than on this view, so only taps that land on
   * the container reach it.
   */
  public void setOnclickListener(OnClickListener onclickListener) {
    container.setOnClickListener(onclickListener);
  }

  public void setTextPhoneNumber(CharSequence number) {
    txtNumber.setText(number);
  }
}

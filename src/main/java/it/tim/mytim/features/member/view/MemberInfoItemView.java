/*
 * Custom component for one member-info row. The row shows either an icon with a title and subtitle
 * or, in section mode, only a section title. setupViews inflates the layout and binds four child
 * views, and the setters write straight to those views. Unlike the PIN row, these setters do not
 * check for null.
 */
package it.tim.mytim.features.member.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;

import androidx.core.content.ContextCompat;

public class MemberInfoItemView extends BaseComponent {

  @BindView(R.id.img_icon)
  public ImageView icon;

  @BindView(R.id.txt_title)
  public TextView title;

  @BindView(R.id.txt_title_section)
  public TextView title_section;

  @BindView(R.id.txt_subtitle)
  public TextView subtitle;

  public MemberInfoItemView(Context context) {
    super(context);
  }

  public MemberInfoItemView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public MemberInfoItemView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void setupViews() {
    inflate(getContext(), R.layout.component_member_info_item_view, this);
    ButterKnife.bind(this);
  }

  @Override
  public void readAttributes(AttributeSet attrs) {

  }

  /**
   * The Integer is unboxed for getDrawable, so it must be a non-null drawable resource id. The
   * drawable is set as the background, not as the image source.
   */
  public void setIcon(Integer id) {
    icon.setBackground(ContextCompat.getDrawable(getContext(), id));

  }

  public void setTitle(CharSequence text) {
    title.setText(text.toString());
  }

  public void setSubTitle(CharSequence text) {
    subtitle.setText(text.toString());
  }

  /**
   * Only true switches the row to section mode. false changes no visibility at all.
   */
  public void showSectionTitle(boolean showTitle) {
    if (showTitle) {
      title.setVisibility(GONE);
      subtitle.setVisibility(GONE);
      title_section.setVisibility(VISIBLE);
      icon.setVisibility(GONE);
    }
  }

  /**
   * Sets the section title text, which showSectionTitle(true) makes visible.
   */
  public void setTitlePage(CharSequence text) {
    title_section.setText(text.toString());
  }

}

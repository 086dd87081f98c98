/*
 * One carousel card: a CardView with an image, a title, a message and a "show more" link. initView
 * inflates the item layout into this component and binds the fields, so every setter needs that to
 * have run first. The margin and width setters edit the card's FrameLayout parameters and apply
 * them again. The text setters turn null into an empty string, which keeps a reused view from
 * showing old text. The link setter hides the link when the text is null.
 */
package it.tim.mytim.features.topupsim.sections.auto.section.enabled.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;

import imageoptions.ImageLoadOptions;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.core.BaseComponent;

import it.tim.mytim.common.ObjectUtils;

public class TopUpAutoCarouseltemView extends BaseComponent {

  public TopUpAutoCarouseltemView(Context context) {
    super(context);
  }

  public TopUpAutoCarouseltemView(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public TopUpAutoCarouseltemView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  /**
   * The card whose layout parameters all the margin and width setters change. It must be a direct
   * child of a FrameLayout for their casts to work.
   */
  @BindView(R.id.container)
  public CardView container;

  @BindView(R.id.top_up_carousel_item_image)
  public ImageView topUpCarouselItemImage;

  @BindView(R.id.top_up_carousel_item_title_tv)
  public TextView TopUpCarouselItemTitleTv;

  @BindView(R.id.top_up_carousel_item_message_tv)
  public TextView getTopUpCarouselItemMessageTv;

  @BindView(R.id.top_up_carousel_item_show_more_tv)
  public TextView getTopUpCarouselItemShowMoreTv;

  @BindView(R.id.top_up_carousel_container)
  public ConstraintLayout topUpCarouselContainer;


  @Override
  public void initView() {
    // Inflating with this as the root attaches the layout to this component. Binding comes after
    // it, because the views exist only once the layout is inflated.
    FrameLayout.inflate(this.getContext(), R.layout.component__topup_auto_carousel_item_view, this);
    ButterKnife.bind(this);
  }

  @Override
  public void initAttributes(AttributeSet attrs) {
  }

  /**
   * A null margin is skipped and the current value is kept. setLayoutParams is called again so the
   * change is laid out.
   */
  public void  setContainerLeftMargin(Integer leftMargin){
    if(ObjectUtils.isNotNull(leftMargin)){
      FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
      params.leftMargin =  leftMargin;
      container.setLayoutParams(params);
    }
  }

  public void  setContainerRightMargin(Integer rightMargin){
    if(ObjectUtils.isNotNull(rightMargin)){
      FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();
      params.rightMargin =  rightMargin;
      container.setLayoutParams(params);
    }
  }

  /**
   * Unlike the margin setters, this one always writes, using the width in pixels exactly as given.
   */
  public void setContainerWidth(int width){
    FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) container.getLayoutParams();

    params.width =  width;
    container.setLayoutParams(params);
  }

  public void  setTopUpCarouselItemImage(String  url){
    // A null or empty URL starts no load; any earlier load is cleared and the placeholder is shown.
    // The placeholder covers the loading time and a null model.
    if(ObjectUtils.hasText(url)){
      ImageLoadOptions requestOptions = new ImageLoadOptions()
              .withDefaultTransformation()
              .placeholder(R.drawable.ic_multiple_offer_placeholder)
              .fallbackImage(R.drawable.ic_multiple_offer_placeholder);

      // into() also cancels any earlier request on the same ImageView, so a reused item shows only
      // its latest image.
      Glide.with(this).load(url).apply(requestOptions).into(topUpCarouselItemImage);
    } else {
      Glide.with(this).clear(topUpCarouselItemImage);
      topUpCarouselItemImage.setImageResource(R.drawable.ic_multiple_offer_placeholder);
    }
  }

  public void  setTopUpCarouselItemTitleTv(CharSequence t){
    if (ObjectUtils.isNotNull(t)) {
      // Null becomes an empty string, so a reused view never keeps the previous item's title.
      TopUpCarouselItemTitleTv.setText(t);
    } else {
      TopUpCarouselItemTitleTv.setText("");
    }

  }

  public void  setTopUpCarouselItemMessageTv(CharSequence t){
    if (ObjectUtils.isNotNull(t)) {
      getTopUpCarouselItemMessageTv.setText(t);
    } else {
      getTopUpCarouselItemMessageTv.setText("");
    }
  }

  /**
   * The visibility is set on every call, so a view that was hidden for one item shows again for
   * the next item that has text.
   */
  public void  setTopUpCarouselItemShowMoreTv(CharSequence t){

    // Null hides the link. A non-null value sets the text and shows the link.
    if (ObjectUtils.isNotNull(t)) {
      getTopUpCarouselItemShowMoreTv.setText(t);
      getTopUpCarouselItemShowMoreTv.setVisibility(View.VISIBLE);
    } else {
      getTopUpCarouselItemShowMoreTv.setVisibility(View.GONE);
    }
  }

  /**
   * A null listener leaves any listener set earlier still attached.
   */
  public void setLinkClickListener(View.OnClickListener linkClickListener) {
    if(ObjectUtils.isNotNull(linkClickListener)){
      getTopUpCarouselItemShowMoreTv.setOnClickListener(linkClickListener);
    }
  }
}

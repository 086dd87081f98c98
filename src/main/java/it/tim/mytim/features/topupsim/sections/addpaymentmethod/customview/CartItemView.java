/*
 * Shows one cart row as a title and a value. Every constructor inflates the same layout, so the
 * text fields are ready before bind is called.
 */
package it.tim.mytim.features.topupsim.sections.addpaymentmethod.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import it.ixdevex.centodiciannove.R;
import it.tim.mytim.features.topupsim.sections.addpaymentmethod.TitleValueUiModel;

/**
 * Componente grafico per visualizzazione item carrello
 */
public class CartItemView
		extends LinearLayout
{
	public TextView titleText;
	public TextView valueText;

	public CartItemView(final Context context)
	{
		super(context);
		initViews(context);
	}

	public CartItemView(final Context context, final AttributeSet attrs)
	{
		super(context, attrs);
		initViews(context);
	}

	public CartItemView(final Context context, final AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		initViews(context);
	}

	public final void initViews(final Context context)
	{
		// Inflating attaches the layout to this LinearLayout, so findViewById below finds the
		// row's two TextViews.
		inflate(context, R.layout.component__cart_item, this);

		titleText = findViewById(R.id.tv_title);
		valueText = findViewById(R.id.tv_value);
	}

	/**
	 * Copies both texts directly; there is no null check here, unlike
	 * AltPaymentMethodItemView.setTitle.
	 */
	public void bind(final TitleValueUiModel uiModel)
	{
		titleText.setText(uiModel.getTitle());
		valueText.setText(uiModel.getValue());
	}

}

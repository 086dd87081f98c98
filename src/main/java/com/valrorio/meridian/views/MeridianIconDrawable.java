/*
 * Draws one glyph from a font asset as an Android drawable, with TypeHandler mapping a type key to
 * the glyph's string. getDrawableForType looks up the glyph, and the constructor sizes it to a
 * 16dp square to fix the intrinsic width and height. When bounds are set, onBoundsChange rescales
 * the text to their height and then stretches it horizontally to their width, storing the offsets
 * that draw uses. The typeface and the lookup map are static, so every instance shares them, and
 * each is created on first use.
 */
package com.valrorio.meridian.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.TextPaint;
import android.util.TypedValue;

import com.valrorio.meridian.internal.util.Strings;

import java.util.HashMap;

public class MeridianIconDrawable extends Drawable {

	/**
	 * The map is filled on the first lookup. Unknown keys return null. Some keys share one glyph,
	 * such as museum and bank, or cafe, cafeteria and restaurant.
	 */
	public static class TypeHandler {
		public static HashMap<String, String> map;
		public static String getStringForType(String type) {
			if (map == null) {
				map = new HashMap<String, String>();
				map.put("location_beacon", "\ue624");
				map.put("proximity_beacon", "\ue62e");
				// Services
				map.put("garden", "\ue600");
				map.put("tours", "^");
				map.put("baggage_carts", "_");
				map.put("shoe_shine", "`");
				map.put("rental_cars", "a");
				map.put("mailbox", "b");
				map.put("lost_found", "c");
				map.put("global_entry_office", "d");
				map.put("currency_exchange", "e");
				map.put("baggage", "f");
				map.put("pet_relief", "g");
				// Restroom
				map.put("restroom_women_ada", "@");
				map.put("restroom_men_ada", "[");
				map.put("restroom_ada", "]");
				// Registrations
				map.put("charging_station", "?");
				map.put("valet", "9");
				map.put("security", ":");
				map.put("rewards", ";");
				map.put("registration", "<");
				map.put("kiosk", "=");
				map.put("cashier", ">");
				// attractions
				map.put("exhibit", ")");
				map.put("club", "5");
				map.put("fountain", "&");
				map.put("gate", "#");
				map.put("stadium", "\"");
				// Business - places
				map.put("museum", "X");
				map.put("bank", "X");
				// Business - generic
				map.put("pharmacy", "U");
				map.put("first_aid", "(");
				map.put("customer_service", "Z");
				map.put("lounge", "Y");
				map.put("ticketing", "4");
				map.put("coat_check", "0");
				map.put("cafeteria", "Q");
				map.put("cafe", "Q");
				map.put("changing_station", "1");
				map.put("emergency_dept", "-");
				map.put("water_fountain", "B");
				map.put("aed", "8");
				map.put("training", "D");
				map.put("spa", "K");
				map.put("bus", "3");
				map.put("taxi", "G");
				map.put("security_checkpoint", "M");
				map.put("elevator", ".");
				map.put("amusement_park", "7");
				map.put("attraction", ")");
				map.put("exit", "*");
				map.put("vending_machines", "C");
				map.put("laptop_lounge", "2");
				map.put("phone", "T");
				map.put("paging_phone", "T");
				map.put("train", "E");
				map.put("wedding", "A");
				map.put("stairs", "I");
				map.put("bar", "5");
				map.put("shop", "L");
				map.put("play_area", "S");
				map.put("fitness_center", "'");
				// Additional defaults
				map.put("parking", "V");
				map.put("information", "Z");
				map.put("nursing_station", "W");
				map.put("generic", "\"");
				map.put("gaming", "$");
				map.put("printer", "R");
				map.put("handicap", "!");
				map.put("gallery", "%");
				map.put("escalator", "+");
				map.put("theater", "F");
				map.put("restaurant", "Q");
				map.put("atm", "6");
				map.put("restroom_men", "P");
				map.put("restroom_women", "O");
				map.put("restroom", "N");
				map.put("swimming_pool", "H");
				map.put("conference_room", "/");
				map.put("clinic", "\ue900");
				map.put("lab", "\ue901");
				map.put("operating_room", "\ue902");
				map.put("restroom_family", "\ue903");
				map.put("changing_room", "\ue904");
			}
			return map.get(type);
		}
	}

	private final TextPaint paint;
	private final String character;
	private final int intrinsicHeight;
	private final int intrinsicWidth;
	private int textOffsetX;
	private int textOffsetY;
	/**
	 * Loaded once from the assets by the first constructor call and reused by every later
	 * instance.
	 */
	private static Typeface typeface;

	/**
	 * Copies the given paint's settings into a private TextPaint, so the caller's paint is left
	 * unchanged. It then forces anti-aliasing, left alignment and the icon typeface onto the copy.
	 */
	public MeridianIconDrawable(Context context, TextPaint paint, String character) {
		if (typeface == null) {
			typeface = Typeface.createFromAsset(context.getAssets(), "map-icons.ttf");
		}
		this.paint = new TextPaint();
		this.paint.set(paint);
		this.paint.setAntiAlias(true);
		this.paint.setTextAlign(Paint.Align.LEFT);
		this.paint.setTypeface(typeface);
		this.character = character;

		textOffsetY = 0;

		// Converts 16dp to pixels for the display; at density 2.0 this gives 32 px.
		int sizeDp = 16;
		int sizePix = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, sizeDp, context.getResources().getDisplayMetrics());


		Rect bounds = new Rect(0, 0, sizePix, sizePix);
		scaleTextToHeight(bounds);      // Set the font size such that the height of the text equals the height of the bounds
		this.paint.getTextBounds(this.character, 0, this.character.length(), bounds);     // get bounding rect for the character with that font
		if (bounds.width() > bounds.height()) {                                     // if the width overflows the square bounds, then make the bounds more narrow
			// Uses integer arithmetic. For a glyph 30 high and 40 wide, newWidth is 30*30/40 = 22,
			// so the square shrinks to 22x22 and the text is rescaled to that height.
			int newWidth = bounds.height() * bounds.height() / bounds.width();
			bounds.set(0, 0, newWidth, newWidth);
			scaleTextToHeight(bounds);                                              // set the text size again
			this.paint.getTextBounds(this.character, 0, this.character.length(), bounds);// re-get the new bounding rect.
		}

		// The intrinsic size is the glyph's measured ink box, not the 16dp square.
		intrinsicHeight = bounds.height();
		intrinsicWidth = bounds.width();
	}
	
	/**
	 * Measures the glyph at size 100 and then scales linearly to the target height. For a glyph 70
	 * px high at size 100 and bounds 35 high, the new size is 50. Horizontal scale is reset first
	 * so that an earlier width stretch does not skew the measurement.
	 */
	private void scaleTextToHeight(Rect bounds) {
		paint.setTextSize(100);
		paint.setTextScaleX(1.0f);
		Rect r = new Rect();
		paint.getTextBounds(this.character, 0, this.character.length(), r);
		int h = r.height();
		float newSize = (float)bounds.height() / h * 100;
		paint.setTextSize(newSize);
	}

	/**
	 * Must run after scaleTextToHeight, since it measures at the size that step set. textOffsetX
	 * records the glyph's left bearing. textOffsetY adds the ink below the baseline to half the
	 * leftover height. The scale makes the width fill the bounds: bounds 40 wide and a glyph 20
	 * wide give a scale of 2.0.
	 */
	private void scaleTextToWidth(Rect bounds) {
		paint.setTextScaleX(1.0f);
		Rect r = new Rect();
		paint.getTextBounds(this.character, 0, this.character.length(), r);
		int w = r.right - r.left;
		textOffsetX = (int)r.left;
		int h = r.bottom - r.top;
		textOffsetY = (int)r.bottom + (bounds.height() - h)/2;
		float newScale = (float)bounds.width() / w;
		paint.setTextScaleX(newScale);
	}

	/**
	 * Returns null when the type has no glyph or maps to an empty string. Otherwise it builds the
	 * drawable from a fresh fill paint.
	 */
	public static MeridianIconDrawable getDrawableForType(Context ctx, String type) {
		String text = TypeHandler.getStringForType(type);
		if (Strings.isNullOrEmpty(text)) {
			return null;
		}

		TextPaint paint = new TextPaint();
		paint.setStyle(Paint.Style.FILL);
		return new MeridianIconDrawable(ctx, paint, text);
	}

	@Override
	public void draw(Canvas canvas) {
		Rect r = getBounds();
		// Shifts x left by the left bearing and lifts the baseline by textOffsetY, so the glyph's
		// ink lines up with the bounds' left and bottom edges. Until bounds are set, both offsets
		// are 0.
		canvas.drawText(this.character, r.left - textOffsetX, r.bottom - textOffsetY, this.paint);
	}

	@Override
	public int getIntrinsicHeight() {
		return this.intrinsicHeight;
	}

	@Override
	public int getIntrinsicWidth() {
		return this.intrinsicWidth;
	}

	@Override
	public int getOpacity() {
		// The glyph covers only part of its bounds and is anti-aliased, so the surrounding pixels
		// stay transparent.
		return PixelFormat.TRANSLUCENT;
	}
	
	@Override
	protected void onBoundsChange(Rect bounds) {
		super.onBoundsChange(bounds);
		// Height scaling comes first because it resets the horizontal scale and sets the size that
		// the width step measures.
		scaleTextToHeight(bounds);
		scaleTextToWidth(bounds);
	}

	@Override
	public void setAlpha(int alpha) {
		// Alpha and the color filter go onto this drawable's own paint copy, so other instances
		// are unaffected.
		this.paint.setAlpha(alpha);
	}

	@Override
	public void setColorFilter(ColorFilter cf) {
		this.paint.setColorFilter(cf);
	}

}

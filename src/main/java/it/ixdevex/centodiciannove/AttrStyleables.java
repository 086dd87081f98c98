package it.ixdevex.centodiciannove;

/**
 * Attribute arrays of the app's custom views, in the index order the views read them.
 */
public final class AttrStyleables {

	/** textColor, textSize, textSmallSize, textPositionDeltaX, textPositionDeltaY, strokeWidth */
	public static final int[] CustomizedProgressBar = R.styleable.CustomizedProgressBar;

	private AttrStyleables() {
	}
}

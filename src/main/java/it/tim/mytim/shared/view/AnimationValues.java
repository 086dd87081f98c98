package it.tim.mytim.shared.view;

/**
 * One frame of the bubble selection animation: the scales and text sizes of the bubble being
 * selected (first) and of the one being left (second).
 */
public class AnimationValues {

    private final float firstScale;
    private final float secondScale;
    private final int firstTextSize;
    private final int secondTextSize;

    public AnimationValues(float firstScale, float secondScale, int firstTextSize, int secondTextSize) {
        this.firstScale = firstScale;
        this.secondScale = secondScale;
        this.firstTextSize = firstTextSize;
        this.secondTextSize = secondTextSize;
    }

    public float getFirstScale() {
        return firstScale;
    }

    public float getSecondScale() {
        return secondScale;
    }

    public int getFirstTextSize() {
        return firstTextSize;
    }

    public int getSecondTextSize() {
        return secondTextSize;
    }
}

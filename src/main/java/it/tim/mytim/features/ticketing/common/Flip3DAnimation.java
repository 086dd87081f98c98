/*
 * Rotates a view around its vertical axis through the center point given to the constructor,
 * interpolating linearly between two angles. A Camera built in initialize turns each frame's angle
 * into a 3D rotation matrix, so applyTransformation relies on the framework calling initialize
 * before the first frame.
 */
package it.tim.mytim.features.ticketing.common;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * This class handles the Flip 3D animation used to flip the tickets cards
 */
public class Flip3DAnimation extends Animation {
    public final float fromDegrees;
    public final float toDegrees;
    public final float centerX;
    public final float centerY;
    public Camera camera;

    public Flip3DAnimation(View view, float fromDegrees, float toDegrees, float centerX, float centerY) {
        this.fromDegrees = fromDegrees;
        this.toDegrees = toDegrees;
        this.centerX = centerX;
        this.centerY = centerY;
    }

    @Override
    public void applyTransformation(float interpolatedTime, Transformation t) {
        final float fromDegrees = this.fromDegrees;
        // Linear angle for this frame: going from 0 to 90, an interpolatedTime of 0.5 gives 45
        // degrees.
        float degrees = fromDegrees + (toDegrees - fromDegrees) * interpolatedTime;

        final float centerX = this.centerX;
        final float centerY = this.centerY;
        final Camera camera = this.camera;

        final Matrix matrix = t.getMatrix();

        camera.save();
        camera.rotateY(degrees);
        camera.getMatrix(matrix);
        camera.restore();

        // The Camera rotates about the origin, so the matrix is shifted to put the pivot at the
        // given center and shifted back afterwards.
        matrix.preTranslate(-centerX, -centerY);
        matrix.postTranslate(centerX, centerY);
    }

    @Override
    public void initialize(int width, int height, int parentWidth, int parentHeight) {
        super.initialize(width, height, parentWidth, parentHeight);
        camera = new Camera();
        camera.setLocation(0.0f, 0.0f, -16.0f);
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}

package circle_view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import it.tim.libcommonmodels.helper.ConversionUtils;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CircleProgressTest {

    private CircleProgress view() {
        return new CircleProgress(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R_attr("cs_percent"), "40").build());
    }

    private static int R_attr(String name) {
        return RuntimeEnvironment.getApplication().getResources()
                .getIdentifier(name, "attr", RuntimeEnvironment.getApplication().getPackageName());
    }

    @Test
    public void readsStyledAttributesAndMeasuresToDefaultSize() {
        CircleProgress progress = view();
        assertEquals(40f, progress.percent, 0f);
        assertEquals(360f, progress.sweepAngle, 0f);
        progress.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.AT_MOST));
        assertEquals(progress.defaultSize, progress.getMeasuredWidth());
        assertEquals(Math.min(progress.defaultSize, 100), progress.getMeasuredHeight());
    }

    @Test
    public void innerCirclePaddingLeavesTheDefaultAlertLevel() {
        CircleProgress progress = new CircleProgress(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R_attr("cs_innerCirclePadding"), "8dp").build());
        assertEquals(0.2f, progress.alertLevel, 0f);
    }

    @Test
    public void belowAlertLevelTheArcTakesTheAlertColour() {
        CircleProgress progress = view();
        progress.layout(0, 0, 200, 200);
        progress.alertLevel = 0.5f;
        progress.animateProgress(0f, 0.1f, 10);
        ShadowLooper.idleMainLooper(20, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertNull(progress.progressPaint.getShader());
        assertEquals(progress.alertColor, progress.progressPaint.getColor());
    }

    @Test
    public void settingZeroDuringAnAnimationLeavesTheArcEmpty() {
        CircleProgress progress = view();
        progress.layout(0, 0, 200, 200);
        progress.setValue(0.8f);
        progress.setValue(0f);
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS);
        assertEquals(0f, progress.percent, 0f);
    }

    @Test
    public void conversionFallsBackOnBadInput() {
        assertEquals(7, ConversionUtils.parseIntWithDefault("3000000000", 7));
        assertEquals(0f, ConversionUtils.parseFloat(null), 0f);
        assertEquals("", ConversionUtils.replace(null, "a", "b"));
    }
}

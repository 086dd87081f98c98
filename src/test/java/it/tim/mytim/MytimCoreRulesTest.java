package it.tim.mytim;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import kotlin.Unit;

import it.tim.mytim.common.listcomponent.KeyValueLabelView;
import it.tim.mytim.common.listcomponent.KeyValueLabelViewModel_;
import it.tim.mytim.extensions.SpannableStringBuilderExKt;
import it.tim.mytim.shared.constants.ActionIds;
import it.tim.mytim.shared.listener.ViewClickListener;
import it.tim.mytim.shared.model.ErrorStrings;
import it.tim.mytim.shared.view.picker.TimPicker;
import it.tim.mytim.utils.BundleUtils;
import it.tim.mytim.utils.StringsManager;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MytimCoreRulesTest {

    // Rule: one click timestamp is shared by all debounced listeners; a click within the interval
    // of the last accepted one, on any of them, is dropped.
    @Test
    public void debouncedClicksShareOneIntervalAcrossListeners() {
        int[] clicks = new int[1];
        View view = new View(RuntimeEnvironment.getApplication());
        view.setClickable(true);
        ViewClickListener first = new ViewClickListener(ActionIds.DEFAULT, v -> clicks[0]++);
        ViewClickListener second = new ViewClickListener(ActionIds.DEFAULT, v -> clicks[0]++);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(5));

        first.onClick(view);
        second.onClick(view);
        assertEquals(1, clicks[0]);

        ShadowSystemClock.advanceBy(Duration.ofMillis(ActionIds.DEFAULT));
        second.onClick(view);
        assertEquals(2, clicks[0]);
    }

    // Rule: the text written inside the spans is appended once, to an empty builder too, and every
    // span covers all of it.
    @Test
    public void builderSpansWrapTheWrittenTextOnce() {
        StyleSpan bold = new StyleSpan(Typeface.BOLD);
        UnderlineSpan underline = new UnderlineSpan();
        SpannableStringBuilder link = SpannableStringBuilderExKt.applyBuilderSpans(new SpannableStringBuilder(),
                new Object[]{bold}, b -> { b.append("qui"); return Unit.INSTANCE; });
        assertEquals("qui", link.toString());
        assertEquals(3, link.getSpanEnd(bold));

        SpannableStringBuilder text = SpannableStringBuilderExKt.applyBuilderSpans(new SpannableStringBuilder("Costo "),
                new Object[]{bold, underline}, b -> { b.append("qui"); return Unit.INSTANCE; });
        assertEquals("Costo qui", text.toString());
        assertEquals(Arrays.asList(6, 9, 6, 9), Arrays.asList(text.getSpanStart(bold), text.getSpanEnd(bold),
                text.getSpanStart(underline), text.getSpanEnd(underline)));
    }

    // Rule: a row whose key changes but whose value and icon do not shows the value with one icon,
    // as a full bind does.
    @Test
    public void keyValueRowRebindKeepsOneIconBeforeTheValue() {
        KeyValueLabelView view = new KeyValueLabelView(RuntimeEnvironment.getApplication());
        KeyValueLabelViewModel_ first = new KeyValueLabelViewModel_().setImageActive(true).setValue("12").setKey("Costo");
        first.bind(view);
        first.handlePostBind(view, 0);
        KeyValueLabelViewModel_ second = new KeyValueLabelViewModel_().setImageActive(true).setValue("12").setKey("Prezzo");
        second.bind(view, first);
        second.handlePostBind(view, 0);

        assertEquals("  12", view.getValueView().getText().toString());
    }

    // Rule: a controller argument of another type than asked reads as missing.
    @Test
    public void bundleValueOfAnotherTypeReadsAsNull() {
        Bundle args = new Bundle();
        args.putString("DATA", "text");
        assertNull(BundleUtils.getParcelable(args, "DATA", android.graphics.Point.class));
        assertEquals("text", BundleUtils.getModel(args, "DATA", String.class));
    }

    // Job: the threshold picker binds its wheel and shows the items by index.
    @Test
    public void thresholdPickerShowsItemsByIndex() {
        TimPicker<Integer> picker = TimPicker.create(RuntimeEnvironment.getApplication(), Arrays.asList(5, 10, 20));
        picker.select(2);
        assertEquals(2, picker.np.getValue());
        assertEquals("20", picker.np.getDisplayedValues()[2]);
    }

    // Rule: an error code without its own texts gets the generic error's texts, as a copy that
    // callers may change without touching the mapping.
    @Test
    public void unknownErrorCodeGetsACopyOfTheGenericError() {
        ErrorStrings generic = new ErrorStrings();
        generic.setMessage("Errore generico");
        Map<String, ErrorStrings> mapping = new HashMap<>();
        mapping.put("Generic_Error", generic);
        StringsManager strings = new StringsManager();
        strings.setErrorMapping(mapping);

        ErrorStrings error = strings.getErrorStrings("LGN999");
        assertEquals("Errore generico", error.getMessage());
        error.setMessage("changed");
        assertEquals("Errore generico", generic.getMessage());
    }
}

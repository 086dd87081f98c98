/*
 * Parses a byte range of subtitle data into a Subtitle by collecting every cue group the parser
 * emits into an immutable list, then wrapping that list. flush is empty.
 */
package org.fenberex.obfuscated;

import androidx.media3.common.util.Consumer;
import androidx.media3.extractor.text.CuesWithTiming;
import androidx.media3.extractor.text.CuesWithTimingSubtitle;
import androidx.media3.extractor.text.Subtitle;
import androidx.media3.extractor.text.SubtitleParser;

import com.google.common.collect.ImmutableList;

public final class SubtitleHelper {
    public static void flush(SubtitleParser parser) {
    }

    public static Subtitle parseCues(SubtitleParser parser, byte[] data, int offset, int length) {
        ImmutableList.Builder builder = ImmutableList.builder();
        // allCues places no start-time limit on output, so cues from the whole given range are
        // kept.
        SubtitleParser.OutputOptions options = SubtitleParser.OutputOptions.allCues();
        Consumer<CuesWithTiming> consumer = builder::add;
        parser.parse(data, offset, length, options, consumer);
        // The list is built only after parse returns, so the subtitle holds every cue group the
        // consumer received during parsing.
        return new CuesWithTimingSubtitle(builder.build());
    }
}

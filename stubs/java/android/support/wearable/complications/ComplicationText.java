// Stand-in for the wearable support library's complication text (not served on Maven Central): a plain text.
package android.support.wearable.complications;

public class ComplicationText {

    private final CharSequence text;

    private ComplicationText(CharSequence text) {
        this.text = text;
    }

    public static ComplicationText plainText(CharSequence text) {
        return new ComplicationText(text);
    }

    public CharSequence getText() {
        return text;
    }
}

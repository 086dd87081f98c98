package it.tim.mytim.shared.view_utils;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

import java.util.ArrayDeque;
import java.util.Deque;

/**
 * Lists for the HTML parser of older Android versions, which skips ul, ol and li: each item starts
 * on a new line with a bullet, or with its number inside an ordered list.
 */
public class HtmlTagHandler implements Html.TagHandler {

    /** Next item number of each open list; 0 for a bulleted list. */
    private final Deque<Integer> lists = new ArrayDeque<>();

    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if ("ul".equalsIgnoreCase(tag) || "ol".equalsIgnoreCase(tag)) {
            if (opening) {
                lists.push("ol".equalsIgnoreCase(tag) ? 1 : 0);
            } else if (!lists.isEmpty()) {
                lists.pop();
                newLine(output);
            }
        } else if ("li".equalsIgnoreCase(tag) && opening) {
            newLine(output);
            Integer next = lists.isEmpty() ? 0 : lists.pop();
            if (next > 0) {
                output.append(String.valueOf(next)).append(". ");
                lists.push(next + 1);
            } else {
                output.append("\u2022 ");
                lists.push(0);
            }
        }
    }

    private static void newLine(Editable output) {
        if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
            output.append('\n');
        }
    }
}

package com.hp.sis.json.sdk.packet.parser;

import org.json.JSONObject;

/**
 * This class builds a JSON string
 */

public class JsonBuilder implements Appendable, CharSequence {

    public final static String RIGHT_SQ_BRACKET = Character.toString(']');
    public final static String LEFT_SQ_BRACKET = Character.toString('[');
    public final static String RIGHT_ANGLE_BRACKET = Character.toString('}');
    public final static String LEFT_ANGLE_BRACKET = Character.toString('{');
    public final static String QUOTE = Character.toString('"');
    public final static String COLON = Character.toString(':');
    public final static String COMMA = Character.toString(',');

    /**
     * Output is kept in parts, so rightAngleBracket can trim trailing commas without rebuilding
     * the string.
     */
    private final JsonStringBuilder sb = new JsonStringBuilder();

    /**
     * Gets the length of the resulting string
     * 
     * @return The length of the resulting string
     */
    @Override
    public int length() {

        return sb.length();
    }

    /**
     * Gets a character at the given index
     * 
     * @param arg0
     *            Index of character needed
     * @return The found character
     */
    @Override
    public char charAt(int arg0) {
        return sb.charAt(arg0);
    }

    /**
     * Gets a subsequence of the string
     * 
     * @param arg0
     *            Start index of sub-sequence needed
     * @param arg1
     *            End index of sub-sequence needed
     * @return The found sub-sequence
     */
    @Override
    public CharSequence subSequence(int arg0, int arg1) {

        return sb.subSequence(arg0, arg1);
    }

    /**
     * Returns a String representation of the sequence
     * 
     * @return The string representation of this sequence
     */
    @Override
    public String toString() {
        return sb.toString();
    }

    /**
     * Appends the sequence wrapped in quotes
     * 
     * @param csq
     */
    public JsonBuilder append(CharSequence csq) {
        // Unlike the three-argument append, this quotes and escapes the text, e.g. ab"c becomes
        // "ab\"c".
        assert (csq != null);

        sb.append(JSONObject.quote(csq.toString()));
        return this;
    }

    /**
     * Appends a part of the sequence as it is
     * 
     * @param csq
     * @param start
     * @param end
     */
    @Override
    public JsonBuilder append(CharSequence csq, int start, int end) {
        assert (csq != null);

        // Appends the range as it is, with no quoting or escaping.
        sb.append(csq, start, end);
        return this;
    }

    /**
     * @param c
     */
    public JsonBuilder append(char c) {
        sb.append(c);
        return this;
    }

    /**
     * Creates an opening element
     * 
     * @param stanzaType
     *            The stanza type
     * @param xmlns
     *            The XML namespace
     * @return The modified string builder
     */
    public JsonBuilder prelude(String stanzaType, String xmlns) {
        // On an empty builder, prelude("iq") gives {"iq":{ and the xmlns attribute is added only
        // when it is non-null.
        return this.halfOpenElement(stanzaType).xmlnsAttribute(xmlns);
    }

    /**
     * Creates an opening element
     * 
     * @param stanzaType
     *            The stanza type
     * @return The modified string builder
     */
    public JsonBuilder prelude(String stanzaType) {
        return this.prelude(stanzaType, null);
    }

    /**
     * Opens a nested object under the given key
     * 
     * @param string
     * @return
     */
    public JsonBuilder halfOpenElement(String string) {
        // A null or blank key writes nothing, so the following attributes land in the enclosing
        // object.
        if (string != null && !string.trim().equals("")) {
            // The very first key opens the enclosing object
            if (sb.length() == 0) {
                sb.append('{');
            }

            // A key that follows a value or a closed object is preceded with a COMMA
            if (sb.length() > 0
                    && (Character.toString(sb.charAt(sb.length() - 1)).equals(QUOTE) || Character
                            .toString(sb.charAt(sb.length() - 1)).equals(RIGHT_ANGLE_BRACKET))) {
                sb.append(COMMA);
            }

            // For example, after {"iq":{"id":"1" this appends ,"message":{
            sb.append(QUOTE).append(string).append(QUOTE).append(COLON).append(LEFT_ANGLE_BRACKET);
        }

        return this;
    }

    /**
     * @param string
     * @return
     */
    public JsonBuilder preludeArray(String string) {
        return this.halfOpenArray(string);
    }

    /**
     * Opens an array under the given key
     * 
     * @param string
     * @return
     */
    public JsonBuilder halfOpenArray(String string) {
        // The empty-builder and comma rules are the same as in halfOpenElement.
        if (string != null && !string.trim().equals("")) {
            // The very first key opens the enclosing object
            if (sb.length() == 0) {
                sb.append('{');
            }

            // A key that follows a value or a closed object is preceded with a COMMA
            if (sb.length() > 0
                    && (Character.toString(sb.charAt(sb.length() - 1)).equals(QUOTE)
                            || Character.toString(sb.charAt(sb.length() - 1)).equals(RIGHT_ANGLE_BRACKET) || Character
                                .toString(sb.charAt(sb.length() - 1)).equals(RIGHT_SQ_BRACKET))) {
                sb.append(COMMA);
            }

            // Writes "key":[ and leaves the array's contents and its closing bracket to the
            // caller.
            sb.append(QUOTE).append(string).append(QUOTE).append(COLON).append(LEFT_SQ_BRACKET);
        }

        return this;
    }

    /**
     * @param value
     * @return
     */
    public JsonBuilder xmlnsAttribute(String value) {

        return this.optAttribute("xmlns", value);
    }

    /**
     * Adds an attribute
     * 
     * @param name
     *            The name of the attribute
     * @param value
     *            The value of the attribute
     * @return The new string builder
     */
    public JsonBuilder attribute(String name, String value) {
        assert (value != null);

        // A comma is needed only after a value or object ('"' or '}'). After '{' or ',' none is
        // added.
        if (value != null
                && sb.length() > 0
                && (Character.toString(sb.charAt(sb.length() - 1)).equals(QUOTE) || Character
                        .toString(sb.charAt(sb.length() - 1)).equals(RIGHT_ANGLE_BRACKET))) {
            sb.append(COMMA);
        }

        if (value != null) {
            sb.append(QUOTE).append(name).append(QUOTE).append(COLON);
        }
        if (value != null) {
            // JSONObject.quote wraps the value in quotes, so the next attribute sees '"' and adds
            // its comma.
            sb.append(JSONObject.quote(value));
        }
        return this;
    }

    /**
     * Adds a numeric attribute
     * 
     * @param name
     * @param value
     * @return
     */
    public JsonBuilder attribute(String name, Integer value) {
        assert (value != null);

        if (value != null
                && sb.length() > 0
                && (Character.toString(sb.charAt(sb.length() - 1)).equals(QUOTE) || Character
                        .toString(sb.charAt(sb.length() - 1)).equals(RIGHT_ANGLE_BRACKET))) {
            sb.append(COMMA);
        }

        if (value != null) {
            sb.append(QUOTE).append(name).append(QUOTE).append(COLON);
        }

        if (value != null) {
            // A number ends in a digit, which the comma rule does not detect, so the comma is
            // added right away. attribute("code", 404) writes "code":404, and rightAngleBracket
            // drops the comma if the object ends there.
            sb.append(String.valueOf(value)).append(COMMA);
        }
        return this;
    }

    /**
     * Adds an attribute if the value is not null
     * 
     * @param name
     *            The name of attribute
     * @param value
     *            The value of the attribute
     * @return The new string builder
     */
    public JsonBuilder optAttribute(String name, String value) {
        // For a non-null value this is the same as attribute. A null value is skipped before
        // attribute's assert can run.
        if (value != null)
            this.attribute(name, value);
        return this;
    }

    /**
     * Ends element
     * 
     * @param tagName
     * @return
     */
    public JsonBuilder closeElement(String tagName) {

        // Always appends '}' without checking the name, so elements must be closed in reverse
        // order of opening.
        this.rightAngleBracket();
        return this;
    }

    /**
     * Drops trailing commas and adds a closing brace
     * 
     * @return The modified string builder
     */
    public JsonBuilder rightAngleBracket() {
        // The builder must not be empty, since charAt(-1) throws. At most two trailing commas are
        // removed before the brace.
        if (sb.charAt(sb.length() - 1) == ',') {
            sb.deleteCharAt(sb.length() - 1);
        }

        if (sb.charAt(sb.length() - 1) == ',') {
            sb.deleteCharAt(sb.length() - 1);
        }

        sb.append(RIGHT_ANGLE_BRACKET);
        return this;
    }

    /**
     * Checks equality of strings
     * 
     * @return Whether strings are equal
     */
    @Override
    public boolean equals(Object o) {
        // Compares text only, so any CharSequence with the same content counts as equal.
        if (o instanceof CharSequence) {
            CharSequence other = (CharSequence) o;
            return this.toString().equals(other.toString());
        } else {
            return false;
        }
    }

    /**
     * Gets the hash code
     * 
     * @return The hash code
     */
    @Override
    public int hashCode() {
        // Follows toString, so the hash changes while content is still being appended.
        return this.toString().hashCode();
    }

}

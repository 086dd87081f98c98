/*
 * Declares an empty final class in the SDK package, with no members.
 */
package com.mitavan.smartagentpassivesdk;

public final class PlaceholderX {}

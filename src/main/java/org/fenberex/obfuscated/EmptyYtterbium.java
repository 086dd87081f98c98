/*
 * Declares a final class with no members, so it carries no state or behaviour.
 */
package org.fenberex.obfuscated;

public final class EmptyYtterbium {
}

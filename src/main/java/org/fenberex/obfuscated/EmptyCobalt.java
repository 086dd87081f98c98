/*
 * A final class whose single static method has an empty body, so calling it has no effect.
 */
package org.fenberex.obfuscated;

public final class EmptyCobalt {
    public static void noOp() {
    }
}

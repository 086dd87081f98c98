/*
 * Minimal value holder in which null means empty. getValue throws NoSuchElementException when
 * empty, so check isEmpty first.
 */
package it.tim.mytim.utils;

import java.util.NoSuchElementException;

public class Optional<M> {

    public final M value;

    public Optional(M value) {
        this.value = value;
    }

    public M getValue() {
        if (this.value != null) {
            return this.value;
        } else {
            throw new NoSuchElementException("No value present");
        }
    }

    public boolean isEmpty() {
        return this.value == null;
    }
}

/*
 * Collects 7z method configurations into a LinkedList supplied by the caller, appending each item
 * at the tail so arrival order is kept.
 */
package org.fenberex.obfuscated;


import java.util.LinkedList;
import java.util.function.Consumer;

import org.apache.commons.compress.archivers.sevenz.SevenZMethodConfiguration;

public final class SevenZConsumer implements Consumer {
    public final LinkedList items;

    public SevenZConsumer(LinkedList linkedList) {
        this.items = linkedList;
    }

    @Override
    public final void accept(Object obj) {
        // The cast throws ClassCastException on a non-configuration object before the list is
        // changed.
        this.items.addLast((SevenZMethodConfiguration) obj);
    }

    @Override
    public Consumer andThen(Consumer consumer) {
        return Consumer.super.andThen(consumer);
    }
}

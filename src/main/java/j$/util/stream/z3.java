/*
 * Int version of the B3 base that also acts as an IntConsumer: accept records each delivered int
 * in f, and e hands the recorded value to another IntConsumer. Both c and the second constructor
 * build child instances that keep a parent reference.
 */
package j$.util.stream;

import j$.util.Spliterator;

import java.util.function.Consumer;
import java.util.function.IntConsumer;

final class z3 extends B3 implements j$.util.Z, IntConsumer {

    int f;

    @Override
    protected final Spliterator c(Spliterator spliterator) {
        j$.util.Z z = (j$.util.Z) spliterator;
        return new z3(z, this);
    }

    @Override
    protected final void e(Object obj) {
        ((IntConsumer) obj).accept(this.f);
    }

    /**
     * Only the latest value is kept; each call overwrites f.
     */
    @Override
    public final void accept(int value) {
        this.f = value;
    }

    @Override
    protected final i3 h(int i) {
        return new g3(i);
    }

    public final IntConsumer andThen(IntConsumer intConsumer) {
        return j$.com.android.tools.r8.a_2.c(this, intConsumer);
    }

    @Override
    public final void forEachRemaining(Consumer consumer) {
        j$.util.T.b(this, consumer);
    }

    @Override
    public final boolean tryAdvance(Consumer consumer) {
        return j$.util.T.g(this, consumer);
    }

    public z3(Spliterator spliterator, long start, long end) {
        super(spliterator, start, end);
    }

    public z3(Spliterator spliterator, E3 parent) {
        super(spliterator, parent);
    }
}

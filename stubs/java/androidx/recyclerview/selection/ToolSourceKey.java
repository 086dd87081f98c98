// Stand-in for the key class of androidx recyclerview-selection (not served): tool type plus input source of a MotionEvent.
package androidx.recyclerview.selection;

import android.view.MotionEvent;

import java.util.Objects;

final class ToolSourceKey {

    private final int toolType;
    private final int source;

    ToolSourceKey(int toolType) {
        this(toolType, -1);
    }

    ToolSourceKey(int toolType, int source) {
        this.toolType = toolType;
        this.source = source;
    }

    static ToolSourceKey a(MotionEvent e) {
        return new ToolSourceKey(e.getToolType(0), e.getSource());
    }

    int c() {
        return toolType;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof ToolSourceKey)) {
            return false;
        }
        ToolSourceKey other = (ToolSourceKey) o;
        return toolType == other.toolType && source == other.source;
    }

    @Override
    public int hashCode() {
        return Objects.hash(toolType, source);
    }
}

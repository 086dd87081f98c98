// Stand-in for the app's swipe-reveal row library (not in the tree, not on Maven Central): keeps the open/closed state of recycled swipe rows by item id.
package it.tim.swipelayout.binder;

import androidx.annotation.NonNull;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import it.tim.swipelayout.view.SwipeRevealLayout;

public class ViewBinderHelper {

    private final Set<String> openIds = new HashSet<>();
    private final Map<String, SwipeRevealLayout> layouts = new HashMap<>();
    private boolean openOnlyOne;

    /** Ties a (recycled) row to an item id and gives it that item's state. */
    public void bind(@NonNull SwipeRevealLayout layout, @NonNull String id) {
        layouts.values().remove(layout);
        layouts.put(id, layout);
        if (openIds.contains(id)) layout.open(false);
        else layout.close(false);
        layout.setSwipeListener(new SwipeRevealLayout.SwipeListener() {
            @Override
            public void onClosed(SwipeRevealLayout view) {
                openIds.remove(id);
            }

            @Override
            public void onOpened(SwipeRevealLayout view) {
                if (openOnlyOne) closeOthers(id);
                openIds.add(id);
            }
        });
    }

    public void setOpenOnlyOne(boolean openOnlyOne) {
        this.openOnlyOne = openOnlyOne;
    }

    public void openLayout(@NonNull String id) {
        openIds.add(id);
        SwipeRevealLayout layout = layouts.get(id);
        if (layout != null) layout.open(true);
    }

    public void closeLayout(@NonNull String id) {
        openIds.remove(id);
        SwipeRevealLayout layout = layouts.get(id);
        if (layout != null) layout.close(true);
    }

    public void closeAll() {
        for (String id : new HashSet<>(openIds)) closeLayout(id);
    }

    private void closeOthers(String keep) {
        for (String id : new HashSet<>(openIds)) {
            if (!id.equals(keep)) closeLayout(id);
        }
    }
}

// Stand-in for androidx.recyclerview:recyclerview-selection (not served by Maven Central): keeps the selected keys of a RecyclerView and toggles them on taps.
package androidx.recyclerview.selection;

import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class SelectionTracker<K> {

    public abstract boolean hasSelection();

    @NonNull
    public abstract Selection<K> getSelection();

    public abstract boolean isSelected(K key);

    /** Selects the key if the predicate lets it; true when the selection changed. */
    public abstract boolean select(@NonNull K key);

    public abstract boolean deselect(@NonNull K key);

    public abstract boolean clearSelection();

    public abstract void addObserver(@NonNull SelectionObserver<K> observer);

    /** Which keys and positions may change state, and whether several may be selected. */
    public abstract static class SelectionPredicate<K> {
        public abstract boolean canSetStateForKey(@NonNull K key, boolean nextState);

        public abstract boolean canSetStateAtPosition(int position, boolean nextState);

        public abstract boolean canSelectMultiple();
    }

    /** Told about every change of the selection. */
    public abstract static class SelectionObserver<K> {
        public void onItemStateChanged(@NonNull K key, boolean selected) {
        }

        public void onSelectionRefresh() {
        }

        public void onSelectionChanged() {
        }

        public void onSelectionRestored() {
        }
    }

    public static final class Builder<K> {
        private final String selectionId;
        private final RecyclerView recyclerView;
        private final ItemKeyProvider<K> keyProvider;
        private final ItemDetailsLookup<K> detailsLookup;
        private final StorageStrategy<K> storage;
        private SelectionPredicate<K> predicate = SelectionPredicates.createSelectAnything();

        public Builder(@NonNull String selectionId, @NonNull RecyclerView recyclerView,
                @NonNull ItemKeyProvider<K> keyProvider, @NonNull ItemDetailsLookup<K> detailsLookup,
                @NonNull StorageStrategy<K> storage) {
            this.selectionId = selectionId;
            this.recyclerView = recyclerView;
            this.keyProvider = keyProvider;
            this.detailsLookup = detailsLookup;
            this.storage = storage;
        }

        @NonNull
        public Builder<K> withSelectionPredicate(@NonNull SelectionPredicate<K> predicate) {
            this.predicate = predicate;
            return this;
        }

        /** A tracker whose selection follows single taps on the items' hotspots. */
        @NonNull
        public SelectionTracker<K> build() {
            Tracker<K> tracker = new Tracker<>(recyclerView, keyProvider, predicate);
            GestureDetector taps = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(@NonNull MotionEvent e) {
                    ItemDetailsLookup.ItemDetails<K> details = detailsLookup.getItemDetails(e);
                    if (details == null || details.getSelectionKey() == null || !details.inSelectionHotspot(e)) return false;
                    K key = details.getSelectionKey();
                    return tracker.isSelected(key) ? tracker.deselect(key) : tracker.select(key);
                }
            });
            recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                    taps.onTouchEvent(e);
                    return false;
                }
            });
            return tracker;
        }
    }

    private static final class Tracker<K> extends SelectionTracker<K> {
        private final RecyclerView recyclerView;
        private final ItemKeyProvider<K> keyProvider;
        private final SelectionPredicate<K> predicate;
        private final Selection<K> selection = new Selection<>();
        private final List<SelectionObserver<K>> observers = new ArrayList<>();

        Tracker(RecyclerView recyclerView, ItemKeyProvider<K> keyProvider, SelectionPredicate<K> predicate) {
            this.recyclerView = recyclerView;
            this.keyProvider = keyProvider;
            this.predicate = predicate;
        }

        @Override
        public boolean hasSelection() {
            return !selection.isEmpty();
        }

        @NonNull
        @Override
        public Selection<K> getSelection() {
            return selection;
        }

        @Override
        public boolean isSelected(K key) {
            return key != null && selection.contains(key);
        }

        @Override
        public boolean select(@NonNull K key) {
            if (selection.contains(key) || !canSet(key, true)) return false;
            if (!predicate.canSelectMultiple()) {
                for (K other : new ArrayList<>(selection.keys)) {
                    selection.keys.remove(other);
                    itemChanged(other, false);
                }
            }
            selection.keys.add(key);
            itemChanged(key, true);
            selectionChanged();
            return true;
        }

        @Override
        public boolean deselect(@NonNull K key) {
            if (!selection.contains(key) || !canSet(key, false)) return false;
            selection.keys.remove(key);
            itemChanged(key, false);
            selectionChanged();
            return true;
        }

        @Override
        public boolean clearSelection() {
            if (selection.isEmpty()) return false;
            for (K key : new ArrayList<>(selection.keys)) {
                selection.keys.remove(key);
                itemChanged(key, false);
            }
            selectionChanged();
            return true;
        }

        @Override
        public void addObserver(@NonNull SelectionObserver<K> observer) {
            observers.add(observer);
        }

        private boolean canSet(K key, boolean nextState) {
            int position = keyProvider.getPosition(key);
            return predicate.canSetStateForKey(key, nextState)
                    && (position == RecyclerView.NO_POSITION || predicate.canSetStateAtPosition(position, nextState));
        }

        private void itemChanged(K key, boolean selected) {
            int position = keyProvider.getPosition(key);
            RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
            if (adapter != null && position != RecyclerView.NO_POSITION) adapter.notifyItemChanged(position);
            for (SelectionObserver<K> observer : observers) observer.onItemStateChanged(key, selected);
        }

        private void selectionChanged() {
            for (SelectionObserver<K> observer : observers) observer.onSelectionChanged();
        }
    }
}

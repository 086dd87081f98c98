// Stand-in for recyclerview-selection's SelectionTracker (library not served by Maven Central): keeps the selected keys of a RecyclerView, selects the tapped item.
package androidx.recyclerview.selection;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class SelectionTracker<K> {

    /** Payload of the item changes the tracker posts to the adapter. */
    public static final String SELECTION_CHANGED_MARKER = "Selection-Changed";

    public abstract void addObserver(@NonNull SelectionObserver<K> observer);

    public abstract boolean hasSelection();

    @NonNull
    public abstract Selection<K> getSelection();

    public abstract boolean isSelected(@Nullable K key);

    public abstract boolean select(@NonNull K key);

    public abstract boolean deselect(@NonNull K key);

    public abstract boolean clearSelection();

    public abstract void onSaveInstanceState(@NonNull Bundle state);

    public abstract void onRestoreInstanceState(@Nullable Bundle state);

    /** Says which keys and positions may change state. */
    public abstract static class SelectionPredicate<K> {
        public abstract boolean canSetStateForKey(@NonNull K key, boolean nextState);

        public abstract boolean canSetStateAtPosition(int position, boolean nextState);

        public abstract boolean canSelectMultiple();
    }

    /** Told of every change of the selection. */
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
        private SelectionPredicate<K> predicate = new SelectionPredicate<K>() {
            @Override
            public boolean canSetStateForKey(@NonNull K key, boolean nextState) {
                return true;
            }

            @Override
            public boolean canSetStateAtPosition(int position, boolean nextState) {
                return true;
            }

            @Override
            public boolean canSelectMultiple() {
                return true;
            }
        };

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

        @NonNull
        public SelectionTracker<K> build() {
            return new DefaultTracker<>(selectionId, recyclerView, keyProvider, detailsLookup, storage, predicate);
        }
    }

    private static final class DefaultTracker<K> extends SelectionTracker<K> {
        private final String selectionId;
        private final RecyclerView recyclerView;
        private final ItemKeyProvider<K> keyProvider;
        private final StorageStrategy<K> storage;
        private final SelectionPredicate<K> predicate;
        private final Selection<K> selection = new Selection<>();
        private final List<SelectionObserver<K>> observers = new ArrayList<>();

        DefaultTracker(String selectionId, RecyclerView recyclerView, ItemKeyProvider<K> keyProvider,
                       ItemDetailsLookup<K> detailsLookup, StorageStrategy<K> storage, SelectionPredicate<K> predicate) {
            this.selectionId = selectionId;
            this.recyclerView = recyclerView;
            this.keyProvider = keyProvider;
            this.storage = storage;
            this.predicate = predicate;
            // a tap on an item selects it
            GestureDetector detector = new GestureDetector(recyclerView.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(@NonNull MotionEvent e) {
                    ItemDetailsLookup.ItemDetails<K> details = detailsLookup.getItemDetails(e);
                    if (details == null || details.getSelectionKey() == null) return false;
                    if (!predicate.canSetStateAtPosition(details.getPosition(), true)) return false;
                    return select(details.getSelectionKey());
                }
            });
            recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
                @Override
                public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                    detector.onTouchEvent(e);
                    return false;
                }
            });
        }

        @Override
        public void addObserver(@NonNull SelectionObserver<K> observer) {
            observers.add(observer);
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
        public boolean isSelected(@Nullable K key) {
            return key != null && selection.contains(key);
        }

        @Override
        public boolean select(@NonNull K key) {
            if (selection.contains(key) || !predicate.canSetStateForKey(key, true)) return false;
            if (!predicate.canSelectMultiple()) {
                for (K other : new ArrayList<>(selection.keys)) {
                    selection.keys.remove(other);
                    changed(other, false);
                }
            }
            selection.keys.add(key);
            changed(key, true);
            selectionChanged();
            return true;
        }

        @Override
        public boolean deselect(@NonNull K key) {
            if (!selection.contains(key) || !predicate.canSetStateForKey(key, false)) return false;
            selection.keys.remove(key);
            changed(key, false);
            selectionChanged();
            return true;
        }

        @Override
        public boolean clearSelection() {
            if (selection.isEmpty()) return false;
            for (K key : new ArrayList<>(selection.keys)) {
                selection.keys.remove(key);
                changed(key, false);
            }
            selectionChanged();
            return true;
        }

        private void changed(K key, boolean selected) {
            int position = keyProvider.getPosition(key);
            RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
            if (position >= 0 && adapter != null && position < adapter.getItemCount()) {
                adapter.notifyItemChanged(position, SELECTION_CHANGED_MARKER);
            }
            for (SelectionObserver<K> observer : observers) observer.onItemStateChanged(key, selected);
        }

        private void selectionChanged() {
            for (SelectionObserver<K> observer : observers) observer.onSelectionChanged();
        }

        @Override
        public void onSaveInstanceState(@NonNull Bundle state) {
            if (!selection.isEmpty()) state.putBundle(stateKey(), storage.asBundle(selection));
        }

        @Override
        public void onRestoreInstanceState(@Nullable Bundle state) {
            Bundle saved = state == null ? null : state.getBundle(stateKey());
            if (saved == null) return;
            for (K key : storage.asSelection(saved)) {
                if (predicate.canSetStateForKey(key, true)) {
                    selection.keys.add(key);
                    changed(key, true);
                }
            }
            for (SelectionObserver<K> observer : observers) observer.onSelectionRestored();
        }

        private String stateKey() {
            return "androidx.recyclerview.selection:" + selectionId;
        }
    }
}

package androidx.recyclerview.selection;

import android.view.MotionEvent;

import androidx.core.util.Preconditions;

import java.util.HashMap;
import java.util.Map;

/**
 * An internal utility class for selection library which contains a registry of handlers for
 * touch or mouse input.
 *
 */
final class ToolSourceHandlerRegistry<T> {

  public final Map<ToolSourceKey, T>  a = new HashMap<>();
  public final T b;

  /**
   * Construct a new ToolSourceHandlerRegistry with a non-null default handler.
   */
  public ToolSourceHandlerRegistry(T defaultHandler) {
    // A non-null default means the lookup below never returns null.
    Preconditions.checkArgument(defaultHandler != null);
    b = defaultHandler;
  }

  /**
   * Gets the appropriate handler given a MotionEvent, falling back to the default handler.
   */
  public T a(MotionEvent e) {
    // Tries the exact key first, then a broader key built from key.c() alone, then the default
    // handler.
    ToolSourceKey key = ToolSourceKey.a(e);
    T handler = a.get(key);
    if (handler == null) {
      handler = a.get(new ToolSourceKey(key.c()));
    }
    return handler == null ? b : handler;
  }

  /**
   * Associates a handler to a tool and source key.
   *
   * Passing a null handler removes an existing entry for the key.
   */
  public void b(ToolSourceKey toolSourceKey, T handler) {
    if (handler == null && a.containsKey(toolSourceKey)) {
      a.remove(toolSourceKey);
    } else {
      a.put(toolSourceKey, handler);
    }
  }
}

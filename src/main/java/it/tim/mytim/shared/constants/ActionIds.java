package it.tim.mytim.shared.constants;

/**
 * Debounce intervals (ms) handed to {@link it.tim.mytim.shared.listener.ViewClickListener}: every
 * click kind uses the default interval of DebouncedOnClickListener.
 */
public final class ActionIds {

    public static final Integer DEFAULT = 400;
    public static final Integer DEFAULT_ID = DEFAULT;
    public static final Integer DEFAULT_ACTION = DEFAULT;
    public static final Integer DEFAULT_ACTION_ID = DEFAULT;
    public static final Integer CLICK = DEFAULT;
    public static final Integer CLICK_ACTION = DEFAULT;
    public static final Integer CLICK_INTERVAL = DEFAULT;
    public static final Integer ITEM_CLICK = DEFAULT;
    public static final Integer ACTION_BUTTON = DEFAULT;
    public static final Integer CLOSE = DEFAULT;
    public static final Integer SELECT_NUMBER = DEFAULT;
    public static final Integer DISABLE_SERVICE = DEFAULT;
    public static final int click = DEFAULT;
    public static final int clickId = DEFAULT;
    public static final int clickAction = DEFAULT;
    public static final int clickActionId = DEFAULT;

    private ActionIds() {
    }
}

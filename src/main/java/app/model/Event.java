package app.model;

import java.util.Map;

/**
 * One stored tracking event: its id, the event, page and user properties, and the SDK version that made it.
 */
public final class Event {

    public final String eventUuid;
    public final Map<String, Object> event;
    public final Map<String, Object> page;
    public final Map<String, Object> user;
    public final String version;

    public Event(String eventUuid, Map<String, Object> event, Map<String, Object> page, Map<String, Object> user, String version) {
        this.eventUuid = eventUuid;
        this.event = event;
        this.page = page;
        this.user = user;
        this.version = version;
    }
}

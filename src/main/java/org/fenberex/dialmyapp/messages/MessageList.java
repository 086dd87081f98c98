package org.fenberex.dialmyapp.messages;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The messages of one profile, kept as JSON {"messages": [...], "unreadInProfile": n, "logo": url}
 * in the profile's message file. Messages are numbered by "id" in arrival order.
 */
public class MessageList {
    private final MessageManager manager;
    private final String profile;
    private JSONObject data;

    public MessageList(MessageManager manager, String profile, JSONObject data) {
        this.manager = manager;
        this.profile = profile;
        this.data = data != null ? data : new JSONObject();
    }

    public JSONObject getData() {
        return data;
    }

    public synchronized JSONArray getMessages() {
        JSONArray messages = data.optJSONArray("messages");
        if (messages == null) {
            messages = new JSONArray();
            try {
                data.put("messages", messages);
            } catch (JSONException ignored) {
            }
        }
        return messages;
    }

    public int getUnreadCount() {
        return data.optInt("unreadInProfile", 0);
    }

    public int getJsonLength() {
        return data.toString().length();
    }

    public void setLogo(String logo) {
        try {
            data.put("logo", logo);
        } catch (JSONException ignored) {
        }
    }

    private int nextId() {
        JSONArray messages = getMessages();
        int max = -1;
        for (int i = 0; i < messages.length(); i++) {
            JSONObject message = messages.optJSONObject(i);
            if (message != null) {
                max = Math.max(max, message.optInt("id", -1));
            }
        }
        return max + 1;
    }

    private void recount() {
        JSONArray messages = getMessages();
        int unread = 0;
        for (int i = 0; i < messages.length(); i++) {
            JSONObject message = messages.optJSONObject(i);
            if (message != null && message.optBoolean("unread")) {
                unread++;
            }
        }
        try {
            data.put("unreadInProfile", unread);
        } catch (JSONException ignored) {
        }
    }

    /** Adds a message in memory only (not saved), as it is. */
    public synchronized void appendMessage(JSONObject message) {
        getMessages().put(message);
        recount();
    }

    /** Adds a stored message with the next id and its unread state. */
    public synchronized void addMessage(JSONObject message, boolean isUnread) throws JSONException {
        message.put("id", nextId());
        message.put("unread", isUnread);
        getMessages().put(message);
        recount();
    }

    private int indexOf(int messageId) {
        JSONArray messages = getMessages();
        for (int i = 0; i < messages.length(); i++) {
            JSONObject message = messages.optJSONObject(i);
            if (message != null && message.optInt("id", -1) == messageId) {
                return i;
            }
        }
        return -1;
    }

    /** read false marks the message unread again. */
    public synchronized void setUnread(int messageId, boolean read) {
        int index = indexOf(messageId);
        if (index >= 0) {
            try {
                getMessages().getJSONObject(index).put("unread", !read);
            } catch (JSONException ignored) {
            }
            recount();
            save();
        }
    }

    public synchronized void removeMessage(int messageId) {
        int index = indexOf(messageId);
        if (index >= 0) {
            getMessages().remove(index);
            recount();
            save();
        }
    }

    public synchronized void markAllRead() {
        JSONArray messages = getMessages();
        for (int i = 0; i < messages.length(); i++) {
            JSONObject message = messages.optJSONObject(i);
            if (message != null) {
                try {
                    message.put("unread", false);
                } catch (JSONException ignored) {
                }
            }
        }
        recount();
        save();
    }

    public synchronized void clearMessages() {
        try {
            data.put("messages", new JSONArray());
        } catch (JSONException ignored) {
        }
        recount();
        save();
    }

    public synchronized void save() {
        File file = MessageManager.getMessageFile(profile, manager.application);
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            writer.write(data.toString());
        } catch (IOException e) {
            manager.e("cannot save messages of " + profile, e);
        }
    }
}

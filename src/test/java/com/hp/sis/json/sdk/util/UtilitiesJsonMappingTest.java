package com.hp.sis.json.sdk.util;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.hp.sis.json.sdk.packet.parser.JsonBuilder;
import com.hp.sis.json.sdk.xml.annotation.TagInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class UtilitiesJsonMappingTest {

    public static class Packet {
        @TagInfo(tagName = "msg-id")
        private String id;
        private String body;

        public String getId() { return id; }
        public void setId(String id) { this.id = id; }
        public String getBody() { return body; }
        public void setBody(String body) { this.body = body; }
    }

    public static class Extras {
        private Map<String, String> extra;

        public Map<String, String> getExtra() { return extra; }
        public void setExtra(Map<String, String> extra) { this.extra = extra; }
    }

    /** Rule: inside the enclosing tag, a @TagInfo field is read from its tag name, a plain one from its field name. */
    @Test
    public void jsonToObjectReadsTheTagNameInsideTheEnclosingTag() throws Exception {
        Packet packet = new Packet();
        Utilities.jsonToObject(new JSONObject("{\"message\":{\"msg-id\":\"7\",\"id\":\"x\",\"body\":\"ciao\"}}"),
                packet, "message");

        assertEquals("7", packet.getId());
        assertEquals("ciao", packet.getBody());
    }

    @Test
    public void jsonToObjectReadsANumberIntoAStringField() throws Exception {
        Packet packet = new Packet();
        Utilities.jsonToObject(new JSONObject("{\"message\":{\"msg-id\":7,\"body\":\"ciao\"}}"),
                packet, "message");

        assertEquals("7", packet.getId());
        assertEquals("ciao", packet.getBody());
    }

    @Test
    public void objectToJsonClosesAMapField() throws Exception {
        Extras extras = new Extras();
        extras.setExtra(Collections.singletonMap("k", "v"));
        JsonBuilder builder = new JsonBuilder().append('{');
        Utilities.objectToJson(builder, extras, "message");
        builder.append('}');

        assertEquals("v", new JSONObject(builder.toString()).getJSONObject("message")
                .getJSONObject("extra").getString("k"));
    }
}

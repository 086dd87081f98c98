package org.solsalin.protocol;

import static org.junit.Assert.assertEquals;

import java.util.Collections;

import org.junit.Test;

public class ProtobufsWireTest {

    @Test
    public void providerEntryRoundTripsAndLeavesDefaultsOffTheWire() throws Exception {
        Protobufs.CredentialEntry entry = Protobufs.CredentialEntry.newBuilder().setId("c1").setType(2).build();
        Protobufs.ProviderEntry sent = Protobufs.ProviderEntry.newBuilder()
                .setProviderId("p").setKind(3).addAllEntries(Collections.singletonList(entry)).build();

        Protobufs.ProviderEntry read = Protobufs.ProviderEntry.parseFrom(sent.toByteArray());

        assertEquals("p", read.getProviderId());
        assertEquals(3, read.getKind());
        assertEquals(0, read.getStatus());
        assertEquals("c1", read.getEntriesList().get(0).getId());
        // fields left at their default (status 0, an empty message) add nothing to the size
        assertEquals(sent.toByteArray().length, sent.getSerializedSize());
        assertEquals(0, Protobufs.ProviderEntry.newBuilder().build().getSerializedSize());
    }
}

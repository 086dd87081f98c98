/*
 * Defines wire messages on the protobuf-lite runtime. Each is a nested final class over
 * GeneratedMessageLite with a shared frozen DEFAULT_INSTANCE, a lazily built PARSER and a builder
 * whose setters copy the instance before changing it. The library drives each class through
 * dynamicMethod, which creates instances and builders, merges one message into another through a
 * visitor, and reads fields from a CodedInputStream by tag; writeTo and getSerializedSize turn the
 * fields back into bytes and must apply identical conditions and field numbers. Fields holding
 * their default (empty string, 0, false, empty bytes, null message, empty list or map) are neither
 * written nor counted. Larger messages nest smaller ones: CredentialSaveRequest and
 * HintRetrieveRequest carry a ClientInfo, a list of ProviderResponse and a map to ProviderOption,
 * while the result messages pair an integer result code with a string-to-bytes attributes map.
 */
package org.solsalin.protocol;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MapFieldLite;
import com.google.protobuf.WireFormat;

import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Holds no state of its own; it only groups the message classes, their marker OrBuilder interfaces
 * and, inside each message, its builder, map entry holders and result-code enum.
 */
public final class Protobufs {
    /**
     * Carries a name string as field 1 and three int32 numbers as fields 2, 3 and 4, each sent as
     * a varint. A zero number and an empty name are left off the wire, so a ClientInfo whose major
     * is 0 reads back the same as one where major was never set. CredentialSaveRequest and
     * HintRetrieveRequest both nest it as their field 1.
     */
    public static final class ClientInfo extends GeneratedMessageLite<ClientInfo, ClientInfo.ClientInfoBuilder>
            implements ClientInfoOrBuilder {
        /**
         * Stays null until the first GET_PARSER request; it is volatile so the double-checked
         * creation in dynamicMethod publishes a fully built parser to threads that read it without
         * taking the lock.
         */
        private static volatile com.google.protobuf.Parser<ClientInfo> PARSER;
        /**
         * Shared by newBuilder, getDefaultInstance, parser and the builder's constructor, so every
         * one of them starts from this one object; the static block freezes it right after
         * creation.
         */
        private static final ClientInfo DEFAULT_INSTANCE = new ClientInfo();
        /**
         * Zero stands for unset: VISIT, writeTo and getSerializedSize all test major_ != 0, so a
         * receiver cannot tell an explicit 0 from a missing value. The same holds for minor_ and
         * patch_.
         */
        private int major_;
        private int minor_;
        private int patch_;
        /**
         * Filled either by setName or by the tag-10 branch of MERGE_FROM_STREAM, which uses
         * readStringRequireUtf8 and so turns bytes that are not valid UTF-8 into an
         * InvalidProtocolBufferException instead of a damaged string.
         */
        private String name_ = "";

        static {
            // Freezes the shared default before any builder or parser can reach it; makeImmutable
            // ends up in the MAKE_IMMUTABLE case of dynamicMethod, which for ClientInfo has no
            // collection to freeze.
            DEFAULT_INSTANCE.makeImmutable();
        }

        /**
         * Private, so instances come only from the DEFAULT_INSTANCE initializer and the
         * NEW_MUTABLE_INSTANCE case, which the library uses when it needs a blank message to parse
         * or copy into.
         */
        private ClientInfo() {}

        /**
         * Takes any int, negatives included. A negative value is sign-extended to a 64-bit varint
         * by writeInt32, so -1 costs ten value bytes plus one tag byte, and getSerializedSize
         * counts the same 11.
         */
        private void setMajor(int value) {
            this.major_ = value;
        }

        /**
         * Rejects null with NullPointerException; use "" for "no name". Together with the ""
         * initializer this keeps null out of name_ along this path, and isEmpty() in writeTo(stream) and
         * getSerializedSize() relies on that.
         */
        private void setName(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            name_ = value;
        }

        /**
         * toBuilder on the frozen default goes through the NEW_BUILDER case, so the new builder
         * first holds DEFAULT_INSTANCE itself and only gets its own copy when a setter calls
         * copyOnWrite.
         */
        public static ClientInfoBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        private void setMinor(int value) {
            minor_ = value;
        }

        public static ClientInfo getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        private void setPatch(int value) {
            this.patch_ = value;
        }

        /**
         * Returns the one parser that GET_PARSER creates and keeps in PARSER;
         * CredentialSaveRequest and HintRetrieveRequest hand it to readMessage when they read
         * their nested ClientInfo.
         */
        public static com.google.protobuf.Parser<ClientInfo> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * Dispatches the library's per-message operations on the MethodToInvoke value. result
         * starts as this and each case replaces it; any operation not listed throws
         * UnsupportedOperationException. The local present is never reassigned from true, so a
         * test written as other.x == 0 ? false : present equals other.x != 0.
         */
        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke invoke, Object arg1, Object arg2) {
            Object result = this;
            boolean present = true;
            switch (invoke) {
                // Hands the library a blank instance whose fields hold their declared defaults:
                // empty name and three zeros.
                case NEW_MUTABLE_INSTANCE:
                    result = new ClientInfo();
                    break;
                case IS_INITIALIZED:
                    // ClientInfo has no required fields, so this check answers with a non-null
                    // value, the default instance, without looking at any field.
                    result = DEFAULT_INSTANCE;
                    break;
                case MAKE_IMMUTABLE:
                    // Nothing to freeze: every field is an int or a String, so the case only sets
                    // result to null.
                    result = null;
                    break;
                case NEW_BUILDER:
                    // Creates a builder around DEFAULT_INSTANCE through its private constructor;
                    // newBuilder reaches this case by way of toBuilder.
                    result = new ClientInfoBuilder();
                    break;
                // Passes each field with "is set" flags for both sides to the visitor, which picks
                // the result. For the merge visitor a set value from other wins: merging major 3
                // into major 5 gives 3, while merging major 0 leaves 5 in place.
                case VISIT:
                    {
                        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg1;
                        ClientInfo other = (ClientInfo) arg2;
                        name_ = visitor.visitString(!name_.isEmpty(), name_, !other.name_.isEmpty(), other.name_);
                        major_ = visitor.visitInt(major_ != 0, major_, other.major_ != 0, other.major_);
                        minor_ = visitor.visitInt(minor_ != 0, minor_, other.minor_ != 0, other.minor_);
                        // Written with the ternary on present, but since present is true this flag
                        // is just other.patch_ != 0, the same test the other three fields use.
                        patch_ = visitor.visitInt(patch_ != 0, patch_, other.patch_ == 0 ? false : present, other.patch_);
                        if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {}
                        break;
                    }
                // Reads tags until the end marker or until input.skipField(tag) returns false. A field
                // that appears more than once keeps the last value read.
                case MERGE_FROM_STREAM:
                    {
                        com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg1;
                        com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg2;
                        // done stays 0 until case 0 or a failed skipField sets it to 1; each
                        // branch ends in continue so the next tag is read at once.
                        int done = 0;
                        while (done == 0) {
                            try {
                                try {
                                    // readTag returns 0 at the end of the input, which is why case
                                    // 0 ends the loop. Any other tag packs field number and wire
                                    // type as (field << 3) | wireType.
                                    int tag = input.readTag();
                                    switch (tag) {
                                        case 0:
                                            done = 1;
                                            continue;
                                        // Tag 10 is field 1 with wire type 2, length-delimited: 1
                                        // << 3 | 2 = 10. A second name record simply overwrites
                                        // name_.
                                        case 10:
                                            name_ = input.readStringRequireUtf8();
                                            continue;
                                        // Tags 16, 24 and 32 are fields 2, 3 and 4 with wire type
                                        // 0, varint; for example 3 << 3 | 0 = 24 selects minor_.
                                        case 16:
                                            major_ = input.readInt32();
                                            continue;
                                        case 24:
                                            minor_ = input.readInt32();
                                            continue;
                                        case 32:
                                            patch_ = input.readInt32();
                                            continue;
                                        // Every unlisted tag lands here, including a listed field
                                        // number sent with another wire type. For example, field 2
                                        // sent length-delimited arrives as tag 18, not 16, and is
                                        // never stored in major_. When input.skipField(tag) returns false
                                        // the loop ends.
                                        default:
                                            if (!input.skipField(tag)) {
                                                done = 1;
                                            }
                                            continue;
                                    }
                                } catch (InvalidProtocolBufferException exception) {
                                    // dynamicMethod(...) declares no checked exceptions, so parse errors leave
                                    // wrapped in RuntimeException.
                                    throw new RuntimeException(exception.setUnfinishedMessage(this));
                                } catch (IOException exception) {
                                    // A plain IOException from the stream becomes an
                                    // InvalidProtocolBufferException with the same message, so
                                    // both kinds of failure reach the caller in one form and carry
                                    // the partly filled message.
                                    throw new RuntimeException(new InvalidProtocolBufferException(exception.getMessage())
                                            .setUnfinishedMessage(this));
                                }
                            } catch (Throwable exception) {
                                throw exception;
                            }
                        }
                    }
                // The merge loop has no break after it, so once the loop ends control falls into
                // this case and MERGE_FROM_STREAM also returns DEFAULT_INSTANCE; the parsed values
                // stay in this, not in the returned object.
                case GET_DEFAULT_INSTANCE:
                    result = DEFAULT_INSTANCE;
                    break;
                // Double-checked creation: the unlocked read skips the lock once PARSER is set,
                // and the second check inside the lock stops two threads that both saw null from
                // building two parsers.
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (ClientInfo.class) {
                            if (PARSER == null) {
                                // The parser is built around DEFAULT_INSTANCE, which it uses as
                                // the prototype for the messages it creates.
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    result = PARSER;
                    break;
                default:
                    throw new UnsupportedOperationException();
            }
            return result;
        }

        public String getName() {
            return name_;
        }

        /**
         * Writes fields in ascending number order and skips each default. With name "ab" and only
         * major 1 set it emits tag 10, length 2, the two bytes, then tag 16 and value 1: six
         * bytes, the total getSerializedSize reports.
         */
        @Override
        public void writeTo(CodedOutputStream stream) throws IOException {
            if (!name_.isEmpty()) {
                stream.writeString(1, getName());
            }
            if (major_ != 0) {
                stream.writeInt32(2, major_);
            }
            if (minor_ != 0) {
                stream.writeInt32(3, minor_);
            }
            if (patch_ != 0) {
                stream.writeInt32(4, patch_);
            }
        }

        @Override
        public int getSerializedSize() {
            // memoizedSerializedSize is -1 until the first call. The sum is then stored and returned unchanged on
            // later calls. Each term is added under the same condition and field number that
            // writeTo(stream) uses; if the two drift apart, the computed size no longer matches the
            // bytes written.
            int size = this.memoizedSerializedSize;
            if (size == -1) {
                size = 0;
                if (!name_.isEmpty()) {
                    size = 0 + CodedOutputStream.computeStringSize(1, getName());
                }
                // computeInt32Size counts tag plus varint, so field 2 with value 300 takes 1 + 2 =
                // 3 bytes and a negative value takes 1 + 10 = 11.
                if (major_ != 0) {
                    size += CodedOutputStream.computeInt32Size(2, major_);
                }
                if (minor_ != 0) {
                    size += CodedOutputStream.computeInt32Size(3, minor_);
                }
                if (patch_ != 0) {
                    size += CodedOutputStream.computeInt32Size(4, patch_);
                }
                // The stored sum stays right only while the fields do not change; builders copy
                // the instance before each change, so a message already handed out keeps the
                // fields its size was computed from.
                this.memoizedSerializedSize = size;
            }
            return size;
        }

        /**
         * Starts from DEFAULT_INSTANCE. Each setter calls copyOnWrite() first and only then casts instance and
         * changes it; a new setter has to keep that order.
         */
        public static final class ClientInfoBuilder extends GeneratedMessageLite.Builder<ClientInfo, ClientInfoBuilder>
                implements ClientInfoOrBuilder {
            /**
             * Private; a builder is reached through newBuilder or the NEW_BUILDER case, and both
             * start it on DEFAULT_INSTANCE.
             */
            private ClientInfoBuilder() {
                super(ClientInfo.DEFAULT_INSTANCE);
            }

            /**
             * Each setter returns this builder, so calls chain, for example
             * newBuilder().setMajor(1).setMinor(2).setPatch(0); the last call leaves patch at its
             * default and it is not written.
             */
            public ClientInfoBuilder setMajor(int value) {
                copyOnWrite();
                instance.setMajor(value);
                return this;
            }

            /**
             * A null value reaches ClientInfo.setName and throws NullPointerException after copyOnWrite()
             * has already run.
             */
            public ClientInfoBuilder setName(String value) {
                copyOnWrite();
                instance.setName(value);
                return this;
            }

            public ClientInfoBuilder setMinor(int value) {
                copyOnWrite();
                instance.setMinor(value);
                return this;
            }

            public ClientInfoBuilder setPatch(int value) {
                copyOnWrite();
                instance.setPatch(value);
                return this;
            }
        }
    }

    /**
     * Marker interface adding nothing to MessageLiteOrBuilder; ClientInfo and its builder both
     * implement it, and the other OrBuilder interfaces below follow the same pattern for their
     * messages.
     */
    public interface ClientInfoOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {}

    /**
     * Carries an id string (field 1), a display name (field 2) and a string-to-bytes attributes
     * map (field 3), with each map entry travelling as its own length-delimited record.
     * CredentialSaveRequest and HintRetrieveRequest hold ProviderOption values inside their
     * string-keyed options maps.
     */
    public static final class ProviderOption
            extends GeneratedMessageLite<ProviderOption, ProviderOption.ProviderOptionBuilder>
            implements ProviderOptionOrBuilder {
        private static volatile com.google.protobuf.Parser<ProviderOption> PARSER;
        private static final ProviderOption DEFAULT_INSTANCE = new ProviderOption();
        private int bitField0_;
        /**
         * Starts as the shared empty map field, which is frozen; internalMutableAttributes and the
         * tag-26 parse branch replace it with a mutable copy before the first put, so the shared
         * empty map itself is never written to.
         */
        private MapFieldLite<String, ByteString> attributes = MapFieldLite.emptyMapField();
        private String id_ = "";
        private String displayName_ = "";

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        private ProviderOption() {}

        /**
         * Null is rejected so id_ keeps the non-null value that the isEmpty tests in VISIT,
         * writeTo and getSerializedSize depend on; setDisplayName below holds displayName_ to the
         * same rule.
         */
        private void setId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            id_ = value;
        }

        private void setDisplayName(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            displayName_ = value;
        }

        /**
         * Returns a builder that begins on the frozen default; the first setter call copies it,
         * leaving DEFAULT_INSTANCE and getDefaultInstance unchanged.
         */
        public static ProviderOptionBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static ProviderOption getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Returns the live field for reading, with no copy; writeTo, getSerializedSize, VISIT and
         * getAttributesMap all read the map through it.
         */
        private MapFieldLite<String, ByteString> internalGetAttributes() {
            return attributes;
        }

        /**
         * Copies on first write: if the current map is frozen, either the shared empty map or one
         * frozen by MAKE_IMMUTABLE, it is swapped for a mutable copy; otherwise the same map comes
         * back, so a run of puts reuses one copy.
         */
        private MapFieldLite<String, ByteString> internalMutableAttributes() {
            if (!attributes.isMutable()) {
                attributes = attributes.mutableCopy();
            }
            return attributes;
        }

        /**
         * Exposes the mutable map as a plain Map for the builder's putAllAttributes. It belongs
         * after copyOnWrite, so the copy it may make lands in the builder's own instance.
         */
        private Map<String, ByteString> mutableAttributes() {
            return internalMutableAttributes();
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke invoke, Object arg1, Object arg2) {
            Object result = this;
            boolean present = true;
            switch (invoke) {
                case NEW_MUTABLE_INSTANCE:
                    result = new ProviderOption();
                    break;
                case IS_INITIALIZED:
                    result = DEFAULT_INSTANCE;
                    break;
                case MAKE_IMMUTABLE:
                    // The attributes map is the only collection in ProviderOption, so freezing it
                    // together with the String fields leaves the whole message read-only.
                    attributes.makeImmutable();
                    result = null;
                    break;
                case NEW_BUILDER:
                    result = new ProviderOptionBuilder();
                    break;
                case VISIT:
                    {
                        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg1;
                        ProviderOption other = (ProviderOption) arg2;
                        id_ = visitor.visitString(!id_.isEmpty(), id_, !other.id_.isEmpty(), other.id_);
                        displayName_ = visitor.visitString(!displayName_.isEmpty(), displayName_,
                                other.displayName_.isEmpty() ? false : present, other.displayName_);
                        // The visitor combines the two maps; on a merge, other's entries are added
                        // to this map and a key present on both sides takes other's value.
                        attributes = visitor.visitMap(attributes, other.internalGetAttributes());
                        if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                            bitField0_ |= other.bitField0_;
                        }
                        break;
                    }
                case MERGE_FROM_STREAM:
                    {
                        com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg1;
                        com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg2;
                        int done = 0;
                        while (done == 0) {
                            try {
                                try {
                                    int tag = input.readTag();
                                    switch (tag) {
                                        case 0:
                                            done = 1;
                                            continue;
                                        // Tags 10 and 18 are fields 1 and 2, both length-delimited
                                        // UTF-8 strings; a repeated record overwrites the earlier
                                        // value.
                                        case 10:
                                            id_ = input.readStringRequireUtf8();
                                            continue;
                                        case 18:
                                            displayName_ = input.readStringRequireUtf8();
                                            continue;
                                        // Tag 26 is field 3, length-delimited; each record holds
                                        // one key and value, which parseInto puts into the map, so
                                        // an attribute key sent twice keeps the later value. The
                                        // copy step has to come first because the map may still be
                                        // the frozen empty one.
                                        case 26:
                                            if (!attributes.isMutable()) {
                                                attributes = attributes.mutableCopy();
                                            }
                                            AttributesDefaultEntryHolder.DEFAULT_ENTRY.parseInto(attributes, input,
                                                    extensionRegistry);
                                            continue;
                                        default:
                                            if (!input.skipField(tag)) {
                                                done = 1;
                                            }
                                            continue;
                                    }
                                } catch (InvalidProtocolBufferException exception) {
                                    throw new RuntimeException(exception.setUnfinishedMessage(this));
                                } catch (IOException exception) {
                                    throw new RuntimeException(new InvalidProtocolBufferException(exception.getMessage())
                                            .setUnfinishedMessage(this));
                                }
                            } catch (Throwable exception) {
                                throw exception;
                            }
                        }
                    }
                case GET_DEFAULT_INSTANCE:
                    result = DEFAULT_INSTANCE;
                    break;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (ProviderOption.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    result = PARSER;
                    break;
                default:
                    throw new UnsupportedOperationException();
            }
            return result;
        }

        public String getId() {
            return id_;
        }

        /**
         * Writes id and display name when non-empty, then one field-3 record per attribute in the
         * map's iteration order. The loop tests nothing about the value, so an attribute whose
         * value is ByteString.EMPTY still gets a record.
         */
        @Override
        public void writeTo(CodedOutputStream stream) throws IOException {
            if (!id_.isEmpty()) {
                stream.writeString(1, getId());
            }
            if (!displayName_.isEmpty()) {
                stream.writeString(2, getDisplayName());
            }
            for (Map.Entry entry : internalGetAttributes().entrySet()) {
                ((com.google.protobuf.MapEntryLite) AttributesDefaultEntryHolder.DEFAULT_ENTRY).serializeTo(stream, 3, entry.getKey(),
                        entry.getValue());
            }
        }

        public String getDisplayName() {
            return displayName_;
        }

        /**
         * Wraps the live map in an unmodifiable view rather than copying it, so callers can read
         * the attributes but cannot put entries through the returned Map.
         */
        public Map<String, ByteString> getAttributesMap() {
            return Collections.unmodifiableMap(internalGetAttributes());
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size == -1) {
                int partialSize = 0;
                if (!id_.isEmpty()) {
                    partialSize = 0 + CodedOutputStream.computeStringSize(1, getId());
                }
                // The display name term is folded in through a conditional expression; when
                // displayName_ is empty size just takes partialSize, so an option with only id "x"
                // measures 1 + 1 + 1 = 3 bytes.
                size = !displayName_.isEmpty() ? partialSize + CodedOutputStream.computeStringSize(2, getDisplayName()) : partialSize;
                // Each map entry adds its own field-3 term, matching the records writeTo(stream) writes
                // for it.
                for (Map.Entry entry : internalGetAttributes().entrySet()) {
                    size = ((com.google.protobuf.MapEntryLite) AttributesDefaultEntryHolder.DEFAULT_ENTRY).computeMessageSize(3, entry.getKey(),
                            entry.getValue()) + size;
                }
                this.memoizedSerializedSize = size;
            }
            return size;
        }

        /**
         * Builds ProviderOption values through setId, setDisplayName and putAllAttributes. There
         * is no single put or remove, so attributes can only be added or overwritten by key.
         */
        public static final class ProviderOptionBuilder
                extends GeneratedMessageLite.Builder<ProviderOption, ProviderOptionBuilder>
                implements ProviderOptionOrBuilder {
            private ProviderOptionBuilder() {
                super(ProviderOption.DEFAULT_INSTANCE);
            }

            public ProviderOptionBuilder setId(String value) {
                copyOnWrite();
                instance.setId(value);
                return this;
            }

            /**
             * copyOnWrite runs before mutableAttributes so the put lands in the builder's own
             * instance; mutableAttributes then swaps a frozen map for a mutable copy, and putAll
             * adds each key or replaces its value.
             */
            public ProviderOptionBuilder putAllAttributes(Map<String, ByteString> values) {
                copyOnWrite();
                instance.mutableAttributes().putAll(values);
                return this;
            }

            public ProviderOptionBuilder setDisplayName(String value) {
                copyOnWrite();
                instance.setDisplayName(value);
                return this;
            }
        }

        // Map entry descriptor for the string-to-bytes attributes map.
        private static final class AttributesDefaultEntryHolder {
            /**
             * Key STRING with default "", value BYTES with default ByteString.EMPTY. These types must
             * agree with how field 3 is written and read.
             */
            static final com.google.protobuf.MapEntryLite<String, ByteString> DEFAULT_ENTRY = com.google.protobuf.MapEntryLite.newDefaultInstance(
                    WireFormat.FieldType.STRING, "", WireFormat.FieldType.BYTES, ByteString.EMPTY);
        }
    }

    public interface ProviderOptionOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {}

    /**
     * Pairs an id string (field 1) with an int32 type (field 2). ProviderEntry keeps any number of
     * these in its repeated field 4, and each one is read through CredentialEntry.parser().
     */
    public static final class CredentialEntry
            extends GeneratedMessageLite<CredentialEntry, CredentialEntry.CredentialEntryBuilder>
            implements CredentialEntryOrBuilder {
        private static volatile com.google.protobuf.Parser<CredentialEntry> PARSER;
        private static final CredentialEntry DEFAULT_INSTANCE = new CredentialEntry();
        /**
         * Any int is kept as given; 0 cannot be told apart from unset because writeTo,
         * getSerializedSize and VISIT all treat it as absent.
         */
        private int type_;
        private String id_ = "";

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        private CredentialEntry() {}

        private void setType(int value) {
            type_ = value;
        }

        /**
         * Null is refused so id_ stays non-null for the isEmpty tests; an empty string is accepted
         * and then counts as unset.
         */
        private void setId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            id_ = value;
        }

        public static CredentialEntryBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * ProviderEntry calls this for every tag-34 record, so all CredentialEntry parsing shares
         * the single parser held in PARSER.
         */
        public static com.google.protobuf.Parser<CredentialEntry> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke invoke, Object arg1, Object arg2) {
            Object result = this;
            boolean present = true;
            switch (invoke) {
                case NEW_MUTABLE_INSTANCE:
                    result = new CredentialEntry();
                    break;
                case IS_INITIALIZED:
                    result = DEFAULT_INSTANCE;
                    break;
                // Nothing to freeze here, since id_ and type_ are a String and an int.
                case MAKE_IMMUTABLE:
                    result = null;
                    break;
                case NEW_BUILDER:
                    result = new CredentialEntryBuilder();
                    break;
                case VISIT:
                    {
                        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg1;
                        CredentialEntry other = (CredentialEntry) arg2;
                        id_ = visitor.visitString(!id_.isEmpty(), id_, !other.id_.isEmpty(), other.id_);
                        // Reduces to other.type_ != 0 because present is never changed from true.
                        type_ = visitor.visitInt(type_ != 0, type_, other.type_ == 0 ? false : present, other.type_);
                        if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {}
                        break;
                    }
                case MERGE_FROM_STREAM:
                    {
                        com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg1;
                        com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg2;
                        int done = 0;
                        while (done == 0) {
                            try {
                                try {
                                    int tag = input.readTag();
                                    switch (tag) {
                                        case 0:
                                            done = 1;
                                            continue;
                                        // Tag 10 is field 1 as a UTF-8 string and tag 16 is field
                                        // 2 as a varint; a type sent length-delimited would arrive
                                        // as tag 18 and be skipped.
                                        case 10:
                                            id_ = input.readStringRequireUtf8();
                                            continue;
                                        case 16:
                                            type_ = input.readInt32();
                                            continue;
                                        default:
                                            if (!input.skipField(tag)) {
                                                done = 1;
                                            }
                                            continue;
                                    }
                                } catch (InvalidProtocolBufferException exception) {
                                    throw new RuntimeException(exception.setUnfinishedMessage(this));
                                } catch (IOException exception) {
                                    throw new RuntimeException(new InvalidProtocolBufferException(exception.getMessage())
                                            .setUnfinishedMessage(this));
                                }
                            } catch (Throwable exception) {
                                throw exception;
                            }
                        }
                    }
                // Besides direct requests, this case is also reached by fall-through when the
                // merge loop above finishes.
                case GET_DEFAULT_INSTANCE:
                    result = DEFAULT_INSTANCE;
                    break;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (CredentialEntry.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    result = PARSER;
                    break;
                default:
                    throw new UnsupportedOperationException();
            }
            return result;
        }

        public String getId() {
            return id_;
        }

        /**
         * Writes id before type to follow field order; an entry with id "a" and type 2 takes (1 +
         * 1 + 1) + (1 + 1) = 5 bytes, the same total getSerializedSize reports.
         */
        @Override
        public void writeTo(CodedOutputStream stream) throws IOException {
            if (!id_.isEmpty()) {
                stream.writeString(1, getId());
            }
            if (type_ != 0) {
                stream.writeInt32(2, type_);
            }
        }

        public int getType() {
            return type_;
        }

        /**
         * Memoized like the other messages; both terms use the writeTo tests, so an empty
         * CredentialEntry reports 0 and writes nothing.
         */
        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size == -1) {
                size = 0;
                if (!id_.isEmpty()) {
                    size = 0 + CodedOutputStream.computeStringSize(1, getId());
                }
                if (type_ != 0) {
                    size += CodedOutputStream.computeInt32Size(2, type_);
                }
                this.memoizedSerializedSize = size;
            }
            return size;
        }

        /**
         * Exposes only setType and setId; each copies the instance before its change, so
         * DEFAULT_INSTANCE and messages built earlier keep their values.
         */
        public static final class CredentialEntryBuilder
                extends GeneratedMessageLite.Builder<CredentialEntry, CredentialEntryBuilder>
                implements CredentialEntryOrBuilder {
            private CredentialEntryBuilder() {
                super(CredentialEntry.DEFAULT_INSTANCE);
            }

            public CredentialEntryBuilder setType(int value) {
                copyOnWrite();
                instance.setType(value);
                return this;
            }

            public CredentialEntryBuilder setId(String value) {
                copyOnWrite();
                instance.setId(value);
                return this;
            }
        }
    }

    public interface CredentialEntryOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {}

    /**
     * Describes one provider record: a providerId string (field 1), two int32 values kind and
     * status (fields 2 and 3) and a repeated CredentialEntry list (field 4). It has its own
     * parseFrom(byte[]) entry point, and CredentialSaveRequest nests it as field 3.
     */
    public static final class ProviderEntry
            extends GeneratedMessageLite<ProviderEntry, ProviderEntry.ProviderEntryBuilder>
            implements ProviderEntryOrBuilder {
        private static volatile com.google.protobuf.Parser<ProviderEntry> PARSER;
        private static final ProviderEntry DEFAULT_INSTANCE = new ProviderEntry();
        private int bitField0_;
        private int kind_;
        private int status_;
        private String providerId_ = "";
        /**
         * Starts as the shared empty list, which cannot be modified; ensureEntriesIsMutable and
         * the tag-34 branch swap in a mutable copy before adding, and MAKE_IMMUTABLE freezes the
         * list again once the message is built.
         */
        private com.google.protobuf.Internal.ProtobufList<CredentialEntry> entries = emptyProtobufList();

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        private ProviderEntry() {}

        /**
         * Parses a complete byte array through the library, with DEFAULT_INSTANCE as the
         * prototype. An empty array makes readTag return 0 at once, giving a message with every
         * field at its default and an empty entries list.
         */
        public static ProviderEntry parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
        }

        private void setKind(int value) {
            kind_ = value;
        }

        /**
         * ensureEntriesIsMutable has to run first: the list may still be the frozen shared empty
         * list, which cannot take additions. Elements are appended after any already present.
         */
        private void addAllEntries(Iterable<? extends CredentialEntry> values) {
            ensureEntriesIsMutable();
            com.google.protobuf.AbstractMessageLite.addAll(values, entries);
        }

        /**
         * Null is refused so providerId_ stays non-null for the isEmpty tests in VISIT, writeTo
         * and getSerializedSize.
         */
        private void setProviderId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            providerId_ = value;
        }

        private void setStatus(int value) {
            this.status_ = value;
        }

        public static ProviderEntryBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static ProviderEntry getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        /**
         * Shares the PARSER field that GET_PARSER fills; CredentialSaveRequest passes it to
         * readMessage for its field 3.
         */
        public static com.google.protobuf.Parser<ProviderEntry> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        /**
         * Copies only when the list is frozen, so several addAllEntries calls on one instance
         * reuse a single mutable list.
         */
        private void ensureEntriesIsMutable() {
            if (!entries.isModifiable()) {
                entries = GeneratedMessageLite.mutableCopy(entries);
            }
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke invoke, Object arg1, Object arg2) {
            Object result = this;
            boolean present = true;
            switch (invoke) {
                case NEW_MUTABLE_INSTANCE:
                    result = new ProviderEntry();
                    break;
                case IS_INITIALIZED:
                    result = DEFAULT_INSTANCE;
                    break;
                case MAKE_IMMUTABLE:
                    // Freezes the entries list, the only collection in ProviderEntry; after this,
                    // adding to the list of a built message is no longer possible.
                    entries.makeImmutable();
                    result = null;
                    break;
                case NEW_BUILDER:
                    result = new ProviderEntryBuilder();
                    break;
                case VISIT:
                    {
                        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg1;
                        ProviderEntry other = (ProviderEntry) arg2;
                        providerId_ = visitor.visitString(!providerId_.isEmpty(), providerId_, !other.providerId_.isEmpty(),
                                other.providerId_);
                        // kind and status merge like plain ints: a non-zero value from other
                        // replaces this one, and zero leaves it alone.
                        kind_ = visitor.visitInt(kind_ != 0, kind_, other.kind_ != 0, other.kind_);
                        status_ = visitor.visitInt(status_ != 0, status_, other.status_ == 0 ? false : present,
                                other.status_);
                        // On a merge the visitor joins the lists, keeping this list's elements
                        // first and appending other's; elements are not merged with one another,
                        // so two entries with the same id both stay.
                        entries = visitor.visitList(entries, other.entries);
                        if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                            bitField0_ |= other.bitField0_;
                        }
                        break;
                    }
                case MERGE_FROM_STREAM:
                    {
                        com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg1;
                        com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg2;
                        int done = 0;
                        while (done == 0) {
                            try {
                                try {
                                    int tag = input.readTag();
                                    switch (tag) {
                                        case 0:
                                            done = 1;
                                            continue;
                                        case 10:
                                            providerId_ = input.readStringRequireUtf8();
                                            continue;
                                        case 16:
                                            kind_ = input.readInt32();
                                            continue;
                                        case 24:
                                            status_ = input.readInt32();
                                            continue;
                                        // Tag 34 is field 4, length-delimited. Each record is one
                                        // CredentialEntry read with its own parser and appended,
                                        // so three tag-34 records give three list elements in wire
                                        // order.
                                        case 34:
                                            {
                                                if (!entries.isModifiable()) {
                                                    entries = GeneratedMessageLite.mutableCopy(entries);
                                                }
                                                entries.add(input.readMessage(CredentialEntry.parser(), extensionRegistry));
                                                continue;
                                            }
                                        default:
                                            if (!input.skipField(tag)) {
                                                done = 1;
                                            }
                                            continue;
                                    }
                                } catch (InvalidProtocolBufferException exception) {
                                    throw new RuntimeException(exception.setUnfinishedMessage(this));
                                } catch (IOException exception) {
                                    throw new RuntimeException(new InvalidProtocolBufferException(exception.getMessage())
                                            .setUnfinishedMessage(this));
                                }
                            } catch (Throwable exception) {
                                throw exception;
                            }
                        }
                    }
                case GET_DEFAULT_INSTANCE:
                    result = DEFAULT_INSTANCE;
                    break;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (ProviderEntry.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    result = PARSER;
                    break;
                default:
                    throw new UnsupportedOperationException();
            }
            return result;
        }

        public String getProviderId() {
            return providerId_;
        }

        /**
         * The list goes last, one field-4 record per element in list order; an empty list adds
         * nothing, and elements equal to the default are still written because the loop does not
         * test them.
         */
        @Override
        public void writeTo(CodedOutputStream stream) throws IOException {
            if (!providerId_.isEmpty()) {
                stream.writeString(1, getProviderId());
            }
            if (kind_ != 0) {
                stream.writeInt32(2, kind_);
            }
            if (status_ != 0) {
                stream.writeInt32(3, status_);
            }
            for (int index = 0; index < entries.size(); index++) {
                stream.writeMessage(4, entries.get(index));
            }
        }

        /**
         * Returns the raw int as stored; 0 means either sent as 0 or not sent at all.
         */
        public int getKind() {
            return kind_;
        }

        public int getStatus() {
            return status_;
        }

        @Override
        public int getSerializedSize() {
            int index = 0;
            int size = this.memoizedSerializedSize;
            if (size == -1) {
                int partialSize;
                if (!providerId_.isEmpty()) {
                    // The providerId term starts the running total; kind and status are added only
                    // when non-zero, the same tests writeTo uses.
                    partialSize = CodedOutputStream.computeStringSize(1, getProviderId()) + 0;
                } else {
                    partialSize = 0;
                }
                if (kind_ != 0) {
                    partialSize += CodedOutputStream.computeInt32Size(2, kind_);
                }
                size = status_ != 0 ? partialSize + CodedOutputStream.computeInt32Size(3, status_) : partialSize;
                // Each element adds its tag, a length varint and its own getSerializedSize; an
                // element of 5 bytes adds 1 + 1 + 5 = 7.
                for (; index < entries.size(); index++) {
                    size = CodedOutputStream.computeMessageSize(4, entries.get(index)) + size;
                }
                this.memoizedSerializedSize = size;
            }
            return size;
        }

        /**
         * Returns the list field itself, not an unmodifiable wrapper like the getAttributesMap
         * methods in other messages; on a built message this list has been frozen by
         * MAKE_IMMUTABLE.
         */
        public List<CredentialEntry> getEntriesList() {
            return entries;
        }

        /**
         * Offers setters for the three scalar fields and addAllEntries; there is no call to remove
         * or replace a single entry, so entries can only grow.
         */
        public static final class ProviderEntryBuilder
                extends GeneratedMessageLite.Builder<ProviderEntry, ProviderEntryBuilder>
                implements ProviderEntryOrBuilder {
            private ProviderEntryBuilder() {
                super(ProviderEntry.DEFAULT_INSTANCE);
            }

            public ProviderEntryBuilder setKind(int value) {
                copyOnWrite();
                instance.setKind(value);
                return this;
            }

            /**
             * Appends after the entries already in the builder's instance, so calling it twice
             * with the same two values leaves four entries.
             */
            public ProviderEntryBuilder addAllEntries(Iterable<? extends CredentialEntry> values) {
                copyOnWrite();
                instance.addAllEntries(values);
                return this;
            }

            public ProviderEntryBuilder setProviderId(String value) {
                copyOnWrite();
                instance.setProviderId(value);
                return this;
            }

            public ProviderEntryBuilder setStatus(int value) {
                copyOnWrite();
                instance.setStatus(value);
                return this;
            }
        }
    }

    public interface ProviderEntryOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {}

    /**
     * Wraps a single id string as field 1 and nothing else; CredentialResponse nests it as field
     * 2.
     */
    public static final class ProviderRequest
            extends GeneratedMessageLite<ProviderRequest, ProviderRequest.ProviderRequestBuilder>
            implements ProviderRequestOrBuilder {
        private static volatile com.google.protobuf.Parser<ProviderRequest> PARSER;
        private static final ProviderRequest DEFAULT_INSTANCE = new ProviderRequest();
        private String id_ = "";

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        private ProviderRequest() {}

        /**
         * Null is refused; an empty id is accepted and counts as unset, so it is neither written
         * nor merged over another value.
         */
        private void setId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            id_ = value;
        }

        public static ProviderRequestBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static ProviderRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static com.google.protobuf.Parser<ProviderRequest> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke invoke, Object arg1, Object arg2) {
            Object result = this;
            boolean present = true;
            switch (invoke) {
                case NEW_MUTABLE_INSTANCE:
                    result = new ProviderRequest();
                    break;
                case IS_INITIALIZED:
                    result = DEFAULT_INSTANCE;
                    break;
                case MAKE_IMMUTABLE:
                    result = null;
                    break;
                case NEW_BUILDER:
                    result = new ProviderRequestBuilder();
                    break;
                case VISIT:
                    {
                        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg1;
                        ProviderRequest other = (ProviderRequest) arg2;
                        // The presence argument for other reduces to !other.id_.isEmpty(), since
                        // present is always true here.
                        id_ = visitor.visitString(!id_.isEmpty(), id_, other.id_.isEmpty() ? false : present, other.id_);
                        if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {}
                        break;
                    }
                case MERGE_FROM_STREAM:
                    {
                        com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg1;
                        com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg2;
                        int done = 0;
                        while (done == 0) {
                            try {
                                try {
                                    int tag = input.readTag();
                                    switch (tag) {
                                        case 0:
                                            done = 1;
                                            continue;
                                        // Tag 10 is the only known field; every other tag is
                                        // skipped, so fields this class does not list are ignored
                                        // rather than rejected.
                                        case 10:
                                            id_ = input.readStringRequireUtf8();
                                            continue;
                                        default:
                                            if (!input.skipField(tag)) {
                                                done = 1;
                                            }
                                            continue;
                                    }
                                } catch (InvalidProtocolBufferException exception) {
                                    throw new RuntimeException(exception.setUnfinishedMessage(this));
                                } catch (IOException exception) {
                                    throw new RuntimeException(new InvalidProtocolBufferException(exception.getMessage())
                                            .setUnfinishedMessage(this));
                                }
                            } catch (Throwable exception) {
                                throw exception;
                            }
                        }
                    }
                case GET_DEFAULT_INSTANCE:
                    result = DEFAULT_INSTANCE;
                    break;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (ProviderRequest.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    result = PARSER;
                    break;
                default:
                    throw new UnsupportedOperationException();
            }
            return result;
        }

        public String getId() {
            return id_;
        }

        /**
         * An empty id writes nothing at all, so the default ProviderRequest serializes to zero
         * bytes.
         */
        @Override
        public void writeTo(CodedOutputStream stream) throws IOException {
            if (!id_.isEmpty()) {
                stream.writeString(1, getId());
            }
        }

        /**
         * For id "abc" the size is tag 1 + length 1 + 3 = 5 bytes, the same bytes writeTo emits.
         */
        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size == -1) {
                size = 0;
                if (!id_.isEmpty()) {
                    size = 0 + CodedOutputStream.computeStringSize(1, getId());
                }
                this.memoizedSerializedSize = size;
            }
            return size;
        }

        public static final class ProviderRequestBuilder
                extends GeneratedMessageLite.Builder<ProviderRequest, ProviderRequestBuilder>
                implements ProviderRequestOrBuilder {
            private ProviderRequestBuilder() {
                super(ProviderRequest.DEFAULT_INSTANCE);
            }

            public ProviderRequestBuilder setId(String value) {
                copyOnWrite();
                instance.setId(value);
                return this;
            }
        }
    }

    public interface ProviderRequestOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {}

    /**
     * Wraps one string, data, as field 1. It is the element type of the providers lists in
     * CredentialSaveRequest and HintRetrieveRequest and the nested message in field 3 of both
     * CredentialRequest and CredentialResponse.
     */
    public static final class ProviderResponse
            extends GeneratedMessageLite<ProviderResponse, ProviderResponse.ProviderResponseBuilder>
            implements ProviderResponseOrBuilder {
        private static volatile com.google.protobuf.Parser<ProviderResponse> PARSER;
        private static final ProviderResponse DEFAULT_INSTANCE = new ProviderResponse();
        private String data_ = "";

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        private ProviderResponse() {}

        /**
         * Refuses null; an empty string is accepted and writeTo then treats it as unset.
         */
        private void setData(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            data_ = value;
        }

        public static ProviderResponseBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static ProviderResponse getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static com.google.protobuf.Parser<ProviderResponse> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke invoke, Object arg1, Object arg2) {
            Object result = this;
            boolean present = true;
            switch (invoke) {
                case NEW_MUTABLE_INSTANCE:
                    result = new ProviderResponse();
                    break;
                case IS_INITIALIZED:
                    result = DEFAULT_INSTANCE;
                    break;
                case MAKE_IMMUTABLE:
                    result = null;
                    break;
                case NEW_BUILDER:
                    result = new ProviderResponseBuilder();
                    break;
                case VISIT:
                    {
                        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg1;
                        ProviderResponse other = (ProviderResponse) arg2;
                        // On a merge an empty other.data_ leaves this value in place, so merging
                        // can never clear data back to empty.
                        data_ = visitor.visitString(!data_.isEmpty(), data_, other.data_.isEmpty() ? false : present,
                                other.data_);
                        if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {}
                        break;
                    }
                case MERGE_FROM_STREAM:
                    {
                        com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg1;
                        com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg2;
                        int done = 0;
                        while (done == 0) {
                            try {
                                try {
                                    int tag = input.readTag();
                                    switch (tag) {
                                        case 0:
                                            done = 1;
                                            continue;
                                        case 10:
                                            // Read with readStringRequireUtf8, so invalid UTF-8 in
                                            // field 1 stops parsing with an exception instead of
                                            // storing a damaged string.
                                            data_ = input.readStringRequireUtf8();
                                            continue;
                                        default:
                                            if (!input.skipField(tag)) {
                                                done = 1;
                                            }
                                            continue;
                                    }
                                } catch (InvalidProtocolBufferException exception) {
                                    throw new RuntimeException(exception.setUnfinishedMessage(this));
                                } catch (IOException exception) {
                                    throw new RuntimeException(new InvalidProtocolBufferException(exception.getMessage())
                                            .setUnfinishedMessage(this));
                                }
                            } catch (Throwable exception) {
                                throw exception;
                            }
                        }
                    }
                case GET_DEFAULT_INSTANCE:
                    result = DEFAULT_INSTANCE;
                    break;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (ProviderResponse.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    result = PARSER;
                    break;
                default:
                    throw new UnsupportedOperationException();
            }
            return result;
        }

        public String getData() {
            return data_;
        }

        @Override
        public void writeTo(CodedOutputStream stream) throws IOException {
            if (!data_.isEmpty()) {
                stream.writeString(1, getData());
            }
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size == -1) {
                size = 0;
                if (!data_.isEmpty()) {
                    // Strings of 128 or more UTF-8 bytes need a two-byte length prefix: a 200-byte
                    // data string costs 1 tag byte + 2 length bytes + 200 = 203.
                    size = 0 + CodedOutputStream.computeStringSize(1, getData());
                }
                this.memoizedSerializedSize = size;
            }
            return size;
        }

        public static final class ProviderResponseBuilder
                extends GeneratedMessageLite.Builder<ProviderResponse, ProviderResponseBuilder>
                implements ProviderResponseOrBuilder {
            private ProviderResponseBuilder() {
                super(ProviderResponse.DEFAULT_INSTANCE);
            }

            public ProviderResponseBuilder setData(String value) {
                copyOnWrite();
                instance.setData(value);
                return this;
            }
        }
    }

    public interface ProviderResponseOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {}

    /**
     * Carries id (field 1), a nested ProviderResponse (field 3), four display strings title,
     * subtitle, hint and origin (fields 4 to 7) and a string-to-bytes attributes map (field 8).
     * Field number 2 is neither written nor read, so a tag-18 record falls to the default branch
     * and is skipped. HintRetrieveResult nests this message as field 2.
     */
    public static final class CredentialRequest
            extends GeneratedMessageLite<CredentialRequest, CredentialRequest.CredentialRequestBuilder>
            implements CredentialRequestOrBuilder {
        private static volatile com.google.protobuf.Parser<CredentialRequest> PARSER;
        private static final CredentialRequest DEFAULT_INSTANCE = new CredentialRequest();
        private int bitField0_;
        /**
         * Null means absent: writeTo and getSerializedSize test for null, while getProvider hands
         * out the ProviderResponse default instead, so readers never see null.
         */
        private ProviderResponse provider;
        /**
         * Starts as the shared frozen empty map and is swapped for a mutable copy on the first put
         * from the builder or the first tag-66 record.
         */
        private MapFieldLite<String, ByteString> attributes = MapFieldLite.emptyMapField();
        private String id_ = "";
        private String title_ = "";
        private String subtitle_ = "";
        private String hint_ = "";
        private String origin_ = "";

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        private CredentialRequest() {}

        /**
         * Returns the same map when it is already mutable, so only the first write on an instance
         * pays for a copy.
         */
        private MapFieldLite<String, ByteString> internalMutableAttributes() {
            if (!attributes.isMutable()) {
                attributes = attributes.mutableCopy();
            }
            return attributes;
        }

        private Map<String, ByteString> mutableAttributes() {
            return internalMutableAttributes();
        }

        /**
         * Reads a whole byte array; attributes and the nested provider come out of the same pass,
         * and the provider is parsed with ProviderResponse.parser().
         */
        public static CredentialRequest parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
        }

        private void setId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            id_ = value;
        }

        /**
         * Null is rejected. Once set, the provider is written even if its data is empty, because
         * only null counts as absent for a nested message.
         */
        private void setProvider(ProviderResponse value) {
            if (value == null) {
                throw new NullPointerException();
            }
            provider = value;
        }

        /**
         * Like the other string setters here, rejects null and accepts "", which then counts as
         * unset in writeTo and VISIT.
         */
        private void setTitle(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.title_ = value;
        }

        private void setSubtitle(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            subtitle_ = value;
        }

        private void setHint(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            hint_ = value;
        }

        private void setOrigin(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            origin_ = value;
        }

        public static CredentialRequestBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static CredentialRequest getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static com.google.protobuf.Parser<CredentialRequest> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        private MapFieldLite<String, ByteString> internalGetAttributes() {
            return attributes;
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke invoke, Object arg1, Object arg2) {
            Object result = this;
            int done = 0;
            boolean present = true;
            switch (invoke) {
                case NEW_MUTABLE_INSTANCE:
                    result = new CredentialRequest();
                    break;
                case IS_INITIALIZED:
                    result = DEFAULT_INSTANCE;
                    break;
                case MAKE_IMMUTABLE:
                    attributes.makeImmutable();
                    result = null;
                    break;
                case NEW_BUILDER:
                    result = new CredentialRequestBuilder();
                    break;
                case VISIT:
                    {
                        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg1;
                        CredentialRequest other = (CredentialRequest) arg2;
                        id_ = visitor.visitString(!id_.isEmpty(), id_, !other.id_.isEmpty(), other.id_);
                        // For a merge, if both sides hold a provider, other's set fields are
                        // merged into a copy of this one; if only one side holds it, that side's
                        // message is kept.
                        provider = visitor.visitMessage(provider, other.provider);
                        title_ = visitor.visitString(!title_.isEmpty(), title_, !other.title_.isEmpty(), other.title_);
                        subtitle_ = visitor.visitString(!subtitle_.isEmpty(), subtitle_, !other.subtitle_.isEmpty(),
                                other.subtitle_);
                        hint_ = visitor.visitString(!hint_.isEmpty(), hint_, !other.hint_.isEmpty(), other.hint_);
                        origin_ = visitor.visitString(!origin_.isEmpty(), origin_, other.origin_.isEmpty() ? false : present,
                                other.origin_);
                        attributes = visitor.visitMap(attributes, other.internalGetAttributes());
                        if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                            bitField0_ |= other.bitField0_;
                        }
                        break;
                    }
                case MERGE_FROM_STREAM:
                    {
                        com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg1;
                        com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg2;
                        while (done == 0) {
                            try {
                                try {
                                    int tag = input.readTag();
                                    switch (tag) {
                                        case 0:
                                            done = 1;
                                            continue;
                                        case 10:
                                            id_ = input.readStringRequireUtf8();
                                            continue;
                                        // Tag 26 is field 3. When provider is already set, the
                                        // newly read message is merged into a builder made from
                                        // the old one, so two records with data "a" and then an
                                        // empty one keep "a"; on the first record builder is null
                                        // and the parsed message is stored as read.
                                        case 26:
                                            {
                                                ProviderResponse.ProviderResponseBuilder builder;
                                                if (provider != null) {
                                                    builder = provider.toBuilder();
                                                } else {
                                                    builder = null;
                                                }
                                                provider = input.readMessage(ProviderResponse.parser(), extensionRegistry);
                                                if (builder != null) {
                                                    builder.mergeFrom(provider);
                                                    provider = builder.buildPartial();
                                                    continue;
                                                }
                                                // On the first provider record the parsed message is
                                                // kept and this break ends the switch, after which
                                                // the loop reads the next tag.
                                                break;
                                            }
                                        // Tags 34, 42, 50 and 58 are fields 4 to 7, each a
                                        // length-delimited UTF-8 string; for origin, 7 << 3 | 2 =
                                        // 58.
                                        case 34:
                                            title_ = input.readStringRequireUtf8();
                                            continue;
                                        case 42:
                                            subtitle_ = input.readStringRequireUtf8();
                                            continue;
                                        case 50:
                                            hint_ = input.readStringRequireUtf8();
                                            continue;
                                        case 58:
                                            origin_ = input.readStringRequireUtf8();
                                            continue;
                                        // Tag 66 is field 8, 8 << 3 | 2; the map is taken out of
                                        // its frozen state before parseInto adds the entry, and a
                                        // repeated key keeps the later value.
                                        case 66:
                                            if (!attributes.isMutable()) {
                                                attributes = attributes.mutableCopy();
                                            }
                                            AttributesDefaultEntryHolder.DEFAULT_ENTRY.parseInto(attributes, input,
                                                    extensionRegistry);
                                            break;
                                        // When input.skipField(tag) returns true, the break below only
                                        // leaves the switch and the loop goes on reading.
                                        default:
                                            if (!input.skipField(tag)) {
                                                done = 1;
                                                continue;
                                            }
                                            break;
                                    }
                                } catch (InvalidProtocolBufferException exception) {
                                    throw new RuntimeException(exception.setUnfinishedMessage(this));
                                } catch (IOException exception) {
                                    throw new RuntimeException(new InvalidProtocolBufferException(exception.getMessage())
                                            .setUnfinishedMessage(this));
                                }
                            } catch (Throwable exception) {
                                throw exception;
                            }
                        }
                    }
                case GET_DEFAULT_INSTANCE:
                    result = DEFAULT_INSTANCE;
                    break;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (CredentialRequest.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    result = PARSER;
                    break;
                default:
                    throw new UnsupportedOperationException();
            }
            return result;
        }

        public String getId() {
            return id_;
        }

        /**
         * Fields go out in number order 1, 3, 4, 5, 6, 7, then one field-8 record per attribute;
         * no field 2 exists to write.
         */
        @Override
        public void writeTo(CodedOutputStream stream) throws IOException {
            if (!id_.isEmpty()) {
                stream.writeString(1, getId());
            }
            if (provider != null) {
                stream.writeMessage(3, getProvider());
            }
            if (!title_.isEmpty()) {
                stream.writeString(4, getTitle());
            }
            if (!subtitle_.isEmpty()) {
                stream.writeString(5, getSubtitle());
            }
            if (!hint_.isEmpty()) {
                stream.writeString(6, getHint());
            }
            if (!origin_.isEmpty()) {
                stream.writeString(7, getOrigin());
            }
            for (Map.Entry entry : internalGetAttributes().entrySet()) {
                ((com.google.protobuf.MapEntryLite) AttributesDefaultEntryHolder.DEFAULT_ENTRY).serializeTo(stream, 8, entry.getKey(),
                        entry.getValue());
            }
        }

        /**
         * Never returns null: an unset provider reads as the shared ProviderResponse default,
         * whose data is empty.
         */
        public ProviderResponse getProvider() {
            return provider == null ? ProviderResponse.getDefaultInstance() : provider;
        }

        public String getTitle() {
            return title_;
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size == -1) {
                // With only id "r1" and title "t" set the total is (1 + 1 + 2) + (1 + 1 + 1) = 7
                // bytes, the id term assigned here and the title term added below.
                int partialSize = 0;
                if (!id_.isEmpty()) {
                    partialSize = 0 + CodedOutputStream.computeStringSize(1, getId());
                }
                // Counted under the same non-null test that writeTo(stream) uses, so an empty provider
                // still adds its tag and length.
                if (provider != null) {
                    partialSize += CodedOutputStream.computeMessageSize(3, getProvider());
                }
                if (!title_.isEmpty()) {
                    partialSize += CodedOutputStream.computeStringSize(4, getTitle());
                }
                if (!subtitle_.isEmpty()) {
                    partialSize += CodedOutputStream.computeStringSize(5, getSubtitle());
                }
                if (!hint_.isEmpty()) {
                    partialSize += CodedOutputStream.computeStringSize(6, getHint());
                }
                size = !origin_.isEmpty() ? partialSize + CodedOutputStream.computeStringSize(7, getOrigin()) : partialSize;
                // Attributes are counted per entry with field number 8, matching the records
                // writeTo(stream) writes.
                for (Map.Entry entry : internalGetAttributes().entrySet()) {
                    size = ((com.google.protobuf.MapEntryLite) AttributesDefaultEntryHolder.DEFAULT_ENTRY).computeMessageSize(8, entry.getKey(),
                            entry.getValue()) + size;
                }
                this.memoizedSerializedSize = size;
            }
            return size;
        }

        public String getSubtitle() {
            return subtitle_;
        }

        public String getHint() {
            return hint_;
        }

        public String getOrigin() {
            return origin_;
        }

        /**
         * Returns a read-only view of the live map, not a copy.
         */
        public Map<String, ByteString> getAttributesMap() {
            return Collections.unmodifiableMap(internalGetAttributes());
        }

        /**
         * Has a setter for each string and message field plus putAllAttributes; each copies the
         * instance before changing it, so messages this builder already produced keep their
         * values.
         */
        public static final class CredentialRequestBuilder
                extends GeneratedMessageLite.Builder<CredentialRequest, CredentialRequestBuilder>
                implements CredentialRequestOrBuilder {
            private CredentialRequestBuilder() {
                super(CredentialRequest.DEFAULT_INSTANCE);
            }

            public CredentialRequestBuilder setId(String value) {
                copyOnWrite();
                instance.setId(value);
                return this;
            }

            public CredentialRequestBuilder putAllAttributes(Map<String, ByteString> values) {
                copyOnWrite();
                instance.mutableAttributes().putAll(values);
                return this;
            }

            /**
             * Stores the given ProviderResponse as the field value; null throws
             * NullPointerException from the instance setter after copyOnWrite has already run.
             */
            public CredentialRequestBuilder setProvider(ProviderResponse value) {
                copyOnWrite();
                instance.setProvider(value);
                return this;
            }

            public CredentialRequestBuilder setTitle(String value) {
                copyOnWrite();
                instance.setTitle(value);
                return this;
            }

            public CredentialRequestBuilder setSubtitle(String value) {
                copyOnWrite();
                instance.setSubtitle(value);
                return this;
            }

            public CredentialRequestBuilder setHint(String value) {
                copyOnWrite();
                instance.setHint(value);
                return this;
            }

            public CredentialRequestBuilder setOrigin(String value) {
                copyOnWrite();
                instance.setOrigin(value);
                return this;
            }
        }

        // Map entry descriptor for the string-to-bytes attributes map.
        private static final class AttributesDefaultEntryHolder {
            /**
             * Key STRING "" and value BYTES ByteString.EMPTY, used for field 8 in all three places
             * attributes are handled.
             */
            static final com.google.protobuf.MapEntryLite<String, ByteString> DEFAULT_ENTRY = com.google.protobuf.MapEntryLite.newDefaultInstance(
                    WireFormat.FieldType.STRING, "", WireFormat.FieldType.BYTES, ByteString.EMPTY);
        }
    }

    public interface CredentialRequestOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {}

    /**
     * Shares CredentialRequest's id, display strings and attributes on the same field numbers 1
     * and 4 to 8, and adds a nested ProviderRequest as field 2 and a ProviderResponse as field 3.
     * CredentialRetrieveResult nests it as field 2.
     */
    public static final class CredentialResponse
            extends GeneratedMessageLite<CredentialResponse, CredentialResponse.CredentialResponseBuilder>
            implements CredentialResponseOrBuilder {
        private static volatile com.google.protobuf.Parser<CredentialResponse> PARSER;
        private static final CredentialResponse DEFAULT_INSTANCE = new CredentialResponse();
        private int bitField0_;
        /**
         * Null means absent; getRequest returns the ProviderRequest default in that case, and
         * writeTo skips field 2.
         */
        private ProviderRequest request;
        /**
         * Null means absent; getResponse returns the ProviderResponse default, and writeTo skips
         * field 3.
         */
        private ProviderResponse response;
        private MapFieldLite<String, ByteString> attributes = MapFieldLite.emptyMapField();
        private String id_ = "";
        private String title_ = "";
        private String subtitle_ = "";
        private String hint_ = "";
        private String origin_ = "";

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        private CredentialResponse() {}

        private MapFieldLite<String, ByteString> internalGetAttributes() {
            return attributes;
        }

        private MapFieldLite<String, ByteString> internalMutableAttributes() {
            if (!attributes.isMutable()) {
                attributes = attributes.mutableCopy();
            }
            return attributes;
        }

        /**
         * The same copy-on-first-write path as mutableAttributes in the other messages under a
         * different name; the builder's putAllAttributes calls it.
         */
        private Map<String, ByteString> mutableAttributesMap() {
            return internalMutableAttributes();
        }

        /**
         * Parses a complete byte array; both nested messages and the attributes map are filled in
         * the same single pass over the bytes.
         */
        public static CredentialResponse parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
        }

        private void setId(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            id_ = value;
        }

        /**
         * Null is rejected; an empty ProviderRequest is accepted and, once set, is written as
         * field 2 with length 0.
         */
        private void setRequest(ProviderRequest value) {
            if (value == null) {
                throw new NullPointerException();
            }
            request = value;
        }

        private void setResponse(ProviderResponse value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.response = value;
        }

        private void setTitle(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            title_ = value;
        }

        private void setSubtitle(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            subtitle_ = value;
        }

        private void setHint(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            hint_ = value;
        }

        private void setOrigin(String value) {
            if (value == null) {
                throw new NullPointerException();
            }
            origin_ = value;
        }

        public static CredentialResponseBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        public static CredentialResponse getDefaultInstance() {
            return DEFAULT_INSTANCE;
        }

        public static com.google.protobuf.Parser<CredentialResponse> parser() {
            return DEFAULT_INSTANCE.getParserForType();
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke invoke, Object arg1, Object arg2) {
            Object result = this;
            int done = 0;
            boolean present = true;
            switch (invoke) {
                case NEW_MUTABLE_INSTANCE:
                    result = new CredentialResponse();
                    break;
                case IS_INITIALIZED:
                    result = DEFAULT_INSTANCE;
                    break;
                case MAKE_IMMUTABLE:
                    attributes.makeImmutable();
                    result = null;
                    break;
                case NEW_BUILDER:
                    result = new CredentialResponseBuilder();
                    break;
                case VISIT:
                    {
                        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg1;
                        CredentialResponse other = (CredentialResponse) arg2;
                        id_ = visitor.visitString(!id_.isEmpty(), id_, !other.id_.isEmpty(), other.id_);
                        // Both nested messages merge field by field when set on both sides; a null
                        // on one side keeps the other side's message, and two nulls stay null.
                        request = visitor.visitMessage(request, other.request);
                        response = visitor.visitMessage(response, other.response);
                        title_ = visitor.visitString(!title_.isEmpty(), title_, !other.title_.isEmpty(), other.title_);
                        subtitle_ = visitor.visitString(!subtitle_.isEmpty(), subtitle_, !other.subtitle_.isEmpty(),
                                other.subtitle_);
                        hint_ = visitor.visitString(!hint_.isEmpty(), hint_, !other.hint_.isEmpty(), other.hint_);
                        origin_ = visitor.visitString(!origin_.isEmpty(), origin_, other.origin_.isEmpty() ? false : present,
                                other.origin_);
                        attributes = visitor.visitMap(attributes, other.internalGetAttributes());
                        if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                            bitField0_ |= other.bitField0_;
                        }
                        break;
                    }
                case MERGE_FROM_STREAM:
                    {
                        com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg1;
                        com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg2;
                        while (done == 0) {
                            try {
                                try {
                                    int tag = input.readTag();
                                    switch (tag) {
                                        case 0:
                                            done = 1;
                                            continue;
                                        case 10:
                                            id_ = input.readStringRequireUtf8();
                                            continue;
                                        // Tag 18 is field 2, the ProviderRequest. A repeated
                                        // record is merged into the earlier one, so a later record
                                        // with an empty id does not erase an id read before.
                                        case 18:
                                            {
                                                ProviderRequest.ProviderRequestBuilder builder;
                                                if (request != null) {
                                                    builder = request.toBuilder();
                                                } else {
                                                    builder = null;
                                                }
                                                request = input.readMessage(ProviderRequest.parser(), extensionRegistry);
                                                if (builder != null) {
                                                    builder.mergeFrom(request);
                                                    request = builder.buildPartial();
                                                    continue;
                                                }
                                                break;
                                            }
                                        // Tag 26 is field 3, the ProviderResponse, handled the
                                        // same way: the first record is stored as parsed and later
                                        // ones are merged on top.
                                        case 26:
                                            {
                                                ProviderResponse.ProviderResponseBuilder builder;
                                                if (response != null) {
                                                    builder = response.toBuilder();
                                                } else {
                                                    builder = null;
                                                }
                                                response = input.readMessage(ProviderResponse.parser(), extensionRegistry);
                                                if (builder != null) {
                                                    builder.mergeFrom(response);
                                                    response = builder.buildPartial();
                                                    continue;
                                                }
                                                break;
                                            }
                                        case 34:
                                            title_ = input.readStringRequireUtf8();
                                            continue;
                                        case 42:
                                            subtitle_ = input.readStringRequireUtf8();
                                            continue;
                                        case 50:
                                            hint_ = input.readStringRequireUtf8();
                                            continue;
                                        case 58:
                                            origin_ = input.readStringRequireUtf8();
                                            continue;
                                        // Attribute entries arrive one per tag-66 record (field 8)
                                        // and may be interleaved with the other fields; each goes
                                        // into the same map.
                                        case 66:
                                            if (!attributes.isMutable()) {
                                                attributes = attributes.mutableCopy();
                                            }
                                            AttributesDefaultEntryHolder.DEFAULT_ENTRY.parseInto(attributes, input,
                                                    extensionRegistry);
                                            break;
                                        default:
                                            if (!input.skipField(tag)) {
                                                done = 1;
                                                continue;
                                            }
                                            break;
                                    }
                                } catch (InvalidProtocolBufferException exception) {
                                    throw new RuntimeException(exception.setUnfinishedMessage(this));
                                } catch (IOException exception) {
                                    throw new RuntimeException(new InvalidProtocolBufferException(exception.getMessage())
                                            .setUnfinishedMessage(this));
                                }
                            } catch (Throwable exception) {
                                throw exception;
                            }
                        }
                    }
                case GET_DEFAULT_INSTANCE:
                    result = DEFAULT_INSTANCE;
                    break;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (CredentialResponse.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    result = PARSER;
                    break;
                default:
                    throw new UnsupportedOperationException();
            }
            return result;
        }

        public String getId() {
            return id_;
        }

        /**
         * Both nested messages are written whenever non-null, even when empty, because
         * writeMessage still emits the tag and a zero length.
         */
        @Override
        public void writeTo(CodedOutputStream stream) throws IOException {
            if (!id_.isEmpty()) {
                stream.writeString(1, getId());
            }
            if (request != null) {
                stream.writeMessage(2, getRequest());
            }
            if (response != null) {
                stream.writeMessage(3, getResponse());
            }
            if (!title_.isEmpty()) {
                stream.writeString(4, getTitle());
            }
            if (!subtitle_.isEmpty()) {
                stream.writeString(5, getSubtitle());
            }
            if (!hint_.isEmpty()) {
                stream.writeString(6, getHint());
            }
            if (!origin_.isEmpty()) {
                stream.writeString(7, getOrigin());
            }
            for (Map.Entry entry : internalGetAttributes().entrySet()) {
                ((com.google.protobuf.MapEntryLite) AttributesDefaultEntryHolder.DEFAULT_ENTRY).serializeTo(stream, 8, entry.getKey(),
                        entry.getValue());
            }
        }

        /**
         * Never returns null; an unset request reads as the ProviderRequest default with an empty
         * id.
         */
        public ProviderRequest getRequest() {
            return request == null ? ProviderRequest.getDefaultInstance() : request;
        }

        public ProviderResponse getResponse() {
            return response == null ? ProviderResponse.getDefaultInstance() : response;
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size == -1) {
                int partialSize = 0;
                if (!id_.isEmpty()) {
                    partialSize = 0 + CodedOutputStream.computeStringSize(1, getId());
                }
                // An empty but non-null request adds 2 bytes here, tag 18 and length 0, exactly
                // what writeTo emits for it.
                if (request != null) {
                    partialSize += CodedOutputStream.computeMessageSize(2, getRequest());
                }
                if (response != null) {
                    partialSize += CodedOutputStream.computeMessageSize(3, getResponse());
                }
                if (!title_.isEmpty()) {
                    partialSize += CodedOutputStream.computeStringSize(4, getTitle());
                }
                if (!subtitle_.isEmpty()) {
                    partialSize += CodedOutputStream.computeStringSize(5, getSubtitle());
                }
                if (!hint_.isEmpty()) {
                    partialSize += CodedOutputStream.computeStringSize(6, getHint());
                }
                size = !origin_.isEmpty() ? partialSize + CodedOutputStream.computeStringSize(7, getOrigin()) : partialSize;
                for (Map.Entry entry : internalGetAttributes().entrySet()) {
                    size = ((com.google.protobuf.MapEntryLite) AttributesDefaultEntryHolder.DEFAULT_ENTRY).computeMessageSize(8, entry.getKey(),
                            entry.getValue()) + size;
                }
                this.memoizedSerializedSize = size;
            }
            return size;
        }

        public String getTitle() {
            return title_;
        }

        public String getSubtitle() {
            return subtitle_;
        }

        public String getHint() {
            return hint_;
        }

        public String getOrigin() {
            return origin_;
        }

        public Map<String, ByteString> getAttributesMap() {
            return Collections.unmodifiableMap(internalGetAttributes());
        }

        /**
         * Covers every field of CredentialResponse; setRequest and setResponse refuse null through
         * the instance setters, and putAllAttributes adds or overwrites by key.
         */
        public static final class CredentialResponseBuilder
                extends GeneratedMessageLite.Builder<CredentialResponse, CredentialResponseBuilder>
                implements CredentialResponseOrBuilder {
            private CredentialResponseBuilder() {
                super(CredentialResponse.DEFAULT_INSTANCE);
            }

            public CredentialResponseBuilder setId(String value) {
                copyOnWrite();
                instance.setId(value);
                return this;
            }

            public CredentialResponseBuilder putAllAttributes(Map<String, ByteString> values) {
                copyOnWrite();
                instance.mutableAttributesMap().putAll(values);
                return this;
            }

            public CredentialResponseBuilder setRequest(ProviderRequest value) {
                copyOnWrite();
                instance.setRequest(value);
                return this;
            }

            public CredentialResponseBuilder setResponse(ProviderResponse value) {
                copyOnWrite();
                instance.setResponse(value);
                return this;
            }

            public CredentialResponseBuilder setTitle(String value) {
                copyOnWrite();
                instance.setTitle(value);
                return this;
            }

            public CredentialResponseBuilder setSubtitle(String value) {
                copyOnWrite();
                instance.setSubtitle(value);
                return this;
            }

            public CredentialResponseBuilder setHint(String value) {
                copyOnWrite();
                instance.setHint(value);
                return this;
            }

            public CredentialResponseBuilder setOrigin(String value) {
                copyOnWrite();
                instance.setOrigin(value);
                return this;
            }
        }

        // Map entry descriptor for the string-to-bytes attributes map.
        private static final class AttributesDefaultEntryHolder {
            static final com.google.protobuf.MapEntryLite<String, ByteString> DEFAULT_ENTRY = com.google.protobuf.MapEntryLite.newDefaultInstance(
                    WireFormat.FieldType.STRING, "", WireFormat.FieldType.BYTES, ByteString.EMPTY);
        }
    }

    public interface CredentialResponseOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {}

    /**
     * Reports a delete outcome as an enum-valued result code (field 1, varint) plus a
     * string-to-bytes attributes map (field 2). The code is kept as a raw int, so a number no
     * ResultCode constant has survives a parse and write round trip unchanged.
     */
    public static final class CredentialDeleteResult
            extends GeneratedMessageLite<CredentialDeleteResult, CredentialDeleteResult.CredentialDeleteResultBuilder>
            implements CredentialDeleteResultOrBuilder {
        private static volatile com.google.protobuf.Parser<CredentialDeleteResult> PARSER;
        private static final CredentialDeleteResult DEFAULT_INSTANCE = new CredentialDeleteResult();
        private int bitField0_;
        /**
         * Holds the wire number, not a ResultCode constant; setResultCodeValue and readEnum both
         * store any int without checking it against the enum.
         */
        private int resultCode_;
        private MapFieldLite<String, ByteString> attributes = MapFieldLite.emptyMapField();

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        private CredentialDeleteResult() {}

        public static CredentialDeleteResultBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Accepts any int; 9, which no constant carries, is stored and written back as 9, and 0
         * makes the field disappear from the wire.
         */
        private void setResultCodeValue(int value) {
            resultCode_ = value;
        }

        private MapFieldLite<String, ByteString> internalGetAttributes() {
            return attributes;
        }

        private MapFieldLite<String, ByteString> internalMutableAttributes() {
            if (!attributes.isMutable()) {
                attributes = attributes.mutableCopy();
            }
            return attributes;
        }

        private Map<String, ByteString> mutableAttributes() {
            return internalMutableAttributes();
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke invoke, Object arg1, Object arg2) {
            Object result = this;
            boolean present = true;
            switch (invoke) {
                case NEW_MUTABLE_INSTANCE:
                    result = new CredentialDeleteResult();
                    break;
                case IS_INITIALIZED:
                    result = DEFAULT_INSTANCE;
                    break;
                case MAKE_IMMUTABLE:
                    attributes.makeImmutable();
                    result = null;
                    break;
                case NEW_BUILDER:
                    result = new CredentialDeleteResultBuilder();
                    break;
                case VISIT:
                    {
                        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg1;
                        CredentialDeleteResult other = (CredentialDeleteResult) arg2;
                        // The code merges like an int: a non-zero code from other replaces this
                        // one, and UNSPECIFIED (0) never overrides.
                        resultCode_ = visitor.visitInt(resultCode_ != 0, resultCode_,
                                other.resultCode_ == 0 ? false : present, other.resultCode_);
                        attributes = visitor.visitMap(attributes, other.internalGetAttributes());
                        if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                            bitField0_ |= other.bitField0_;
                        }
                        break;
                    }
                case MERGE_FROM_STREAM:
                    {
                        com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg1;
                        com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg2;
                        int done = 0;
                        while (done == 0) {
                            try {
                                try {
                                    int tag = input.readTag();
                                    switch (tag) {
                                        case 0:
                                            done = 1;
                                            continue;
                                        // Tag 8 is field 1 with wire type 0; readEnum returns the
                                        // raw number, so an unknown code such as 42 is kept as 42
                                        // rather than mapped to UNRECOGNIZED.
                                        case 8:
                                            resultCode_ = input.readEnum();
                                            continue;
                                        // Tag 18 is field 2; each record carries one attribute
                                        // entry, added to the map after the frozen-map copy step.
                                        case 18:
                                            if (!attributes.isMutable()) {
                                                attributes = attributes.mutableCopy();
                                            }
                                            AttributesDefaultEntryHolder.DEFAULT_ENTRY.parseInto(attributes, input,
                                                    extensionRegistry);
                                            continue;
                                        default:
                                            if (!input.skipField(tag)) {
                                                done = 1;
                                            }
                                            continue;
                                    }
                                } catch (InvalidProtocolBufferException exception) {
                                    throw new RuntimeException(exception.setUnfinishedMessage(this));
                                } catch (IOException exception) {
                                    throw new RuntimeException(new InvalidProtocolBufferException(exception.getMessage())
                                            .setUnfinishedMessage(this));
                                }
                            } catch (Throwable exception) {
                                throw exception;
                            }
                        }
                    }
                case GET_DEFAULT_INSTANCE:
                    result = DEFAULT_INSTANCE;
                    break;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (CredentialDeleteResult.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    result = PARSER;
                    break;
                default:
                    throw new UnsupportedOperationException();
            }
            return result;
        }

        @Override
        public void writeTo(CodedOutputStream stream) throws IOException {
            // ResultCode.getNumber() returns the number in the constant list, so UNSPECIFIED.getNumber() is 0.
            // This matches the != 0 test in VISIT, and code 0 is never written.
            if (resultCode_ != ResultCode.UNSPECIFIED.getNumber()) {
                // writeEnum sends the number as a varint; DELETED, number 2, takes 1 tag byte plus
                // 1 value byte.
                stream.writeEnum(1, resultCode_);
            }
            // Attributes follow the code as field-2 records, one per entry, in the map's iteration
            // order.
            for (Map.Entry entry : internalGetAttributes().entrySet()) {
                ((com.google.protobuf.MapEntryLite) AttributesDefaultEntryHolder.DEFAULT_ENTRY).serializeTo(stream, 2, entry.getKey(),
                        entry.getValue());
            }
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size == -1) {
                // Uses the same UNSPECIFIED test as writeTo(stream), so a code of 0 adds nothing to the
                // size.
                size = resultCode_ != ResultCode.UNSPECIFIED.getNumber() ? 0 + CodedOutputStream.computeEnumSize(1, resultCode_) : 0;
                for (Map.Entry entry : internalGetAttributes().entrySet()) {
                    size = ((com.google.protobuf.MapEntryLite) AttributesDefaultEntryHolder.DEFAULT_ENTRY).computeMessageSize(2, entry.getKey(),
                            entry.getValue()) + size;
                }
                this.memoizedSerializedSize = size;
            }
            return size;
        }

        /**
         * Sets the code only as a raw int; no setter takes a ResultCode constant, so a constant
         * goes through getNumber first, for example DELETED.getNumber() gives 2.
         */
        public static final class CredentialDeleteResultBuilder
                extends GeneratedMessageLite.Builder<CredentialDeleteResult, CredentialDeleteResultBuilder>
                implements CredentialDeleteResultOrBuilder {
            private CredentialDeleteResultBuilder() {
                super(CredentialDeleteResult.DEFAULT_INSTANCE);
            }

            public CredentialDeleteResultBuilder setResultCodeValue(int value) {
                copyOnWrite();
                instance.setResultCodeValue(value);
                return this;
            }

            public CredentialDeleteResultBuilder putAllAttributes(Map<String, ByteString> values) {
                copyOnWrite();
                instance.mutableAttributes().putAll(values);
                return this;
            }
        }

        // Map entry descriptor for the string-to-bytes attributes map.
        private static final class AttributesDefaultEntryHolder {
            static final com.google.protobuf.MapEntryLite<String, ByteString> DEFAULT_ENTRY = com.google.protobuf.MapEntryLite.newDefaultInstance(
                    WireFormat.FieldType.STRING, "", WireFormat.FieldType.BYTES, ByteString.EMPTY);
        }

        /**
         * Names the wire numbers of the delete result code: UNSPECIFIED is 0 and matches the "not
         * set" test in writeTo, DELETED is 2, and UNRECOGNIZED carries -1, a number the lookup
         * below never returns a constant for.
         */
        public enum ResultCode implements com.google.protobuf.Internal.EnumLite {
            UNSPECIFIED(0),
            BAD_REQUEST(1),
            DELETED(2),
            NO_MATCHING_CREDENTIAL(3),
            PROVIDER_REFUSED(4),
            USER_CANCELED(5),
            USER_REFUSED(6),
            NO_PROVIDER_AVAILABLE(7),
            UNRECOGNIZED(-1);

            private static final com.google.protobuf.Internal.EnumLiteMap<ResultCode> internalValueMap =
                    new com.google.protobuf.Internal.EnumLiteMap<ResultCode>() {
                        @Override
                        public ResultCode findValueByNumber(int number) {
                            // Linear scan over all constants. UNRECOGNIZED is skipped, so
                            // findValueByNumber(-1) returns null just as an unknown 42 does, while
                            // 3 returns NO_MATCHING_CREDENTIAL.
                            for (ResultCode code : values()) {
                                if (code != UNRECOGNIZED && code.value == number) {
                                    return code;
                                }
                            }
                            return null;
                        }
                    };
            /**
             * Fixed per constant; getNumber returns it unchanged, including -1 for UNRECOGNIZED.
             */
            private final int value;

            ResultCode(int value) {
                this.value = value;
            }

            @Override
            public final int getNumber() {
                return value;
            }
        }
    }

    public interface CredentialDeleteResultOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {}

    /**
     * Same shape as the delete result, a raw result code as field 1 and attributes as field 2, but
     * the code is read against its own ResultCode, where number 2 is SAVED rather than DELETED.
     */
    public static final class CredentialSaveResult
            extends GeneratedMessageLite<CredentialSaveResult, CredentialSaveResult.CredentialSaveResultBuilder>
            implements CredentialSaveResultOrBuilder {
        private static volatile com.google.protobuf.Parser<CredentialSaveResult> PARSER;
        private static final CredentialSaveResult DEFAULT_INSTANCE = new CredentialSaveResult();
        private int bitField0_;
        private int resultCode_;
        private MapFieldLite<String, ByteString> attributes = MapFieldLite.emptyMapField();

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        private CredentialSaveResult() {}

        public static CredentialSaveResultBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        /**
         * Stores any int unchecked, exactly like the delete result's setter.
         */
        private void setResultCodeValue(int value) {
            resultCode_ = value;
        }

        private MapFieldLite<String, ByteString> internalGetAttributes() {
            return attributes;
        }

        private MapFieldLite<String, ByteString> internalMutableAttributes() {
            if (!attributes.isMutable()) {
                attributes = attributes.mutableCopy();
            }
            return attributes;
        }

        private Map<String, ByteString> mutableAttributes() {
            return internalMutableAttributes();
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke invoke, Object arg1, Object arg2) {
            Object result = this;
            boolean present = true;
            switch (invoke) {
                case NEW_MUTABLE_INSTANCE:
                    result = new CredentialSaveResult();
                    break;
                case IS_INITIALIZED:
                    result = DEFAULT_INSTANCE;
                    break;
                case MAKE_IMMUTABLE:
                    attributes.makeImmutable();
                    result = null;
                    break;
                case NEW_BUILDER:
                    result = new CredentialSaveResultBuilder();
                    break;
                case VISIT:
                    {
                        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg1;
                        CredentialSaveResult other = (CredentialSaveResult) arg2;
                        // present is always true, so the presence argument is other.resultCode_ !=
                        // 0; a non-zero code from other wins a merge.
                        resultCode_ = visitor.visitInt(resultCode_ != 0, resultCode_,
                                other.resultCode_ == 0 ? false : present, other.resultCode_);
                        attributes = visitor.visitMap(attributes, other.internalGetAttributes());
                        if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                            bitField0_ |= other.bitField0_;
                        }
                        break;
                    }
                case MERGE_FROM_STREAM:
                    {
                        com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg1;
                        com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg2;
                        int done = 0;
                        while (done == 0) {
                            try {
                                try {
                                    int tag = input.readTag();
                                    switch (tag) {
                                        case 0:
                                            done = 1;
                                            continue;
                                        // Tag 8 = 1 << 3 | 0; the code is read with readEnum and
                                        // stored without any range check.
                                        case 8:
                                            resultCode_ = input.readEnum();
                                            continue;
                                        // Tag 18 = 2 << 3 | 2, one attribute entry per record; a
                                        // key that repeats keeps its later value.
                                        case 18:
                                            if (!attributes.isMutable()) {
                                                attributes = attributes.mutableCopy();
                                            }
                                            AttributesDefaultEntryHolder.DEFAULT_ENTRY.parseInto(attributes, input,
                                                    extensionRegistry);
                                            continue;
                                        default:
                                            if (!input.skipField(tag)) {
                                                done = 1;
                                            }
                                            continue;
                                    }
                                } catch (InvalidProtocolBufferException exception) {
                                    throw new RuntimeException(exception.setUnfinishedMessage(this));
                                } catch (IOException exception) {
                                    throw new RuntimeException(new InvalidProtocolBufferException(exception.getMessage())
                                            .setUnfinishedMessage(this));
                                }
                            } catch (Throwable exception) {
                                throw exception;
                            }
                        }
                    }
                case GET_DEFAULT_INSTANCE:
                    result = DEFAULT_INSTANCE;
                    break;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (CredentialSaveResult.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    result = PARSER;
                    break;
                default:
                    throw new UnsupportedOperationException();
            }
            return result;
        }

        @Override
        public void writeTo(CodedOutputStream stream) throws IOException {
            // Compared with UNSPECIFIED's number 0; SAVED (2) goes out as tag 8 followed by the
            // byte 2.
            if (resultCode_ != ResultCode.UNSPECIFIED.getNumber()) {
                stream.writeEnum(1, resultCode_);
            }
            for (Map.Entry entry : internalGetAttributes().entrySet()) {
                ((com.google.protobuf.MapEntryLite) AttributesDefaultEntryHolder.DEFAULT_ENTRY).serializeTo(stream, 2, entry.getKey(),
                        entry.getValue());
            }
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size == -1) {
                // Starts from the code term or 0: code 5 (USER_REFUSED) gives computeEnumSize 2,
                // and then each attribute entry adds the size of its own field-2 record.
                size = resultCode_ != ResultCode.UNSPECIFIED.getNumber() ? 0 + CodedOutputStream.computeEnumSize(1, resultCode_) : 0;
                for (Map.Entry entry : internalGetAttributes().entrySet()) {
                    size = ((com.google.protobuf.MapEntryLite) AttributesDefaultEntryHolder.DEFAULT_ENTRY).computeMessageSize(2, entry.getKey(),
                            entry.getValue()) + size;
                }
                this.memoizedSerializedSize = size;
            }
            return size;
        }

        public static final class CredentialSaveResultBuilder
                extends GeneratedMessageLite.Builder<CredentialSaveResult, CredentialSaveResultBuilder>
                implements CredentialSaveResultOrBuilder {
            private CredentialSaveResultBuilder() {
                super(CredentialSaveResult.DEFAULT_INSTANCE);
            }

            public CredentialSaveResultBuilder setResultCodeValue(int value) {
                copyOnWrite();
                instance.setResultCodeValue(value);
                return this;
            }

            /**
             * Copies the instance first, then puts each given key into the result's attributes,
             * replacing values for keys already there.
             */
            public CredentialSaveResultBuilder putAllAttributes(Map<String, ByteString> values) {
                copyOnWrite();
                instance.mutableAttributes().putAll(values);
                return this;
            }
        }

        // Map entry descriptor for the string-to-bytes attributes map.
        private static final class AttributesDefaultEntryHolder {
            static final com.google.protobuf.MapEntryLite<String, ByteString> DEFAULT_ENTRY = com.google.protobuf.MapEntryLite.newDefaultInstance(
                    WireFormat.FieldType.STRING, "", WireFormat.FieldType.BYTES, ByteString.EMPTY);
        }

        /**
         * Save outcomes numbered 0 to 6. The numbers drift from the delete enum after 1, for
         * example USER_CANCELED is 4 here but 5 in CredentialDeleteResult.ResultCode, so a number
         * read for one message cannot be looked up in the other's enum.
         */
        public enum ResultCode implements com.google.protobuf.Internal.EnumLite {
            UNSPECIFIED(0),
            BAD_REQUEST(1),
            SAVED(2),
            PROVIDER_REFUSED(3),
            USER_CANCELED(4),
            USER_REFUSED(5),
            NO_PROVIDER_AVAILABLE(6),
            UNRECOGNIZED(-1);

            private static final com.google.protobuf.Internal.EnumLiteMap<ResultCode> internalValueMap =
                    new com.google.protobuf.Internal.EnumLiteMap<ResultCode>() {
                        @Override
                        public ResultCode findValueByNumber(int number) {
                            // Same lookup rule as the delete enum: findValueByNumber(6) gives
                            // NO_PROVIDER_AVAILABLE, while 7 and -1 give null.
                            for (ResultCode code : values()) {
                                if (code != UNRECOGNIZED && code.value == number) {
                                    return code;
                                }
                            }
                            return null;
                        }
                    };
            private final int value;

            ResultCode(int value) {
                this.value = value;
            }

            @Override
            public final int getNumber() {
                return value;
            }
        }
    }

    public interface CredentialSaveResultOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {}

    /**
     * Combines a raw result code (field 1), a nested CredentialRequest (field 2) and attributes
     * (field 3). Among the result messages it is the only one with a public parseFrom and a public
     * getResultCodeValue.
     */
    public static final class HintRetrieveResult
            extends GeneratedMessageLite<HintRetrieveResult, HintRetrieveResult.HintRetrieveResultBuilder>
            implements HintRetrieveResultOrBuilder {
        private static volatile com.google.protobuf.Parser<HintRetrieveResult> PARSER;
        private static final HintRetrieveResult DEFAULT_INSTANCE = new HintRetrieveResult();
        private int bitField0_;
        private int resultCode_;
        /**
         * Null means absent; getRequest returns the CredentialRequest default, and writeTo skips
         * field 2.
         */
        private CredentialRequest request;
        private MapFieldLite<String, ByteString> attributes = MapFieldLite.emptyMapField();

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        private HintRetrieveResult() {}

        /**
         * Parses a byte array whose field 2 is itself decoded with CredentialRequest.parser(), so
         * the nested request's provider and attributes are filled in the same pass.
         */
        public static HintRetrieveResult parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
        }

        private void setResultCodeValue(int value) {
            resultCode_ = value;
        }

        /**
         * Null is refused; a set request is written even when every field in it is empty.
         */
        private void setRequest(CredentialRequest value) {
            if (value == null) {
                throw new NullPointerException();
            }
            request = value;
        }

        public static HintRetrieveResultBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        private MapFieldLite<String, ByteString> internalGetAttributes() {
            return attributes;
        }

        private MapFieldLite<String, ByteString> internalMutableAttributes() {
            if (!attributes.isMutable()) {
                attributes = attributes.mutableCopy();
            }
            return attributes;
        }

        private Map<String, ByteString> mutableAttributes() {
            return internalMutableAttributes();
        }

        /**
         * Returns the stored int as is, for example 99 for a code no ResultCode constant has; no
         * conversion to ResultCode happens here.
         */
        public int getResultCodeValue() {
            return resultCode_;
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke invoke, Object arg1, Object arg2) {
            Object result = this;
            int done = 0;
            boolean present = true;
            switch (invoke) {
                case NEW_MUTABLE_INSTANCE:
                    result = new HintRetrieveResult();
                    break;
                case IS_INITIALIZED:
                    result = DEFAULT_INSTANCE;
                    break;
                case MAKE_IMMUTABLE:
                    attributes.makeImmutable();
                    result = null;
                    break;
                case NEW_BUILDER:
                    result = new HintRetrieveResultBuilder();
                    break;
                case VISIT:
                    {
                        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg1;
                        HintRetrieveResult other = (HintRetrieveResult) arg2;
                        resultCode_ = visitor.visitInt(resultCode_ != 0, resultCode_,
                                other.resultCode_ == 0 ? false : present, other.resultCode_);
                        // The nested request merges field by field when both sides are set;
                        // otherwise whichever side is non-null is kept.
                        request = visitor.visitMessage(request, other.request);
                        attributes = visitor.visitMap(attributes, other.internalGetAttributes());
                        if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                            bitField0_ |= other.bitField0_;
                        }
                        break;
                    }
                case MERGE_FROM_STREAM:
                    {
                        com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg1;
                        com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg2;
                        while (done == 0) {
                            try {
                                try {
                                    int tag = input.readTag();
                                    switch (tag) {
                                        case 0:
                                            done = 1;
                                            continue;
                                        case 8:
                                            resultCode_ = input.readEnum();
                                            continue;
                                        // Field 2: a CredentialRequest, merged into the earlier
                                        // one when the field repeats, so a later record with only
                                        // a title keeps an id read before it.
                                        case 18:
                                            {
                                                CredentialRequest.CredentialRequestBuilder builder;
                                                if (request != null) {
                                                    builder = request.toBuilder();
                                                } else {
                                                    builder = null;
                                                }
                                                request = input.readMessage(CredentialRequest.parser(), extensionRegistry);
                                                if (builder != null) {
                                                    builder.mergeFrom(request);
                                                    request = builder.buildPartial();
                                                    continue;
                                                }
                                                break;
                                            }
                                        // Tag 26 = 3 << 3 | 2, one attribute entry per record,
                                        // added after the map leaves its frozen state.
                                        case 26:
                                            if (!attributes.isMutable()) {
                                                attributes = attributes.mutableCopy();
                                            }
                                            AttributesDefaultEntryHolder.DEFAULT_ENTRY.parseInto(attributes, input,
                                                    extensionRegistry);
                                            break;
                                        default:
                                            if (!input.skipField(tag)) {
                                                done = 1;
                                                continue;
                                            }
                                            break;
                                    }
                                } catch (InvalidProtocolBufferException exception) {
                                    throw new RuntimeException(exception.setUnfinishedMessage(this));
                                } catch (IOException exception) {
                                    throw new RuntimeException(new InvalidProtocolBufferException(exception.getMessage())
                                            .setUnfinishedMessage(this));
                                }
                            } catch (Throwable exception) {
                                throw exception;
                            }
                        }
                    }
                case GET_DEFAULT_INSTANCE:
                    result = DEFAULT_INSTANCE;
                    break;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (HintRetrieveResult.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    result = PARSER;
                    break;
                default:
                    throw new UnsupportedOperationException();
            }
            return result;
        }

        @Override
        public void writeTo(CodedOutputStream stream) throws IOException {
            // Writes the code only when it differs from UNSPECIFIED's 0, then the request whenever
            // it is non-null, then one field-3 record per attribute.
            if (resultCode_ != ResultCode.UNSPECIFIED.getNumber()) {
                stream.writeEnum(1, resultCode_);
            }
            if (request != null) {
                stream.writeMessage(2, getRequest());
            }
            for (Map.Entry entry : internalGetAttributes().entrySet()) {
                ((com.google.protobuf.MapEntryLite) AttributesDefaultEntryHolder.DEFAULT_ENTRY).serializeTo(stream, 3, entry.getKey(),
                        entry.getValue());
            }
        }

        /**
         * Never returns null; an unset request reads as the CredentialRequest default with empty
         * strings, no provider and no attributes.
         */
        public CredentialRequest getRequest() {
            return request == null ? CredentialRequest.getDefaultInstance() : request;
        }

        public Map<String, ByteString> getAttributesMap() {
            return Collections.unmodifiableMap(internalGetAttributes());
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size == -1) {
                int partialSize = 0;
                if (resultCode_ != ResultCode.UNSPECIFIED.getNumber()) {
                    partialSize = 0 + CodedOutputStream.computeEnumSize(1, resultCode_);
                }
                // request's term follows the same non-null test as writeTo(stream).
                size = request != null ? partialSize + CodedOutputStream.computeMessageSize(2, getRequest()) : partialSize;
                for (Map.Entry entry : internalGetAttributes().entrySet()) {
                    size = ((com.google.protobuf.MapEntryLite) AttributesDefaultEntryHolder.DEFAULT_ENTRY).computeMessageSize(3, entry.getKey(),
                            entry.getValue()) + size;
                }
                this.memoizedSerializedSize = size;
            }
            return size;
        }

        public static final class HintRetrieveResultBuilder
                extends GeneratedMessageLite.Builder<HintRetrieveResult, HintRetrieveResultBuilder>
                implements HintRetrieveResultOrBuilder {
            private HintRetrieveResultBuilder() {
                super(HintRetrieveResult.DEFAULT_INSTANCE);
            }

            public HintRetrieveResultBuilder setResultCodeValue(int value) {
                copyOnWrite();
                instance.setResultCodeValue(value);
                return this;
            }

            public HintRetrieveResultBuilder putAllAttributes(Map<String, ByteString> values) {
                copyOnWrite();
                instance.mutableAttributes().putAll(values);
                return this;
            }

            /**
             * Stores the given request; null throws from the instance setter after the builder has
             * already copied its instance.
             */
            public HintRetrieveResultBuilder setRequest(CredentialRequest value) {
                copyOnWrite();
                instance.setRequest(value);
                return this;
            }
        }

        // Map entry descriptor for the string-to-bytes attributes map.
        private static final class AttributesDefaultEntryHolder {
            static final com.google.protobuf.MapEntryLite<String, ByteString> DEFAULT_ENTRY = com.google.protobuf.MapEntryLite.newDefaultInstance(
                    WireFormat.FieldType.STRING, "", WireFormat.FieldType.BYTES, ByteString.EMPTY);
        }

        /**
         * Hint outcomes numbered 0 to 6 with UNRECOGNIZED at -1; number 2 is HINT_SELECTED here.
         */
        public enum ResultCode implements com.google.protobuf.Internal.EnumLite {
            UNSPECIFIED(0),
            BAD_REQUEST(1),
            HINT_SELECTED(2),
            NO_HINTS_AVAILABLE(3),
            USER_REQUESTS_MANUAL_AUTH(4),
            USER_CANCELED(5),
            NO_PROVIDER_AVAILABLE(6),
            UNRECOGNIZED(-1);

            private static final com.google.protobuf.Internal.EnumLiteMap<ResultCode> internalValueMap =
                    new com.google.protobuf.Internal.EnumLiteMap<ResultCode>() {
                        @Override
                        public ResultCode findValueByNumber(int number) {
                            // findValueByNumber(4) returns USER_REQUESTS_MANUAL_AUTH; numbers with
                            // no constant, and -1, return null.
                            for (ResultCode code : values()) {
                                if (code != UNRECOGNIZED && code.value == number) {
                                    return code;
                                }
                            }
                            return null;
                        }
                    };
            private final int value;

            ResultCode(int value) {
                this.value = value;
            }

            @Override
            public final int getNumber() {
                return value;
            }
        }
    }

    public interface HintRetrieveResultOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {}

    /**
     * Bundles a ClientInfo (field 1), a repeated list of ProviderResponse (field 2), one
     * ProviderEntry (field 3), a map from string to ProviderOption (field 4) and a string-to-bytes
     * attributes map (field 5). With three collections it freezes three in MAKE_IMMUTABLE, and it
     * needs two map entry holders, one per map type.
     */
    public static final class CredentialSaveRequest
            extends GeneratedMessageLite<CredentialSaveRequest, CredentialSaveRequest.CredentialSaveRequestBuilder>
            implements CredentialSaveRequestOrBuilder {
        private static volatile com.google.protobuf.Parser<CredentialSaveRequest> PARSER;
        private static final CredentialSaveRequest DEFAULT_INSTANCE = new CredentialSaveRequest();
        private int bitField0_;
        /**
         * Null means absent; getClientInfo returns the ClientInfo default instead, and writeTo
         * skips field 1.
         */
        private ClientInfo clientInfo;
        private ProviderEntry providerEntry;
        /**
         * Map values are whole ProviderOption messages; each entry travels as a field-4 record
         * holding the key and the encoded option.
         */
        private MapFieldLite<String, ProviderOption> options = MapFieldLite.emptyMapField();
        private MapFieldLite<String, ByteString> attributes = MapFieldLite.emptyMapField();
        /**
         * Starts as the shared frozen empty list; ensureProvidersIsMutable and the tag-18 branch
         * swap in a mutable copy before the first addition.
         */
        private com.google.protobuf.Internal.ProtobufList<ProviderResponse> providers = emptyProtobufList();

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        private CredentialSaveRequest() {}

        private MapFieldLite<String, ByteString> internalMutableAttributes() {
            if (!attributes.isMutable()) {
                attributes = attributes.mutableCopy();
            }
            return attributes;
        }

        private Map<String, ByteString> mutableAttributes() {
            return internalMutableAttributes();
        }

        /**
         * Parses a complete byte array; nested ClientInfo, ProviderEntry, ProviderResponse and
         * ProviderOption values are decoded in the same pass by their own parsers or entry
         * descriptors.
         */
        public static CredentialSaveRequest parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
        }

        /**
         * ensureProvidersIsMutable runs first because the list may still be frozen; values are
         * appended after any providers already present.
         */
        private void addAllProviders(Iterable<? extends ProviderResponse> values) {
            ensureProvidersIsMutable();
            com.google.protobuf.AbstractMessageLite.addAll(values, providers);
        }

        private void setClientInfo(ClientInfo value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.clientInfo = value;
        }

        private void setProviderEntry(ProviderEntry value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.providerEntry = value;
        }

        public static CredentialSaveRequestBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        private void ensureProvidersIsMutable() {
            if (!providers.isModifiable()) {
                providers = GeneratedMessageLite.mutableCopy(providers);
            }
        }

        private MapFieldLite<String, ProviderOption> internalGetOptions() {
            return options;
        }

        /**
         * Like internalMutableAttributes, replaces a frozen options map with a mutable copy only
         * once, then returns the same map on later calls.
         */
        private MapFieldLite<String, ProviderOption> internalMutableOptions() {
            if (!options.isMutable()) {
                options = options.mutableCopy();
            }
            return options;
        }

        private Map<String, ProviderOption> mutableOptions() {
            return internalMutableOptions();
        }

        private MapFieldLite<String, ByteString> internalGetAttributes() {
            return attributes;
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke invoke, Object arg1, Object arg2) {
            Object result = this;
            // Keeps no present local, since no field here passes a presence flag; the messages,
            // the list and the maps go through visitMessage, visitList and visitMap.
            switch (invoke) {
                case NEW_MUTABLE_INSTANCE:
                    result = new CredentialSaveRequest();
                    break;
                case IS_INITIALIZED:
                    result = DEFAULT_INSTANCE;
                    break;
                // Each of the three collections is frozen in turn; the nested messages are not
                // touched by this case.
                case MAKE_IMMUTABLE:
                    providers.makeImmutable();
                    options.makeImmutable();
                    attributes.makeImmutable();
                    result = null;
                    break;
                case NEW_BUILDER:
                    result = new CredentialSaveRequestBuilder();
                    break;
                case VISIT:
                    {
                        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg1;
                        CredentialSaveRequest other = (CredentialSaveRequest) arg2;
                        // Merging combines clientInfo and providerEntry field by field, appends
                        // other's providers after this one's, and lets both maps take other's
                        // value for keys present on both sides.
                        clientInfo = visitor.visitMessage(clientInfo, other.clientInfo);
                        providers = visitor.visitList(providers, other.providers);
                        providerEntry = visitor.visitMessage(providerEntry, other.providerEntry);
                        options = visitor.visitMap(options, other.internalGetOptions());
                        attributes = visitor.visitMap(attributes, other.internalGetAttributes());
                        if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                            bitField0_ |= other.bitField0_;
                        }
                        break;
                    }
                case MERGE_FROM_STREAM:
                    {
                        com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg1;
                        com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg2;
                        int done = 0;
                        while (done == 0) {
                            try {
                                try {
                                    int tag = input.readTag();
                                    switch (tag) {
                                        case 0:
                                            done = 1;
                                            continue;
                                        // Tag 10 is field 1, a ClientInfo. A second record is
                                        // merged into the first, so a later record that only sets
                                        // minor keeps the name read earlier.
                                        case 10:
                                            {
                                                ClientInfo.ClientInfoBuilder builder;
                                                if (clientInfo != null) {
                                                    builder = clientInfo.toBuilder();
                                                } else {
                                                    builder = null;
                                                }
                                                clientInfo = input.readMessage(ClientInfo.parser(), extensionRegistry);
                                                if (builder != null) {
                                                    builder.mergeFrom(clientInfo);
                                                    clientInfo = builder.buildPartial();
                                                    continue;
                                                }
                                                break;
                                            }
                                        // Field 2: each record is one ProviderResponse appended in
                                        // wire order; the list is copied out of its frozen state
                                        // at most once per message.
                                        case 18:
                                            {
                                                if (!providers.isModifiable()) {
                                                    providers = GeneratedMessageLite.mutableCopy(providers);
                                                }
                                                providers.add(input.readMessage(ProviderResponse.parser(), extensionRegistry));
                                                continue;
                                            }
                                        // Tag 26 is field 3, a ProviderEntry; repeats are merged,
                                        // and because merging lists appends, the entries of two
                                        // records end up together.
                                        case 26:
                                            {
                                                ProviderEntry.ProviderEntryBuilder builder;
                                                if (providerEntry != null) {
                                                    builder = providerEntry.toBuilder();
                                                } else {
                                                    builder = null;
                                                }
                                                providerEntry = input.readMessage(ProviderEntry.parser(), extensionRegistry);
                                                if (builder != null) {
                                                    builder.mergeFrom(providerEntry);
                                                    providerEntry = builder.buildPartial();
                                                    continue;
                                                }
                                                break;
                                            }
                                        // Field 4: OptionsDefaultEntryHolder decodes the key and
                                        // the ProviderOption value of one entry, and a repeated
                                        // key keeps the later option.
                                        case 34:
                                            if (!options.isMutable()) {
                                                options = options.mutableCopy();
                                            }
                                            OptionsDefaultEntryHolder.DEFAULT_ENTRY.parseInto(options, input, extensionRegistry);
                                            continue;
                                        // Tag 42 = 5 << 3 | 2, one attribute entry per record,
                                        // parsed after the frozen-map copy step.
                                        case 42:
                                            if (!attributes.isMutable()) {
                                                attributes = attributes.mutableCopy();
                                            }
                                            AttributesDefaultEntryHolder.DEFAULT_ENTRY.parseInto(attributes, input,
                                                    extensionRegistry);
                                            break;
                                        default:
                                            if (!input.skipField(tag)) {
                                                done = 1;
                                                continue;
                                            }
                                            break;
                                    }
                                } catch (InvalidProtocolBufferException exception) {
                                    throw new RuntimeException(exception.setUnfinishedMessage(this));
                                } catch (IOException exception) {
                                    throw new RuntimeException(new InvalidProtocolBufferException(exception.getMessage())
                                            .setUnfinishedMessage(this));
                                }
                            } catch (Throwable exception) {
                                throw exception;
                            }
                        }
                    }
                case GET_DEFAULT_INSTANCE:
                    result = DEFAULT_INSTANCE;
                    break;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (CredentialSaveRequest.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    result = PARSER;
                    break;
                default:
                    throw new UnsupportedOperationException();
            }
            return result;
        }

        public ClientInfo getClientInfo() {
            return clientInfo == null ? ClientInfo.getDefaultInstance() : clientInfo;
        }

        /**
         * Field order is 1 to 5: clientInfo when set, each provider, providerEntry when set, one
         * record per option, then one per attribute.
         */
        @Override
        public void writeTo(CodedOutputStream stream) throws IOException {
            if (clientInfo != null) {
                stream.writeMessage(1, getClientInfo());
            }
            for (int index = 0; index < providers.size(); index++) {
                stream.writeMessage(2, providers.get(index));
            }
            if (providerEntry != null) {
                stream.writeMessage(3, getProviderEntry());
            }
            for (Map.Entry entry : internalGetOptions().entrySet()) {
                ((com.google.protobuf.MapEntryLite) OptionsDefaultEntryHolder.DEFAULT_ENTRY).serializeTo(stream, 4, entry.getKey(),
                        entry.getValue());
            }
            for (Map.Entry entry : internalGetAttributes().entrySet()) {
                ((com.google.protobuf.MapEntryLite) AttributesDefaultEntryHolder.DEFAULT_ENTRY).serializeTo(stream, 5, entry.getKey(),
                        entry.getValue());
            }
        }

        /**
         * Returns the list field itself, not a wrapper; on a built message MAKE_IMMUTABLE has
         * frozen it.
         */
        public List<ProviderResponse> getProvidersList() {
            return providers;
        }

        /**
         * Never returns null; an unset entry reads as the ProviderEntry default with an empty
         * entries list.
         */
        public ProviderEntry getProviderEntry() {
            return providerEntry == null ? ProviderEntry.getDefaultInstance() : providerEntry;
        }

        /**
         * The terms mirror writeTo(stream) field for field; both map loops add one term per entry.
         */
        @Override
        public int getSerializedSize() {
            int index = 0;
            int size = this.memoizedSerializedSize;
            if (size == -1) {
                // computeMessageSize counts tag, length varint and nested size, so a ClientInfo of
                // 6 bytes adds 1 + 1 + 6 = 8.
                size = clientInfo != null ? CodedOutputStream.computeMessageSize(1, getClientInfo()) + 0 : 0;
                for (; index < providers.size(); index++) {
                    size = CodedOutputStream.computeMessageSize(2, providers.get(index)) + size;
                }
                if (providerEntry != null) {
                    size += CodedOutputStream.computeMessageSize(3, getProviderEntry());
                }
                for (Map.Entry entry : internalGetOptions().entrySet()) {
                    size += ((com.google.protobuf.MapEntryLite) OptionsDefaultEntryHolder.DEFAULT_ENTRY).computeMessageSize(4, entry.getKey(),
                            entry.getValue());
                }
                for (Map.Entry entry : internalGetAttributes().entrySet()) {
                    size += ((com.google.protobuf.MapEntryLite) AttributesDefaultEntryHolder.DEFAULT_ENTRY).computeMessageSize(5, entry.getKey(),
                            entry.getValue());
                }
                this.memoizedSerializedSize = size;
            }
            return size;
        }

        /**
         * Returns a read-only view of the live options map, not a copy.
         */
        public Map<String, ProviderOption> getOptionsMap() {
            return Collections.unmodifiableMap(internalGetOptions());
        }

        public Map<String, ByteString> getAttributesMap() {
            return Collections.unmodifiableMap(internalGetAttributes());
        }

        /**
         * Collections only grow through it: addAllProviders appends, and putAllOptions and
         * putAllAttributes add or overwrite by key; nothing removes.
         */
        public static final class CredentialSaveRequestBuilder
                extends GeneratedMessageLite.Builder<CredentialSaveRequest, CredentialSaveRequestBuilder>
                implements CredentialSaveRequestOrBuilder {
            private CredentialSaveRequestBuilder() {
                super(CredentialSaveRequest.DEFAULT_INSTANCE);
            }

            public CredentialSaveRequestBuilder addAllProviders(Iterable<? extends ProviderResponse> values) {
                copyOnWrite();
                instance.addAllProviders(values);
                return this;
            }

            /**
             * Copies the instance first, then mutableOptions swaps a frozen map for a mutable one
             * before the values are put.
             */
            public CredentialSaveRequestBuilder putAllOptions(Map<String, ProviderOption> values) {
                copyOnWrite();
                instance.mutableOptions().putAll(values);
                return this;
            }

            public CredentialSaveRequestBuilder setClientInfo(ClientInfo value) {
                copyOnWrite();
                instance.setClientInfo(value);
                return this;
            }

            public CredentialSaveRequestBuilder setProviderEntry(ProviderEntry value) {
                copyOnWrite();
                instance.setProviderEntry(value);
                return this;
            }

            public CredentialSaveRequestBuilder putAllAttributes(Map<String, ByteString> values) {
                copyOnWrite();
                instance.mutableAttributes().putAll(values);
                return this;
            }
        }

        // Map entry descriptor for the string-to-bytes attributes map.
        private static final class AttributesDefaultEntryHolder {
            /**
             * Describes field 5 here with STRING keys and BYTES values; the same descriptor is
             * used to write, size and parse the attributes.
             */
            static final com.google.protobuf.MapEntryLite<String, ByteString> DEFAULT_ENTRY = com.google.protobuf.MapEntryLite.newDefaultInstance(
                    WireFormat.FieldType.STRING, "", WireFormat.FieldType.BYTES, ByteString.EMPTY);
        }

        // Map entry descriptor for the string-to-option map.
        private static final class OptionsDefaultEntryHolder {
            /**
             * Keys are STRING with default "", values are MESSAGE with ProviderOption's default
             * instance; writeTo, getSerializedSize and the tag-34 parse branch all use this one
             * descriptor for field 4.
             */
            static final com.google.protobuf.MapEntryLite<String, ProviderOption> DEFAULT_ENTRY = com.google.protobuf.MapEntryLite.newDefaultInstance(
                    WireFormat.FieldType.STRING, "", WireFormat.FieldType.MESSAGE, ProviderOption.getDefaultInstance());
        }
    }

    public interface CredentialSaveRequestOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {}

    /**
     * Pairs a raw result code (field 1) with a nested CredentialResponse (field 2) and attributes
     * (field 3). Its builder sets all three, but unlike HintRetrieveResult it offers no parseFrom
     * or getResultCodeValue.
     */
    public static final class CredentialRetrieveResult
            extends GeneratedMessageLite<CredentialRetrieveResult,
                    CredentialRetrieveResult.CredentialRetrieveResultBuilder>
            implements CredentialRetrieveResultOrBuilder {
        private static volatile com.google.protobuf.Parser<CredentialRetrieveResult> PARSER;
        private static final CredentialRetrieveResult DEFAULT_INSTANCE = new CredentialRetrieveResult();
        private int bitField0_;
        private int resultCode_;
        /**
         * Null means absent; getCredential returns the CredentialResponse default in that case.
         */
        private CredentialResponse credential;
        private MapFieldLite<String, ByteString> attributes = MapFieldLite.emptyMapField();

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        private CredentialRetrieveResult() {}

        private void setResultCodeValue(int value) {
            resultCode_ = value;
        }

        /**
         * Null is refused; a set credential is written even when it is empty.
         */
        private void setCredential(CredentialResponse value) {
            if (value == null) {
                throw new NullPointerException();
            }
            credential = value;
        }

        public static CredentialRetrieveResultBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        private MapFieldLite<String, ByteString> internalGetAttributes() {
            return attributes;
        }

        private MapFieldLite<String, ByteString> internalMutableAttributes() {
            if (!attributes.isMutable()) {
                attributes = attributes.mutableCopy();
            }
            return attributes;
        }

        private Map<String, ByteString> mutableAttributes() {
            return internalMutableAttributes();
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke invoke, Object arg1, Object arg2) {
            Object result = this;
            int done = 0;
            boolean present = true;
            switch (invoke) {
                case NEW_MUTABLE_INSTANCE:
                    result = new CredentialRetrieveResult();
                    break;
                case IS_INITIALIZED:
                    result = DEFAULT_INSTANCE;
                    break;
                case MAKE_IMMUTABLE:
                    attributes.makeImmutable();
                    result = null;
                    break;
                case NEW_BUILDER:
                    result = new CredentialRetrieveResultBuilder();
                    break;
                case VISIT:
                    {
                        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg1;
                        CredentialRetrieveResult other = (CredentialRetrieveResult) arg2;
                        resultCode_ = visitor.visitInt(resultCode_ != 0, resultCode_,
                                other.resultCode_ == 0 ? false : present, other.resultCode_);
                        // Merges the nested credential field by field when both sides hold one;
                        // otherwise the non-null side is kept.
                        credential = visitor.visitMessage(credential, other.credential);
                        attributes = visitor.visitMap(attributes, other.internalGetAttributes());
                        if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                            bitField0_ |= other.bitField0_;
                        }
                        break;
                    }
                case MERGE_FROM_STREAM:
                    {
                        com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg1;
                        com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg2;
                        while (done == 0) {
                            try {
                                try {
                                    int tag = input.readTag();
                                    switch (tag) {
                                        case 0:
                                            done = 1;
                                            continue;
                                        case 8:
                                            resultCode_ = input.readEnum();
                                            continue;
                                        // Tag 18 is field 2, a CredentialResponse; a repeated
                                        // record is merged into the earlier one, which in turn
                                        // merges its nested request and response.
                                        case 18:
                                            {
                                                CredentialResponse.CredentialResponseBuilder builder;
                                                if (credential != null) {
                                                    builder = credential.toBuilder();
                                                } else {
                                                    builder = null;
                                                }
                                                credential = input.readMessage(CredentialResponse.parser(), extensionRegistry);
                                                if (builder != null) {
                                                    builder.mergeFrom(credential);
                                                    credential = builder.buildPartial();
                                                    continue;
                                                }
                                                break;
                                            }
                                        // Tag 26 = 3 << 3 | 2, one attribute entry per record.
                                        case 26:
                                            if (!attributes.isMutable()) {
                                                attributes = attributes.mutableCopy();
                                            }
                                            AttributesDefaultEntryHolder.DEFAULT_ENTRY.parseInto(attributes, input,
                                                    extensionRegistry);
                                            break;
                                        default:
                                            if (!input.skipField(tag)) {
                                                done = 1;
                                                continue;
                                            }
                                            break;
                                    }
                                } catch (InvalidProtocolBufferException exception) {
                                    throw new RuntimeException(exception.setUnfinishedMessage(this));
                                } catch (IOException exception) {
                                    throw new RuntimeException(new InvalidProtocolBufferException(exception.getMessage())
                                            .setUnfinishedMessage(this));
                                }
                            } catch (Throwable exception) {
                                throw exception;
                            }
                        }
                    }
                case GET_DEFAULT_INSTANCE:
                    result = DEFAULT_INSTANCE;
                    break;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (CredentialRetrieveResult.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    result = PARSER;
                    break;
                default:
                    throw new UnsupportedOperationException();
            }
            return result;
        }

        public CredentialResponse getCredential() {
            return credential == null ? CredentialResponse.getDefaultInstance() : credential;
        }

        @Override
        public void writeTo(CodedOutputStream stream) throws IOException {
            // Writes the code when non-zero, the credential when non-null, then each attribute as
            // a field-3 record.
            if (resultCode_ != ResultCode.UNSPECIFIED.getNumber()) {
                stream.writeEnum(1, resultCode_);
            }
            if (credential != null) {
                stream.writeMessage(2, getCredential());
            }
            for (Map.Entry entry : internalGetAttributes().entrySet()) {
                ((com.google.protobuf.MapEntryLite) AttributesDefaultEntryHolder.DEFAULT_ENTRY).serializeTo(stream, 3, entry.getKey(),
                        entry.getValue());
            }
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size == -1) {
                int partialSize = 0;
                if (resultCode_ != ResultCode.UNSPECIFIED.getNumber()) {
                    partialSize = 0 + CodedOutputStream.computeEnumSize(1, resultCode_);
                }
                // With code CREDENTIAL_SELECTED (2) and an empty non-null credential the total
                // before attributes is 2 + 2 = 4 bytes.
                size = credential != null ? partialSize + CodedOutputStream.computeMessageSize(2, getCredential()) : partialSize;
                for (Map.Entry entry : internalGetAttributes().entrySet()) {
                    size = ((com.google.protobuf.MapEntryLite) AttributesDefaultEntryHolder.DEFAULT_ENTRY)
                            .computeMessageSize(3, entry.getKey(), entry.getValue()) + size;
                }
                this.memoizedSerializedSize = size;
            }
            return size;
        }

        public static final class CredentialRetrieveResultBuilder
                extends GeneratedMessageLite.Builder<CredentialRetrieveResult, CredentialRetrieveResultBuilder>
                implements CredentialRetrieveResultOrBuilder {
            private CredentialRetrieveResultBuilder() {
                super(CredentialRetrieveResult.DEFAULT_INSTANCE);
            }

            public CredentialRetrieveResultBuilder setResultCodeValue(int value) {
                copyOnWrite();
                instance.setResultCodeValue(value);
                return this;
            }

            public CredentialRetrieveResultBuilder putAllAttributes(Map<String, ByteString> values) {
                copyOnWrite();
                instance.mutableAttributes().putAll(values);
                return this;
            }

            public CredentialRetrieveResultBuilder setCredential(CredentialResponse value) {
                copyOnWrite();
                instance.setCredential(value);
                return this;
            }
        }

        // Map entry descriptor for the string-to-bytes attributes map.
        private static final class AttributesDefaultEntryHolder {
            static final com.google.protobuf.MapEntryLite<String, ByteString> DEFAULT_ENTRY = com.google.protobuf.MapEntryLite.newDefaultInstance(
                    WireFormat.FieldType.STRING, "", WireFormat.FieldType.BYTES, ByteString.EMPTY);
        }

        /**
         * Retrieve outcomes numbered 0 to 7, with PROVIDER_TIMEOUT at 7 and UNRECOGNIZED at -1.
         */
        public enum ResultCode implements com.google.protobuf.Internal.EnumLite {
            UNSPECIFIED(0),
            BAD_REQUEST(1),
            CREDENTIAL_SELECTED(2),
            NO_CREDENTIALS_AVAILABLE(3),
            USER_REQUESTS_MANUAL_AUTH(4),
            USER_CANCELED(5),
            NO_PROVIDER_AVAILABLE(6),
            PROVIDER_TIMEOUT(7),
            UNRECOGNIZED(-1);

            private static final com.google.protobuf.Internal.EnumLiteMap<ResultCode> internalValueMap =
                    new com.google.protobuf.Internal.EnumLiteMap<ResultCode>() {
                        @Override
                        public ResultCode findValueByNumber(int number) {
                            // findValueByNumber(7) returns PROVIDER_TIMEOUT; 8 and -1 return null.
                            for (ResultCode code : values()) {
                                if (code != UNRECOGNIZED && code.value == number) {
                                    return code;
                                }
                            }
                            return null;
                        }
                    };
            private final int value;

            ResultCode(int value) {
                this.value = value;
            }

            @Override
            public final int getNumber() {
                return value;
            }
        }
    }

    public interface CredentialRetrieveResultOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {}

    /**
     * Holds a bytes field data (field 1, whose getter is marked deprecated), attributes (field 2),
     * a boolean flag (field 3) and a second bytes field extra (field 4). Its builder declares no
     * setters, so the fields here are filled by parsing.
     */
    public static final class CredentialOptions
            extends GeneratedMessageLite<CredentialOptions, CredentialOptions.CredentialOptionsBuilder>
            implements CredentialOptionsOrBuilder {
        private static volatile com.google.protobuf.Parser<CredentialOptions> PARSER;
        private static final CredentialOptions DEFAULT_INSTANCE = new CredentialOptions();
        private int bitField0_;
        private boolean flag_;
        private MapFieldLite<String, ByteString> attributes = MapFieldLite.emptyMapField();
        /**
         * Empty bytes mean absent; writeTo and getSerializedSize test isEmpty, so a zero-length
         * data field is never written.
         */
        private ByteString data_ = ByteString.EMPTY;
        private ByteString extra_ = ByteString.EMPTY;

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        private CredentialOptions() {}

        /**
         * Parses a whole byte array; both bytes fields are kept as raw bytes with no UTF-8 check.
         */
        public static CredentialOptions parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
        }

        private MapFieldLite<String, ByteString> internalGetAttributes() {
            return attributes;
        }

        /**
         * Still returns the stored bytes; the deprecation mark does not change how field 1 is read
         * or written.
         */
        @Deprecated
        public ByteString getData() {
            return data_;
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke invoke, Object arg1, Object arg2) {
            Object result = this;
            boolean present = true;
            switch (invoke) {
                case NEW_MUTABLE_INSTANCE:
                    result = new CredentialOptions();
                    break;
                case IS_INITIALIZED:
                    result = DEFAULT_INSTANCE;
                    break;
                case MAKE_IMMUTABLE:
                    attributes.makeImmutable();
                    result = null;
                    break;
                case NEW_BUILDER:
                    result = new CredentialOptionsBuilder();
                    break;
                case VISIT:
                    {
                        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg1;
                        CredentialOptions other = (CredentialOptions) arg2;
                        data_ = visitor.visitByteString(data_ != ByteString.EMPTY, data_, other.data_ != ByteString.EMPTY, other.data_);
                        attributes = visitor.visitMap(attributes, other.internalGetAttributes());
                        // The flag passes itself as its presence: false counts as absent. This
                        // matches writeTo(stream), which writes it only when true.
                        flag_ = visitor.visitBoolean(flag_, flag_, other.flag_, other.flag_);
                        extra_ = visitor.visitByteString(extra_ != ByteString.EMPTY, extra_,
                                other.extra_ == ByteString.EMPTY ? false : present, other.extra_);
                        if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                            bitField0_ |= other.bitField0_;
                        }
                        break;
                    }
                case MERGE_FROM_STREAM:
                    {
                        com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg1;
                        com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg2;
                        int done = 0;
                        while (done == 0) {
                            try {
                                try {
                                    int tag = input.readTag();
                                    switch (tag) {
                                        case 0:
                                            done = 1;
                                            continue;
                                        // Tag 10 is field 1; readBytes returns the raw bytes
                                        // without any UTF-8 check, unlike the string fields in the
                                        // other messages.
                                        case 10:
                                            data_ = input.readBytes();
                                            continue;
                                        case 18:
                                            if (!attributes.isMutable()) {
                                                attributes = attributes.mutableCopy();
                                            }
                                            AttributesDefaultEntryHolder.DEFAULT_ENTRY.parseInto(attributes, input,
                                                    extensionRegistry);
                                            continue;
                                        // Tag 24 is field 3 as a varint bool; any non-zero varint
                                        // reads as true.
                                        case 24:
                                            flag_ = input.readBool();
                                            continue;
                                        // Tag 34 is field 4, the extra bytes; a repeated record
                                        // overwrites the earlier value.
                                        case 34:
                                            extra_ = input.readBytes();
                                            continue;
                                        default:
                                            if (!input.skipField(tag)) {
                                                done = 1;
                                            }
                                            continue;
                                    }
                                } catch (InvalidProtocolBufferException exception) {
                                    throw new RuntimeException(exception.setUnfinishedMessage(this));
                                } catch (IOException exception) {
                                    throw new RuntimeException(new InvalidProtocolBufferException(exception.getMessage())
                                            .setUnfinishedMessage(this));
                                }
                            } catch (Throwable exception) {
                                throw exception;
                            }
                        }
                    }
                case GET_DEFAULT_INSTANCE:
                    result = DEFAULT_INSTANCE;
                    break;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (CredentialOptions.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    result = PARSER;
                    break;
                default:
                    throw new UnsupportedOperationException();
            }
            return result;
        }

        @Override
        public void writeTo(CodedOutputStream stream) throws IOException {
            if (!data_.isEmpty()) {
                stream.writeBytes(1, data_);
            }
            for (Map.Entry entry : internalGetAttributes().entrySet()) {
                ((com.google.protobuf.MapEntryLite) AttributesDefaultEntryHolder.DEFAULT_ENTRY).serializeTo(stream, 2, entry.getKey(),
                        entry.getValue());
            }
            // A true flag is written as tag 24 followed by the byte 1; false writes nothing.
            if (flag_) {
                stream.writeBool(3, flag_);
            }
            if (!extra_.isEmpty()) {
                stream.writeBytes(4, extra_);
            }
        }

        public boolean getFlag() {
            return flag_;
        }

        public ByteString getExtra() {
            return extra_;
        }

        @Override
        public int getSerializedSize() {
            int size = this.memoizedSerializedSize;
            if (size == -1) {
                // Terms follow writeTo(stream) in the same order and under the same conditions.
                size = !data_.isEmpty() ? 0 + CodedOutputStream.computeBytesSize(1, data_) : 0;
                for (Map.Entry entry : internalGetAttributes().entrySet()) {
                    size = ((com.google.protobuf.MapEntryLite) AttributesDefaultEntryHolder.DEFAULT_ENTRY).computeMessageSize(2, entry.getKey(),
                            entry.getValue()) + size;
                }
                if (flag_) {
                    // computeBoolSize for field 3 is 1 tag byte + 1 value byte = 2.
                    size += CodedOutputStream.computeBoolSize(3, flag_);
                }
                if (!extra_.isEmpty()) {
                    size += CodedOutputStream.computeBytesSize(4, extra_);
                }
                this.memoizedSerializedSize = size;
            }
            return size;
        }

        /**
         * Declares no setters of its own, only the constructor that starts from DEFAULT_INSTANCE.
         */
        public static final class CredentialOptionsBuilder
                extends GeneratedMessageLite.Builder<CredentialOptions, CredentialOptionsBuilder>
                implements CredentialOptionsOrBuilder {
            private CredentialOptionsBuilder() {
                super(CredentialOptions.DEFAULT_INSTANCE);
            }
        }

        // Map entry descriptor for the string-to-bytes attributes map.
        private static final class AttributesDefaultEntryHolder {
            static final com.google.protobuf.MapEntryLite<String, ByteString> DEFAULT_ENTRY = com.google.protobuf.MapEntryLite.newDefaultInstance(
                    WireFormat.FieldType.STRING, "", WireFormat.FieldType.BYTES, ByteString.EMPTY);
        }
    }

    public interface CredentialOptionsOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {}

    /**
     * Resembles CredentialSaveRequest but has a boolean flag in place of the ProviderEntry:
     * clientInfo (field 1), providers (field 2), options (field 3), flag (field 4) and attributes
     * (field 5). The options map is field 3 here, not 4, so the two messages' bytes are not
     * interchangeable.
     */
    public static final class HintRetrieveRequest
            extends GeneratedMessageLite<HintRetrieveRequest, HintRetrieveRequest.HintRetrieveRequestBuilder>
            implements HintRetrieveRequestOrBuilder {
        private static volatile com.google.protobuf.Parser<HintRetrieveRequest> PARSER;
        private static final HintRetrieveRequest DEFAULT_INSTANCE = new HintRetrieveRequest();
        private int bitField0_;
        private ClientInfo clientInfo;
        /**
         * false means absent: writeTo, getSerializedSize and VISIT all treat it that way.
         */
        private boolean flag;
        private MapFieldLite<String, ProviderOption> options = MapFieldLite.emptyMapField();
        private MapFieldLite<String, ByteString> attributes = MapFieldLite.emptyMapField();
        private com.google.protobuf.Internal.ProtobufList<ProviderResponse> providers = emptyProtobufList();

        static {
            DEFAULT_INSTANCE.makeImmutable();
        }

        private HintRetrieveRequest() {}

        private MapFieldLite<String, ByteString> internalMutableAttributes() {
            if (!attributes.isMutable()) {
                attributes = attributes.mutableCopy();
            }
            return attributes;
        }

        private Map<String, ByteString> mutableAttributes() {
            return internalMutableAttributes();
        }

        /**
         * Parses a byte array; the options map is decoded with this class's own
         * OptionsDefaultEntryHolder on field 3.
         */
        public static HintRetrieveRequest parseFrom(byte[] bytes) throws InvalidProtocolBufferException {
            return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, bytes);
        }

        private void addAllProviders(Iterable<? extends ProviderResponse> values) {
            ensureProvidersIsMutable();
            com.google.protobuf.AbstractMessageLite.addAll(values, providers);
        }

        private void setClientInfo(ClientInfo value) {
            if (value == null) {
                throw new NullPointerException();
            }
            this.clientInfo = value;
        }

        /**
         * Setting false is the same as never setting it, since false is not written and does not
         * win a merge.
         */
        private void setFlag(boolean value) {
            flag = value;
        }

        public static HintRetrieveRequestBuilder newBuilder() {
            return DEFAULT_INSTANCE.toBuilder();
        }

        private void ensureProvidersIsMutable() {
            if (!providers.isModifiable()) {
                providers = GeneratedMessageLite.mutableCopy(providers);
            }
        }

        private MapFieldLite<String, ProviderOption> internalGetOptions() {
            return options;
        }

        private MapFieldLite<String, ProviderOption> internalMutableOptions() {
            if (!options.isMutable()) {
                options = options.mutableCopy();
            }
            return options;
        }

        private Map<String, ProviderOption> mutableOptions() {
            return internalMutableOptions();
        }

        private MapFieldLite<String, ByteString> internalGetAttributes() {
            return attributes;
        }

        @Override
        protected final Object dynamicMethod(GeneratedMessageLite.MethodToInvoke invoke, Object arg1, Object arg2) {
            Object result = this;
            int done = 0;
            boolean present = true;
            switch (invoke) {
                case NEW_MUTABLE_INSTANCE:
                    result = new HintRetrieveRequest();
                    break;
                case IS_INITIALIZED:
                    result = DEFAULT_INSTANCE;
                    break;
                case MAKE_IMMUTABLE:
                    providers.makeImmutable();
                    options.makeImmutable();
                    attributes.makeImmutable();
                    result = null;
                    break;
                case NEW_BUILDER:
                    result = new HintRetrieveRequestBuilder();
                    break;
                case VISIT:
                    {
                        GeneratedMessageLite.Visitor visitor = (GeneratedMessageLite.Visitor) arg1;
                        HintRetrieveRequest other = (HintRetrieveRequest) arg2;
                        clientInfo = visitor.visitMessage(clientInfo, other.clientInfo);
                        providers = visitor.visitList(providers, other.providers);
                        options = visitor.visitMap(options, other.internalGetOptions());
                        // present is always true, so the presence argument equals other.flag; a
                        // merge sets flag to true when other's is true and keeps this value
                        // otherwise.
                        flag = visitor.visitBoolean(flag, flag, !other.flag ? false : present, other.flag);
                        attributes = visitor.visitMap(attributes, other.internalGetAttributes());
                        if (visitor == GeneratedMessageLite.MergeFromVisitor.INSTANCE) {
                            bitField0_ |= other.bitField0_;
                        }
                        break;
                    }
                case MERGE_FROM_STREAM:
                    {
                        com.google.protobuf.CodedInputStream input = (com.google.protobuf.CodedInputStream) arg1;
                        com.google.protobuf.ExtensionRegistryLite extensionRegistry = (com.google.protobuf.ExtensionRegistryLite) arg2;
                        while (done == 0) {
                            try {
                                try {
                                    int tag = input.readTag();
                                    switch (tag) {
                                        case 0:
                                            done = 1;
                                            continue;
                                        // Tag 10 is field 1, a ClientInfo; later records merge
                                        // into the first one.
                                        case 10:
                                            {
                                                ClientInfo.ClientInfoBuilder builder;
                                                if (clientInfo != null) {
                                                    builder = clientInfo.toBuilder();
                                                } else {
                                                    builder = null;
                                                }
                                                clientInfo = input.readMessage(ClientInfo.parser(), extensionRegistry);
                                                if (builder != null) {
                                                    builder.mergeFrom(clientInfo);
                                                    clientInfo = builder.buildPartial();
                                                    continue;
                                                }
                                                break;
                                            }
                                        // Tag 18 is field 2; each ProviderResponse record is
                                        // appended in wire order.
                                        case 18:
                                            {
                                                if (!providers.isModifiable()) {
                                                    providers = GeneratedMessageLite.mutableCopy(providers);
                                                }
                                                providers.add(input.readMessage(ProviderResponse.parser(), extensionRegistry));
                                                continue;
                                            }
                                        // Tag 26 = 3 << 3 | 2, one option entry per record; a
                                        // repeated key keeps the later option.
                                        case 26:
                                            if (!options.isMutable()) {
                                                options = options.mutableCopy();
                                            }
                                            OptionsDefaultEntryHolder.DEFAULT_ENTRY.parseInto(options, input, extensionRegistry);
                                            continue;
                                        // Tag 32 = 4 << 3 | 0, the flag as a varint.
                                        case 32:
                                            flag = input.readBool();
                                            continue;
                                        // Tag 42 = 5 << 3 | 2, one attribute entry per record.
                                        case 42:
                                            if (!attributes.isMutable()) {
                                                attributes = attributes.mutableCopy();
                                            }
                                            AttributesDefaultEntryHolder.DEFAULT_ENTRY.parseInto(attributes, input,
                                                    extensionRegistry);
                                            break;
                                        default:
                                            if (!input.skipField(tag)) {
                                                done = 1;
                                                continue;
                                            }
                                            break;
                                    }
                                } catch (InvalidProtocolBufferException exception) {
                                    throw new RuntimeException(exception.setUnfinishedMessage(this));
                                } catch (IOException exception) {
                                    throw new RuntimeException(new InvalidProtocolBufferException(exception.getMessage())
                                            .setUnfinishedMessage(this));
                                }
                            } catch (Throwable exception) {
                                throw exception;
                            }
                        }
                    }
                case GET_DEFAULT_INSTANCE:
                    result = DEFAULT_INSTANCE;
                    break;
                case GET_PARSER:
                    if (PARSER == null) {
                        synchronized (HintRetrieveRequest.class) {
                            if (PARSER == null) {
                                PARSER = new GeneratedMessageLite.DefaultInstanceBasedParser<>(DEFAULT_INSTANCE);
                            }
                        }
                    }
                    result = PARSER;
                    break;
                default:
                    throw new UnsupportedOperationException();
            }
            return result;
        }

        public ClientInfo getClientInfo() {
            return clientInfo == null ? ClientInfo.getDefaultInstance() : clientInfo;
        }

        /**
         * Fields in order 1 to 5; the flag sits between options and attributes because its number
         * is 4.
         */
        @Override
        public void writeTo(CodedOutputStream stream) throws IOException {
            if (clientInfo != null) {
                stream.writeMessage(1, getClientInfo());
            }
            for (int index = 0; index < providers.size(); index++) {
                stream.writeMessage(2, providers.get(index));
            }
            for (Map.Entry entry : internalGetOptions().entrySet()) {
                ((com.google.protobuf.MapEntryLite) OptionsDefaultEntryHolder.DEFAULT_ENTRY).serializeTo(stream, 3, entry.getKey(),
                        entry.getValue());
            }
            if (flag) {
                stream.writeBool(4, flag);
            }
            for (Map.Entry entry : internalGetAttributes().entrySet()) {
                ((com.google.protobuf.MapEntryLite) AttributesDefaultEntryHolder.DEFAULT_ENTRY).serializeTo(stream, 5, entry.getKey(),
                        entry.getValue());
            }
        }

        /**
         * Returns the list field itself; on a built message it has been frozen by MAKE_IMMUTABLE.
         */
        public List<ProviderResponse> getProvidersList() {
            return providers;
        }

        public Map<String, ProviderOption> getOptionsMap() {
            return Collections.unmodifiableMap(internalGetOptions());
        }

        /**
         * Mirrors writeTo(stream): clientInfo when non-null, one term per list element and map entry,
         * and flag only when true.
         */
        @Override
        public int getSerializedSize() {
            int index = 0;
            int size = this.memoizedSerializedSize;
            if (size == -1) {
                size = clientInfo != null ? CodedOutputStream.computeMessageSize(1, getClientInfo()) + 0 : 0;
                for (; index < providers.size(); index++) {
                    size = CodedOutputStream.computeMessageSize(2, providers.get(index)) + size;
                }
                for (Map.Entry entry : internalGetOptions().entrySet()) {
                    size += ((com.google.protobuf.MapEntryLite) OptionsDefaultEntryHolder.DEFAULT_ENTRY).computeMessageSize(3, entry.getKey(),
                            entry.getValue());
                }
                // A true flag adds 2 bytes, tag 32 and the value 1.
                if (flag) {
                    size += CodedOutputStream.computeBoolSize(4, flag);
                }
                for (Map.Entry entry : internalGetAttributes().entrySet()) {
                    size += ((com.google.protobuf.MapEntryLite) AttributesDefaultEntryHolder.DEFAULT_ENTRY).computeMessageSize(5, entry.getKey(),
                            entry.getValue());
                }
                this.memoizedSerializedSize = size;
            }
            return size;
        }

        public boolean getFlag() {
            return flag;
        }

        public Map<String, ByteString> getAttributesMap() {
            return Collections.unmodifiableMap(internalGetAttributes());
        }

        /**
         * Like CredentialSaveRequest's builder but with setFlag in place of setProviderEntry;
         * collections only grow through it.
         */
        public static final class HintRetrieveRequestBuilder
                extends GeneratedMessageLite.Builder<HintRetrieveRequest, HintRetrieveRequestBuilder>
                implements HintRetrieveRequestOrBuilder {
            private HintRetrieveRequestBuilder() {
                super(HintRetrieveRequest.DEFAULT_INSTANCE);
            }

            public HintRetrieveRequestBuilder addAllProviders(Iterable<? extends ProviderResponse> values) {
                copyOnWrite();
                instance.addAllProviders(values);
                return this;
            }

            public HintRetrieveRequestBuilder putAllOptions(Map<String, ProviderOption> values) {
                copyOnWrite();
                instance.mutableOptions().putAll(values);
                return this;
            }

            public HintRetrieveRequestBuilder setClientInfo(ClientInfo value) {
                copyOnWrite();
                instance.setClientInfo(value);
                return this;
            }

            /**
             * Copies the instance, then stores the value; setFlag(false) after setFlag(true)
             * returns the field to its unset state.
             */
            public HintRetrieveRequestBuilder setFlag(boolean value) {
                copyOnWrite();
                instance.setFlag(value);
                return this;
            }

            public HintRetrieveRequestBuilder putAllAttributes(Map<String, ByteString> values) {
                copyOnWrite();
                instance.mutableAttributes().putAll(values);
                return this;
            }
        }

        // Map entry descriptor for the string-to-bytes attributes map.
        private static final class AttributesDefaultEntryHolder {
            static final com.google.protobuf.MapEntryLite<String, ByteString> DEFAULT_ENTRY = com.google.protobuf.MapEntryLite.newDefaultInstance(
                    WireFormat.FieldType.STRING, "", WireFormat.FieldType.BYTES, ByteString.EMPTY);
        }

        // Map entry descriptor for the string-to-option map.
        private static final class OptionsDefaultEntryHolder {
            /**
             * Field 3 here, with STRING keys and ProviderOption message values; writeTo,
             * getSerializedSize and the tag-26 parse branch all use this descriptor.
             */
            static final com.google.protobuf.MapEntryLite<String, ProviderOption> DEFAULT_ENTRY = com.google.protobuf.MapEntryLite.newDefaultInstance(
                    WireFormat.FieldType.STRING, "", WireFormat.FieldType.MESSAGE, ProviderOption.getDefaultInstance());
        }
    }

    public interface HintRetrieveRequestOrBuilder extends com.google.protobuf.MessageLiteOrBuilder {}
}

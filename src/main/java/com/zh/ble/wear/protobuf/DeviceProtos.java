/*
 * Defines three Protocol Buffers message types and their builders for device data. SEDevice
 * carries either an SEDeviceInfo or an SEDeviceBatteryStatus in one shared payload slot.
 * SEDeviceInfo holds four required strings plus a required battery status, and
 * SEDeviceBatteryStatus holds a required unsigned capacity and an optional charge-status enum.
 * Bytes enter through the static parseFrom overloads, which go to each type's PARSER; that parser
 * runs a private constructor which reads tags in a loop, stores recognised fields and keeps
 * everything else as unknown fields. Output goes through writeTo and getSerializedSize, which emit
 * only fields whose presence bit or payload case is set, followed by the unknown fields. Builders
 * gather values and build() rejects a result whose required fields, nested ones included, are
 * missing, while the outer static block must run first because every descriptor and accessor table
 * reads the fields it assigns.
 */
package com.zh.ble.wear.protobuf;

import com.google.protobuf.AbstractParser;
import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.Descriptors;
import com.google.protobuf.ExtensionRegistry;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageV3;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.Message;
import com.google.protobuf.MessageOrBuilder;
import com.google.protobuf.Parser;
import com.google.protobuf.SingleFieldBuilderV3;
import com.google.protobuf.UnknownFieldSet;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Objects;

/**
 * Holder for the three message classes, their read-only view interfaces and the static descriptor
 * fields they all read. The static initializer at the end assigns those fields, so it must
 * complete before any getDescriptor call or reflective field access works.
 */
public final class DeviceProtos {
  /**
   * Widens the full registry to its lite view and delegates, so both overloads do the same work.
   */
  public static void registerAllExtensions(
      ExtensionRegistry registry) {
    registerAllExtensions(
        (ExtensionRegistryLite) registry);
  }
  /**
   * The body registers nothing, so any registry passed in is left exactly as it was.
   */
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }
  /**
   * Read-only view shared by SEDevice and its Builder, so callers can inspect either through one
   * type. Both payload accessors answer from the same single slot, so at most one of the two has
   * methods returns true at a time.
   */
  public interface SEDeviceOrBuilder extends
      // @@protoc_insertion_point(interface_extends:SEDevice)
      MessageOrBuilder {

    /**
     * <code>optional .SEDeviceInfo device_info = 1;</code>
     */
    boolean hasDeviceInfo();
    /**
     * <code>optional .SEDeviceInfo device_info = 1;</code>
     */
    SEDeviceInfo getDeviceInfo();
    /**
     * <code>optional .SEDeviceInfo device_info = 1;</code>
     */
    SEDeviceInfoOrBuilder getDeviceInfoOrBuilder();

    /**
     * <code>optional .SEDeviceBatteryStatus device_battery_status = 2;</code>
     */
    boolean hasDeviceBatteryStatus();
    /**
     * <code>optional .SEDeviceBatteryStatus device_battery_status = 2;</code>
     */
    SEDeviceBatteryStatus getDeviceBatteryStatus();
    /**
     * <code>optional .SEDeviceBatteryStatus device_battery_status = 2;</code>
     */
    SEDeviceBatteryStatusOrBuilder getDeviceBatteryStatusOrBuilder();

    /**
     * Tells which payload member is present, or PAYLOAD_NOT_SET when neither has been parsed or
     * set.
     */
    public SEDevice.PayloadCase getPayloadCase();
  }
  /**
   * Protobuf type {@code SEDevice}
   */
  public static final class SEDevice extends
      GeneratedMessageV3 implements
      // @@protoc_insertion_point(message_implements:SEDevice)
      SEDeviceOrBuilder {
    /**
     * SEDevice keeps at most one of two payloads in the shared payload_ slot, tagged by
     * payloadCase_ with 0 for none, 1 for device info and 2 for battery status. Instances come
     * from the parsing constructor, from Builder.buildPartial, or from the no-argument constructor
     * used for DEFAULT_INSTANCE.
     */
    public static final long serialVersionUID = 0L;
    // Use SEDevice.newBuilder() to construct.
    private SEDevice(GeneratedMessageV3.Builder<?> builder) {
      // Used by buildPartial; the superclass takes over the builder's unknown fields, and
      // buildPartial then fills payload_ and payloadCase_ on the new object directly.
      super(builder);
    }
    /**
     * Empty message with payloadCase_ 0; it backs DEFAULT_INSTANCE and is the starting state of
     * the parsing constructor, which calls this() first.
     */
    public SEDevice() {
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
      // Returns the wire fields that matched no known tag, kept so writeTo can emit them again
      // unchanged.
      return this.unknownFields;
    }
    /**
     * Parsing constructor behind PARSER: reads tags until end of input or an end-group tag, fills
     * the payload slot and collects unrecognised fields into a fresh unknown-field set.
     */
    private SEDevice(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      this();
      // A null registry fails here, before any bytes are consumed from the stream.
      Objects.requireNonNull(extensionRegistry);
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          // Each tag is (field number << 3) | wire type; readTag returns 0 at end of input, which
          // is the case that ends the loop below.
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // Tag 10 is field 1 with wire type 2, since 1 << 3 | 2 = 10: a length-prefixed
            // SEDeviceInfo. If the slot already holds device info from an earlier occurrence in
            // the same input, the new bytes are merged into it instead of replacing it, so two
            // partial copies combine field by field.
            case 10: {
              SEDeviceInfo.Builder subBuilder = null;
              if (payloadCase_ == 1) {
                subBuilder = ((SEDeviceInfo) payload_).toBuilder();
              }
              payload_ =
                  input.readMessage(SEDeviceInfo.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom((SEDeviceInfo) payload_);
                payload_ = subBuilder.buildPartial();
              }
              // Set after the read, so if the same input later brings tag 18, the battery branch
              // sees case 1, skips its merge and overwrites the slot: the last payload member on
              // the wire wins.
              payloadCase_ = 1;
              break;
            }
            // Tag 18 is field 2 with wire type 2 (2 << 3 | 2): a length-prefixed
            // SEDeviceBatteryStatus, merged with an earlier battery payload in the same way as
            // device info above.
            case 18: {
              SEDeviceBatteryStatus.Builder subBuilder = null;
              if (payloadCase_ == 2) {
                subBuilder = ((SEDeviceBatteryStatus) payload_).toBuilder();
              }
              payload_ =
                  input.readMessage(SEDeviceBatteryStatus.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom((SEDeviceBatteryStatus) payload_);
                payload_ = subBuilder.buildPartial();
              }
              payloadCase_ = 2;
              break;
            }
            // Any other tag is stored in unknownFields; parseUnknownField returns false only on an
            // end-group tag, which also stops the loop.
            default: {
              if (!parseUnknownField(
                  input, unknownFields, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        // Attaching this half-filled message lets Builder.mergeFrom recover whatever was read
        // before the error.
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        // Stream failures are rewrapped so callers of the parser see one exception type that still
        // carries the partial message.
        throw new InvalidProtocolBufferException(e)
            .setUnfinishedMessage(this);
      } finally {
        // Runs on success and on failure alike, so even a partial message ends up with a non-null
        // unknown-field set.
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
        getDescriptor() {
      // Descriptor assigned by the outer static initializer, taken from index 0 of the file's
      // message types.
      return DeviceProtos.internal_static_SEDevice_descriptor;
    }

    @Override
    public FieldAccessorTable
        internalGetFieldAccessorTable() {
      // Table used by reflective get and set calls; ensureFieldAccessorsInitialized binds it to
      // the message and builder classes on first use.
      return DeviceProtos.internal_static_SEDevice_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              SEDevice.class, SEDevice.Builder.class);
    }

    public int bitField0_;
    /**
     * Live payload member: 0 none, 1 device_info, 2 device_battery_status. These numbers equal
     * both the field numbers and the PayloadCase values, which is what lets getPayloadCase map
     * them directly.
     */
    public int payloadCase_ = 0;
    /**
     * Holds the SEDeviceInfo or SEDeviceBatteryStatus named by payloadCase_, or null while the
     * case is 0; every reader casts it according to the case.
     */
    public Object payload_;
    /**
     * Enum view of payloadCase_; each constant's value is the field number of its member, with 0
     * meaning nothing set.
     */
    public enum PayloadCase
        implements com.google.protobuf.Internal.EnumLite {
      DEVICE_INFO(1),
      DEVICE_BATTERY_STATUS(2),
      PAYLOAD_NOT_SET(0);
      public final int value;
      private PayloadCase(int value) {
        this.value = value;
      }
      /**
       * @deprecated Use {@link #forNumber(int)} instead.
       */
      @Deprecated
      public static PayloadCase valueOf(int value) {
        return forNumber(value);
      }

      /**
       * Maps a case number back to its constant; any number other than 0, 1 or 2 gives null.
       */
      public static PayloadCase forNumber(int value) {
        switch (value) {
          case 1: return DEVICE_INFO;
          case 2: return DEVICE_BATTERY_STATUS;
          case 0: return PAYLOAD_NOT_SET;
          default: return null;
        }
      }
      public int getNumber() {
        return this.value;
      }
    };

    public PayloadCase
    getPayloadCase() {
      // The code here assigns payloadCase_ only 0, 1 or 2, so this lookup finds a constant.
      return PayloadCase.forNumber(
          payloadCase_);
    }

    /**
     * Field numbers are also folded into hashCode, so equal nested values stored under different
     * members hash differently.
     */
    public static final int DEVICE_INFO_FIELD_NUMBER = 1;
    /**
     * <code>optional .SEDeviceInfo device_info = 1;</code>
     */
    public boolean hasDeviceInfo() {
      // True exactly when the shared slot holds device info; parsing or setting a battery status
      // afterwards makes this false.
      return payloadCase_ == 1;
    }
    /**
     * <code>optional .SEDeviceInfo device_info = 1;</code>
     */
    public SEDeviceInfo getDeviceInfo() {
      // Returns the stored value only while the slot holds device info; otherwise the shared
      // default instance, never null, even when the slot holds a battery status.
      if (payloadCase_ == 1) {
         return (SEDeviceInfo) payload_;
      }
      return SEDeviceInfo.getDefaultInstance();
    }
    /**
     * <code>optional .SEDeviceInfo device_info = 1;</code>
     */
    public SEDeviceInfoOrBuilder getDeviceInfoOrBuilder() {
      if (payloadCase_ == 1) {
         return (SEDeviceInfo) payload_;
      }
      return SEDeviceInfo.getDefaultInstance();
    }

    public static final int DEVICE_BATTERY_STATUS_FIELD_NUMBER = 2;
    /**
     * <code>optional .SEDeviceBatteryStatus device_battery_status = 2;</code>
     */
    public boolean hasDeviceBatteryStatus() {
      // True exactly when the shared slot holds a battery status.
      return payloadCase_ == 2;
    }
    /**
     * <code>optional .SEDeviceBatteryStatus device_battery_status = 2;</code>
     */
    public SEDeviceBatteryStatus getDeviceBatteryStatus() {
      // Same rule as getDeviceInfo: a non-matching case reads as the default battery status, whose
      // capacity is 0.
      if (payloadCase_ == 2) {
         return (SEDeviceBatteryStatus) payload_;
      }
      return SEDeviceBatteryStatus.getDefaultInstance();
    }
    /**
     * <code>optional .SEDeviceBatteryStatus device_battery_status = 2;</code>
     */
    public SEDeviceBatteryStatusOrBuilder getDeviceBatteryStatusOrBuilder() {
      if (payloadCase_ == 2) {
         return (SEDeviceBatteryStatus) payload_;
      }
      return SEDeviceBatteryStatus.getDefaultInstance();
    }

    /**
     * Cache for isInitialized: -1 not yet checked, 0 known incomplete, 1 known complete.
     */
    public byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      // Only the live member is checked; a message with no payload counts as complete because
      // SEDevice has no required fields of its own. Example: a device_info payload missing its mac
      // makes this return false, and the 0 is cached.
      if (hasDeviceInfo()) {
        if (!getDeviceInfo().isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      if (hasDeviceBatteryStatus()) {
        if (!getDeviceBatteryStatus().isInitialized()) {
          memoizedIsInitialized = 0;
          return false;
        }
      }
      memoizedIsInitialized = 1;
      return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      // Only the live member is written, under its own field number; nothing is written for case
      // 0.
      if (payloadCase_ == 1) {
        output.writeMessage(1, (SEDeviceInfo) payload_);
      }
      if (payloadCase_ == 2) {
        output.writeMessage(2, (SEDeviceBatteryStatus) payload_);
      }
      // Unknown fields are written last, after the known member, wherever they appeared in the
      // input.
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      // memoizedSize is -1 until the first call; afterwards the cached total is returned without
      // recomputing.
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      if (payloadCase_ == 1) {
        // computeMessageSize counts the tag, the varint length prefix and the nested message's own
        // bytes.
        size += CodedOutputStream.computeMessageSize(1, (SEDeviceInfo) payload_);
      }
      if (payloadCase_ == 2) {
        size += CodedOutputStream.computeMessageSize(2, (SEDeviceBatteryStatus) payload_);
      }
      size += unknownFields.getSerializedSize();
      // Cached so later calls, including size queries from an enclosing message, skip the walk.
      memoizedSize = size;
      return size;
    }

    @Override
    public boolean equals(final Object obj) {
      if (obj == this) {
       return true;
      }
      // A non-SEDevice argument goes to the superclass comparison instead of returning false
      // outright.
      if (!(obj instanceof SEDevice)) {
        return super.equals(obj);
      }
      SEDevice other = (SEDevice) obj;

      boolean result = true;
      // Cases are compared first, so two messages holding different members are unequal even if
      // both nested values are defaults.
      result = result && getPayloadCase().equals(
          other.getPayloadCase());
      if (!result) return false;
      // Case 0 needs no value comparison because the case check has already matched.
      switch (payloadCase_) {
        case 1:
          result = result && getDeviceInfo()
              .equals(other.getDeviceInfo());
          break;
        case 2:
          result = result && getDeviceBatteryStatus()
              .equals(other.getDeviceBatteryStatus());
          break;
        case 0:
        default:
      }
      // Unknown fields take part, so two messages differing only in unrecognised wire data are
      // unequal.
      result = result && unknownFields.equals(other.unknownFields);
      return result;
    }

    @Override
    public int hashCode() {
      // memoizedHashCode is 0 until computed; a hash that happens to come out 0 is therefore
      // recomputed on every call.
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      // Mixes the descriptor, then the live member's field number and value, then the unknown
      // fields, each step with its own prime multiplier; an empty message hashes only the
      // descriptor and an empty unknown set.
      int hash = 41;
      hash = (19 * hash) + getDescriptor().hashCode();
      switch (payloadCase_) {
        case 1:
          hash = (37 * hash) + DEVICE_INFO_FIELD_NUMBER;
          hash = (53 * hash) + getDeviceInfo().hashCode();
          break;
        case 2:
          hash = (37 * hash) + DEVICE_BATTERY_STATUS_FIELD_NUMBER;
          hash = (53 * hash) + getDeviceBatteryStatus().hashCode();
          break;
        case 0:
        default:
      }
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    /**
     * The parseFrom and parseDelimitedFrom overloads all go through PARSER, so they share the tag
     * loop in the private constructor; the library's parseFrom also rejects a result that fails
     * isInitialized.
     */
    public static SEDevice parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static SEDevice parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static SEDevice parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static SEDevice parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static SEDevice parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static SEDevice parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    /**
     * Stream forms let IOException through as it is, unlike the byte-array, ByteBuffer and
     * ByteString forms, which throw only InvalidProtocolBufferException.
     */
    public static SEDevice parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static SEDevice parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }
    /**
     * Reads a varint length prefix first and then just that many bytes, so several messages can
     * follow each other in one stream.
     */
    public static SEDevice parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input);
    }
    public static SEDevice parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    /**
     * Reads from an already positioned coded stream through the same parser.
     */
    public static SEDevice parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static SEDevice parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder() {
      // Both factory methods start from DEFAULT_INSTANCE.toBuilder(), which gives an empty Builder
      // without copying anything.
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(SEDevice prototype) {
      // Copies the prototype's payload and unknown fields into a fresh builder; the prototype
      // itself stays as it was.
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder() {
      // The identity check skips a merge that would copy nothing when converting the default
      // instance.
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    public Builder newBuilderForType(
        BuilderParent parent) {
      // Builder tied to a parent, so edits made through it can mark that parent as changed.
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code SEDevice}
     */
    public static final class Builder extends
        GeneratedMessageV3.Builder<Builder> implements
        // @@protoc_insertion_point(builder_implements:SEDevice)
        SEDeviceOrBuilder {
      /**
       * Mutable counterpart of SEDevice: keeps the same payloadCase_ and payload_ pair, plus one
       * optional SingleFieldBuilderV3 per member which, once created, owns that member's value in
       * place of payload_.
       */
      public int bitField0_;

      public static final Descriptors.Descriptor
          getDescriptor() {
        return DeviceProtos.internal_static_SEDevice_descriptor;
      }

      @Override
      public FieldAccessorTable
          internalGetFieldAccessorTable() {
        return DeviceProtos.internal_static_SEDevice_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                SEDevice.class, Builder.class);
      }

      // Construct using com.zh.ble.wear.protobuf.DeviceProtos.SEDevice.newBuilder()
      private Builder() {
        // Starts empty: payloadCase_ 0, payload_ null, no field builders.
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      /**
       * The flag branch is empty for this type, so field builders appear only lazily through
       * getDeviceInfoBuilder or getDeviceBatteryStatusBuilder.
       */
      private void maybeForceBuilderInitialization() {
        if (com.google.protobuf.GeneratedMessageV3
                .alwaysUseFieldBuilders) {
        }
      }
      @Override
      public Builder clear() {
        // Resets unknown fields through the superclass, then empties the payload slot; a field
        // builder that already exists is kept for later reuse.
        super.clear();
        payloadCase_ = 0;
        payload_ = null;
        return this;
      }

      @Override
      public Descriptors.Descriptor
          getDescriptorForType() {
        return DeviceProtos.internal_static_SEDevice_descriptor;
      }

      @Override
      public SEDevice getDefaultInstanceForType() {
        return SEDevice.getDefaultInstance();
      }

      @Override
      public SEDevice build() {
        // buildPartial plus a completeness check: throws when the live payload lacks one of its
        // required fields, for example a battery status without capacity.
        SEDevice result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      @Override
      public SEDevice buildPartial() {
        // The result takes the live member from payload_, or from that member's field builder when
        // one exists; a field builder for the other member is ignored.
        SEDevice result = new SEDevice(this);
        if (payloadCase_ == 1) {
          if (deviceInfoBuilder_ == null) {
            result.payload_ = payload_;
          } else {
            result.payload_ = deviceInfoBuilder_.build();
          }
        }
        if (payloadCase_ == 2) {
          if (deviceBatteryStatusBuilder_ == null) {
            result.payload_ = payload_;
          } else {
            result.payload_ = deviceBatteryStatusBuilder_.build();
          }
        }
        // SEDevice keeps presence only in payloadCase_, so the copied bit field is set to 0.
        result.bitField0_ = 0;
        result.payloadCase_ = payloadCase_;
        onBuilt();
        return result;
      }

      @Override
      public Builder clone() {
        // Delegates to the superclass; the return type stays this Builder so chained calls keep
        // their type.
        return super.clone();
      }
      @Override
      public Builder setField(
          Descriptors.FieldDescriptor field,
          Object value) {
        // Reflective setters defer to the superclass, which reaches the typed methods through the
        // accessor table.
        return super.setField(field, value);
      }
      @Override
      public Builder clearField(
          Descriptors.FieldDescriptor field) {
        return super.clearField(field);
      }
      @Override
      public Builder clearOneof(
          Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
      }
      @Override
      public Builder setRepeatedField(
          Descriptors.FieldDescriptor field,
          int index, Object value) {
        return super.setRepeatedField(field, index, value);
      }
      @Override
      public Builder addRepeatedField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return super.addRepeatedField(field, value);
      }
      /**
       * Messages of another type go through the superclass's reflective field-by-field merge.
       */
      @Override
      public Builder mergeFrom(Message other) {
        if (other instanceof SEDevice) {
          return mergeFrom((SEDevice)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public Builder mergeFrom(SEDevice other) {
        // Merging the default instance would change nothing, so it returns early, skipping even
        // onChanged.
        if (other == SEDevice.getDefaultInstance()) return this;
        // Merges into the member named by other's case: if this builder holds the same member, the
        // values combine; if it holds the other member, that one is replaced. Example: this holds
        // battery status and other holds device info, so the result holds only other's device
        // info.
        switch (other.getPayloadCase()) {
          case DEVICE_INFO: {
            mergeDeviceInfo(other.getDeviceInfo());
            break;
          }
          case DEVICE_BATTERY_STATUS: {
            mergeDeviceBatteryStatus(other.getDeviceBatteryStatus());
            break;
          }
          case PAYLOAD_NOT_SET: {
            break;
          }
        }
        // Unknown fields from other are added to this builder's after the payload merge.
        this.mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      @Override
      public final boolean isInitialized() {
        // Same rule as SEDevice.isInitialized, but computed fresh on each call because a builder
        // keeps changing.
        if (hasDeviceInfo()) {
          if (!getDeviceInfo().isInitialized()) {
            return false;
          }
        }
        if (hasDeviceBatteryStatus()) {
          if (!getDeviceBatteryStatus().isInitialized()) {
            return false;
          }
        }
        return true;
      }

      @Override
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        // Parses a whole message from the stream, then merges it into this builder. On a parse
        // error the part read so far is still merged in the finally block before the exception is
        // rethrown, so the builder keeps partial data.
        SEDevice parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          // Picks up the unfinished message that the parsing constructor attached to the
          // exception.
          parsedMessage = (SEDevice) e.getUnfinishedMessage();
          // unwrapIOException hands back the underlying IOException when the failure came from the
          // stream itself, not from malformed data.
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      /**
       * The builder's own copy of the case and slot pair; payload_ is null while a field builder
       * owns the live value.
       */
      public int payloadCase_ = 0;
      public Object payload_;
      public PayloadCase
          getPayloadCase() {
        return PayloadCase.forNumber(
            payloadCase_);
      }

      /**
       * Drops whichever member is set; field builders stay in place but buildPartial ignores them
       * while the case is 0.
       */
      public Builder clearPayload() {
        payloadCase_ = 0;
        payload_ = null;
        onChanged();
        return this;
      }


      /**
       * Created on the first getDeviceInfoBuilder call; from then on it, not payload_, holds the
       * device-info value whenever the case is 1.
       */
      public SingleFieldBuilderV3<
          SEDeviceInfo, SEDeviceInfo.Builder, SEDeviceInfoOrBuilder> deviceInfoBuilder_;
      /**
       * <code>optional .SEDeviceInfo device_info = 1;</code>
       */
      public boolean hasDeviceInfo() {
        // Depends only on the case, not on whether a field builder exists.
        return payloadCase_ == 1;
      }
      /**
       * <code>optional .SEDeviceInfo device_info = 1;</code>
       */
      public SEDeviceInfo getDeviceInfo() {
        // With a field builder present the current value comes from it, otherwise from payload_;
        // on either path a non-matching case gives the default instance.
        if (deviceInfoBuilder_ == null) {
          if (payloadCase_ == 1) {
            return (SEDeviceInfo) payload_;
          }
          return SEDeviceInfo.getDefaultInstance();
        } else {
          if (payloadCase_ == 1) {
            return deviceInfoBuilder_.getMessage();
          }
          return SEDeviceInfo.getDefaultInstance();
        }
      }
      /**
       * <code>optional .SEDeviceInfo device_info = 1;</code>
       */
      public Builder setDeviceInfo(SEDeviceInfo value) {
        // The null check guards only the path without a field builder; with one, the value goes to
        // setMessage. Both paths then switch the case to 1.
        if (deviceInfoBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          payload_ = value;
          onChanged();
        } else {
          deviceInfoBuilder_.setMessage(value);
        }
        // Setting the case to 1 is what removes a battery status from the getters and from the
        // built result.
        payloadCase_ = 1;
        return this;
      }
      /**
       * <code>optional .SEDeviceInfo device_info = 1;</code>
       */
      public Builder setDeviceInfo(
          SEDeviceInfo.Builder builderForValue) {
        // Builds the given builder immediately, so later edits to it do not reach this one;
        // build() throws if that builder's required fields are missing.
        if (deviceInfoBuilder_ == null) {
          payload_ = builderForValue.build();
          onChanged();
        } else {
          deviceInfoBuilder_.setMessage(builderForValue.build());
        }
        payloadCase_ = 1;
        return this;
      }
      /**
       * <code>optional .SEDeviceInfo device_info = 1;</code>
       */
      public Builder mergeDeviceInfo(SEDeviceInfo value) {
        // Without a field builder: if device info is already live and is not the shared default,
        // the two are merged into a new partial message; otherwise value replaces the slot, also
        // when battery status was there. With a field builder it merges only when the case is
        // already 1, and otherwise replaces the builder's message.
        if (deviceInfoBuilder_ == null) {
          if (payloadCase_ == 1 &&
              payload_ != SEDeviceInfo.getDefaultInstance()) {
            payload_ = SEDeviceInfo.newBuilder((SEDeviceInfo) payload_)
                .mergeFrom(value).buildPartial();
          } else {
            payload_ = value;
          }
          onChanged();
        } else {
          if (payloadCase_ == 1) {
            deviceInfoBuilder_.mergeFrom(value);
          } else {
            deviceInfoBuilder_.setMessage(value);
          }
        }
        payloadCase_ = 1;
        return this;
      }
      /**
       * <code>optional .SEDeviceInfo device_info = 1;</code>
       */
      public Builder clearDeviceInfo() {
        // Clears only when device info is the live member, so calling it while battery status is
        // set leaves that member intact; an existing field builder is reset in either case.
        if (deviceInfoBuilder_ == null) {
          if (payloadCase_ == 1) {
            payloadCase_ = 0;
            payload_ = null;
            onChanged();
          }
        } else {
          if (payloadCase_ == 1) {
            payloadCase_ = 0;
            payload_ = null;
          }
          deviceInfoBuilder_.clear();
        }
        return this;
      }
      /**
       * <code>optional .SEDeviceInfo device_info = 1;</code>
       */
      public SEDeviceInfo.Builder getDeviceInfoBuilder() {
        // Switches the payload to device info, starting from the default if the other member was
        // set, and returns a nested builder whose edits flow into this one.
        return getDeviceInfoFieldBuilder().getBuilder();
      }
      /**
       * <code>optional .SEDeviceInfo device_info = 1;</code>
       */
      public SEDeviceInfoOrBuilder getDeviceInfoOrBuilder() {
        // Returns the field builder's live view when one exists and the case matches, so callers
        // see edits that have not been built yet.
        if ((payloadCase_ == 1) && (deviceInfoBuilder_ != null)) {
          return deviceInfoBuilder_.getMessageOrBuilder();
        } else {
          if (payloadCase_ == 1) {
            return (SEDeviceInfo) payload_;
          }
          return SEDeviceInfo.getDefaultInstance();
        }
      }
      /**
       * <code>optional .SEDeviceInfo device_info = 1;</code>
       */
      private SingleFieldBuilderV3<
          SEDeviceInfo, SEDeviceInfo.Builder, SEDeviceInfoOrBuilder>
          getDeviceInfoFieldBuilder() {
        // Creates the field builder once, seeding it with the current device info or, if the case
        // was anything else, with the default instance. payload_ is then nulled because the field
        // builder now owns the value.
        if (deviceInfoBuilder_ == null) {
          if (!(payloadCase_ == 1)) {
            payload_ = SEDeviceInfo.getDefaultInstance();
          }
          deviceInfoBuilder_ = new SingleFieldBuilderV3<
              SEDeviceInfo, SEDeviceInfo.Builder, SEDeviceInfoOrBuilder>(
                  (SEDeviceInfo) payload_,
                  getParentForChildren(),
                  isClean());
          payload_ = null;
        }
        // The case is set to 1 on every call, so even a repeated call made while battery status is
        // live switches the member back.
        payloadCase_ = 1;
        onChanged();;
        return deviceInfoBuilder_;
      }

      /**
       * Counterpart of deviceInfoBuilder_ for the battery member; consulted only while the case is
       * 2.
       */
      public SingleFieldBuilderV3<
          SEDeviceBatteryStatus, SEDeviceBatteryStatus.Builder, SEDeviceBatteryStatusOrBuilder> deviceBatteryStatusBuilder_;
      /**
       * <code>optional .SEDeviceBatteryStatus device_battery_status = 2;</code>
       */
      public boolean hasDeviceBatteryStatus() {
        return payloadCase_ == 2;
      }
      /**
       * <code>optional .SEDeviceBatteryStatus device_battery_status = 2;</code>
       */
      public SEDeviceBatteryStatus getDeviceBatteryStatus() {
        // Mirrors getDeviceInfo: field builder first, then payload_, and the default instance when
        // the case is not 2.
        if (deviceBatteryStatusBuilder_ == null) {
          if (payloadCase_ == 2) {
            return (SEDeviceBatteryStatus) payload_;
          }
          return SEDeviceBatteryStatus.getDefaultInstance();
        } else {
          if (payloadCase_ == 2) {
            return deviceBatteryStatusBuilder_.getMessage();
          }
          return SEDeviceBatteryStatus.getDefaultInstance();
        }
      }
      /**
       * <code>optional .SEDeviceBatteryStatus device_battery_status = 2;</code>
       */
      public Builder setDeviceBatteryStatus(SEDeviceBatteryStatus value) {
        // Sets the battery member and switches the case to 2, so device info held earlier no
        // longer appears in getters or in the built result.
        if (deviceBatteryStatusBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          payload_ = value;
          onChanged();
        } else {
          deviceBatteryStatusBuilder_.setMessage(value);
        }
        payloadCase_ = 2;
        return this;
      }
      /**
       * <code>optional .SEDeviceBatteryStatus device_battery_status = 2;</code>
       */
      public Builder setDeviceBatteryStatus(
          SEDeviceBatteryStatus.Builder builderForValue) {
        // builderForValue.build() runs first and throws if it lacks capacity, before anything in
        // this builder changes.
        if (deviceBatteryStatusBuilder_ == null) {
          payload_ = builderForValue.build();
          onChanged();
        } else {
          deviceBatteryStatusBuilder_.setMessage(builderForValue.build());
        }
        payloadCase_ = 2;
        return this;
      }
      /**
       * <code>optional .SEDeviceBatteryStatus device_battery_status = 2;</code>
       */
      public Builder mergeDeviceBatteryStatus(SEDeviceBatteryStatus value) {
        // Merges field by field only while a non-default battery status is already live. Example:
        // live capacity 40 with CHARGING, merged with a value holding only capacity 90, yields
        // capacity 90 and CHARGING, because the battery builder's mergeFrom copies only fields
        // present in the value.
        if (deviceBatteryStatusBuilder_ == null) {
          if (payloadCase_ == 2 &&
              payload_ != SEDeviceBatteryStatus.getDefaultInstance()) {
            payload_ = SEDeviceBatteryStatus.newBuilder((SEDeviceBatteryStatus) payload_)
                .mergeFrom(value).buildPartial();
          } else {
            payload_ = value;
          }
          onChanged();
        } else {
          if (payloadCase_ == 2) {
            deviceBatteryStatusBuilder_.mergeFrom(value);
          } else {
            deviceBatteryStatusBuilder_.setMessage(value);
          }
        }
        payloadCase_ = 2;
        return this;
      }
      /**
       * <code>optional .SEDeviceBatteryStatus device_battery_status = 2;</code>
       */
      public Builder clearDeviceBatteryStatus() {
        // Leaves device info untouched when it is the live member; the battery field builder, if
        // one exists, is reset either way.
        if (deviceBatteryStatusBuilder_ == null) {
          if (payloadCase_ == 2) {
            payloadCase_ = 0;
            payload_ = null;
            onChanged();
          }
        } else {
          if (payloadCase_ == 2) {
            payloadCase_ = 0;
            payload_ = null;
          }
          deviceBatteryStatusBuilder_.clear();
        }
        return this;
      }
      /**
       * <code>optional .SEDeviceBatteryStatus device_battery_status = 2;</code>
       */
      public SEDeviceBatteryStatus.Builder getDeviceBatteryStatusBuilder() {
        // Switches the payload to battery status and returns a nested builder; device info set
        // earlier is then no longer part of the built result.
        return getDeviceBatteryStatusFieldBuilder().getBuilder();
      }
      /**
       * <code>optional .SEDeviceBatteryStatus device_battery_status = 2;</code>
       */
      public SEDeviceBatteryStatusOrBuilder getDeviceBatteryStatusOrBuilder() {
        if ((payloadCase_ == 2) && (deviceBatteryStatusBuilder_ != null)) {
          return deviceBatteryStatusBuilder_.getMessageOrBuilder();
        } else {
          if (payloadCase_ == 2) {
            return (SEDeviceBatteryStatus) payload_;
          }
          return SEDeviceBatteryStatus.getDefaultInstance();
        }
      }
      /**
       * <code>optional .SEDeviceBatteryStatus device_battery_status = 2;</code>
       */
      private SingleFieldBuilderV3<
          SEDeviceBatteryStatus, SEDeviceBatteryStatus.Builder, SEDeviceBatteryStatusOrBuilder>
          getDeviceBatteryStatusFieldBuilder() {
        // Same lazy creation as the device-info field builder: seeded with the current battery
        // status or the default, payload_ nulled and the case set to 2.
        if (deviceBatteryStatusBuilder_ == null) {
          if (!(payloadCase_ == 2)) {
            payload_ = SEDeviceBatteryStatus.getDefaultInstance();
          }
          deviceBatteryStatusBuilder_ = new SingleFieldBuilderV3<
              SEDeviceBatteryStatus, SEDeviceBatteryStatus.Builder, SEDeviceBatteryStatusOrBuilder>(
                  (SEDeviceBatteryStatus) payload_,
                  getParentForChildren(),
                  isClean());
          payload_ = null;
        }
        payloadCase_ = 2;
        onChanged();;
        return deviceBatteryStatusBuilder_;
      }
      /**
       * Final overrides that only delegate, keeping this Builder as the return type for chaining.
       */
      @Override
      public final Builder setUnknownFields(
          final UnknownFieldSet unknownFields) {
        return super.setUnknownFields(unknownFields);
      }

      @Override
      public final Builder mergeUnknownFields(
          final UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
      }


      // @@protoc_insertion_point(builder_scope:SEDevice)
    }

    // @@protoc_insertion_point(class_scope:SEDevice)
    public static final SEDevice DEFAULT_INSTANCE;
    static {
      // Shared empty message returned by getDefaultInstance and by getters whose member is absent;
      // toBuilder on it returns a fresh empty Builder.
      DEFAULT_INSTANCE = new SEDevice();
    }

    public static SEDevice getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    /**
     * Parser behind every parseFrom overload; parsePartialFrom builds without the required-field
     * check, which the library's parseFrom applies afterwards.
     */
    @Deprecated
    public static final Parser<SEDevice>
        PARSER = new AbstractParser<SEDevice>() {
      @Override
      public SEDevice parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        // Each call creates a new SEDevice through the private parsing constructor.
        return new SEDevice(input, extensionRegistry);
      }
    };

    public static Parser<SEDevice> parser() {
      return PARSER;
    }

    @Override
    public Parser<SEDevice> getParserForType() {
      return PARSER;
    }

    @Override
    public SEDevice getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * Read-only view shared by SEDeviceInfo and its Builder; each string field has a String getter
   * and a ByteString getter over the same stored value.
   */
  public interface SEDeviceInfoOrBuilder extends
      // @@protoc_insertion_point(interface_extends:SEDeviceInfo)
      MessageOrBuilder {

    /**
     * <code>required string firmware_version = 1;</code>
     */
    boolean hasFirmwareVersion();
    /**
     * <code>required string firmware_version = 1;</code>
     */
    String getFirmwareVersion();
    /**
     * <code>required string firmware_version = 1;</code>
     */
    ByteString
        getFirmwareVersionBytes();

    /**
     * <code>required string equipment_number = 2;</code>
     */
    boolean hasEquipmentNumber();
    /**
     * <code>required string equipment_number = 2;</code>
     */
    String getEquipmentNumber();
    /**
     * <code>required string equipment_number = 2;</code>
     */
    ByteString
        getEquipmentNumberBytes();

    /**
     * <code>required string mac = 3;</code>
     */
    boolean hasMac();
    /**
     * <code>required string mac = 3;</code>
     */
    String getMac();
    /**
     * <code>required string mac = 3;</code>
     */
    ByteString
        getMacBytes();

    /**
     * <code>required string serial_number = 4;</code>
     */
    boolean hasSerialNumber();
    /**
     * <code>required string serial_number = 4;</code>
     */
    String getSerialNumber();
    /**
     * <code>required string serial_number = 4;</code>
     */
    ByteString
        getSerialNumberBytes();

    /**
     * <code>required .SEDeviceBatteryStatus device_battery_status = 5;</code>
     */
    boolean hasDeviceBatteryStatus();
    /**
     * <code>required .SEDeviceBatteryStatus device_battery_status = 5;</code>
     */
    SEDeviceBatteryStatus getDeviceBatteryStatus();
    /**
     * <code>required .SEDeviceBatteryStatus device_battery_status = 5;</code>
     */
    SEDeviceBatteryStatusOrBuilder getDeviceBatteryStatusOrBuilder();
  }
  /**
   * Protobuf type {@code SEDeviceInfo}
   */
  public static final class SEDeviceInfo extends
      GeneratedMessageV3 implements
      // @@protoc_insertion_point(message_implements:SEDeviceInfo)
      SEDeviceInfoOrBuilder {
    /**
     * SEDeviceInfo has four required strings and a required nested battery status; the presence of
     * each is one bit of bitField0_, 0x01 to 0x10 in field-number order.
     */
    public static final long serialVersionUID = 0L;
    // Use SEDeviceInfo.newBuilder() to construct.
    private SEDeviceInfo(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }
    public SEDeviceInfo() {
      // Strings start as empty String objects so the getters work before any value is set; the
      // presence bits still read as absent.
      firmwareVersion_ = "";
      equipmentNumber_ = "";
      mac_ = "";
      serialNumber_ = "";
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
    }
    /**
     * Parsing constructor: each string is stored as the raw ByteString read from the wire and
     * turned into a String only when a getter first asks for it; a repeated string field
     * overwrites the earlier value.
     */
    private SEDeviceInfo(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      this();
      Objects.requireNonNull(extensionRegistry);
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // Tags 10, 18, 26 and 34 are fields 1 to 4 with wire type 2, (n << 3) | 2; each sets
            // its presence bit, 0x01, 0x02, 0x04 or 0x08.
            case 10: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000001;
              firmwareVersion_ = bs;
              break;
            }
            case 18: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000002;
              equipmentNumber_ = bs;
              break;
            }
            case 26: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000004;
              mac_ = bs;
              break;
            }
            case 34: {
              ByteString bs = input.readBytes();
              bitField0_ |= 0x00000008;
              serialNumber_ = bs;
              break;
            }
            // Tag 42 is field 5, (5 << 3) | 2, the nested battery status; a second occurrence is
            // merged into the first, detected through presence bit 0x10, instead of replacing it.
            case 42: {
              SEDeviceBatteryStatus.Builder subBuilder = null;
              if (((bitField0_ & 0x00000010) == 0x00000010)) {
                subBuilder = deviceBatteryStatus_.toBuilder();
              }
              deviceBatteryStatus_ = input.readMessage(SEDeviceBatteryStatus.PARSER, extensionRegistry);
              if (subBuilder != null) {
                subBuilder.mergeFrom(deviceBatteryStatus_);
                deviceBatteryStatus_ = subBuilder.buildPartial();
              }
              bitField0_ |= 0x00000010;
              break;
            }
            // Unmatched tags are kept, so serialising the parsed message again reproduces them.
            default: {
              if (!parseUnknownField(
                  input, unknownFields, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(e)
            .setUnfinishedMessage(this);
      } finally {
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
        getDescriptor() {
      // Index 1 of the file's message types.
      return DeviceProtos.internal_static_SEDeviceInfo_descriptor;
    }

    @Override
    public FieldAccessorTable
        internalGetFieldAccessorTable() {
      return DeviceProtos.internal_static_SEDeviceInfo_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              SEDeviceInfo.class, SEDeviceInfo.Builder.class);
    }

    public int bitField0_;
    public static final int FIRMWARE_VERSION_FIELD_NUMBER = 1;
    /**
     * Holds either a String or a ByteString; the getters below convert between the two on demand
     * and cache the converted form. Being volatile, a reference swapped in by one getter call is
     * visible to other threads.
     */
    public volatile Object firmwareVersion_;
    /**
     * <code>required string firmware_version = 1;</code>
     */
    public boolean hasFirmwareVersion() {
      // Presence comes from bit 0x01 only; the stored value can be an empty string whether or not
      // the bit is set.
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>required string firmware_version = 1;</code>
     */
    public String getFirmwareVersion() {
      // A ByteString is decoded as UTF-8 on each call; the String is cached only when the bytes
      // are valid UTF-8, so invalid input keeps its original bytes for writeTo while this getter
      // returns text with replacement characters.
      Object ref = firmwareVersion_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          firmwareVersion_ = s;
        }
        return s;
      }
    }
    /**
     * <code>required string firmware_version = 1;</code>
     */
    public ByteString
        getFirmwareVersionBytes() {
      // Encodes a cached String to UTF-8 and caches the bytes instead, so a following byte read
      // costs nothing while a later String read decodes again.
      Object ref = firmwareVersion_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        firmwareVersion_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int EQUIPMENT_NUMBER_FIELD_NUMBER = 2;
    /**
     * Same String-or-ByteString storage and caching rules as firmwareVersion_, with presence bit
     * 0x02.
     */
    public volatile Object equipmentNumber_;
    /**
     * <code>required string equipment_number = 2;</code>
     */
    public boolean hasEquipmentNumber() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>required string equipment_number = 2;</code>
     */
    public String getEquipmentNumber() {
      Object ref = equipmentNumber_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          equipmentNumber_ = s;
        }
        return s;
      }
    }
    /**
     * <code>required string equipment_number = 2;</code>
     */
    public ByteString
        getEquipmentNumberBytes() {
      Object ref = equipmentNumber_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        equipmentNumber_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int MAC_FIELD_NUMBER = 3;
    /**
     * Same storage and caching rules as firmwareVersion_, with presence bit 0x04.
     */
    public volatile Object mac_;
    /**
     * <code>required string mac = 3;</code>
     */
    public boolean hasMac() {
      return ((bitField0_ & 0x00000004) == 0x00000004);
    }
    /**
     * <code>required string mac = 3;</code>
     */
    public String getMac() {
      Object ref = mac_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          mac_ = s;
        }
        return s;
      }
    }
    /**
     * <code>required string mac = 3;</code>
     */
    public ByteString
        getMacBytes() {
      Object ref = mac_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        mac_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int SERIAL_NUMBER_FIELD_NUMBER = 4;
    /**
     * Same storage and caching rules as firmwareVersion_, with presence bit 0x08.
     */
    public volatile Object serialNumber_;
    /**
     * <code>required string serial_number = 4;</code>
     */
    public boolean hasSerialNumber() {
      return ((bitField0_ & 0x00000008) == 0x00000008);
    }
    /**
     * <code>required string serial_number = 4;</code>
     */
    public String getSerialNumber() {
      Object ref = serialNumber_;
      if (ref instanceof String) {
        return (String) ref;
      } else {
        ByteString bs = 
            (ByteString) ref;
        String s = bs.toStringUtf8();
        if (bs.isValidUtf8()) {
          serialNumber_ = s;
        }
        return s;
      }
    }
    /**
     * <code>required string serial_number = 4;</code>
     */
    public ByteString
        getSerialNumberBytes() {
      Object ref = serialNumber_;
      if (ref instanceof String) {
        ByteString b = 
            ByteString.copyFromUtf8(
                (String) ref);
        serialNumber_ = b;
        return b;
      } else {
        return (ByteString) ref;
      }
    }

    public static final int DEVICE_BATTERY_STATUS_FIELD_NUMBER = 5;
    /**
     * Nested status; null until parsed or built with one. Presence is tracked separately by bit
     * 0x10.
     */
    public SEDeviceBatteryStatus deviceBatteryStatus_;
    /**
     * <code>required .SEDeviceBatteryStatus device_battery_status = 5;</code>
     */
    public boolean hasDeviceBatteryStatus() {
      return ((bitField0_ & 0x00000010) == 0x00000010);
    }
    /**
     * <code>required .SEDeviceBatteryStatus device_battery_status = 5;</code>
     */
    public SEDeviceBatteryStatus getDeviceBatteryStatus() {
      // Never returns null: an unset status reads as the default instance, whose capacity is 0.
      return deviceBatteryStatus_ == null ? SEDeviceBatteryStatus.getDefaultInstance() : deviceBatteryStatus_;
    }
    /**
     * <code>required .SEDeviceBatteryStatus device_battery_status = 5;</code>
     */
    public SEDeviceBatteryStatusOrBuilder getDeviceBatteryStatusOrBuilder() {
      return deviceBatteryStatus_ == null ? SEDeviceBatteryStatus.getDefaultInstance() : deviceBatteryStatus_;
    }

    /**
     * Same three-state cache as in SEDevice: -1 unknown, 0 incomplete, 1 complete.
     */
    public byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      // All five fields are required, so the first missing one marks the message incomplete.
      // Example: every string set but no battery status fails at the fifth check.
      if (!hasFirmwareVersion()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasEquipmentNumber()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasMac()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasSerialNumber()) {
        memoizedIsInitialized = 0;
        return false;
      }
      if (!hasDeviceBatteryStatus()) {
        memoizedIsInitialized = 0;
        return false;
      }
      // The nested status must itself be complete, which for that type means it has a capacity.
      if (!getDeviceBatteryStatus().isInitialized()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // writeString accepts either stored form, so a field still held as raw bytes is written
        // without being decoded.
        GeneratedMessageV3.writeString(output, 1, firmwareVersion_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        GeneratedMessageV3.writeString(output, 2, equipmentNumber_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        GeneratedMessageV3.writeString(output, 3, mac_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        GeneratedMessageV3.writeString(output, 4, serialNumber_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        // Written through the getter, which substitutes the default instance for a null holder.
        output.writeMessage(5, getDeviceBatteryStatus());
      }
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // computeStringSize also takes either form; for a String it measures the UTF-8 encoding,
        // not the character count.
        size += GeneratedMessageV3.computeStringSize(1, firmwareVersion_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        size += GeneratedMessageV3.computeStringSize(2, equipmentNumber_);
      }
      if (((bitField0_ & 0x00000004) == 0x00000004)) {
        size += GeneratedMessageV3.computeStringSize(3, mac_);
      }
      if (((bitField0_ & 0x00000008) == 0x00000008)) {
        size += GeneratedMessageV3.computeStringSize(4, serialNumber_);
      }
      if (((bitField0_ & 0x00000010) == 0x00000010)) {
        size += CodedOutputStream.computeMessageSize(5, getDeviceBatteryStatus());
      }
      size += unknownFields.getSerializedSize();
      memoizedSize = size;
      return size;
    }

    @Override
    public boolean equals(final Object obj) {
      if (obj == this) {
       return true;
      }
      if (!(obj instanceof SEDeviceInfo)) {
        return super.equals(obj);
      }
      SEDeviceInfo other = (SEDeviceInfo) obj;

      boolean result = true;
      // Each field compares presence first and values only when both sides have it, so two
      // messages lacking a field agree on it whatever their stored defaults.
      result = result && (hasFirmwareVersion() == other.hasFirmwareVersion());
      if (hasFirmwareVersion()) {
        result = result && getFirmwareVersion()
            .equals(other.getFirmwareVersion());
      }
      result = result && (hasEquipmentNumber() == other.hasEquipmentNumber());
      if (hasEquipmentNumber()) {
        result = result && getEquipmentNumber()
            .equals(other.getEquipmentNumber());
      }
      result = result && (hasMac() == other.hasMac());
      if (hasMac()) {
        result = result && getMac()
            .equals(other.getMac());
      }
      result = result && (hasSerialNumber() == other.hasSerialNumber());
      if (hasSerialNumber()) {
        result = result && getSerialNumber()
            .equals(other.getSerialNumber());
      }
      result = result && (hasDeviceBatteryStatus() == other.hasDeviceBatteryStatus());
      if (hasDeviceBatteryStatus()) {
        result = result && getDeviceBatteryStatus()
            .equals(other.getDeviceBatteryStatus());
      }
      // As in SEDevice, unrecognised wire data makes otherwise equal messages unequal.
      result = result && unknownFields.equals(other.unknownFields);
      return result;
    }

    @Override
    public int hashCode() {
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      // Only present fields contribute, each as its field number then its value; string hashing
      // goes through the String getters, which may cache decoded text as a side effect.
      int hash = 41;
      hash = (19 * hash) + getDescriptor().hashCode();
      if (hasFirmwareVersion()) {
        hash = (37 * hash) + FIRMWARE_VERSION_FIELD_NUMBER;
        hash = (53 * hash) + getFirmwareVersion().hashCode();
      }
      if (hasEquipmentNumber()) {
        hash = (37 * hash) + EQUIPMENT_NUMBER_FIELD_NUMBER;
        hash = (53 * hash) + getEquipmentNumber().hashCode();
      }
      if (hasMac()) {
        hash = (37 * hash) + MAC_FIELD_NUMBER;
        hash = (53 * hash) + getMac().hashCode();
      }
      if (hasSerialNumber()) {
        hash = (37 * hash) + SERIAL_NUMBER_FIELD_NUMBER;
        hash = (53 * hash) + getSerialNumber().hashCode();
      }
      if (hasDeviceBatteryStatus()) {
        hash = (37 * hash) + DEVICE_BATTERY_STATUS_FIELD_NUMBER;
        hash = (53 * hash) + getDeviceBatteryStatus().hashCode();
      }
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    public static SEDeviceInfo parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      // Byte-oriented parse forms all delegate to PARSER; see SEDevice for the shared behaviour.
      return PARSER.parseFrom(data);
    }
    public static SEDeviceInfo parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static SEDeviceInfo parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static SEDeviceInfo parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static SEDeviceInfo parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static SEDeviceInfo parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static SEDeviceInfo parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static SEDeviceInfo parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }
    public static SEDeviceInfo parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input);
    }
    public static SEDeviceInfo parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static SEDeviceInfo parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static SEDeviceInfo parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder() {
      // Empty builder from the default instance; toBuilder on any other instance copies its
      // present fields.
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(SEDeviceInfo prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder() {
      // The identity check gives the default instance a fresh builder with nothing to copy.
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    public Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code SEDeviceInfo}
     */
    public static final class Builder extends
        GeneratedMessageV3.Builder<Builder> implements
        // @@protoc_insertion_point(builder_implements:SEDeviceInfo)
        SEDeviceInfoOrBuilder {
      /**
       * Mutable SEDeviceInfo with the same String-or-ByteString fields and presence bits; the
       * nested status lives in deviceBatteryStatus_ or, once created, in
       * deviceBatteryStatusBuilder_.
       */
      public static final Descriptors.Descriptor
          getDescriptor() {
        return DeviceProtos.internal_static_SEDeviceInfo_descriptor;
      }

      @Override
      public FieldAccessorTable
          internalGetFieldAccessorTable() {
        return DeviceProtos.internal_static_SEDeviceInfo_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                SEDeviceInfo.class, Builder.class);
      }

      // Construct using com.zh.ble.wear.protobuf.DeviceProtos.SEDeviceInfo.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (com.google.protobuf.GeneratedMessageV3
                .alwaysUseFieldBuilders) {
          // Under the library's always-use-field-builders flag the nested field builder is created
          // at construction instead of on demand.
          getDeviceBatteryStatusFieldBuilder();
        }
      }
      @Override
      public Builder clear() {
        // Restores every field to its starting value and clears all five presence bits; an
        // existing nested field builder is emptied, not discarded.
        super.clear();
        firmwareVersion_ = "";
        bitField0_ = (bitField0_ & ~0x00000001);
        equipmentNumber_ = "";
        bitField0_ = (bitField0_ & ~0x00000002);
        mac_ = "";
        bitField0_ = (bitField0_ & ~0x00000004);
        serialNumber_ = "";
        bitField0_ = (bitField0_ & ~0x00000008);
        if (deviceBatteryStatusBuilder_ == null) {
          deviceBatteryStatus_ = null;
        } else {
          deviceBatteryStatusBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000010);
        return this;
      }

      @Override
      public Descriptors.Descriptor
          getDescriptorForType() {
        return DeviceProtos.internal_static_SEDeviceInfo_descriptor;
      }

      @Override
      public SEDeviceInfo getDefaultInstanceForType() {
        return SEDeviceInfo.getDefaultInstance();
      }

      @Override
      public SEDeviceInfo build() {
        // Throws when any of the five fields is missing or the nested status lacks capacity.
        SEDeviceInfo result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      @Override
      public SEDeviceInfo buildPartial() {
        // Copies every field reference whether present or not and rebuilds the presence mask bit
        // by bit; the stored String or ByteString objects are shared with the result, not copied.
        SEDeviceInfo result = new SEDeviceInfo(this);
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.firmwareVersion_ = firmwareVersion_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.equipmentNumber_ = equipmentNumber_;
        if (((from_bitField0_ & 0x00000004) == 0x00000004)) {
          to_bitField0_ |= 0x00000004;
        }
        result.mac_ = mac_;
        if (((from_bitField0_ & 0x00000008) == 0x00000008)) {
          to_bitField0_ |= 0x00000008;
        }
        result.serialNumber_ = serialNumber_;
        if (((from_bitField0_ & 0x00000010) == 0x00000010)) {
          to_bitField0_ |= 0x00000010;
        }
        // The nested value comes from the field builder when one exists, otherwise from the plain
        // holder, which may be null.
        if (deviceBatteryStatusBuilder_ == null) {
          result.deviceBatteryStatus_ = deviceBatteryStatus_;
        } else {
          result.deviceBatteryStatus_ = deviceBatteryStatusBuilder_.build();
        }
        // Only the bits gathered above reach the result, so fields never set report absent.
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }

      @Override
      public Builder clone() {
        return super.clone();
      }
      @Override
      public Builder setField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return super.setField(field, value);
      }
      @Override
      public Builder clearField(
          Descriptors.FieldDescriptor field) {
        return super.clearField(field);
      }
      @Override
      public Builder clearOneof(
          Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
      }
      @Override
      public Builder setRepeatedField(
          Descriptors.FieldDescriptor field,
          int index, Object value) {
        return super.setRepeatedField(field, index, value);
      }
      @Override
      public Builder addRepeatedField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return super.addRepeatedField(field, value);
      }
      @Override
      public Builder mergeFrom(Message other) {
        if (other instanceof SEDeviceInfo) {
          return mergeFrom((SEDeviceInfo)other);
        } else {
          // Messages of another type use the superclass's reflective merge.
          super.mergeFrom(other);
          return this;
        }
      }

      public Builder mergeFrom(SEDeviceInfo other) {
        // Merging the default instance changes nothing and returns at once.
        if (other == SEDeviceInfo.getDefaultInstance()) return this;
        // Copies each present string in its raw stored form, so a not-yet-decoded ByteString stays
        // undecoded; fields absent in other leave this builder's values alone.
        if (other.hasFirmwareVersion()) {
          bitField0_ |= 0x00000001;
          firmwareVersion_ = other.firmwareVersion_;
          onChanged();
        }
        if (other.hasEquipmentNumber()) {
          bitField0_ |= 0x00000002;
          equipmentNumber_ = other.equipmentNumber_;
          onChanged();
        }
        if (other.hasMac()) {
          bitField0_ |= 0x00000004;
          mac_ = other.mac_;
          onChanged();
        }
        if (other.hasSerialNumber()) {
          bitField0_ |= 0x00000008;
          serialNumber_ = other.serialNumber_;
          onChanged();
        }
        if (other.hasDeviceBatteryStatus()) {
          // Merged through mergeDeviceBatteryStatus, so a status already present here keeps the
          // fields that other's status lacks.
          mergeDeviceBatteryStatus(other.getDeviceBatteryStatus());
        }
        this.mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      @Override
      public final boolean isInitialized() {
        // Checked fresh on each call: all five presence bits must be set and the nested status
        // must have its capacity.
        if (!hasFirmwareVersion()) {
          return false;
        }
        if (!hasEquipmentNumber()) {
          return false;
        }
        if (!hasMac()) {
          return false;
        }
        if (!hasSerialNumber()) {
          return false;
        }
        if (!hasDeviceBatteryStatus()) {
          return false;
        }
        if (!getDeviceBatteryStatus().isInitialized()) {
          return false;
        }
        return true;
      }

      @Override
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        // Same partial-recovery behaviour as SEDevice.Builder.mergeFrom: data read before an error
        // is merged before the exception propagates.
        SEDeviceInfo parsedMessage = null;
        try {
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (SEDeviceInfo) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      public int bitField0_;

      /**
       * Starts as an empty String; the setters store the given String or ByteString as is.
       */
      public Object firmwareVersion_ = "";
      /**
       * <code>required string firmware_version = 1;</code>
       */
      public boolean hasFirmwareVersion() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * <code>required string firmware_version = 1;</code>
       */
      public String getFirmwareVersion() {
        // Same decode-and-cache rule as the message getter: only valid UTF-8 is cached as a
        // String.
        Object ref = firmwareVersion_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            firmwareVersion_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>required string firmware_version = 1;</code>
       */
      public ByteString
          getFirmwareVersionBytes() {
        Object ref = firmwareVersion_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          firmwareVersion_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <code>required string firmware_version = 1;</code>
       */
      public Builder setFirmwareVersion(
          String value) {
        // Null is rejected before the presence bit is touched, so a failed call leaves the builder
        // unchanged.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
        firmwareVersion_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>required string firmware_version = 1;</code>
       */
      public Builder clearFirmwareVersion() {
        // Clears the bit and restores the default instance's value, an empty string.
        bitField0_ = (bitField0_ & ~0x00000001);
        firmwareVersion_ = getDefaultInstance().getFirmwareVersion();
        onChanged();
        return this;
      }
      /**
       * <code>required string firmware_version = 1;</code>
       */
      public Builder setFirmwareVersionBytes(
          ByteString value) {
        // Stores the raw bytes without checking that they are valid UTF-8; the getters decode them
        // later.
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000001;
        firmwareVersion_ = value;
        onChanged();
        return this;
      }

      /**
       * Same storage and set or clear rules as firmwareVersion_, using presence bit 0x02.
       */
      public Object equipmentNumber_ = "";
      /**
       * <code>required string equipment_number = 2;</code>
       */
      public boolean hasEquipmentNumber() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * <code>required string equipment_number = 2;</code>
       */
      public String getEquipmentNumber() {
        Object ref = equipmentNumber_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            equipmentNumber_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>required string equipment_number = 2;</code>
       */
      public ByteString
          getEquipmentNumberBytes() {
        Object ref = equipmentNumber_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          equipmentNumber_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <code>required string equipment_number = 2;</code>
       */
      public Builder setEquipmentNumber(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
        equipmentNumber_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>required string equipment_number = 2;</code>
       */
      public Builder clearEquipmentNumber() {
        bitField0_ = (bitField0_ & ~0x00000002);
        equipmentNumber_ = getDefaultInstance().getEquipmentNumber();
        onChanged();
        return this;
      }
      /**
       * <code>required string equipment_number = 2;</code>
       */
      public Builder setEquipmentNumberBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000002;
        equipmentNumber_ = value;
        onChanged();
        return this;
      }

      /**
       * Same storage and set or clear rules as firmwareVersion_, using presence bit 0x04.
       */
      public Object mac_ = "";
      /**
       * <code>required string mac = 3;</code>
       */
      public boolean hasMac() {
        return ((bitField0_ & 0x00000004) == 0x00000004);
      }
      /**
       * <code>required string mac = 3;</code>
       */
      public String getMac() {
        Object ref = mac_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            mac_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>required string mac = 3;</code>
       */
      public ByteString
          getMacBytes() {
        Object ref = mac_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          mac_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <code>required string mac = 3;</code>
       */
      public Builder setMac(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000004;
        mac_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>required string mac = 3;</code>
       */
      public Builder clearMac() {
        bitField0_ = (bitField0_ & ~0x00000004);
        mac_ = getDefaultInstance().getMac();
        onChanged();
        return this;
      }
      /**
       * <code>required string mac = 3;</code>
       */
      public Builder setMacBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000004;
        mac_ = value;
        onChanged();
        return this;
      }

      /**
       * Same storage and set or clear rules as firmwareVersion_, using presence bit 0x08.
       */
      public Object serialNumber_ = "";
      /**
       * <code>required string serial_number = 4;</code>
       */
      public boolean hasSerialNumber() {
        return ((bitField0_ & 0x00000008) == 0x00000008);
      }
      /**
       * <code>required string serial_number = 4;</code>
       */
      public String getSerialNumber() {
        Object ref = serialNumber_;
        if (!(ref instanceof String)) {
          ByteString bs =
              (ByteString) ref;
          String s = bs.toStringUtf8();
          if (bs.isValidUtf8()) {
            serialNumber_ = s;
          }
          return s;
        } else {
          return (String) ref;
        }
      }
      /**
       * <code>required string serial_number = 4;</code>
       */
      public ByteString
          getSerialNumberBytes() {
        Object ref = serialNumber_;
        if (ref instanceof String) {
          ByteString b = 
              ByteString.copyFromUtf8(
                  (String) ref);
          serialNumber_ = b;
          return b;
        } else {
          return (ByteString) ref;
        }
      }
      /**
       * <code>required string serial_number = 4;</code>
       */
      public Builder setSerialNumber(
          String value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000008;
        serialNumber_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>required string serial_number = 4;</code>
       */
      public Builder clearSerialNumber() {
        bitField0_ = (bitField0_ & ~0x00000008);
        serialNumber_ = getDefaultInstance().getSerialNumber();
        onChanged();
        return this;
      }
      /**
       * <code>required string serial_number = 4;</code>
       */
      public Builder setSerialNumberBytes(
          ByteString value) {
        if (value == null) {
    throw new NullPointerException();
  }
  bitField0_ |= 0x00000008;
        serialNumber_ = value;
        onChanged();
        return this;
      }

      /**
       * Plain holder for the nested status while no field builder exists; once
       * getDeviceBatteryStatusFieldBuilder runs it is set to null and the field builder owns the
       * value.
       */
      public SEDeviceBatteryStatus deviceBatteryStatus_ = null;
      public SingleFieldBuilderV3<
          SEDeviceBatteryStatus, SEDeviceBatteryStatus.Builder, SEDeviceBatteryStatusOrBuilder> deviceBatteryStatusBuilder_;
      /**
       * <code>required .SEDeviceBatteryStatus device_battery_status = 5;</code>
       */
      public boolean hasDeviceBatteryStatus() {
        return ((bitField0_ & 0x00000010) == 0x00000010);
      }
      /**
       * <code>required .SEDeviceBatteryStatus device_battery_status = 5;</code>
       */
      public SEDeviceBatteryStatus getDeviceBatteryStatus() {
        // The field builder wins when present; otherwise a null holder reads as the default
        // instance.
        if (deviceBatteryStatusBuilder_ == null) {
          return deviceBatteryStatus_ == null ? SEDeviceBatteryStatus.getDefaultInstance() : deviceBatteryStatus_;
        } else {
          return deviceBatteryStatusBuilder_.getMessage();
        }
      }
      /**
       * <code>required .SEDeviceBatteryStatus device_battery_status = 5;</code>
       */
      public Builder setDeviceBatteryStatus(SEDeviceBatteryStatus value) {
        // Presence bit 0x10 is set on both paths, after the value is stored.
        if (deviceBatteryStatusBuilder_ == null) {
          if (value == null) {
            throw new NullPointerException();
          }
          deviceBatteryStatus_ = value;
          onChanged();
        } else {
          deviceBatteryStatusBuilder_.setMessage(value);
        }
        bitField0_ |= 0x00000010;
        return this;
      }
      /**
       * <code>required .SEDeviceBatteryStatus device_battery_status = 5;</code>
       */
      public Builder setDeviceBatteryStatus(
          SEDeviceBatteryStatus.Builder builderForValue) {
        // builderForValue.build() runs first and throws if the given builder lacks capacity,
        // leaving this builder unchanged.
        if (deviceBatteryStatusBuilder_ == null) {
          deviceBatteryStatus_ = builderForValue.build();
          onChanged();
        } else {
          deviceBatteryStatusBuilder_.setMessage(builderForValue.build());
        }
        bitField0_ |= 0x00000010;
        return this;
      }
      /**
       * <code>required .SEDeviceBatteryStatus device_battery_status = 5;</code>
       */
      public Builder mergeDeviceBatteryStatus(SEDeviceBatteryStatus value) {
        if (deviceBatteryStatusBuilder_ == null) {
          // Merges only when the status is present, non-null and not the shared default; otherwise
          // value replaces it. Example: present capacity 20 with FULL, merged with capacity 30 and
          // no charge status, gives capacity 30 and FULL.
          if (((bitField0_ & 0x00000010) == 0x00000010) &&
              deviceBatteryStatus_ != null &&
              deviceBatteryStatus_ != SEDeviceBatteryStatus.getDefaultInstance()) {
            deviceBatteryStatus_ =
              SEDeviceBatteryStatus.newBuilder(deviceBatteryStatus_).mergeFrom(value).buildPartial();
          } else {
            deviceBatteryStatus_ = value;
          }
          onChanged();
        } else {
          // The field builder merges into whatever it currently holds.
          deviceBatteryStatusBuilder_.mergeFrom(value);
        }
        bitField0_ |= 0x00000010;
        return this;
      }
      /**
       * <code>required .SEDeviceBatteryStatus device_battery_status = 5;</code>
       */
      public Builder clearDeviceBatteryStatus() {
        // Nulls the holder or empties the field builder, and clears bit 0x10 in both cases.
        if (deviceBatteryStatusBuilder_ == null) {
          deviceBatteryStatus_ = null;
          onChanged();
        } else {
          deviceBatteryStatusBuilder_.clear();
        }
        bitField0_ = (bitField0_ & ~0x00000010);
        return this;
      }
      /**
       * <code>required .SEDeviceBatteryStatus device_battery_status = 5;</code>
       */
      public SEDeviceBatteryStatus.Builder getDeviceBatteryStatusBuilder() {
        // Marks the status present before handing out the nested builder, so an untouched nested
        // builder still counts as set, and as incomplete since it has no capacity.
        bitField0_ |= 0x00000010;
        onChanged();
        return getDeviceBatteryStatusFieldBuilder().getBuilder();
      }
      /**
       * <code>required .SEDeviceBatteryStatus device_battery_status = 5;</code>
       */
      public SEDeviceBatteryStatusOrBuilder getDeviceBatteryStatusOrBuilder() {
        // Exposes the field builder's live view when it exists so edits not yet built are visible.
        if (deviceBatteryStatusBuilder_ != null) {
          return deviceBatteryStatusBuilder_.getMessageOrBuilder();
        } else {
          return deviceBatteryStatus_ == null ?
              SEDeviceBatteryStatus.getDefaultInstance() : deviceBatteryStatus_;
        }
      }
      /**
       * <code>required .SEDeviceBatteryStatus device_battery_status = 5;</code>
       */
      private SingleFieldBuilderV3<
          SEDeviceBatteryStatus, SEDeviceBatteryStatus.Builder, SEDeviceBatteryStatusOrBuilder>
          getDeviceBatteryStatusFieldBuilder() {
        // Created once and seeded with the current status, the default when unset; the plain
        // holder is then nulled so the value has a single owner.
        if (deviceBatteryStatusBuilder_ == null) {
          deviceBatteryStatusBuilder_ = new SingleFieldBuilderV3<
              SEDeviceBatteryStatus, SEDeviceBatteryStatus.Builder, SEDeviceBatteryStatusOrBuilder>(
                  getDeviceBatteryStatus(),
                  getParentForChildren(),
                  isClean());
          deviceBatteryStatus_ = null;
        }
        return deviceBatteryStatusBuilder_;
      }
      @Override
      public final Builder setUnknownFields(
          final UnknownFieldSet unknownFields) {
        return super.setUnknownFields(unknownFields);
      }

      @Override
      public final Builder mergeUnknownFields(
          final UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
      }


      // @@protoc_insertion_point(builder_scope:SEDeviceInfo)
    }

    // @@protoc_insertion_point(class_scope:SEDeviceInfo)
    public static final SEDeviceInfo DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new SEDeviceInfo();
    }

    public static SEDeviceInfo getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    @Deprecated
    public static final Parser<SEDeviceInfo>
        PARSER = new AbstractParser<SEDeviceInfo>() {
      @Override
      public SEDeviceInfo parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        // Each parse creates a new SEDeviceInfo through the private parsing constructor.
        return new SEDeviceInfo(input, extensionRegistry);
      }
    };

    public static Parser<SEDeviceInfo> parser() {
      return PARSER;
    }

    @Override
    public Parser<SEDeviceInfo> getParserForType() {
      return PARSER;
    }

    @Override
    public SEDeviceInfo getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * Read-only view shared by SEDeviceBatteryStatus and its Builder.
   */
  public interface SEDeviceBatteryStatusOrBuilder extends
      // @@protoc_insertion_point(interface_extends:SEDeviceBatteryStatus)
      MessageOrBuilder {

    /**
     * <code>required uint32 capacity = 1;</code>
     */
    boolean hasCapacity();
    /**
     * <code>required uint32 capacity = 1;</code>
     */
    int getCapacity();

    /**
     * <code>optional .SEDeviceBatteryStatus.SEChargeStatus charge_status = 2;</code>
     */
    boolean hasChargeStatus();
    /**
     * <code>optional .SEDeviceBatteryStatus.SEChargeStatus charge_status = 2;</code>
     */
    SEDeviceBatteryStatus.SEChargeStatus getChargeStatus();
  }
  /**
   * Protobuf type {@code SEDeviceBatteryStatus}
   */
  public static final class SEDeviceBatteryStatus extends
      GeneratedMessageV3 implements
      // @@protoc_insertion_point(message_implements:SEDeviceBatteryStatus)
      SEDeviceBatteryStatusOrBuilder {
    /**
     * SEDeviceBatteryStatus is a battery reading: capacity is required and stored as the raw bits
     * of an unsigned 32-bit value in a Java int, and charge status is optional and stored as its
     * enum number. Presence bits are 0x01 for capacity and 0x02 for charge status.
     */
    public static final long serialVersionUID = 0L;
    // Use SEDeviceBatteryStatus.newBuilder() to construct.
    private SEDeviceBatteryStatus(GeneratedMessageV3.Builder<?> builder) {
      super(builder);
    }
    public SEDeviceBatteryStatus() {
      // Both fields start at 0, which is also the number of SEChargeStatus.UNKNOWN.
      capacity_ = 0;
      chargeStatus_ = 0;
    }

    @Override
    public final UnknownFieldSet getUnknownFields() {
      return this.unknownFields;
    }
    private SEDeviceBatteryStatus(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      this();
      Objects.requireNonNull(extensionRegistry);
      UnknownFieldSet.Builder unknownFields =
          UnknownFieldSet.newBuilder();
      try {
        boolean done = false;
        while (!done) {
          int tag = input.readTag();
          switch (tag) {
            case 0:
              done = true;
              break;
            // Tag 8 is field 1 with wire type 0, a varint (1 << 3 | 0). readUInt32 keeps the low
            // 32 bits, so 4294967295 on the wire becomes -1 in the int.
            case 8: {
              bitField0_ |= 0x00000001;
              capacity_ = input.readUInt32();
              break;
            }
            // Tag 16 is field 2 as a varint. A number outside 0 to 3 is not stored in
            // chargeStatus_ and leaves the presence bit clear; it goes into unknownFields as
            // varint field 2 instead. Example: raw 7 gives hasChargeStatus() false and
            // getChargeStatus() UNKNOWN, yet serialising again still emits the 7.
            case 16: {
              int rawValue = input.readEnum();
              SEChargeStatus value = SEChargeStatus.valueOf(rawValue);
              if (value == null) {
                unknownFields.mergeVarintField(2, rawValue);
              } else {
                bitField0_ |= 0x00000002;
                chargeStatus_ = rawValue;
              }
              break;
            }
            default: {
              if (!parseUnknownField(
                  input, unknownFields, extensionRegistry, tag)) {
                done = true;
              }
              break;
            }
          }
        }
      } catch (InvalidProtocolBufferException e) {
        throw e.setUnfinishedMessage(this);
      } catch (IOException e) {
        throw new InvalidProtocolBufferException(e)
            .setUnfinishedMessage(this);
      } finally {
        this.unknownFields = unknownFields.build();
        makeExtensionsImmutable();
      }
    }
    public static final Descriptors.Descriptor
        getDescriptor() {
      // Index 2 of the file's message types.
      return DeviceProtos.internal_static_SEDeviceBatteryStatus_descriptor;
    }

    @Override
    public FieldAccessorTable
        internalGetFieldAccessorTable() {
      return DeviceProtos.internal_static_SEDeviceBatteryStatus_fieldAccessorTable
          .ensureFieldAccessorsInitialized(
              SEDeviceBatteryStatus.class, SEDeviceBatteryStatus.Builder.class);
    }

    /**
     * Protobuf enum {@code SEDeviceBatteryStatus.SEChargeStatus}
     */
    public enum SEChargeStatus
        implements com.google.protobuf.ProtocolMessageEnum {
      /**
       * <code>UNKNOWN = 0;</code>
       */
      UNKNOWN(0),
      /**
       * <code>CHARGING = 1;</code>
       */
      CHARGING(1),
      /**
       * <code>NOT_CHARGING = 2;</code>
       */
      NOT_CHARGING(2),
      /**
       * <code>FULL = 3;</code>
       */
      FULL(3),
      ;

      /**
       * <code>UNKNOWN = 0;</code>
       */
      public static final int UNKNOWN_VALUE = 0;
      /**
       * <code>CHARGING = 1;</code>
       */
      public static final int CHARGING_VALUE = 1;
      /**
       * <code>NOT_CHARGING = 2;</code>
       */
      public static final int NOT_CHARGING_VALUE = 2;
      /**
       * <code>FULL = 3;</code>
       */
      public static final int FULL_VALUE = 3;


      /**
       * Returns the wire number given in each constant's constructor argument, not its ordinal.
       */
      public final int getNumber() {
        return value;
      }

      /**
       * @deprecated Use {@link #forNumber(int)} instead.
       */
      @Deprecated
      public static SEChargeStatus valueOf(int value) {
        return forNumber(value);
      }

      /**
       * Inverse of getNumber; a number without a constant gives null, which the parser uses to
       * divert unrecognised values into unknown fields.
       */
      public static SEChargeStatus forNumber(int value) {
        switch (value) {
          case 0: return UNKNOWN;
          case 1: return CHARGING;
          case 2: return NOT_CHARGING;
          case 3: return FULL;
          default: return null;
        }
      }

      public static com.google.protobuf.Internal.EnumLiteMap<SEChargeStatus>
          internalGetValueMap() {
        return internalValueMap;
      }
      /**
       * Lookup object returned by internalGetValueMap; it defers to forNumber, so unknown numbers
       * also give null here.
       */
      public static final com.google.protobuf.Internal.EnumLiteMap<
          SEChargeStatus> internalValueMap =
            new com.google.protobuf.Internal.EnumLiteMap<SEChargeStatus>() {
              public SEChargeStatus findValueByNumber(int number) {
                return SEChargeStatus.forNumber(number);
              }
            };

      public final com.google.protobuf.Descriptors.EnumValueDescriptor
          getValueDescriptor() {
        // Indexes the descriptor's values by ordinal, so the constants must stay in the same order
        // as the schema's values.
        return getDescriptor().getValues().get(ordinal());
      }
      public final com.google.protobuf.Descriptors.EnumDescriptor
          getDescriptorForType() {
        return getDescriptor();
      }
      public static final com.google.protobuf.Descriptors.EnumDescriptor
          getDescriptor() {
        // First enum type declared inside SEDeviceBatteryStatus's descriptor.
        return SEDeviceBatteryStatus.getDescriptor().getEnumTypes().get(0);
      }

      /**
       * Cached copy of values(), indexed by descriptor position in valueOf(EnumValueDescriptor).
       */
      public static final SEChargeStatus[] VALUES = values();

      public static SEChargeStatus valueOf(
          com.google.protobuf.Descriptors.EnumValueDescriptor desc) {
        // Rejects a value descriptor from another enum before indexing VALUES by its position.
        if (desc.getType() != getDescriptor()) {
          throw new IllegalArgumentException(
            "EnumValueDescriptor is not for this type.");
        }
        return VALUES[desc.getIndex()];
      }

      public final int value;

      private SEChargeStatus(int value) {
        this.value = value;
      }

      // @@protoc_insertion_point(enum_scope:SEDeviceBatteryStatus.SEChargeStatus)
    }

    public int bitField0_;
    public static final int CAPACITY_FIELD_NUMBER = 1;
    /**
     * Raw 32 bits of the unsigned value; numbers above 2147483647 appear negative unless widened,
     * for example with Integer.toUnsignedLong.
     */
    public int capacity_;
    /**
     * <code>required uint32 capacity = 1;</code>
     */
    public boolean hasCapacity() {
      return ((bitField0_ & 0x00000001) == 0x00000001);
    }
    /**
     * <code>required uint32 capacity = 1;</code>
     */
    public int getCapacity() {
      return capacity_;
    }

    public static final int CHARGE_STATUS_FIELD_NUMBER = 2;
    /**
     * Stores the enum number rather than the constant; parsing and setChargeStatus store only 0 to
     * 3.
     */
    public int chargeStatus_;
    /**
     * <code>optional .SEDeviceBatteryStatus.SEChargeStatus charge_status = 2;</code>
     */
    public boolean hasChargeStatus() {
      return ((bitField0_ & 0x00000002) == 0x00000002);
    }
    /**
     * <code>optional .SEDeviceBatteryStatus.SEChargeStatus charge_status = 2;</code>
     */
    public SEChargeStatus getChargeStatus() {
      // Maps the stored number back to a constant, reading a number with no constant as UNKNOWN
      // instead of null. An absent field also holds 0, the UNKNOWN number, so only hasChargeStatus
      // can tell absent from UNKNOWN.
      @SuppressWarnings("deprecation")
      SEChargeStatus result = SEChargeStatus.valueOf(chargeStatus_);
      return result == null ? SEChargeStatus.UNKNOWN : result;
    }

    public byte memoizedIsInitialized = -1;
    @Override
    public final boolean isInitialized() {
      byte isInitialized = memoizedIsInitialized;
      if (isInitialized == 1) return true;
      if (isInitialized == 0) return false;

      // Only capacity is required; a status carrying a charge status alone is incomplete.
      if (!hasCapacity()) {
        memoizedIsInitialized = 0;
        return false;
      }
      memoizedIsInitialized = 1;
      return true;
    }

    @Override
    public void writeTo(CodedOutputStream output)
                        throws IOException {
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // writeUInt32 emits the int's bits as an unsigned varint, so a stored -1 goes out as
        // 4294967295.
        output.writeUInt32(1, capacity_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        // The enum is written as its stored number, a varint under field 2.
        output.writeEnum(2, chargeStatus_);
      }
      unknownFields.writeTo(output);
    }

    @Override
    public int getSerializedSize() {
      int size = memoizedSize;
      if (size != -1) return size;

      size = 0;
      if (((bitField0_ & 0x00000001) == 0x00000001)) {
        // Tag plus varint: capacity 100 needs 1 byte for the tag and 1 for the value, so 2 in all,
        // while a negative stored value takes 5 value bytes.
        size += CodedOutputStream.computeUInt32Size(1, capacity_);
      }
      if (((bitField0_ & 0x00000002) == 0x00000002)) {
        // Numbers 0 to 3 each fit one varint byte, so a present charge status adds 2 bytes.
        size += CodedOutputStream.computeEnumSize(2, chargeStatus_);
      }
      size += unknownFields.getSerializedSize();
      memoizedSize = size;
      return size;
    }

    @Override
    public boolean equals(final Object obj) {
      if (obj == this) {
       return true;
      }
      if (!(obj instanceof SEDeviceBatteryStatus)) {
        return super.equals(obj);
      }
      SEDeviceBatteryStatus other = (SEDeviceBatteryStatus) obj;

      boolean result = true;
      result = result && (hasCapacity() == other.hasCapacity());
      if (hasCapacity()) {
        result = result && (getCapacity()
            == other.getCapacity());
      }
      result = result && (hasChargeStatus() == other.hasChargeStatus());
      if (hasChargeStatus()) {
        // Charge status compares the stored numbers directly, not the mapped constants.
        result = result && chargeStatus_ == other.chargeStatus_;
      }
      result = result && unknownFields.equals(other.unknownFields);
      return result;
    }

    @Override
    public int hashCode() {
      if (memoizedHashCode != 0) {
        return memoizedHashCode;
      }
      int hash = 41;
      hash = (19 * hash) + getDescriptor().hashCode();
      if (hasCapacity()) {
        hash = (37 * hash) + CAPACITY_FIELD_NUMBER;
        // Capacity and the charge-status number enter the hash as raw ints.
        hash = (53 * hash) + getCapacity();
      }
      if (hasChargeStatus()) {
        hash = (37 * hash) + CHARGE_STATUS_FIELD_NUMBER;
        hash = (53 * hash) + chargeStatus_;
      }
      hash = (29 * hash) + unknownFields.hashCode();
      memoizedHashCode = hash;
      return hash;
    }

    public static SEDeviceBatteryStatus parseFrom(
        ByteBuffer data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static SEDeviceBatteryStatus parseFrom(
        ByteBuffer data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static SEDeviceBatteryStatus parseFrom(
        ByteString data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static SEDeviceBatteryStatus parseFrom(
        ByteString data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static SEDeviceBatteryStatus parseFrom(byte[] data)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data);
    }
    public static SEDeviceBatteryStatus parseFrom(
        byte[] data,
        ExtensionRegistryLite extensionRegistry)
        throws InvalidProtocolBufferException {
      return PARSER.parseFrom(data, extensionRegistry);
    }
    public static SEDeviceBatteryStatus parseFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static SEDeviceBatteryStatus parseFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }
    public static SEDeviceBatteryStatus parseDelimitedFrom(InputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input);
    }
    public static SEDeviceBatteryStatus parseDelimitedFrom(
        InputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseDelimitedWithIOException(PARSER, input, extensionRegistry);
    }
    public static SEDeviceBatteryStatus parseFrom(
        CodedInputStream input)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input);
    }
    public static SEDeviceBatteryStatus parseFrom(
        CodedInputStream input,
        ExtensionRegistryLite extensionRegistry)
        throws IOException {
      return GeneratedMessageV3
          .parseWithIOException(PARSER, input, extensionRegistry);
    }

    @Override
    public Builder newBuilderForType() { return newBuilder(); }
    public static Builder newBuilder() {
      // Empty builder from the default instance; toBuilder on any other instance copies its
      // present fields.
      return DEFAULT_INSTANCE.toBuilder();
    }
    public static Builder newBuilder(SEDeviceBatteryStatus prototype) {
      return DEFAULT_INSTANCE.toBuilder().mergeFrom(prototype);
    }
    @Override
    public Builder toBuilder() {
      return this == DEFAULT_INSTANCE
          ? new Builder() : new Builder().mergeFrom(this);
    }

    @Override
    public Builder newBuilderForType(
        BuilderParent parent) {
      Builder builder = new Builder(parent);
      return builder;
    }
    /**
     * Protobuf type {@code SEDeviceBatteryStatus}
     */
    public static final class Builder extends
        GeneratedMessageV3.Builder<Builder> implements
        // @@protoc_insertion_point(builder_implements:SEDeviceBatteryStatus)
        SEDeviceBatteryStatusOrBuilder {
      /**
       * Mutable SEDeviceBatteryStatus with the same two presence bits; setters mark a field
       * present, and clear methods unset it and restore 0.
       */
      public static final Descriptors.Descriptor
          getDescriptor() {
        return DeviceProtos.internal_static_SEDeviceBatteryStatus_descriptor;
      }

      @Override
      public FieldAccessorTable
          internalGetFieldAccessorTable() {
        return DeviceProtos.internal_static_SEDeviceBatteryStatus_fieldAccessorTable
            .ensureFieldAccessorsInitialized(
                SEDeviceBatteryStatus.class, Builder.class);
      }

      // Construct using com.zh.ble.wear.protobuf.DeviceProtos.SEDeviceBatteryStatus.newBuilder()
      private Builder() {
        maybeForceBuilderInitialization();
      }

      private Builder(
          BuilderParent parent) {
        super(parent);
        maybeForceBuilderInitialization();
      }
      private void maybeForceBuilderInitialization() {
        if (com.google.protobuf.GeneratedMessageV3
                .alwaysUseFieldBuilders) {
        }
      }
      @Override
      public Builder clear() {
        super.clear();
        // Both values return to 0 and both presence bits are cleared.
        capacity_ = 0;
        bitField0_ = (bitField0_ & ~0x00000001);
        chargeStatus_ = 0;
        bitField0_ = (bitField0_ & ~0x00000002);
        return this;
      }

      @Override
      public Descriptors.Descriptor
          getDescriptorForType() {
        return DeviceProtos.internal_static_SEDeviceBatteryStatus_descriptor;
      }

      @Override
      public SEDeviceBatteryStatus getDefaultInstanceForType() {
        return SEDeviceBatteryStatus.getDefaultInstance();
      }

      @Override
      public SEDeviceBatteryStatus build() {
        // Throws when capacity was never set.
        SEDeviceBatteryStatus result = buildPartial();
        if (!result.isInitialized()) {
          throw newUninitializedMessageException(result);
        }
        return result;
      }

      @Override
      public SEDeviceBatteryStatus buildPartial() {
        SEDeviceBatteryStatus result = new SEDeviceBatteryStatus(this);
        // Copies both values unconditionally and rebuilds the presence mask from the builder's
        // bits.
        int from_bitField0_ = bitField0_;
        int to_bitField0_ = 0;
        if (((from_bitField0_ & 0x00000001) == 0x00000001)) {
          to_bitField0_ |= 0x00000001;
        }
        result.capacity_ = capacity_;
        if (((from_bitField0_ & 0x00000002) == 0x00000002)) {
          to_bitField0_ |= 0x00000002;
        }
        result.chargeStatus_ = chargeStatus_;
        result.bitField0_ = to_bitField0_;
        onBuilt();
        return result;
      }

      @Override
      public Builder clone() {
        return super.clone();
      }
      @Override
      public Builder setField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return super.setField(field, value);
      }
      @Override
      public Builder clearField(
          Descriptors.FieldDescriptor field) {
        return super.clearField(field);
      }
      @Override
      public Builder clearOneof(
          Descriptors.OneofDescriptor oneof) {
        return super.clearOneof(oneof);
      }
      @Override
      public Builder setRepeatedField(
          Descriptors.FieldDescriptor field,
          int index, Object value) {
        return super.setRepeatedField(field, index, value);
      }
      @Override
      public Builder addRepeatedField(
          Descriptors.FieldDescriptor field,
          Object value) {
        return super.addRepeatedField(field, value);
      }
      @Override
      public Builder mergeFrom(Message other) {
        if (other instanceof SEDeviceBatteryStatus) {
          return mergeFrom((SEDeviceBatteryStatus)other);
        } else {
          super.mergeFrom(other);
          return this;
        }
      }

      public Builder mergeFrom(SEDeviceBatteryStatus other) {
        if (other == SEDeviceBatteryStatus.getDefaultInstance()) return this;
        // Goes through the setters, so each field present in other overwrites this builder's value
        // and sets its bit; the enum is copied through getChargeStatus, which has already mapped
        // the number to a constant.
        if (other.hasCapacity()) {
          setCapacity(other.getCapacity());
        }
        if (other.hasChargeStatus()) {
          setChargeStatus(other.getChargeStatus());
        }
        this.mergeUnknownFields(other.unknownFields);
        onChanged();
        return this;
      }

      @Override
      public final boolean isInitialized() {
        // A builder without capacity fails here and makes build() throw.
        if (!hasCapacity()) {
          return false;
        }
        return true;
      }

      @Override
      public Builder mergeFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws IOException {
        SEDeviceBatteryStatus parsedMessage = null;
        try {
          // Same partial-recovery behaviour as the other builders: fields read before an error are
          // merged before the exception propagates.
          parsedMessage = PARSER.parsePartialFrom(input, extensionRegistry);
        } catch (InvalidProtocolBufferException e) {
          parsedMessage = (SEDeviceBatteryStatus) e.getUnfinishedMessage();
          throw e.unwrapIOException();
        } finally {
          if (parsedMessage != null) {
            mergeFrom(parsedMessage);
          }
        }
        return this;
      }
      public int bitField0_;

      public int capacity_ ;
      /**
       * <code>required uint32 capacity = 1;</code>
       */
      public boolean hasCapacity() {
        return ((bitField0_ & 0x00000001) == 0x00000001);
      }
      /**
       * <code>required uint32 capacity = 1;</code>
       */
      public int getCapacity() {
        return capacity_;
      }
      /**
       * <code>required uint32 capacity = 1;</code>
       */
      public Builder setCapacity(int value) {
        // Any int is accepted; negative values stand for unsigned numbers above 2147483647.
        bitField0_ |= 0x00000001;
        capacity_ = value;
        onChanged();
        return this;
      }
      /**
       * <code>required uint32 capacity = 1;</code>
       */
      public Builder clearCapacity() {
        bitField0_ = (bitField0_ & ~0x00000001);
        capacity_ = 0;
        onChanged();
        return this;
      }

      public int chargeStatus_ = 0;
      /**
       * <code>optional .SEDeviceBatteryStatus.SEChargeStatus charge_status = 2;</code>
       */
      public boolean hasChargeStatus() {
        return ((bitField0_ & 0x00000002) == 0x00000002);
      }
      /**
       * <code>optional .SEDeviceBatteryStatus.SEChargeStatus charge_status = 2;</code>
       */
      public SEChargeStatus getChargeStatus() {
        @SuppressWarnings("deprecation")
        SEChargeStatus result = SEChargeStatus.valueOf(chargeStatus_);
        return result == null ? SEChargeStatus.UNKNOWN : result;
      }
      /**
       * <code>optional .SEDeviceBatteryStatus.SEChargeStatus charge_status = 2;</code>
       */
      public Builder setChargeStatus(SEChargeStatus value) {
        // Stores value.getNumber(), so only the four declared numbers can be set this way.
        if (value == null) {
          throw new NullPointerException();
        }
        bitField0_ |= 0x00000002;
        chargeStatus_ = value.getNumber();
        onChanged();
        return this;
      }
      /**
       * <code>optional .SEDeviceBatteryStatus.SEChargeStatus charge_status = 2;</code>
       */
      public Builder clearChargeStatus() {
        // Returns to 0, the UNKNOWN number, and clears bit 0x02.
        bitField0_ = (bitField0_ & ~0x00000002);
        chargeStatus_ = 0;
        onChanged();
        return this;
      }
      @Override
      public final Builder setUnknownFields(
          final UnknownFieldSet unknownFields) {
        return super.setUnknownFields(unknownFields);
      }

      @Override
      public final Builder mergeUnknownFields(
          final UnknownFieldSet unknownFields) {
        return super.mergeUnknownFields(unknownFields);
      }


      // @@protoc_insertion_point(builder_scope:SEDeviceBatteryStatus)
    }

    // @@protoc_insertion_point(class_scope:SEDeviceBatteryStatus)
    public static final SEDeviceBatteryStatus DEFAULT_INSTANCE;
    static {
      DEFAULT_INSTANCE = new SEDeviceBatteryStatus();
    }

    public static SEDeviceBatteryStatus getDefaultInstance() {
      return DEFAULT_INSTANCE;
    }

    @Deprecated
    public static final Parser<SEDeviceBatteryStatus>
        PARSER = new AbstractParser<SEDeviceBatteryStatus>() {
      @Override
      public SEDeviceBatteryStatus parsePartialFrom(
          CodedInputStream input,
          ExtensionRegistryLite extensionRegistry)
          throws InvalidProtocolBufferException {
        // Each call creates a new SEDeviceBatteryStatus through the private parsing constructor.
        return new SEDeviceBatteryStatus(input, extensionRegistry);
      }
    };

    public static Parser<SEDeviceBatteryStatus> parser() {
      return PARSER;
    }

    @Override
    public Parser<SEDeviceBatteryStatus> getParserForType() {
      return PARSER;
    }

    @Override
    public SEDeviceBatteryStatus getDefaultInstanceForType() {
      return DEFAULT_INSTANCE;
    }

  }

  /**
   * Descriptors and accessor tables for the three messages, assigned once by the static block
   * below and read by each message class's getDescriptor and internalGetFieldAccessorTable.
   */
  public static final Descriptors.Descriptor
    internal_static_SEDevice_descriptor;
  public static final 
    GeneratedMessageV3.FieldAccessorTable internal_static_SEDevice_fieldAccessorTable;
  public static final Descriptors.Descriptor
    internal_static_SEDeviceInfo_descriptor;
  public static final 
    GeneratedMessageV3.FieldAccessorTable internal_static_SEDeviceInfo_fieldAccessorTable;
  public static final Descriptors.Descriptor
    internal_static_SEDeviceBatteryStatus_descriptor;
  public static final 
    GeneratedMessageV3.FieldAccessorTable internal_static_SEDeviceBatteryStatus_fieldAccessorTable;

  public static Descriptors.FileDescriptor
      getDescriptor() {
    return descriptor;
  }
  /**
   * File descriptor, set by the assigner callback while the static block builds it from the
   * serialized schema.
   */
  public static  Descriptors.FileDescriptor
      descriptor;
  static {
    // Serialized schema for the whole file, split into string pieces and joined; it is passed
    // unchanged to the library's descriptor builder.
    String[] descriptorData = {
      "\n\014Device.proto\032\014nanopb.proto\"t\n\010SEDevic" +
      "e\022$\n\013device_info\030\001 \001(\0132\r.SEDeviceInfoH\000\022" +
      "7\n\025device_battery_status\030\002 \001(\0132\026.SEDevic" +
      "eBatteryStatusH\000B\t\n\007payload\"\271\001\n\014SEDeviceI" +
      "nfo\022\037\n\020firmware_version\030\001 \002(\tB\005\222?\002\030\004\022\037\n" +
      "\020equipment_number\030\002 \002(\tB\005\222?\002\030\004\022\022\n\003mac\030\003 " +
      "\002(\tB\005\222?\002\030\004\022\034\n\rserial_number\030\004 \002(\tB\005\222?\002\030" +
      "\004\0225\n\025device_battery_status\030\005 \002(\0132\026.SEDev" +
      "iceBatteryStatus\"\267\001\n\025SEDeviceBatteryStat" +
      "us\022\027\n\010capacity\030\001 \002(\rB\005\222?\0028\b\022<\n\rcharge_st" +
      "atus\030\002 \001(\0162%.SEDeviceBatteryStatus.SECha" +
      "rgeStatus\"G\n\016SEChargeStatus\022\013\n\007UNKNOWN\020\000" +
      "\022\014\n\010CHARGING\020\001\022\020\n\014NOT_CHARGING\020\002\022\010\n\004FULL" +
      "\020\003B(\n\030com.zh.ble.wear.protobufB\014DeviceProt" +
      "os"
    };
    // Callback the library calls with the built root descriptor; storing it here is what makes
    // getDescriptor() non-null for the statements that follow. Returning null asks for no
    // extension registry at this step.
    Descriptors.FileDescriptor.InternalDescriptorAssigner assigner =
        new Descriptors.FileDescriptor.InternalDescriptorAssigner() {
          @Override
          public ExtensionRegistry assignDescriptors(
              Descriptors.FileDescriptor root) {
            descriptor = root;
            return null;
          }
        };
    // Builds the file descriptor with Nanopb's file descriptor as its single dependency, which
    // must therefore be available before this one can be built.
    Descriptors.FileDescriptor
      .internalBuildGeneratedFileFrom(descriptorData,
        new Descriptors.FileDescriptor[] {
          Nanopb.getDescriptor(),
        }, assigner);
    // Message indexes 0, 1 and 2 must match the classes that read them; each name array gives the
    // accessor stems of that message's fields, plus Payload for SEDevice's one-of group.
    internal_static_SEDevice_descriptor =
      getDescriptor().getMessageTypes().get(0);
    internal_static_SEDevice_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_SEDevice_descriptor,
        new String[] { "DeviceInfo", "DeviceBatteryStatus", "Payload", });
    internal_static_SEDeviceInfo_descriptor =
      getDescriptor().getMessageTypes().get(1);
    internal_static_SEDeviceInfo_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_SEDeviceInfo_descriptor,
        new String[] { "FirmwareVersion", "EquipmentNumber", "Mac", "SerialNumber", "DeviceBatteryStatus", });
    internal_static_SEDeviceBatteryStatus_descriptor =
      getDescriptor().getMessageTypes().get(2);
    internal_static_SEDeviceBatteryStatus_fieldAccessorTable = new
      GeneratedMessageV3.FieldAccessorTable(
        internal_static_SEDeviceBatteryStatus_descriptor,
        new String[] { "Capacity", "ChargeStatus", });
    // Once the descriptor exists, its options are read again against a registry holding the nanopb
    // extension, so option values in the schema that use it become typed fields instead of unknown
    // data.
    ExtensionRegistry registry =
        ExtensionRegistry.newInstance();
    registry.add(Nanopb.nanopb);
    Descriptors.FileDescriptor
        .internalUpdateFileDescriptor(descriptor, registry);
    // Touches the dependency's descriptor so its class is initialised as well.
    Nanopb.getDescriptor();
  }

  // @@protoc_insertion_point(outer_class_scope)
}

package app.messages;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

public final class VersionedPayload extends GeneratedMessageLite<VersionedPayload, VersionedPayload.Builder> implements
  MessageLiteOrBuilder {
  private VersionedPayload() {
  }

  public static final int VERSION_FIELD_NUMBER = 1;
  private int version_;
  public static final int CONTENT_FIELD_NUMBER = 2;
  private ByteString content_ = ByteString.EMPTY;

  private static final VersionedPayload DEFAULT_INSTANCE;

  static {
    DEFAULT_INSTANCE = new VersionedPayload();
    GeneratedMessageLite.registerDefaultInstance(VersionedPayload.class, DEFAULT_INSTANCE);
  }

  public static VersionedPayload getDefaultInstance() {
    return DEFAULT_INSTANCE;
  }

  private static volatile Parser<VersionedPayload> PARSER;
  @Override
  protected final Object dynamicMethod(MethodToInvoke method, Object arg0,
      Object arg1) {
    switch (method) {
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case NEW_MUTABLE_INSTANCE:
        return new VersionedPayload();
      case BUILD_MESSAGE_INFO:
        String info = "\u0000\u0002\u0000\u0000\u0001\u0002\u0002\u0000\u0000\u0000\u0001\u0004\u0002\n";
        Object[] objects = new Object[] {"version_", "content_" };
        return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
      case NEW_BUILDER:
        return new Builder();
      case GET_PARSER:
        Parser<VersionedPayload> latest = PARSER;
        if (latest == null) {
          synchronized (VersionedPayload.class) {
            latest = PARSER;
            if (latest == null) {
              PARSER = latest =
                  new DefaultInstanceBasedParser<VersionedPayload>(DEFAULT_INSTANCE);
            }
          }
        }
        return latest;
      case GET_MEMOIZED_IS_INITIALIZED:
        return (byte) 1;
      case SET_MEMOIZED_IS_INITIALIZED:
        return null;
    }
    throw new UnsupportedOperationException();
  }

  public static final class Builder extends
    GeneratedMessageLite.Builder<VersionedPayload, Builder> implements
    MessageLiteOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }
  }
}

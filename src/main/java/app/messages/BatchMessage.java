package app.messages;

import com.google.protobuf.AbstractMessageLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.util.Collections;

import java.util.List;

public final class BatchMessage extends GeneratedMessageLite<BatchMessage, BatchMessage.Builder> implements
  MessageLiteOrBuilder {
  private BatchMessage() {
  }

  public static final int BATCH_FIELD_NUMBER = 1;
  private Internal.ProtobufList<BatchItem> batch_ = emptyProtobufList();

  private static final BatchMessage DEFAULT_INSTANCE;

  static {
    DEFAULT_INSTANCE = new BatchMessage();
    GeneratedMessageLite.registerDefaultInstance(BatchMessage.class, DEFAULT_INSTANCE);
  }

  private static volatile Parser<BatchMessage> PARSER;
  @Override
  protected final Object dynamicMethod(MethodToInvoke method, Object arg0,
      Object arg1) {
    switch (method) {
      case GET_DEFAULT_INSTANCE:
        return DEFAULT_INSTANCE;
      case NEW_MUTABLE_INSTANCE:
        return new BatchMessage();
      case BUILD_MESSAGE_INFO:
        String info = "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b";
        Object[] objects = new Object[] {"batch_", BatchItem.class };
        return GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info, objects);
      case NEW_BUILDER:
        return new Builder();
      case GET_PARSER:
        Parser<BatchMessage> latest = PARSER;
        if (latest == null) {
          synchronized (BatchMessage.class) {
            latest = PARSER;
            if (latest == null) {
              PARSER = latest =
                  new DefaultInstanceBasedParser<BatchMessage>(DEFAULT_INSTANCE);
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

  public List<BatchItem> getBatch() {
    return batch_;
  }

  public static final class Builder extends
    GeneratedMessageLite.Builder<BatchMessage, Builder> implements
    MessageLiteOrBuilder {
    private Builder() {
      super(DEFAULT_INSTANCE);
    }

    public Builder addAllBatch(Iterable<? extends BatchItem> values) {
      copyOnWrite();
          ((BatchMessage)instance).addAllToBatch(values)
;
      return this;
    }

    public List<BatchItem> getBatchList() {
      return Collections.unmodifiableList(((BatchMessage)instance).getBatch());
    }
  }

  private void addAllToBatch(
      Iterable<? extends BatchItem> values) {
    ensureBatchIsMutable();
    AbstractMessageLite
      .addAll(values, batch_);
  }

  private void ensureBatchIsMutable() {
    Internal.ProtobufList<BatchItem> tmp = batch_;
    if (!tmp.isModifiable()) {
      batch_ = mutableCopy(tmp);
    }
  }

  public static Builder newBuilder() {
    return DEFAULT_INSTANCE.createBuilder();
  }
}

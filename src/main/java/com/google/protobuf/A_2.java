/*
 * Delegates to mutableCopyWithCapacity, returning a mutable copy sized to capacity.
 */
package com.google.protobuf;

public abstract class A_2 {

  public static Internal.ProtobufList a(Internal.ProtobufList defaultInstance, 
                                              int capacity) {
    return defaultInstance.mutableCopyWithCapacity(capacity);
  }

}

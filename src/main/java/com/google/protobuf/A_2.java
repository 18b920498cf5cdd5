package com.google.protobuf;

public abstract class A_2 {

  /**
   * Delegates to defaultInstance and passes capacity through unchanged.
   */
  public static B_2.j_2 a(B_2.a_2 defaultInstance, 
                                              int capacity) {
    return defaultInstance.mutableCopyWithCapacity(capacity);
  }

}

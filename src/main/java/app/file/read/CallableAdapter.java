/*
 * Wraps a ReadOperations instance as a Callable, and each call computes a fresh result through the
 * static ReadOperations.compute.
 */
package app.file.read;

import java.util.concurrent.Callable;

    public final class CallableAdapter implements Callable {
      public final ReadOperations operations;

      public CallableAdapter(ReadOperations operations) {
        this.operations = operations;
      }

      @Override
      public final Object call() {
        return ReadOperations.compute(operations);
      }
    }

/*
 * Captures a success flag and an optional error at construction. On every subscription it passes
 * them, with the emitter, to ReadOperations.completeOrError, which decides whether completion or
 * the error is signalled.
 */
package app.file.read;

import rx.CompletionEmitter;
import rx.CompletionSource;

      public final class CompletionAdapter implements CompletionSource {
        public final boolean success;
        public final Throwable error;

        public CompletionAdapter(boolean success, Throwable error) {
          this.success = success;
          this.error = error;
        }

        @Override
        public final void subscribe(CompletionEmitter completableEmitter) {
          ReadOperations.completeOrError(success, error, completableEmitter);
        }
      }

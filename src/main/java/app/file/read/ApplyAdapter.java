/*
 * Adapts a UnaryFunction to the Mapper interface: apply passes the function and each input value
 * to ReadOperations.applyValue and returns its result.
 */
package app.file.read;

import functions.UnaryFunction;
import mapping.Mapper;

      public final class ApplyAdapter implements Mapper {
        public final UnaryFunction source;

        public ApplyAdapter(UnaryFunction source) {
          this.source = source;
        }

        @Override public final Object apply(Object value) {
          return ReadOperations.applyValue(source, value);
        }
      }

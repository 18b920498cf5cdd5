/*
 * Mapper that forwards each value, together with the success mapping function it was built with,
 * to ReadOperations.applySingle and returns that result.
 */
package app.file.read;

import functions.UnaryFunction;
import mapping.Mapper;

      public final class ValueMapper implements Mapper {
        public final UnaryFunction onSuccessMapper;

        public ValueMapper(UnaryFunction onSuccessMapper) {
          this.onSuccessMapper = onSuccessMapper;
        }

        @Override
        public final Object apply(Object value) {
          return ReadOperations.applySingle(onSuccessMapper, value);
        }
      }

/*
 * Mapper that forwards each value, together with the completion mapping function it was built
 * with, to ReadOperations.applyMaybe and returns that result.
 */
package app.file.read;

import functions.UnaryFunction;
import mapping.Mapper;

      public final class ResultMapper implements Mapper {
        public final UnaryFunction onCompleteMapper;

        public ResultMapper(UnaryFunction onCompleteMapper) {
          this.onCompleteMapper = onCompleteMapper;
        }

        @Override
        public final Object apply(Object value) {
          return ReadOperations.applyMaybe(onCompleteMapper, value);
        }
      }

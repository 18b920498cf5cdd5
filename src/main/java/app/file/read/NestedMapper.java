/*
 * Mapper that hands its stored function and each incoming value to
 * ReadOperations.Resolver.applyResolver and returns whatever that produces.
 */
package app.file.read;

import functions.UnaryFunction;
import mapping.Mapper;

      public final class NestedMapper implements Mapper {
        public final UnaryFunction mapper;

        public NestedMapper(UnaryFunction mapper) {
          this.mapper = mapper;
        }

        @Override
        public final Object apply(Object value) {
          return ReadOperations.Resolver.applyResolver(mapper, value);
        }
      }

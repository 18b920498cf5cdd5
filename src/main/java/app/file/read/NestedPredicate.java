/*
 * Filter whose test hands its stored function and the value to
 * ReadOperations.Resolver.Mapping.applyPredicate and returns that boolean.
 */
package app.file.read;

import functions.UnaryFunction;
import mapping.Filter;

public final class NestedPredicate implements Filter {
        public final UnaryFunction source;

        public NestedPredicate(UnaryFunction source) {
          this.source = source;
        }

        @Override
        public final boolean test(Object value) {
          return ReadOperations.Resolver.Mapping.applyPredicate(source, value);
        }
      }

/*
 * Mapper that hands its stored function and each value to
 * ReadOperations.Resolver.Mapping.applyResolvedMapper and returns that result.
 */
package app.file.read;

import functions.UnaryFunction;
import mapping.Mapper;

    public final class FilterMapper implements Mapper {
        public final UnaryFunction source;

        public FilterMapper(UnaryFunction source) {
            this.source = source;
        }

        @Override
        public final Object apply(Object value) {
            return ReadOperations.Resolver.Mapping.applyResolvedMapper(source, value);
        }
    }

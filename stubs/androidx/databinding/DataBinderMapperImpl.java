/*
 * Stand-in for the app-level androidx.databinding.DataBinderMapperImpl that the data binding
 * compiler generates: it hands every lookup on to the app's mapper, com.quarerex.DataBinderMapperImpl
 * (loaded by its package name, so this stand-in builds while that mapper is not yet in the build),
 * and through it to the libraries' mappers.
 */
package androidx.databinding;

public class DataBinderMapperImpl extends MergedDataBinderMapper {
    DataBinderMapperImpl() {
        addMapper("com.quarerex");
    }
}

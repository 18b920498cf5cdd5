/*
 * Stand-in for com.quarerex.BR, which the data binding compiler generates: the ids of the binding
 * variables, in the order of the names in com.quarerex.DataBinderMapperImpl.
 */
package com.quarerex;

public class BR {
    public static final int _all = 0;
    public static final int backItemClickListener = 1;
    public static final int item = 2;
    public static final int itemClickListener = 3;
    public static final int items = 4;
    public static final int page = 5;
    public static final int titleText = 6;
    public static final int viewModel = 7;
}

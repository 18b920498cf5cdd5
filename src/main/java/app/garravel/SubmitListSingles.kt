package app.garravel

/**
 * Submits [list] and completes once the list has been committed.
 */
fun <T> androidx.recyclerview.widget.o_2<T, *>.submitListCompletable(list: List<T>): k7.b_2 =
    k7.b_2.m { emitter ->
        e(list) {
            // Completion comes from the commit callback, not from the submit call returning.
            emitter.onComplete()
        }
    }

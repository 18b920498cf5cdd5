/*
 * The four states AbstractIterator moves through while it computes and hands out elements.
 */
package util.collections;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

enum State {
    Ready,
    NotReady,
    Done,
    Failed;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}

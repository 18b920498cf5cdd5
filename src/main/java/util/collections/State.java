/*
 * The four states AbstractIterator moves through while it computes and hands out elements.
 */
package util.collections;

import enums.EnumEntries;
import enums.EnumEntriesKt;

enum State {
    Ready,
    NotReady,
    Done,
    Failed;

    private static final EnumEntries entries = EnumEntriesKt.enumEntries(values());
}

/*
 * Returns a new insertion-ordered set with the set's elements followed by those of the iterable,
 * and leaves the input set as it was.
 */
package app.util.collections;

import java.util.Collection;
import java.util.LinkedHashSet;
import java.util.Set;

import app.core.Entry;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.internal.Intrinsics;

public final class SetUtils extends Entry {
    public static final Set plus(Set<? extends Object> set, Iterable<? extends Object> elements) {
        Intrinsics.checkNotNullParameter(set, "<this>");
        Intrinsics.checkNotNullParameter(elements, "elements");
        Integer sizeOrNull = elements instanceof Collection ? ((Collection<?>)elements).size() : null;
        // When elements is a Collection, its size plus the set's size sizes the result, so 3 and 4
        // give 7. Otherwise twice the set's size is used, and mapCapacity turns the chosen count
        // into a hash capacity.
        int capacity = sizeOrNull == null ? set.size() * 2 : sizeOrNull + set.size();
        Set result = new LinkedHashSet(MapsKt.mapCapacity(capacity));
        result.addAll(set);
        CollectionsKt.addAll(result, elements);
        return result;
    }
}

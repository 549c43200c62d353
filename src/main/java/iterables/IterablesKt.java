package iterables;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.sequences.Sequence;

public abstract class IterablesKt extends ArraysKt {
    public static final List toList(Sequence sequence) {
        ArrayList arrayList = new ArrayList();
        Iterator it = sequence.iterator();
        while (it.hasNext()) {
            Object next = it.next();
            arrayList.add(next);
        }
        int size = arrayList.size();
        if (size != 0) {
            // Only two or more elements return the ArrayList itself; one element goes through
            // CollectionsKt.listOf and none yields EmptyList.INSTANCE.
            return size != 1 ? arrayList : CollectionsKt.listOf(arrayList.get(0));
        }
        return EmptyList.INSTANCE;
    }
}

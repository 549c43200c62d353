/*
 * Provides Kotlin-style array helpers as static methods: viewing an array as a List, copying a
 * range into another array, keeping non-null elements, and joining elements with ", ". Each method
 * works on plain Object arrays and needs no state.
 */
package iterables;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import arrays.ArraysBase;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public abstract class ArraysKt extends ArraysBase {
    public static final List asList2(Object[] array) {
        Intrinsics.checkNotNullParameter(array, "<this>");
        // Arrays.asList returns a fixed-size view backed by the array, so writes go through to the
        // array and add or remove throws.
        List<Object> asList = Arrays.asList(array);
        Intrinsics.checkNotNullExpressionValue(asList, "asList(this)");
        return asList;
    }

    public static final void copyInto(int destinationOffset, int startIndex, int toIndex, Object[] objArr, Object[] objArr2) {
        Intrinsics.checkNotNullParameter(objArr, "<this>");
        Intrinsics.checkNotNullParameter(objArr2, "destination");
        // Copies toIndex − startIndex elements. For example, startIndex 2, toIndex 5 and
        // destinationOffset 0 copy source[2..4] into destination[0..2].
        System.arraycopy(objArr, startIndex, objArr2, destinationOffset, toIndex - startIndex);
    }

    public static final ArrayList filterNotNull(Object[] objArr) {
        ArrayList arrayList = new ArrayList();
        // Order is kept, and an array of all nulls gives an empty list.
        for (Object obj : objArr) {
            if (obj != null) {
                arrayList.add(obj);
            }
        }
        return arrayList;
    }

    public static String joinToString(Object[] array) throws IOException {
        StringBuilder joinTo = new StringBuilder();
        Appendable buffer = joinTo.append((CharSequence) "");
        int i = 0;
        for (Object obj : array) {
            i++;
            // The separator goes before every element except the first, so an empty array gives
            // "".
            if (i > 1) {
                buffer.append((CharSequence) ", ");
            }
            StringsKt.appendElement(joinTo, obj, null);
        }
        buffer.append((CharSequence) "");
        String sb = joinTo.toString();
        Intrinsics.checkNotNullExpressionValue(sb, "joinTo(StringBuilder(), \u2026ed, transform).toString()");
        return sb;
    }
}

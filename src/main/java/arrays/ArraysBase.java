package arrays;

/** Superclass of iterables.ArraysKt; it adds nothing. */
public abstract class ArraysBase {
}

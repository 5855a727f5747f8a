/*
 * Stand-in for kotlinx.coroutines' ArrayQueue (kotlinx-coroutines-core, which no longer ships it), with its R8
 * field names: a head index, b tail index, c the ring of elements.
 */
package kotlinx.coroutines.internal;

public class ArrayQueue<T> {
    public int a;
    public int b;
    public Object[] c;
}

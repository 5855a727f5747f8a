/*
 * Mutable box for one Object, null unless a value is given at construction.
 */
package util.box;

public final class ValueHolder {
    public Object value;

    public ValueHolder() {}

    public ValueHolder(Object initialValue) {
        this.value = initialValue;
    }
}

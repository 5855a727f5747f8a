package app.util.linked;

/**
 * A map whose entries form a linked list that may change while it is iterated (AndroidX's SafeIterableMap).
 */
public class LinkedEntryMap {
    public LinkedEntry head;
}

package app.util.linked;

/**
 * An entry of a LinkedEntryMap (AndroidX's SafeIterableMap.Entry), linked to its neighbours.
 */
public class LinkedEntry {
    public LinkedEntry next;
    public LinkedEntry previous;
}

package editing;

/**
 * An editor connection whose changes can be grouped into one edit (the batch part of Android's
 * InputConnection).
 */
public interface EditBatch {
    boolean beginBatchEdit();

    boolean endBatchEdit();
}

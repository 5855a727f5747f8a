/*
 * Removal step that ConnectionHolder.accept calls with the key, flag and task it snapshots.
 */
package app.location.fused;

public interface ResultDispatcher {
    void dispatch(LocationClient locationClient, apicall.ListenerKey requestCallback, boolean flag, tasks.TaskSource listener);
}

package apicall;

/**
 * One call to a Play Services service (Play Services' RemoteCall): given the connected client and the task
 * completion source of the call.
 */
public interface RemoteCall {
    void accept(Object client, Object taskSource);
}

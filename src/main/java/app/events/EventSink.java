package app.events;

import java.io.BufferedReader;

import kotlin.ResultKt;
import kotlin.io.TextStreamsKt;

/** Static helpers the app's blocks and handlers call. */
public final class EventSink {

    private EventSink() {
    }

    /** Throws the failure a block is resumed with; any other result goes through. */
    public static void rethrowFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }

    /** The whole rest of the reader's text. */
    public static String readText(BufferedReader reader) {
        return TextStreamsKt.readText(reader);
    }
}

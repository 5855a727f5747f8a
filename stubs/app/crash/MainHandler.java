package app.crash;

import android.os.Handler;

import kotlin.coroutines.CoroutineContext;
import kotlinx.coroutines.CoroutineDispatcher;

/**
 * A coroutine dispatcher that runs its blocks on a handler's thread (kotlinx-android's HandlerContext).
 */
public final class MainHandler extends CoroutineDispatcher {
    public final Handler handler;

    public MainHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable block) {
        handler.post(block);
    }
}

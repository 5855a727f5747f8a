package app.eventloop;

/**
 * What an event loop dispatches coroutines as (kotlinx's CoroutineDispatcher, as EventLoop extends it).
 */
public abstract class EventLoopBase {
}

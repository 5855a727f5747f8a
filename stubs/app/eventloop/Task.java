package app.eventloop;

/**
 * A unit of work an event loop queues and runs (kotlinx's scheduling Task).
 */
public abstract class Task implements Runnable {
}

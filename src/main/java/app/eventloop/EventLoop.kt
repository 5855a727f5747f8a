/*
 * Keeps a use counter and a ring-buffer queue of tasks for a subclass that supplies the thread and
 * shutdown. enqueue writes at the tail and doubles the buffer when it fills, and processNextTask
 * removes and runs the head task, one per call.
 */
package app.eventloop

import kotlinx.coroutines.internal.ArrayQueue
import kotlinx.coroutines.internal.d_2

abstract class EventLoop : EventLoopBase() {
    var useCount = 0L

    fun decrementUseCount() {
        // Each call lowers the count by 2^32, and once it is zero or less a running loop is shut
        // down.
        useCount -= 1L shl 32
        if (useCount <= 0) {
            if (isRunning) shutdown()
        }
    }

    var isRunning = false

    var taskQueue: ArrayQueue<Any>? = null

    fun enqueue(task: d_2) {
        var queue = taskQueue
        if (queue == null) {
            queue = ArrayQueue()
            queue.c = arrayOfNulls<Any>(16)
            taskQueue = queue
        }
        @Suppress("UNCHECKED_CAST")
        val elements = queue.c as Array<Any?>
        val tail = queue.b
        elements[tail] = task
        // Indexes wrap by masking with size minus one, which relies on the size staying a power of
        // two: 16, then doubled each time.
        queue.b = (elements.size - 1) and (tail + 1)
        val head = queue.a
        // ring buffer is full: double it, moving the oldest element to index 0
        if (queue.b == head) {
            val size = elements.size
            val newElements = arrayOfNulls<Any>(size shl 1)
            elements.copyInto(newElements, startIndex = head)
            // With 16 slots and head 3, slots 3 to 15 move to 0 to 12 and slots 0 to 2 move to 13
            // to 15; head becomes 0 and tail 16.
            elements.copyInto(newElements, destinationOffset = elements.size - head, endIndex = head)
            queue.c = newElements
            queue.a = 0
            queue.b = size
        }
    }

    fun processNextTask(): Boolean {
        val queue = taskQueue ?: return false
        val head = queue.a
        var element: Any? = null
        if (head != queue.b) {
            @Suppress("UNCHECKED_CAST")
            val elements = queue.c as Array<Any?>
            val first = elements[head]
            elements[head] = null
            queue.a = (head + 1) and (elements.size - 1)
            element = first as Any
        }
        // An empty or missing queue gives false; otherwise the task runs on the calling thread and
        // true is returned.
        val task = element as Task? ?: return false
        task.run()
        return true
    }

    abstract val thread: Thread
    abstract fun shutdown()
}

/*
 * Runs a submitted task; EngineExecutor posts handler calls through it.
 */
package queue;

public interface TaskQueueHandle {
	void dispatch(Runnable task);
}

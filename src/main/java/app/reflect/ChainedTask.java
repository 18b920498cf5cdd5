/*
 * Binds a TaskExecutor and a Runnable at construction so the pair travels as one Runnable, and run
 * defers entirely to the static TaskExecutor.runTask.
 */
package app.reflect;

// Runs the given action through the given executor.
  public final class ChainedTask implements Runnable {
    public final TaskExecutor delegate;
    public final Runnable action;

    public ChainedTask(TaskExecutor delegate, Runnable action) {
      this.delegate = delegate;
      this.action = action;
    }

    @Override public final void run() {
      TaskExecutor.runTask(delegate, action);
    }
  }

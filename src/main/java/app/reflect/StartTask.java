/*
 * Runnable whose run calls the static TaskManager.start.
 */
package app.reflect;

public final class StartTask implements Runnable {
    @Override public final void run() {
      TaskManager.start();
    }
  }

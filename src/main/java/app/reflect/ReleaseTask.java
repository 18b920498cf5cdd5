/*
 * Runnable whose run calls the static TaskManager.release.
 */
package app.reflect;

public final class ReleaseTask implements Runnable {
    @Override public final void run() {
      TaskManager.release();
    }
  }

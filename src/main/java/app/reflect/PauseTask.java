/*
 * Runnable whose run pauses TaskHost.Controller through its static call.
 */
package app.reflect;

public final class PauseTask implements Runnable {
    @Override public final void run() {
      TaskHost.Controller.pause();
    }
  }

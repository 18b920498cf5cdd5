/*
 * Runnable whose run resumes TaskHost.Controller through its static call.
 */
package app.reflect;

public final class ResumeTask implements Runnable {
    @Override public final void run() {
      TaskHost.Controller.resume();
    }
  }

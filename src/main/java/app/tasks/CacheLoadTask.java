/*
 * A Runnable that calls CacheManager.load(), so loading can be passed wherever a Runnable is
 * accepted.
 */
package app.tasks;

public final class CacheLoadTask implements Runnable {
  @Override
  public final void run() {
    CacheManager.load();
  }
}

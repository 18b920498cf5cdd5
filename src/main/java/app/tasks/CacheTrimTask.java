/*
 * A Runnable that calls CacheManager.trim(), so trimming can be passed wherever a Runnable is
 * accepted.
 */
package app.tasks;

public final class CacheTrimTask implements Runnable {
  @Override
  public final void run() {
    CacheManager.trim();
  }
}

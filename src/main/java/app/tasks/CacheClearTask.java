/*
 * A Runnable that calls CacheManager.clear(), so clearing can be passed wherever a Runnable is
 * accepted.
 */
package app.tasks;

public final class CacheClearTask implements Runnable {
  @Override
  public final void run() {
    CacheManager.clear();
  }
}

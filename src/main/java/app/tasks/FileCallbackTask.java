/*
 * A FileWalker visitor that forwards each visited file to
 * CacheManager.Loader.Callbacks.handleFile, together with the loader and cache item fixed at
 * construction, so one walk serves exactly one item.
 */
package app.tasks;

import files.FileWalker;

import java.io.File;

public final class FileCallbackTask implements FileWalker.Visitor {
  public final CacheManager.Loader loader;
  public final CacheItem item;

  public FileCallbackTask(CacheManager.Loader obj, CacheItem item) {
    this.loader = obj;
    this.item = item;
  }

  @Override
  public final void visit(File file) {
    CacheManager.Loader.Callbacks.handleFile(this.loader, this.item, file);
  }
}

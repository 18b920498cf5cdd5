/*
 * A FileWalker visitor that passes each visited file, together with the list given at
 * construction, to CacheManager.Loader.Callbacks.collectFile; the list is stored by reference, not
 * copied.
 */
package app.tasks;

import files.FileWalker;

import java.io.File;
import java.util.List;

public final class FileCallbackList implements FileWalker.Visitor {
  public final List files;

  public FileCallbackList(List list) {
    files = list;
  }

  @Override
  public final void visit(File file) {
    CacheManager.Loader.Callbacks.collectFile(this.files, file);
  }
}

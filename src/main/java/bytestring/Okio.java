/*
 * Static entry points that build Sources and Sinks for files, streams and sockets and wrap them in
 * buffered forms. Platform construction is delegated to JvmOkio, and buffering and the blackhole
 * sink to RealOkio. No method keeps state; each returns what its delegate builds.
 */
package bytestring;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Socket;

public abstract class Okio {

  public static final Source source (File file) {
    return JvmOkio.source(file);
  }

  public static final Source source (InputStream in) {
    return JvmOkio.source(in);
  }

  public static final Source source (Socket socket) throws IOException {
    return JvmOkio.source(socket);
  }

  public static final Sink sink (OutputStream out) {
    return JvmOkio.sink(out);
  }

  public static final Sink sink (File file, boolean append) throws FileNotFoundException {
    return JvmOkio.sink(file, append);
  }

  public static final Sink appendingSink (File file) throws FileNotFoundException {
    return JvmOkio.appendingSink(file);
  }

  public static final Sink sink (Socket socket) throws IOException {
    return JvmOkio.sink(socket);
  }

  /**
   * mask and marker are passed through unchanged to JvmOkio.sinkWithDefaults.
   */
  public static Sink sinkWithDefaults (File file, boolean append, int mask, Object marker) throws FileNotFoundException {
    return JvmOkio.sinkWithDefaults(file, append, mask, marker);
  }

  public static final Sink blackhole () {
    return RealOkio.blackhole();
  }

  public static final BufferedSource buffer (Source rawSource) {
    return RealOkio.buffer(rawSource);
  }

  /**
   * Despite its name, rawSource here is a Sink, so this overload returns the BufferedSink form.
   */
  public static final BufferedSink buffer (Sink rawSource) {
    return RealOkio.buffer(rawSource);
  }

  /**
   * The check on the AssertionError is delegated entirely to JvmOkio.
   */
  public static final boolean isAndroidGetsocknameError (AssertionError e) {
    return JvmOkio.isAndroidGetsocknameError(e);
  }
}

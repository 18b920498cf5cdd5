/*
 * Contract for a byte sink that writes from a Buffer and can flush, close and report a Timeout.
 */
package bytestring;

import okio.Buffer;
import okio.Timeout;

import java.io.Closeable;
import java.io.Flushable;

public interface Sink extends Closeable, Flushable {
	void write (Buffer source, long byteCount);

	@Override void flush ();

	/** Returns the timeout for this sink. */
	Timeout timeout ();

	@Override void close ();
}

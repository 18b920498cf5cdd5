/*
 * Contract for a byte source that reads into a Buffer and has a Timeout and close.
 */
package bytestring;

import okio.Buffer;
import okio.Timeout;

import java.io.Closeable;
import java.io.IOException;

public interface Source extends Closeable {
	long read (Buffer sink, long byteCount);

	/** Returns the timeout for this source. */
	Timeout timeout ();

	@Override void close () throws IOException;
}

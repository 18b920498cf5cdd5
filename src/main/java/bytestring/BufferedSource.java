/*
 * Declares the buffered read interface over a Source that is also a ReadableByteChannel. Callers
 * can test exhausted, request or require a byte count, and read numbers, strings, lines and byte
 * arrays. They can also search with indexOf, compare with rangeEquals, choose among Options with
 * select, skip bytes and peek. Only require and some reads declare EOFException; request reports
 * through its boolean instead.
 */
package bytestring;

import okio.Buffer;
import okio.ByteString;
import okio.Options;

import java.io.EOFException;
import java.io.InputStream;
import java.nio.channels.ReadableByteChannel;
import java.nio.charset.Charset;

public interface BufferedSource extends Source, ReadableByteChannel {
  Buffer buffer ();

  boolean exhausted ();

  boolean request (long byteCount);

  void require (long byteCount) throws EOFException;

  byte readByte () throws EOFException;

  short readShort () throws EOFException;

  int readInt () throws EOFException;

  long readDecimalLong () throws EOFException;

  long readHexadecimalUnsignedLong () throws EOFException;

  ByteString readByteString () throws EOFException;

  ByteString readByteString (long byteCount) throws EOFException;

  String readString (Charset charset);

  String readUtf8LineStrict ();

  String readUtf8LineStrict (long limit);

  long readAll (Sink sink);

  long indexOf (ByteString bytes);

  long indexOfElement (ByteString targetBytes);

  boolean rangeEquals (long offset, ByteString bytes);

  void skip (long byteCount);

  byte[] readByteArray ();

  byte[] readByteArray (long byteCount) throws EOFException;

  InputStream inputStream ();

  Buffer getBuffer ();

  int select (Options options);

  BufferedSource peek ();
}

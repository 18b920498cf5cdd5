/*
 * Represents a byte string held as an ordered list of byte array slices instead of one contiguous
 * array, so reads, comparisons, hashing and digests walk the slices in turn. The directory has two
 * halves: entry s is the running end offset of segment s within the whole string, and entry
 * segmentCount + s is where that segment's bytes start inside its own array. Methods that need a
 * flat view, such as base64, hex, toString and toAsciiLowercase, first build a contiguous
 * ByteString from toByteArrayCopy, while write links the slices into a Buffer.
 */
package bytestring

import segmentindex.SegmentIndex
import java.security.MessageDigest

/**
 * The superclass only gets EMPTY.data, so every byte access goes through these overrides. Example:
 * segments of 3 and 5 bytes whose data starts at array positions 0 and 2 give directory [3, 8, 0,
 * 2].
 */
internal class SegmentedByteString(
  private val segments: Array<ByteArray>,
  private val directory: IntArray
) : ByteString(EMPTY.data) {

  private fun toByteString() = ByteString(toByteArrayCopy())

  /**
   * Java serialization hook: the object is written out as a contiguous ByteString built from a
   * copy of its bytes.
   */
  private fun writeReplace(): Any = toByteString()

  fun getDirectory(): IntArray = directory
  fun getSegments(): Array<ByteArray> = segments

  override fun base64(): String = toByteString().base64()

  override fun digest(algorithm: String): ByteString {
    val digest = MessageDigest.getInstance(algorithm)

    // Walk all segments.
    var s = 0
    // pos is the running end offset of the previous segment, so nextSegmentOffset - pos is this
    // segment's length; with directory [3, 8, 0, 2] the second update reads 5 bytes starting at
    // array position 2.
    var pos = 0
    val segmentCount = getSegments().size
    while (s < segmentCount) {
      val segmentOffset = getDirectory()[segmentCount + s]
      val nextSegmentOffset = getDirectory()[s]
      digest.update(
        getSegments()[s], segmentOffset, nextSegmentOffset - pos
      )
      pos = nextSegmentOffset
      s++
    }
    return ByteString(digest.digest())
  }

  override operator fun equals(other: Any?): Boolean {
    return when {
      other === this -> true
      other is ByteString && other.length() == length() && rangeEquals(0, other, 0, length()) -> true
      else -> false
    }
  }

  override fun hashCode(): Int {
    // A cached value of 0 counts as not yet computed, so the loop runs again whenever the stored
    // hash is 0.
    val result = cachedHash()
    if (result != 0) {
      return result
    }

    var hashCode = 1
    var s = 0
    val segmentCount = getSegments().size
    var pos = 0
    while (s < segmentCount) {
      val segmentOffset = getDirectory()[segmentCount + s]
      val nextSegmentOffset = getDirectory()[s]
      var i = segmentOffset
      // limit is the array start plus this segment's length, so only the slice's own bytes feed
      // the polynomial 31 hash.
      val limit = nextSegmentOffset - pos + segmentOffset
      while (i < limit) {
        hashCode = (31 * hashCode) + getSegments()[s][i]
        i++
      }
      pos = nextSegmentOffset
      s++
    }
    setHashCode(hashCode)
    return hashCode
  }

  override fun size() = getDirectory()[getSegments().size - 1]

  override fun hex(): String = toByteString().hex()

  override fun toByteArray(): ByteArray = toByteArrayCopy()

  override fun getByte(index: Int): Byte {
    var i = index

    checkOffsetAndCount(getDirectory()[getSegments().size - 1].toLong(), i.toLong(), 1)
    val segment = SegmentIndex.segment(this, i)
    // Subtracting the segment's start offset in the string and adding its array start maps the
    // index into the array; index 4 with directory [3, 8, 0, 2] lands in segment 1 at position 4 -
    // 3 + 2 = 3.
    val segmentOffset = if (segment == 0) 0 else getDirectory()[segment - 1]
    val segmentPos = getDirectory()[getSegments().size + segment]
    return getSegments()[segment][i - segmentOffset + segmentPos]
  }

  override fun rangeEquals(offset: Int, other: ByteString, otherOffset: Int, byteCount: Int): Boolean {
    var i = offset
    var j = otherOffset

    if (offset < 0 || offset > length() - byteCount) return false

    var s = SegmentIndex.segment(this, offset)
    while (i < offset + byteCount) {
      val segmentOffset = if (s == 0) 0 else getDirectory()[s - 1]
      val segmentSize = getDirectory()[s] - segmentOffset
      val segmentPos = getDirectory()[getSegments().size + s]
      // Each step ends at whichever comes first, the end of the range or the end of the current
      // segment, so a range that crosses segments is compared in several pieces while j advances
      // in step.
      val stepSize = minOf(offset + byteCount, segmentOffset + segmentSize) - i
      if (!other.rangeEquals(
          j,
          getSegments()[s],
          segmentPos + (i - segmentOffset),
          stepSize
        )
      ) {
        return false
      }
      j += stepSize
      i += stepSize
      s++
    }

    return true
  }

  override fun rangeEquals(offset: Int, other: ByteArray, otherOffset: Int, byteCount: Int): Boolean {
    var i = offset
    var j = otherOffset

    if (offset < 0 || offset > length() - byteCount ||
      otherOffset < 0 || otherOffset > other.size - byteCount
    ) {
      return false
    }

    var s = SegmentIndex.segment(this, offset)
    while (i < offset + byteCount) {
      val segmentOffset = if (s == 0) 0 else getDirectory()[s - 1]
      val segmentSize = getDirectory()[s] - segmentOffset
      val segmentPos = getDirectory()[getSegments().size + s]
      val stepSize = minOf(offset + byteCount, segmentOffset + segmentSize) - i
      if (!arrayRangeEquals(getSegments()[s], segmentPos + (i - segmentOffset), other, j, stepSize)) {
        return false
      }
      j += stepSize
      i += stepSize
      s++
    }

    return true
  }

  override fun toString(): String = toByteString().toString()

  override fun toAsciiLowercase(): ByteString {
    return toByteString().toAsciiLowercase()
  }

  override fun toByteArrayCopy(): ByteArray {
    val result = ByteArray(length())
    var resultPos = 0
    var s = 0
    var pos = 0
    val segmentCount = getSegments().size
    while (s < segmentCount) {
      val segmentOffset = getDirectory()[segmentCount + s]
      val nextSegmentOffset = getDirectory()[s]
      val segmentSize = nextSegmentOffset - pos
      getSegments()[s].copyInto(
        result, resultPos, segmentOffset, segmentOffset + segmentSize
      )
      resultPos += segmentSize
      pos = nextSegmentOffset
      s++
    }
    return result
  }

  override fun write(buffer: Buffer, offset: Int, byteCount: Int) {
    var i = offset

    val endIndex = i + byteCount
    var s = SegmentIndex.segment(this, offset)
    while (i < endIndex) {
      val segmentOffset = if (s == 0) 0 else getDirectory()[s - 1]
      val segmentSize = getDirectory()[s] - segmentOffset
      val segmentPos = getDirectory()[getSegments().size + s]
      val stepSize = minOf(endIndex, segmentOffset + segmentSize) - i

      val segmentStart = segmentPos + (i - segmentOffset)
      val segmentEnd = segmentStart + stepSize
      // The new Segment gets this segment's array and the slice bounds directly, so no bytes are
      // copied here.
      val segment =
        Segment(getSegments()[s], segmentStart, segmentEnd, true, false)
      // An empty buffer gets a circular list of one node that links to itself; otherwise the node
      // is pushed after the current tail, head.prev.
      if (buffer.head == null) {
        segment.prev = segment
        segment.next = segment.prev
        buffer.head = segment.next
      } else {
        buffer.head!!.prev!!.push(segment)
      }

      i += stepSize
      s++
    }

    // The size is raised once by the whole byteCount, after all slices are linked.
    buffer.size += byteCount.toLong()
  }
}

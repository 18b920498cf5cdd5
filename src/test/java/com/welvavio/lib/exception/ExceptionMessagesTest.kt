/*
 * Checks the text and the cause of the resize, rotate, save and replace exceptions. toString joins
 * the case name, the message and the wrapped exception, and writes null for any of them that is
 * missing. The wrapped exception is also returned as the standard cause.
 */
package com.welvavio.lib.exception

import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test

class ExceptionMessagesTest {
    @Test
    fun toStringNamesTheCaseTheMessageAndTheWrappedException() {
        val cause = IllegalStateException("disk")
        assertEquals(
            "ResizeException.OutOfMemory: big | ex: java.lang.IllegalStateException: disk",
            ResizeException.OutOfMemory("big", cause).toString()
        )
        assertEquals("RotateException.Unknown: null | ex: null", RotateException.Unknown().toString())
        assertEquals("SaveException.UnableToSave: m | ex: null", SaveException.UnableToSave("m").toString())
        assertEquals("ReplaceException.Unknown: x | ex: null", ReplaceException.Unknown("x").toString())
    }

    @Test
    fun theWrappedExceptionIsAlsoTheCause() {
        val cause = RuntimeException()
        val e = ResizeException.UnableToSave("m", cause)
        assertSame(cause, e.wrappedException)
        assertSame(cause, e.cause)
    }
}

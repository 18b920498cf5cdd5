/*
 * Exception with no message that carries a File for its catcher.
 */
package com.quarerex.model.exception

import java.io.File

class NeedFilePermissionException(val documentFile: File) : Exception()

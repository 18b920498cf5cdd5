package com.quarerex.service.result

/**
 * Ends a results check that rewrote stored temp results, so the caller loads them again.
 */
class TempResultsUpdatedException : Exception()

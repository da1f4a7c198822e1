/*
 * Result of a zip lookup: either the zip, or the failure reason with an optional cause.
 */
package com.torneren.android.app.utils.location

sealed class ZipResult {
    data class Ok(val zip: String) : ZipResult()
    data class Error(val errorType: LocationError, val error: Throwable? = null) : ZipResult()
}

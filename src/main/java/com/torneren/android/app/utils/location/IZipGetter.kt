package com.torneren.android.app.utils.location

interface IZipGetter {
    /** The zip of where the device is now. */
    suspend fun getCurrentZip(): ZipResult
}

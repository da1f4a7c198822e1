package com.elnefen.magnumapi.network.mappers

/** Turns an API answer into the model the app uses; throws ApiException when it can't. */
interface BaseMapper<S, T> {
    fun map(source: S): T
}

package com.elnefen.magnumapi.network.model

/** Marks a response field whose value depends on the active location's weather. */
@Target(AnnotationTarget.FIELD)
@Retention(AnnotationRetention.RUNTIME)
annotation class Mappable

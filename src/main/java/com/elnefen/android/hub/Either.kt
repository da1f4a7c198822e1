package com.elnefen.android.hub

/**
 * Result of an operation that either failed with [Left.error] or succeeded with [Right.value].
 * Covariant in both sides, so an Either<ApiException, T> can be handed on as Either<Throwable, T>.
 */
sealed class Either<out L, out R> {

    data class Left<out L>(val error: L) : Either<L, Nothing>()

    data class Right<out R>(val value: R) : Either<Nothing, R>()

    fun rightOrNull(): R? = (this as? Right)?.value
}

/** The success value, or null for a Left. */
val <R> Either<*, R>.value: R?
    get() = rightOrNull()

/** The failure, or null for a Right. */
val <L> Either<L, *>.error: L?
    get() = (this as? Either.Left)?.error

val <R> Either<*, R>.orNull: R?
    get() = rightOrNull()

inline fun <L, R, T> Either<L, R>.map(transform: (R) -> T): Either<L, T> = when (this) {
    is Either.Left -> this
    is Either.Right -> Either.Right(transform(value))
}

inline fun <L, R, T> Either<L, R>.flatMap(transform: (R) -> Either<L, T>): Either<L, T> = when (this) {
    is Either.Left -> this
    is Either.Right -> transform(value)
}

/** Like [map], but anything the transform throws becomes a Left. */
inline fun <R, T> Either<Throwable, R>.mapCatching(transform: (R) -> T): Either<Throwable, T> = when (this) {
    is Either.Left -> this
    is Either.Right -> try {
        Either.Right(transform(value))
    } catch (throwable: Throwable) {
        Either.Left(throwable)
    }
}

/** Runs [action] on a Right and returns this unchanged, so calls can be chained. */
inline fun <L, R> Either<L, R>.onSuccess(action: (R) -> Unit): Either<L, R> {
    if (this is Either.Right) action(value)
    return this
}

/** Runs [action] on a Left and returns this unchanged, so calls can be chained. */
inline fun <L, R> Either<L, R>.onFailure(action: (L) -> Unit): Either<L, R> {
    if (this is Either.Left) action(error)
    return this
}

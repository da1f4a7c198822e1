/*
 * Supplies the VideoPlayerFragmentProvider binding as a new CoreVideoPlayerFragmentProvider on
 * every invocation, taking nothing from the scope or the parameters.
 */
package com.torneren.android.app.di

import com.torneren.android.app.videoplayer.VideoPlayerFragmentProvider
import com.torneren.android.app.videoplayer.fragment.CoreVideoPlayerFragmentProvider
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

internal object VideoPlayerFragmentProviderDefinition : Function2<Scope, ParametersHolder, VideoPlayerFragmentProvider> {
    override operator fun invoke(scope: Scope, parameters: ParametersHolder): VideoPlayerFragmentProvider =
        CoreVideoPlayerFragmentProvider()
}

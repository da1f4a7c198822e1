/*
 * Fragment base class that doubles as a coroutine scope on the injected background dispatcher,
 * with its running coroutines cancelled when the fragment is destroyed.
 */
package com.torneren.android.app.application

import androidx.fragment.app.Fragment
import com.torneren.android.app.utils.CoroutineDispatcherProvider
import com.torneren.android.app.utils.kotlinextensions.LOG_TAG
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancelChildren
import org.koin.android.ext.android.inject

open class HTVFragment : Fragment(), CoroutineScope {

    protected val dispatchers: CoroutineDispatcherProvider by inject()

    override val coroutineContext: CoroutineContext by lazy {
        dispatchers.bg + SupervisorJob() + CoroutineName(LOG_TAG)
    }

    override fun onDestroy() {
        // Only the children are cancelled, so the SupervisorJob itself stays active.
        coroutineContext.cancelChildren()
        super.onDestroy()
    }

}

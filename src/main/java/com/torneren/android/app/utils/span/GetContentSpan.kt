/*
 * A clickable span that, when tapped, fetches a content item by its coid within the activity's
 * coroutine scope. It then passes itself and the result to showContentResult on the main thread.
 * The navigator and the use case come from Koin.
 */
package com.torneren.android.app.utils.span

import android.text.style.ClickableSpan
import android.view.View
import com.torneren.android.app.application.HTVActivity
import com.torneren.android.app.domain.GetMagnumContent
import com.torneren.android.app.utils.INavigator
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

/**
 * A "content/<coid>" link inside a text: a tap fetches the item and opens it.
 */
class GetContentSpan(val activity: HTVActivity, private val coid: Int) : ClickableSpan(), KoinComponent {

    val navigator: INavigator by inject()
    private val getMagnumContent: GetMagnumContent by inject()

    override fun onClick(widget: View) {
        activity.launch {
            val result = getMagnumContent.execute(coid)
            // The code switches to Main before showing the result, whatever dispatcher the
            // activity scope ran the fetch on.
            withContext(Dispatchers.Main) { showContentResult(this@GetContentSpan, result) }
        }
    }
}

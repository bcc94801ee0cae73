/*
 * Collects the list fragment's view-model states into its list view through the kv 0 handler,
 * until the launching coroutine is cancelled.
 */
package app.dispatch

import com.urbanairship.messagecenter.ui.view.MessageListView

import kotlinx.coroutines.CoroutineScope

class MessageListCollector(private val owner: MessageListFragment, private val listView: MessageListView) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        owner.viewModel.states.collect(MessageCenterHandler(listView, 0))
    }
}

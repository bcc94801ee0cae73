/*
 * Shows a single message in a fragment. When the view is created, it finds the MessageView, starts
 * collecting view-model state into it and attaches a listener. It loads the message only on a
 * first creation, not after a restore. An inbox listener is registered on each resume and removed
 * on the next pause through a stored removal lambda. markRead starts a mark-read task in the
 * inbox's own scope rather than the fragment's.
 */
package app.dispatch

import android.os.Bundle
import android.view.View

import androidx.annotation.CallSuper
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope

import com.urbanairship.UALog
import com.urbanairship.messagecenter.ui.view.MessageView

import inbox.MarkReadTask
import inbox.Message

import kotlinx.coroutines.launch

import listeners.MessageViewListener

import viewmodel.InboxUpdateListener
import viewmodel.LoadError
import viewmodel.MessageLog
import viewmodel.MessageViewModel

open class MessageFragment(contentLayoutId: Int) : Fragment(contentLayoutId) {

    constructor() : this(2131427474)

    private var subscription: (() -> Unit)? = null
    /**
     * Read lazily, on first use in onViewCreated. It is null when the fragment has no arguments or
     * the key is absent.
     */
    private val messageId by lazy { arguments?.getString(ConfigKey.MESSAGE_ID) }
    val viewModel: MessageViewModel by viewModels(factoryProducer = MessageFragmentDefaults.viewModelFactory)

    private var messageView: MessageView? = null

    override fun onSaveInstanceState(outState: Bundle) {
        messageView?.f(outState)
    }

    @CallSuper
    override fun onViewCreated(
        view: View, savedInstanceState: Bundle?
    ) {
        val messageView = view.findViewById<MessageView>(android.R.id.message)
        messageView.also { this.messageView = it }

        // State updates
        lifecycleScope.launch(block = MessageViewStateCollector(this, messageView))

        // User events
        messageView.setListener(MessageViewListener(this))

        // Load message data
        if (savedInstanceState == null) {
            // The local copy lets the null check smart-cast, which the delegated property itself
            // cannot.
            val messageId = messageId
            if (messageId != null) {
                viewModel.loadMessage(messageId)
            } else {
                UALog.i { "Invalid message ID" }
            }
        }
    }

    @CallSuper
    override fun onViewStateRestored(savedInstanceState: Bundle?) {
        super.onViewStateRestored(savedInstanceState)
        if (savedInstanceState != null) {
            messageView?.d(savedInstanceState)
        }
    }

    @CallSuper
    override fun onResume() {
        super.onResume()
        messageView?.e()
        val model = viewModel
        val listener = InboxUpdateListener(model)
        // A fresh listener is added on every resume. The subscription lambda captures this exact
        // instance, so onPause removes the one added here, and repeated resumes do not pile up
        // listeners.
        model.inbox.listeners.add(listener)
        subscription = { model.inbox.listeners.remove(listener) }
    }

    @CallSuper
    override fun onPause() {
        super.onPause()
        messageView?.b()
        subscription?.invoke()
    }

    open fun onMessageSelected(message: Message) {}

    open fun onLoadFailed() {
        val error = LoadError.LOAD_FAILED
    }

    fun markRead(message: Message) {
        val model = viewModel
        val messages = arrayOf(message)
        UALog.d(message = MessageLog(messages, 0))
        // The ids go into a set, which removes duplicates; with the single message here, it holds
        // one id.
        val ids = messages.map { it.id }.toSet()
        val inbox = model.inbox
        inbox.scope.launch(block = MarkReadTask(inbox, ids))
    }
}

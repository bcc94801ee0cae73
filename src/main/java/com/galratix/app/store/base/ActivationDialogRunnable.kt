/*
 * Runs on the main thread one of two jobs, chosen by classId. Id 0 builds and shows the
 * activation-code input dialog. Id 1 hands an HTTP exchange's outcome to its HttpCallback. The
 * secondary constructors fix the id and place their arguments in the shared fields, so run must
 * read each field with the cast that matches that id. In the dialog path, the keyboard's send
 * action goes to ActivationEditorActionListener, which submits the code through
 * BaseActivity.connectActivateProductInfo, and the positive button goes to DialogActionListener.
 */
package com.galratix.app.store.base

import android.content.Context
import android.content.DialogInterface
import android.view.LayoutInflater
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.galratix.app.store.R
import com.galratix.app.store.network.BaseHttpConnection
import com.galratix.app.store.network.HttpCallback
import com.galratix.app.store.network.HttpRequest
import com.galratix.app.store.network.HttpResponse

import java.io.Serializable

/**
 * Fields are reused by classId. For id 1 (an HTTP exchange's result for its HttpCallback, on the
 * main thread; BaseHttpConnection posts its own such runnable), inflater holds the listener,
 * context the HttpResponse, isRetry the cancelled flag and activationCode the exception. For id 0
 * they hold what their names say.
 */
class ActivationDialogRunnable private constructor(
    val classId: Int,
    val owner: Any,
    val inflater: Any?,
    val context: Any?,
    val isRetry: Boolean,
    val activationCode: Serializable?
) : Runnable {

    /**
     * Dialog form. When isRetry is true, the title and description switch to the retry texts and
     * the description is coloured. A non-null activationCode refills the field with the earlier
     * input.
     */
    constructor(activity: BaseActivity, inflater: LayoutInflater, context: Context, isRetry: Boolean, activationCode: String?) :
            this(0, activity, inflater, context, isRetry, activationCode)

    /**
     * Result form. request is not stored, and the arguments are written to reordered fields:
     * result goes into context and cancelled goes into isRetry. Code that reads them back must use
     * the field, not the parameter name.
     */
    constructor(callback: BaseHttpConnection<*>, listener: HttpCallback?, request: HttpRequest?, result: HttpResponse?, exception: Exception?, cancelled: Boolean) :
            this(1, callback, listener, result, cancelled, exception)

    override fun run() {
        when (this.classId) {
            1 -> {
                Thread.currentThread().id
                val listener = this.inflater as HttpCallback?
                if (listener != null) {
                    // Cancellation is checked first, so a cancelled exchange reports onCancel even
                    // when an exception was also given. For example, cancelled true together with
                    // an exception calls only onCancel.
                    if (this.isRetry) {
                        listener.onCancel()
                    } else if (this.activationCode != null) {
                        listener.onError()
                    } else {
                        // Reached only when the exchange was not cancelled and has no exception.
                        // The response passed on may still be null.
                        listener.onResponse(this.context as HttpResponse?)
                    }
                }
            }
            else -> {
                // Inflated with a null parent because AlertDialog.setView attaches the view to the
                // dialog later.
                val inflate = (this.inflater as LayoutInflater).inflate(R.layout.dialog_activation_code_input, null)
                val alertDialogCreator = AlertDialog.Builder(this.context as Context)
                val n = if (this.isRetry) {
                    R.string.dialog_activation_code_input_retry_title
                } else {
                    R.string.dialog_activation_code_input_title
                }
                alertDialogCreator.setTitle(n)
                val n1 = if (this.isRetry) {
                    R.string.dialog_activation_code_input_retry_description
                } else {
                    R.string.dialog_activation_code_input_description
                }
                val view = inflate.findViewById<TextView>(R.id.dialog_activation_code_input_description)
                view.setText(n1)
                if (this.isRetry) {
                    view.setTextColor((this.owner as BaseActivity).resources.getColor(R.color.modal_text_attention))
                }
                val ac = inflate.findViewById<EditText>(R.id.dialog_activation_code_input_edit_text)
                val code = this.activationCode as String?
                if (code != null) {
                    ac.setText(code)
                }
                alertDialogCreator.setView(inflate)
                alertDialogCreator.setCancelable(true)
                alertDialogCreator.setPositiveButton(R.string.dialog_activation_code_input_positive_button_label, DialogActionListener(0X3, this, ac))
                // The negative button has no listener, so a tap only closes the dialog.
                alertDialogCreator.setNegativeButton(R.string.dialog_activation_code_input_negative_button_label, null as DialogInterface.OnClickListener?)
                val create = alertDialogCreator.create()
                // This is set after create because the editor listener needs the built dialog in
                // order to cancel it after a send.
                ac.setOnEditorActionListener(ActivationEditorActionListener(this, ac, create, 0x0))
                // Touching outside does not close the dialog, but back still cancels it because
                // the dialog is cancelable.
                create.setCanceledOnTouchOutside(false)
                create.window!!.setSoftInputMode(0x4)
                create.show()
            }
        }
    }
}

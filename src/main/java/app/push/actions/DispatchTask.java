/*
 * A Runnable that performs one deferred action chosen by kind, acting on target with the int
 * argument. Kind 0 creates and registers notification channels, 1 forwards to a delegate, 2
 * smooth-scrolls a RecyclerView, 3 tells a list of init callbacks about success or failure, 4
 * passes the argument to an IndexHandler, and any other kind cancels a notification on a
 * foreground service. The caller must pair kind with a target of the matching type, because run()
 * casts without checking and a mismatch throws ClassCastException.
 */
package app.push.actions;

import app.utils.CommonUtils;

import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.os.Build;

import androidx.recyclerview.widget.RecyclerView;
import androidx.work.impl.foreground.SystemForegroundService;

import callbacks.Delegate;

import channels.ChannelSetup;

import com.google.android.material.datepicker.k_2;

import host.DelegateHost;

import init.InitCallback;

import java.util.ArrayList;
import java.util.List;

import recycler.LayoutManager;

import tasks.IndexHandler;

public final class DispatchTask implements Runnable {

    // Selects which kind of target run() works on.
    public final int kind;
    public final Object target;
    /**
     * Meaning depends on kind: the value passed to ChannelDefinition.load, the delegate or handler
     * input, the scroll position, an outcome code where 1 means success, or the notification id to
     * cancel.
     */
    public final int argument;

    public DispatchTask(Object target, int argument, int kind) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Builds a kind 3 task; the list is checked with CommonUtils.checkNotNull and then copied, so
     * callbacks the caller adds or removes afterwards are not notified.
     */
    public DispatchTask(List list, int arg, Throwable throwable) {
        this.kind = 3;
        CommonUtils.checkNotNull(list, "initCallbacks cannot be null");
        this.target = new ArrayList(list);
        this.argument = arg;
    }

    @Override
    public void run() {
        int i;
        int arg;
        switch (kind) {
            case 0: {
                ChannelSetup svc = (ChannelSetup) target;
                for (ChannelDefinition q : ChannelDefinition.load((Application) svc.application, argument)) {
                    // On versions before API 26 no system channel is created, yet each definition
                    // is still registered in the registry below.
                    if (Build.VERSION.SDK_INT >= 26) {
                        NotificationChannel channel = q.toNotificationChannel();
                        NotificationManager notificationManager = (NotificationManager) svc.notificationManager;
                        notificationManager.createNotificationChannel(channel);
                    }

                    ((ChannelRegistry) svc.registry).register(q);
                }

                break;
            }
            case 1:
                Delegate delegate = (Delegate) ((DelegateHost) target).delegate;
                if (delegate != null) {
                    arg = argument;
                    delegate.handle(arg);
                }

                break;
            case 2: {
                k_2 wrapper = (k_2) target;
                RecyclerView recyclerView = wrapper.I0;
                // Scrolling is skipped while layout is suppressed or when no layout manager is
                // attached; the request is dropped, not queued.
                if (!recyclerView.mLayoutSuppressed) {
                    LayoutManager layoutManager = recyclerView.mLayout;
                    if (layoutManager != null) {

                        arg = argument;
                        layoutManager.smoothScrollToPosition(recyclerView, arg);
                    }

                }

                break;
            }
            case 3:
                ArrayList list = (ArrayList) target;
                i = 0;
                int size = list.size();

                arg = argument;
                // Only an argument of exactly 1 counts as success; 0, 2 or any other value sends
                // onFailed to every callback, in list order.
                if (arg != 1) {
                    while (i < size) {
                        ((InitCallback) list.get(i)).onFailed();
                        i++;
                    }

                } else {
                    while (i < size) {
                        ((InitCallback) list.get(i)).onInitialized();
                        i++;
                    }

                }

                break;

            case 4:

                ((IndexHandler) target).handle(argument);
                break;
            default:
                // Reached for every kind outside 0 to 4, using the argument as the notification id
                // to cancel.
                SystemForegroundService service = (SystemForegroundService) target;
                NotificationManager notificationManager = service.mNotificationManager;
                arg = argument;
                notificationManager.cancel(arg);
                break;
        }
    }

}

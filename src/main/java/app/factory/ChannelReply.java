package app.factory;

import java.util.List;

import app.callbacks.ReplyCallback;
import app.quickactions.pigeon.PigeonError;

import io.flutter.plugin.common.BasicMessageChannel;

/**
 * Reads the Dart side's answer to a pigeon Flutter API call: a list of one value is success, a list
 * of code, message and details is an error, and anything else means nobody listened on the channel.
 */
public final class ChannelReply implements BasicMessageChannel.Reply<Object> {
    private final ReplyCallback callback;
    private final String channelName;

    public ChannelReply(ReplyCallback callback, String channelName) {
        this.callback = callback;
        this.channelName = channelName;
    }

    @Override
    public void reply(Object reply) {
        // A null reply, which is what arrives when no Dart handler listens on channelName, lands
        // here.
        if (!(reply instanceof List)) {
            callback.error(new PigeonError("channel-error", "Unable to establish connection on channel: " + channelName + ".", ""));
            return;
        }
        List<?> list = (List<?>) reply;
        // Only a list longer than one item is read as code, message and details; an empty or
        // one-item list counts as success.
        if (list.size() > 1) {
            callback.error(new PigeonError((String) list.get(0), (String) list.get(1), list.get(2)));
        } else {
            callback.success();
        }
    }
}

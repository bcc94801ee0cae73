/*
 * Pairs a channel name with one dispatch entry point, so a single implementation receives every
 * method called on that channel and answers each call through res.
 */
package handler;

import channel.MethodResult;

import host.FlutterHostActivity;

/**
 * The handler of one Flutter method channel: the host registers it under getChannelName and hands
 * it every call made on that channel.
 */
public interface MethodChannelHandler {

    String getChannelName();

    /**
     * method is the channel method name, args the call's argument (a JSON string), res the answer
     * to the Dart side and ctx the host activity.
     */
    void dispatch(String method, String args, MethodResult res, FlutterHostActivity ctx);
}

/*
 * One channel method's implementation, called with the raw argument string, the result to answer
 * through and the host activity.
 */
package handler;

import channel.MethodResult;

import host.FlutterHostActivity;

/**
 * The body of one channel method; a MethodChannelHandler picks it by method name.
 */
public interface ChannelHandler {

    void handleCall(String args, MethodResult res, FlutterHostActivity ctx);
}

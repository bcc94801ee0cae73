package handler;

import channel.MethodResult;

import host.Context2;

/**
 * The body of one channel method; a MethodChannelHandler picks it by method name.
 */
public interface ChannelHandler {

    /**
     * The handler answers the Dart side only through res.
     */
    void handleCall(String args, MethodResult res, Context2 ctx);
}

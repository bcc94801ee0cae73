/*
 * A no-op implementation of AbstractAiADSdk. Every init, boot and event call does nothing, and
 * getEventId returns one shared table of fixed event ids.
 */
package com.galratix.app.store.dmp.impl;

import android.content.Context;

import com.galratix.app.store.dmp.AiADSdkEventId;

public class StubAiADSdk extends AbstractAiADSdk {

    /**
     * A single static instance serves all stubs, since the ids are constants.
     */
    public static final EventId eventId = new EventId();

    public static class EventId implements AiADSdkEventId {

        /**
         * The ids are plain constants, and nothing in this class sends them anywhere.
         */
        @Override
        public long getBootEventId() {
            return 1110L;
        }

        @Override
        public long getFirstBootEventId() {
            return 1109L;
        }

        @Override
        public long getSignUpEventId() {
            return 1111L;
        }

        @Override
        public long getLoginEventId() {
            return 4793L;
        }

        @Override
        public long getComebackEventId() {
            return 4792L;
        }
    }

    /**
     * Empty bodies let code call the SDK without any tracking taking place.
     */
    @Override
    public void init(Context context) {}

    @Override
    public void init(Context context, String id) {}

    @Override
    public void boot(long generalUserId) {}

    @Override
    public void boot(String ga, long generalUserId) {}

    @Override
    public void signUp(String generalUserId) {}

    @Override
    public void login(String generalUserId) {}

    @Override
    public void comeback(String generalUserId) {}

    @Override
    public AiADSdkEventId getEventId() {
        return eventId;
    }
}

/*
 * Wraps one AIADSDK call as a Runnable. The constructor that takes a URL sets kind 0 and runs
 * sendBoot. Any non-zero kind runs sendMemberEvent on "/sign_up" with the fixed id 1111 and the
 * member id.
 */
package com.zaltavik;

/**
 * Runs one AiAD event on AIADSDK.sExecutor; kind 0 is the boot event (event id, URL), kind 1 the
 * sign-up event of a member (id 1111).
 */
public final class BootOrSignUpRunnable implements Runnable {
    private final int kind;
    private final long eventId;
    private final String value;

    public BootOrSignUpRunnable(long eventId, String url) {
        this.kind = 0;
        this.eventId = eventId;
        this.value = url;
    }

    /**
     * Passing 0 as kind here would run sendBoot with 1111 and the member id as the URL.
     */
    public BootOrSignUpRunnable(String memberId, int kind) {
        this.kind = kind;
        this.eventId = 1111L;
        this.value = memberId;
    }

    @Override
    public void run() {
        if (kind == 0) {
            AIADSDK.sendBoot(eventId, value);
        } else {
            AIADSDK.sendMemberEvent("/sign_up", eventId, value);
        }
    }
}

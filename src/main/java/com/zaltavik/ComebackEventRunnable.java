/*
 * Wraps one AIADSDK.sendMemberEvent call on the "/comeback" path with a fixed id, so it can be
 * queued and run later.
 */
package com.zaltavik;

/** Runs the AiAD comeback event (id 4792) of a returning member on AIADSDK.sExecutor. */
public final class ComebackEventRunnable implements Runnable {
    private final String memberId;

    public ComebackEventRunnable(String memberId) {
        this.memberId = memberId;
    }

    @Override
    public void run() {
        AIADSDK.sendMemberEvent("/comeback", 4792L, memberId);
    }
}

package com.zaltavik;

/** Runs the AiAD login event (id 4793) of a member on AIADSDK.sExecutor. */
public final class AIADSDK$7 implements Runnable {
    private final String memberId;

    public AIADSDK$7(String memberId) {
        this.memberId = memberId;
    }

    @Override
    public void run() {
        // Path and event id are fixed; only the member id varies per run.
        AIADSDK.sendMemberEvent("/login", 4793L, memberId);
    }
}

package com.zaltavik;

/** Runs the AiAD comeback event (id 4792) of a returning member on AIADSDK.sExecutor. */
public final class AIADSDK$8 implements Runnable {
    private final String memberId;

    public AIADSDK$8(String memberId) {
        this.memberId = memberId;
    }

    @Override
    public void run() {
        // Same as AIADSDK$7 but sends to /comeback; path and id are fixed per class.
        AIADSDK.sendMemberEvent("/comeback", 4792L, memberId);
    }
}

/*
 * Wraps one AIADSDK.sendMemberEvent call on the "/login" path and keeps the member id until the
 * runnable runs.
 */
package com.zaltavik;

/** Runs the AiAD login event (id 4793) of a member on AIADSDK.sExecutor. */
public final class LoginEventRunnable implements Runnable {
    private final String memberId;

    public LoginEventRunnable(String memberId) {
        this.memberId = memberId;
    }

    @Override
    public void run() {
        AIADSDK.sendMemberEvent("/login", 4793L, memberId);
    }
}

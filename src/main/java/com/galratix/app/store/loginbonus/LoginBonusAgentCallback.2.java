package com.galratix.app.store.loginbonus;

// The rest of LoginBonusAgentCallback, still out of the build (build/excluded-sources.txt):
// - the register button (default role): after AuthAgent.publishDmmSessionId, the merged
//   LoginCheckCallback role 9 runs Worker$1 role 27, whose body no file holds.
// Move it into its place when that comes in, then delete this file.

    // onClose, default role:
            default:
                LoginBonusAgent.release();
                owner.mAuthAgent.publishDmmSessionId(new LoginCheckCallback(this, 9), null);

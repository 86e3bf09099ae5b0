/* Stand-in for the game SDK's account entry point (the sign-in service is not rebuilt here). */
package com.ss.union.game.sdk;

import com.ss.union.game.sdk.account.LGAccountService;

public class LGAccountManager {
    private static final LGAccountService ACCOUNT_SERVICE = new LGAccountService();

    public static LGAccountService getAccountService() {
        return ACCOUNT_SERVICE;
    }
}

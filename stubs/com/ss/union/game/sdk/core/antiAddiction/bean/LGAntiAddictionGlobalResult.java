/* Stand-in for the game SDK's anti-addiction result. */
package com.ss.union.game.sdk.core.antiAddiction.bean;

public class LGAntiAddictionGlobalResult {
    private final int errNo;
    private final String errMsg;
    /** Minutes of play left. */
    public final int canPlayTime;
    public final boolean exitApp;

    public LGAntiAddictionGlobalResult(int errNo, String errMsg, int canPlayTime, boolean exitApp) {
        this.errNo = errNo;
        this.errMsg = errMsg;
        this.canPlayTime = canPlayTime;
        this.exitApp = exitApp;
    }

    public int getErrNo() {
        return errNo;
    }

    public String getErrMsg() {
        return errMsg;
    }
}

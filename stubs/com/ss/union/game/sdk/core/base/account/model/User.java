/* Stand-in for the game SDK's signed-in user. */
package com.ss.union.game.sdk.core.base.account.model;

public class User {
    public long userId;
    public String nickName;
    public boolean visitor;
}

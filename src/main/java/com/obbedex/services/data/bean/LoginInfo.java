package com.obbedex.services.data.bean;

/** The signed-in user: the game's user id and the token that payment uses. */
public class LoginInfo {
    private final String gameUid;
    public final String matrixToken;

    public LoginInfo(String gameUid, String matrixToken) {
        this.gameUid = gameUid;
        this.matrixToken = matrixToken;
    }

    public String getGameUid() {
        return gameUid;
    }
}

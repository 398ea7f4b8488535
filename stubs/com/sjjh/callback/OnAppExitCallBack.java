// Stand-in for the channel SDK's exit callback.
package com.sjjh.callback;

public interface OnAppExitCallBack {
    /** The channel has no exit dialog: the game shows its own. */
    void GameExit();

    /** The channel's own exit dialog confirmed the exit. */
    void ChannelSDKExit();
}

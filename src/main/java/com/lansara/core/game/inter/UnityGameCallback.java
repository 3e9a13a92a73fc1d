/*
 * Result of one game-module request: success text, or failure code and message.
 */
package com.lansara.core.game.inter;

public interface UnityGameCallback {
    void onSuccess(String result);

    void onFailure(int code, String msg);
}

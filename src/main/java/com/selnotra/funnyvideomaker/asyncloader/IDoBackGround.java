/*
 * Two callbacks: one receives a boolean result, one signals completion.
 */
package com.selnotra.funnyvideomaker.asyncloader;

public interface IDoBackGround
{
    void onDoBackGround(boolean retValue);
    void onCompleted();
}

/*
 * Hooks the loader calls: background work, then either completion or cancellation.
 */
package com.selnotra.funnyvideomaker.asyncloader;

public abstract class IAsyncLoaderCallBack  {
    public abstract void workToDo();
    public abstract void onCancelled();
    public abstract void onCancelled(boolean mayInterruptIfRunning);
    public  abstract void onComplete();
 }

/*
 * Callback for the shared loader that keeps the one object it was given; every hook is empty, so
 * running it does nothing.
 */
package com.selnotra.funnyvideomaker.asyncloader;

public class AsyncCallBack extends IAsyncLoaderCallBack
{
    Object object;
    public AsyncCallBack(Object object)
    {
        this.object = object;
    }


    @Override
    public void workToDo()
    {

    }

    @Override
    public void onCancelled() {

    }

    @Override
    public void onCancelled(boolean mayInterruptIfRunning) {

    }

    @Override
    public void onComplete() {

    }

}

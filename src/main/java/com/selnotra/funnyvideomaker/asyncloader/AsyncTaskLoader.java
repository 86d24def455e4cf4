package com.selnotra.funnyvideomaker.asyncloader;

import android.os.AsyncTask;

/**
 * Runs each callback's workToDo on a background thread, then reports completion or cancellation to
 * every callback on the main thread.
 */
public class AsyncTaskLoader extends AsyncTask<AsyncCallBack,Integer, Boolean>
{

    /**
     * Returns one shared loader, created on first call and again once it has been started, as a
     * task runs only once.
     */
    public static AsyncTaskLoader getInstance()
    {
        if(asyncTaskLoader == null || asyncTaskLoader.getStatus() != Status.PENDING)
            asyncTaskLoader = new AsyncTaskLoader();
        return asyncTaskLoader;
    }

    // Set when the work starts; a task cancelled before that has no callbacks to report to.
    AsyncCallBack []_params = new AsyncCallBack[0];


    @Override
    protected Boolean doInBackground(AsyncCallBack... params)
    {
        _params = params;
        // Callbacks run one after another, in the order passed.
        for (AsyncCallBack param : params)
            param.workToDo();
        return true;
    }



    @Override
    protected void onPostExecute(Boolean aBoolean)
    {
        // Hooks fire in the same order as workToDo did.
        for (int i=0;i< _params.length;i++)
        {
            _params[i].onComplete();
        }
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
        for (int i=0;i< _params.length;i++)
        {
            _params[i].onCancelled();
        }
    }

    @Override
    protected void onCancelled(Boolean aBoolean) {
        super.onCancelled(aBoolean);
        for (int i=0;i< _params.length;i++)
        {
            _params[i].onCancelled(aBoolean);
        }
    }

    public static AsyncTaskLoader asyncTaskLoader;
}

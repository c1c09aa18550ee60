package com.renvador.app.activity;

import android.os.AsyncTask;

import com.renvador.app.util.LogUtil;

public abstract class FamiAsyncTask extends AsyncTask {

    private String[] taskParams = null;
    private long startTime = 0;

    @Override
    public Object doInBackground(Object... objects) {
        // Arguments are copied into a String[], so they must be strings. A task run without
        // parameters (runTask with no setParam) gets null, as the plain cast gave.
        return  runInBackground(objects == null ? null : java.util.Arrays.copyOf(objects, objects.length, String[].class));
    }

    public abstract String runInBackground(String... taskParams);

    @Override
    protected void onPostExecute(Object o)  {
        onFinished((String) o);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        startTime = System.currentTimeMillis();
        LogUtil.log("FamiAsyncTask", "start" + startTime);
    }

    protected void onFinished(String result) {
        super.onPostExecute(result);
        // startTime is reused to hold the duration, e.g. start 1000 and end 1250 logs cost 250ms.
        startTime = System.currentTimeMillis() - startTime;
        LogUtil.log("FamiAsyncTask", "end" + System.currentTimeMillis() + ", cost " + startTime + "ms");
    }

    public String[] getParams(){
        return taskParams;
    }

    public FamiAsyncTask setParam(String param){
        taskParams = new String[]{param};
        return this;
    }
}

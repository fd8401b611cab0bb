/*
 * Forwards a video result request to gdtadv, passing its type, JSON body, task record and
 * interceptor. Also holds one shared Random.
 */
package app.reporting;

import app.url.Interceptor;

import java.util.Random;

import app.data.TaskRecord;

import org.json.JSONObject;

import yaq.gdtadv;

public class VideoResultRequester
{
    public static Random random = new Random();

    public static void requestVideoResult(int type, JSONObject json, TaskRecord loadInfo, Interceptor loadCallback)
    {
        gdtadv.getVresult(559, 1, type, json, loadInfo, loadCallback);
    }
}

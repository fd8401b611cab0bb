/*
 * Static entry points that forward either a report or an integer query to gdtadv, each call tagged
 * with a fixed numeric code. Loading the class first builds the shared slot from that integer
 * query, then fetches the app context's runner.
 */
package app.reporting;

import app.context.AppContext;

import app.image.RequestSlot;

import app.data.RequestConfig;

import yaq.gdtadv;

public class SdkClient
{
    public static RequestSlot client = new RequestSlot(fetchIntResult());

    static
    {
        AppContext.getInstance().getRunner();
    }


    public static void sendReport(RequestConfig data, ReportEvent event, ReportCallback callback)
    {
        gdtadv.getVresult(504, 1, data, event, callback);
    }


    public interface ReportCallback
    {
    }

    public static int fetchIntResult()
    {
        return gdtadv.getIresult(520, 1);
    }
}

/*
 * Immutable pairing of an ad type with an event name, both fixed by the constructor.
 */
package app.reporting;

import app.data.AdType;

public class ReportEvent
{
    public final AdType request;

    public final String eventName;


    public ReportEvent(AdType request, String eventName)
    {
        this.request = request;
        this.eventName = eventName;
    }
}

// Stand-in for the renamed date-time library's DateTime (datetime.*): the current instant.
package datetime;

import java.time.ZonedDateTime;

import text.format.DateFormatter;

public class DateTime {
    private final ZonedDateTime time = ZonedDateTime.now();

    public String toString(DateFormatter formatter) {
        return formatter.print(time);
    }
}

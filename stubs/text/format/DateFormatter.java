// Stand-in for the renamed date-time library's formatter (text.format.*), handing on to java.time.
package text.format;

import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.Locale;

public class DateFormatter {
    private final String pattern;
    private final DateTimeFormatter formatter;

    DateFormatter(String pattern, Locale locale) {
        this.pattern = pattern;
        this.formatter = DateTimeFormatter.ofPattern(pattern, locale);
    }

    public DateFormatter withLocale(Locale locale) {
        return new DateFormatter(pattern, locale);
    }

    public String print(ZonedDateTime time) {
        return formatter.format(time);
    }
}

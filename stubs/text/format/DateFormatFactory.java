// Stand-in for the renamed date-time library's formatter factory (text.format.*).
package text.format;

public class DateFormatFactory {
    public static DateFormatter forPattern(String pattern) {
        return new DateFormatter(pattern, java.util.Locale.getDefault());
    }
}

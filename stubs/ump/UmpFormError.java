// Stand-in for the renamed user-messaging consent platform's error (ump.*).
package ump;

public class UmpFormError {
    private final String message;

    public UmpFormError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}

package app.listener;

/** Hears the events of a channel pay: started, a result with three values, and an error code. */
public interface EventListener2 {
    void oOOO0o0();

    void oO0ooo(String first, String second, String third);

    void O0Oooo(int code);
}

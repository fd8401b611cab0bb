package action;

/** Hears the two outcomes of a shell action (such as a login). */
public interface ActionListener {
    void O0Oooo();

    void oOOO0o0();
}

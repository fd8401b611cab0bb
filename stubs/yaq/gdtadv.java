// Stand-in for the native dispatcher of an outside ad SDK (yaq.gdtadv). Its bodies live in that
// SDK's native library, which the project lacks: calls do nothing and answer 0 or null.
package yaq;

public class gdtadv {
    public static void getVresult(int id, int kind, Object... args) {
    }

    public static int getIresult(int id, int kind, Object... args) {
        return 0;
    }

    public static Object getobjresult(int id, int kind, Object... args) {
        return null;
    }
}

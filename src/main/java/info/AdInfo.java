/*
 * Interface exposing an ad's map of extra info and its integer price.
 */
package info;

import java.util.Map;

public interface AdInfo {
    Map<String, Object> getExtraInfo();

    int getPrice();
}

package app.payload;

import java.util.EnumSet;
import java.util.Set;

import app.data.AdType;

/**
 * The ad types whose bundled config comes from AdConfigs instead of AdConfigTable.
 */
public class AdTypeChecker {
    public static final Set<AdType> alternateTypes = EnumSet.noneOf(AdType.class);

    public static boolean isAlternate(AdType type) {
        return alternateTypes.contains(type);
    }
}

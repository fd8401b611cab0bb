package app.payload;

/**
 * The alternate bundled config JSON per ad type, for the types AdTypeChecker names.
 */
public class AdConfigs extends AdConfigTable {
}

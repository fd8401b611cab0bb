/*
 * A status component that adds nothing to SdkComponent's atomic initialised flag.
 */
package sdk.state;

public class SdkStatus extends SdkComponent {
}

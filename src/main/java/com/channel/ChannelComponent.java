/*
 * Empty class ChannelComponent in package com.channel: it declares no fields or methods.
 */
package com.channel;

public class ChannelComponent {
}

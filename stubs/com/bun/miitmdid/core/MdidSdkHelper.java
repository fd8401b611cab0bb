// Stand-in for outside code (com.bun.miitmdid.core): a small working replacement, members called by the project only.
package com.bun.miitmdid.core;

public class MdidSdkHelper {
}

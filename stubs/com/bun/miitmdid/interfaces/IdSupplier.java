// Stand-in for outside code (com.bun.miitmdid.interfaces): a small working replacement, members called by the project only.
package com.bun.miitmdid.interfaces;

public interface IdSupplier {
}

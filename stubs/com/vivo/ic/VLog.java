// Stand-in for outside code (com.vivo.ic): a small working replacement, members called by the project only.
package com.vivo.ic;

public class VLog {
}

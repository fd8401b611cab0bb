// Stand-in for outside code (com.vivo.ic.dm): a small working replacement, members called by the project only.
package com.vivo.ic.dm;

public class Downloads {
}

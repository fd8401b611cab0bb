// Stand-in for outside code (com.vivo.ic.dm): a small working replacement, members called by the project only.
package com.vivo.ic.dm;

/** Receives the download manager's data reports. */
public interface DataReportListener {
}

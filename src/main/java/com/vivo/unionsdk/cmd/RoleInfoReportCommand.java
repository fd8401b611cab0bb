/*
 * A command carrying the role info as its toString text, or "null" when no role info is given.
 */
package com.vivo.unionsdk.cmd;

import com.vivo.unionsdk.open.VivoRoleInfo;

public class RoleInfoReportCommand extends BaseCommand {
    public RoleInfoReportCommand() {
        super(26);
    }

    public void setCommandParams(VivoRoleInfo roleInfo) {
        params.put("roleInfo", String.valueOf(roleInfo));
    }
}

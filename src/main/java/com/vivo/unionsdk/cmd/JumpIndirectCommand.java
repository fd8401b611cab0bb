/*
 * A command carrying a JumpType by its enum name, so FORUM is sent as "FORUM". A null jump type
 * becomes the text "null".
 */
package com.vivo.unionsdk.cmd;

import com.vivo.unionsdk.open.VivoConstants;

public class JumpIndirectCommand extends BaseCommand {
    public JumpIndirectCommand() {
        super(19);
    }

    public void setParams(VivoConstants.JumpType jumpType) {
        params.put("jumpType", String.valueOf(jumpType));
    }
}

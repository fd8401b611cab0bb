/*
 * A command that forwards a command name and its args string; null values become the text "null".
 */
package com.vivo.unionsdk.cmd;

public class VivoUnionCommand extends BaseCommand {
    public VivoUnionCommand() {
        super(31);
    }

    public void setCommandParams(String command, String args) {
        params.put("command", String.valueOf(command));
        params.put("args", String.valueOf(args));
    }
}

/*
 * A command carrying the order ids string as given; a null value is stored as "null".
 */
package com.vivo.unionsdk.cmd;

public class SendCompleteOrderCommand extends BaseCommand {
    public SendCompleteOrderCommand() {
        super(33);
    }

    public void setParams(String orderIds) {
        params.put("orderIds", String.valueOf(orderIds));
    }
}

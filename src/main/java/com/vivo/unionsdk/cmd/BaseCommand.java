package com.vivo.unionsdk.cmd;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** A command for the store app: a code and its parameters, sent as JSON. */
public abstract class BaseCommand {
    private final int code;
    protected final Map<String, String> params = new HashMap<>();

    protected BaseCommand(int code) {
        this.code = code;
    }

    public String getCommandKey() {
        return String.valueOf(code);
    }

    public String getJsonArg() {
        return new JSONObject(params).toString();
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(" + code + ")" + params;
    }
}

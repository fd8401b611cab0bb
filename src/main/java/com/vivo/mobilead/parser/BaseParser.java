package com.vivo.mobilead.parser;

/** Root of the SDK's answer parsers. */
public abstract class BaseParser {
}

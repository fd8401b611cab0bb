package com.vivo.mobilead.support;

public class AdIdentifierManager {
}

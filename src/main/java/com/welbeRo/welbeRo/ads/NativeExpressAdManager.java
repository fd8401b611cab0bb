package com.welbeRo.welbeRo.ads;

/**
 * Loads and shows native express ads; its calls are made from native bodies.
 */
public class NativeExpressAdManager {
}

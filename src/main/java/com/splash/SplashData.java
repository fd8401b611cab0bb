package com.splash;

/**
 * A splash ad's data, handed to SplashView.bindSplash.
 */
public class SplashData {
}

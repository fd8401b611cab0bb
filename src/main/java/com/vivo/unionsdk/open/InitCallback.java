package com.vivo.unionsdk.open;

/** Result of the SDK initialisation, handed in by the game through VivoConfigInfo. */
public interface InitCallback {
}

package com.vivo.mobilead.unified.base.view.adpage;

/** Told by the reward page's H5 content how its player goes; the page's owner hands it in. */
public interface PlayerListener {
}

package com.vivo.mobilead.unified.base.view.layer;

/** Holds the views of the page that a float layer is shown in; handed through to SpeedupDetector. */
public class LayerViewHolder {
}

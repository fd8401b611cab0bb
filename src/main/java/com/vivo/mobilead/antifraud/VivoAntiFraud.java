package com.vivo.mobilead.antifraud;

public class VivoAntiFraud {
}

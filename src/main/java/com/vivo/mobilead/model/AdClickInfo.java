package com.vivo.mobilead.model;

public class AdClickInfo {
}

package com.vivo.mobilead.antifraud.net;

public class RequestConfig {
}

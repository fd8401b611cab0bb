package com.vivo.mobilead.antifraud.report;

public class AppContextHolder {
}

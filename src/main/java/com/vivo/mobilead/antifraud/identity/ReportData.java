package com.vivo.mobilead.antifraud.identity;

public class ReportData {
}

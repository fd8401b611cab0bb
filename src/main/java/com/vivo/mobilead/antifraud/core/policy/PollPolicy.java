package com.vivo.mobilead.antifraud.core.policy;

public class PollPolicy {
}

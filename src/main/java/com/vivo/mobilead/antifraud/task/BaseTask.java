package com.vivo.mobilead.antifraud.task;

public abstract class BaseTask {
}

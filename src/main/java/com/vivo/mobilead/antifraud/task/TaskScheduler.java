package com.vivo.mobilead.antifraud.task;

public class TaskScheduler {
}

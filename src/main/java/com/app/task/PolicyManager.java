package com.app.task;

public class PolicyManager {
}

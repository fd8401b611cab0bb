package com.vivo.mobilead.cache;

public class FileCacheUtils {
}

package com.vivo.mobilead.cache.file;

/** One line of the file cache's index: state, file name, url hash, size and time of the last change. */
class CacheEntry {
    String status;
    String fileName;
    String key;
    long size;
    long time;
}

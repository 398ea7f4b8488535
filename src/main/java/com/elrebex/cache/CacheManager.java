package com.elrebex.cache;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Records, for each cache path, the resource path on the game's server that it stands for. */
public class CacheManager {
    private static final CacheManager INSTANCE = new CacheManager();

    private final Map<String, String> resources = new ConcurrentHashMap<>();

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public void put(String cachePath, String resourcePath) {
        resources.put(cachePath, resourcePath);
    }

    public String get(String cachePath) {
        return resources.get(cachePath);
    }
}

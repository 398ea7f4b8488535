package com.elrebex.utils;

import android.content.Context;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class H5GamesUtils {
    /** The game's config for each platform id, shipped in assets; its "host" is the game server's address. */
    private static final String GAME_CONFIG = "game_config.json";

    public static String URL_DOMAIN = "";
    public static String RESOURCE_PATH = "/";
    public static String GAME_URL = "";
    public static String Game_ID = "";
    public static String Game_Channel_Type = "";

    /**
     * Reads the game's config for the platform from assets. Answers false, leaving the last config
     * in place, when the file can't be read or has no entry for the platform.
     */
    public static boolean initGameConfig(Context context, String platformId) {
        try (InputStream in = context.getAssets().open(GAME_CONFIG)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            JSONObject config = new JSONObject(out.toString("UTF-8"));
            JSONObject platform = config.getJSONObject("platforms").optJSONObject(platformId);
            if (platform == null) {
                LogUtil.i("no game config for platform " + platformId);
                return false;
            }
            URL_DOMAIN = config.getString("host");
            RESOURCE_PATH = platform.getString("resource_path");
            GAME_URL = "http://" + URL_DOMAIN + platform.getString("page");
            Game_ID = platform.getString("game_id");
            Game_Channel_Type = platform.getString("channel_type");
            return true;
        } catch (IOException | JSONException e) {
            LogUtil.i("game config unreadable: " + e);
            return false;
        }
    }

    /** The address that the game's resource paths are relative to. */
    public static String getResourcePrefix() {
        return "http://" + URL_DOMAIN + RESOURCE_PATH;
    }

    /** Lower-case hex MD5 of the string's UTF-8 bytes. */
    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        }
    }
}

package com.mob.mobapi;

import com.mob.mobapi.apis.WxArticle;

/**
 * Replacement of MobAPI (not served here): hands out its APIs by name.
 */
public class MobAPI {
    public static API getAPI(String name) {
        if ("WxArticle".equals(name)) {
            return new WxArticle();
        }
        throw new IllegalArgumentException("No MobAPI named " + name);
    }
}

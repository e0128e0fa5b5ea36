package com.mob.mobapi;

import java.util.Map;

/**
 * Replacement of MobAPI (not served here): an API's answer, on the main thread.
 */
public interface APICallback {
    void onSuccess(API api, int action, Map<String, Object> result);

    void onError(API api, int action, Throwable details);
}

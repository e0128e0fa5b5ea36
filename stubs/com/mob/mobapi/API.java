package com.mob.mobapi;

/**
 * Replacement of MobAPI (not served here): the common type of the APIs that MobAPI.getAPI returns.
 */
public abstract class API {
}

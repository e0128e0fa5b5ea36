package com.qq.e.comm.util;

/**
 * Plain stand-in of GDT ads (an ad service, not rebuilt): why no ad came.
 */
public class AdError {
}

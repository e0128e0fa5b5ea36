/*
 * Empty common supertype that lets the model classes be handled under one type.
 */
package com.elsatia.picturedetect.model;

public class BaseModel {
}

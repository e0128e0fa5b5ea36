/*
 * Mutable record for one face result. Every attribute, including age, score and like count, is
 * held as a String, so any numeric use needs parsing by the caller. The same type can also stand
 * for an advertisement entry: isAD marks it, adView holds the native express ad view, and
 * adPosition holds its slot, so one element type can be either kind. Fields are public, and the
 * accessors only read or write them, with no checks.
 */
package com.elsatia.picturedetect.model;

import com.qq.e.ads.nativ.NativeExpressADView;

public class FaceScoreModel extends BaseModel{
    public String faceName;
    public String likeCount;
    public String faceArtUrls; //肖像图片
    public String faceUrl;  //人脸框截图
    public String age;
    public String gender;
    public String beauty;
    public String expression;
    public String faceshape;
    public String glasses;
    public String race;
    /**
     * Score kept as text; nothing here checks that it is numeric or within a range.
     */
    public String score;
    public String androidID;
    /**
     * Defaults to false, so a new instance counts as a face entry until setAD(true) is called.
     */
    public boolean isAD;
    public NativeExpressADView adView;
    /**
     * Defaults to 0 when never set, which cannot be told apart from a real slot at position zero.
     */
    public int adPosition;

    public boolean isAD() {
        return isAD;
    }

    /**
     * Setter named after the boolean property AD; it writes the isAD field.
     */
    public void setAD(boolean AD) {
        isAD = AD;
    }

    public int getAdPosition() {
        return adPosition;
    }

    public void setAdPosition(int adPosition) {
        this.adPosition = adPosition;
    }

    public NativeExpressADView getAdView() {
        return adView;
    }

    public void setAdView(NativeExpressADView adView) {
        this.adView = adView;
    }

    public String getFaceName() {
        return faceName;
    }

    public void setFaceName(String faceName) {
        this.faceName = faceName;
    }

    /**
     * Like count as text, so an unset count stays null rather than "0".
     */
    public String getLikeCount() {
        return likeCount;
    }

    public void setLikeCount(String likeCount) {
        this.likeCount = likeCount;
    }

    public String getFaceArtUrls() {
        return faceArtUrls;
    }

    public void setFaceArtUrls(String faceArtUrls) {
        this.faceArtUrls = faceArtUrls;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getAge() {
        return age;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getBeauty() {
        return beauty;
    }

    public void setBeauty(String beauty) {
        this.beauty = beauty;
    }

    public String getExpression() {
        return expression;
    }

    public void setExpression(String expression) {
        this.expression = expression;
    }

    public String getFaceshape() {
        return faceshape;
    }

    public void setFaceshape(String faceshape) {
        this.faceshape = faceshape;
    }

    public String getGlasses() {
        return glasses;
    }

    public void setGlasses(String glasses) {
        this.glasses = glasses;
    }

    public String getRace() {
        return race;
    }

    public void setRace(String race) {
        this.race = race;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getAndroidID() {
        return androidID;
    }

    public void setAndroidID(String androidID) {
        this.androidID = androidID;
    }


}

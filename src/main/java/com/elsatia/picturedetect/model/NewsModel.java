/*
 * Mutable news item filled from JSON. The id and title keys map onto nid and stitle through
 * fastjson annotations, and the other keys map by field name. getThumbnail derives a single
 * thumbnail on demand from the '$'-joined thumbnails list and caches it in the thumbnail field.
 */
package com.elsatia.picturedetect.model;

import com.alibaba.fastjson.annotation.JSONField;

public class NewsModel extends BaseModel {
    /**
     * The JSON key id lands in nid. Renaming the field keeps this mapping, but changing the
     * annotation's name attribute changes which key is read.
     */
    @JSONField(name="id")
    public String nid;
    public String cid;
    /**
     * The JSON key title lands in stitle through the annotation.
     */
    @JSONField(name="title")
    public String stitle;
    public String subTitle;
    public String sourceUrl;
    public String pubTime;
    public String thumbnail;
    public String thumbnails;

    public String getNid() {
        return nid;
    }

    public String getCid() {
        return cid;
    }

    public String getStitle() {
        return stitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getSourceUrl() {
        return sourceUrl;
    }

    public String getPubTime() {
        return pubTime;
    }

    // Falls back to the first entry of the '$'-separated thumbnails list
    public String getThumbnail() {
        // Runs only while thumbnail is null; once it is set, the cached value is returned without
        // reading thumbnails again. If thumbnails is also null, the split call throws a
        // NullPointerException.
        if (thumbnail == null) {
            // The $ is escaped because split takes a regular expression. Example: "a.jpg$b.jpg"
            // splits into ["a.jpg", "b.jpg"], so thumbnail becomes "a.jpg".
            String[] images = getThumbnails().split("\\$");
            // Input made only of separators, such as "$", splits into an empty array, leaving
            // thumbnail null. An empty string instead yields one empty element, so thumbnail
            // becomes "".
            if (images.length > 0) {
                setThumbnail(images[0]);
            }
        }
        return thumbnail;
    }

    public String getThumbnails() {
        return thumbnails;
    }

    public void setNid(String nid) {
        this.nid = nid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public void setStitle(String stitle) {
        this.stitle = stitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    public void setPubTime(String pubTime) {
        this.pubTime = pubTime;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public void setThumbnails(String thumbnails) {
        this.thumbnails = thumbnails;
    }
}

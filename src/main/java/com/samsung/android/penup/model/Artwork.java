package com.samsung.android.penup.model;

import com.samsung.android.penup.internal.Validator;

/**
 * This contains the fields of an artwork.
 */
public final class Artwork implements Duplicable {

    private String artworkId;

    private String title;

    private String description;

    private String category;

    private String location;

    private String medium;

    private String size;

    /**
     * Status and price start at 0 until set.
     */
    private int status = 0;

    private double price = 0.00d;

    private String tag;

    private String license;

    private String thumbnailUrl;

    private String sourceUrl;

    /**
     * Boxed so that null can mean the flag was never set.
     */
    private Boolean downloadable;

    /**
     * Constructor
     * @category Model
     */
    public Artwork() {
        // do nothing
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Duplicable copy() {
        return duplicate();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Object clone() {
        return duplicate();
    }

    /**
     * Returns a copy of this object.
     *
     * @return The copy of this object.
     * @category Model
     */
    public Artwork duplicate() {
        Artwork copy = null;
        try {
            // Shallow copy; every field is a primitive, a String or a Boolean, all immutable, so
            // the copy shares no mutable state with this object.
            copy = (Artwork) super.clone();
        } catch (CloneNotSupportedException e) {
            // Unreachable since Duplicable extends Cloneable; the method would then return null.
            System.out.println("Cannot clone this object");
        }

        return copy;
    }

    /**
     * Sets the ID.
     * @param artworkId
     * @category Model
     */
    public void setArtworkId(String artworkId) {
        this.artworkId = artworkId;
    }

    public String getTitle() {
        return title;
    }

    /**
     * Sets the title.
     * @param title
     * @category Model
     */
    public void setTitle(String title) {
        // Rejects titles over 45 characters with IllegalArgumentException, e.g. 46 characters
        // throws and 45 passes; null is accepted.
        Validator.checkMaxLength(title, 45, "title");
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Sets the description.
     * @param description
     * @category Model
     */
    public void setDescription(String description) {
        // Same rule with a 500-character limit; null passes.
        Validator.checkMaxLength(description, 500, "description");
        this.description = description;
    }

    /**
     * Sets the tags.
     * @param tag
     * @category Model
     */
    public void setTag(String tag) {
        this.tag = tag;
    }

    /**
     * Sets the category.
     * @param category
     * @category Model
     */
    public void setCategory(String category) {
        this.category = category;
    }

    /**
     * Sets the location.
     * @param location
     * @category Model
     */
    public void setLocation(String location) {
        this.location = location;
    }

    /**
     * Sets the medium.
     * @param medium
     * @category Model
     */
    public void setMedium(String medium) {
        this.medium = medium;
    }

    /**
     * Sets the size.
     * @param size
     * @category Model
     */
    public void setSize(String size) {
        this.size = size;
    }

    /**
     * Sets the status
     * @param status
     * @category Model
     */
    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Sets the price.
     * @param price
     * @category Model
     */
    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * Sets the license.
     * @param license
     * @category Model
     */
    public void setLicense(String license) {
        this.license = license;
    }

    /**
     * Sets the thumbnail URL.
     * @param thumbnailUrl
     * @category Model
     */
    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    /**
     * Sets the source URL.
     * @param sourceUrl
     * @category Model
     */
    public void setSourceUrl(String sourceUrl) {
        this.sourceUrl = sourceUrl;
    }

    /**
     * Gets the source URL.
     * @return sourceUrl
     * @category Model
     */
    public String getSourceUrl() {
        return sourceUrl;
    }

    /**
     * Replace the title without validation i.e. length check
     * @param title
     * @category Model
     */
    public void replaceTitle(String title) {
        // Skips the 45-character check, so getTitle() may return a longer title.
        this.title = title;
    }

    /**
     * Replace the description without validation i.e. length check
     * @param description
     * @category Model
     */
    public void replaceDescription(String description) {
        // Skips the 500-character check, so getDescription() may return a longer text.
        this.description = description;
    }

    /**
     * Indicates whether the artwork is downloadable.
     * @return Whether the artwork is downloadable
     * @category Model
     */
    public Boolean isDownloadable() {
        // Returns null when never set; unboxing that to boolean throws NullPointerException.
        return downloadable;
    }

    /**
     * Sets the downloadable property of the artwork.
     * @param downloadable Whether the artwork is downloadable
     * @category Model
     */
    public void setDownloadable(Boolean downloadable) {
        this.downloadable = downloadable;
    }
}

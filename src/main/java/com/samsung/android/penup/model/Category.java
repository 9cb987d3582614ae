package com.samsung.android.penup.model;

/**
 * Represents the field of a category.
 */
public final class Category implements Duplicable {
    private String name;

    private String url;

    /**
     * Both default to 0 until set.
     */
    private int sortOrder = 0;

    private int count = 0;

    /**
     * {@inheritDoc}
     */
    @Override
    public Duplicable copy() {
        // Delegates to duplicate(), so copy(), clone() and duplicate() all return the same kind of
        // shallow copy.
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
    public Category duplicate() {
        Category copy = null;
        try {
            // Shallow copy; the String fields are shared, which is fine because String is
            // immutable.
            copy = (Category) super.clone();
        } catch (CloneNotSupportedException e) {
            // Cannot happen because Duplicable extends Cloneable; null would be returned.
            System.out.println("Cannot clone this object");
        }

        return copy;
    }

    /**
     * Gets the category name.
     *
     * @return The category name.
     * @category Model
     */
    public String getName() {
        return name;
    }

    /**
     * Sets the category name.
     *
     * @param name
     * @category Model
     */
    public void setName(String name) {
        this.name = name;
    }

    /**
     * Gets the url.
     * @return The url.
     * @category Model
     */
    public String getUrl() {
        return url;
    }

    /**
     * Sets the url.
     *
     * @param url
     * @category Model
     */
    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Sets the sort order of the collection
     *
     * @param sortOrder
     * @category Model
     */
    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    /**
     * Sets the number of artwork
     * @param count
     * @category Model
     */
    public void setCount(int count) {
        this.count = count;
    }
}

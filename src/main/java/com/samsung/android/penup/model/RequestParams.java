/*
 * Holds credentials and integer options for an API call, with set-only accessors and copies made
 * through Object.clone.
 */
package com.samsung.android.penup.model;

/**
 * Represents the additional parameters for API call.
 */
public final class RequestParams implements Duplicable {

    private String clientId;
    private String clientSecret;
    private String accessToken;
    private String redirectUri;

    private int mode;
    private int flags;

    private int type;
    private int level;
    private int index;
    private int count;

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
        // clone and copy both route to duplicate, so all three return a new RequestParams.
        return duplicate();
    }

    /**
     * Returns a copy of this object.
     *
     * @return The copy of this object.
     * @category Model
     */
    public RequestParams duplicate() {
        RequestParams copy = null;
        try {
            // Makes a shallow field-by-field copy: ints are duplicated and the String fields share
            // the same immutable objects, so a copy can be changed without touching the original.
            copy = (RequestParams) super.clone();
        } catch (CloneNotSupportedException e) {
            // Duplicable extends Cloneable, so Object.clone does not throw for this class; if it
            // did, null would be returned.
            System.out.println("Cannot clone this object");
        }

        return copy;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public void setClientSecret(String clientSecret) {
        this.clientSecret = clientSecret;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public void setRedirectUri(String redirectUri) {
        this.redirectUri = redirectUri;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    public void setFlags(int flags) {
        this.flags = flags;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setCount(int count) {
        this.count = count;
    }
}

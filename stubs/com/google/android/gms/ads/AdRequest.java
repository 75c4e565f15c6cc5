/*
 * Stand-in for an ad request of the ad service, not the ad SDK; it carries nothing.
 */
package com.google.android.gms.ads;

public class AdRequest {

    /**
     * Unlike the SDK's builder, this one has no setters, only build.
     */
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}

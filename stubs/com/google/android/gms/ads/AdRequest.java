// Stand-in for the ad service's request: holds what its builder was told.
package com.google.android.gms.ads;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

public class AdRequest {
    private boolean designedForFamilies;
    private boolean childDirected;
    private final Map<Class<?>, Bundle> networkExtras = new HashMap<>();

    public boolean isDesignedForFamilies() {
        return designedForFamilies;
    }

    public boolean isTaggedForChildDirectedTreatment() {
        return childDirected;
    }

    public Bundle getNetworkExtrasBundle(Class<?> adapterClass) {
        return networkExtras.get(adapterClass);
    }

    public static class Builder {
        private final AdRequest request = new AdRequest();

        public Builder setIsDesignedForFamilies(boolean designedForFamilies) {
            request.designedForFamilies = designedForFamilies;
            return this;
        }

        public Builder tagForChildDirectedTreatment(boolean childDirected) {
            request.childDirected = childDirected;
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            request.networkExtras.put(adapterClass, extras);
            return this;
        }

        public AdRequest build() {
            // Returns the same object on every call, unlike the SDK, which builds a new request
            // each time.
            return request;
        }
    }
}

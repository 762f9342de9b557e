// Stand-in for the consent SDK's consent form: a plain dialog offering the options it was built
// with. The player's choice is stored and reported to the listener.
package com.google.ads.consent;

import android.app.AlertDialog;
import android.content.Context;

import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ConsentForm {
    private final Builder builder;

    private ConsentForm(Builder builder) {
        this.builder = builder;
    }

    public void load() {
        if (builder.privacyUrl == null) {
            builder.listener.onConsentFormError("No privacy policy URL.");
        } else {
            builder.listener.onConsentFormLoaded();
        }
    }

    public void show() {
        List<ConsentStatus> options = builder.options;
        String[] labels = new String[options.size()];
        for (int i = 0; i < labels.length; i++) {
            labels[i] = options.get(i) == ConsentStatus.PERSONALIZED ? "Personalized ads" : "Non-personalized ads";
        }
        // A list dialog of the added options, where the consent SDK shows a web form loaded from
        // the privacy URL; userPrefersAdFree is always reported as false.
        new AlertDialog.Builder(builder.context)
                .setTitle("Which ads may we show?")
                .setCancelable(false)
                .setItems(labels, (dialog, which) -> {
                    ConsentInformation.getInstance(builder.context).setConsentStatus(options.get(which));
                    builder.listener.onConsentFormClosed(options.get(which), false);
                })
                .show();
        builder.listener.onConsentFormOpened();
    }

    public static class Builder {
        private final Context context;
        private final URL privacyUrl;
        private ConsentFormListener listener;
        private final List<ConsentStatus> options = new ArrayList<>();

        public Builder(Context context, URL privacyUrl) {
            this.context = context;
            this.privacyUrl = privacyUrl;
        }

        public Builder withListener(ConsentFormListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder withPersonalizedAdsOption() {
            options.add(ConsentStatus.PERSONALIZED);
            return this;
        }

        public Builder withNonPersonalizedAdsOption() {
            options.add(ConsentStatus.NON_PERSONALIZED);
            return this;
        }

        public ConsentForm build() {
            return new ConsentForm(this);
        }
    }
}

/*
 * Carries a content URI, its description and an optional link URI behind the Impl interface. From
 * API 25, ApiImpl wraps the platform InputContentInfo and forwards each getter and
 * requestPermission to it. On older levels, BaseImpl simply stores the three values. The second
 * constructor takes an existing ApiImpl, which is how ContentCommitConnection wraps the info it
 * receives from commitContent.
 */
package inputmethod;

import android.content.ClipDescription;
import android.net.Uri;
import android.os.Build;
import android.view.inputmethod.InputContentInfo;

public final class InputContentInfoCompat {
    public final Impl impl;

    public InputContentInfoCompat(
            Uri contentUri,
            ClipDescription description,
            Uri linkUri
    ) {
        // The implementation is chosen once, at construction; callers use the same Impl methods
        // either way.
        if (Build.VERSION.SDK_INT >= 25) {
            impl = new ApiImpl(contentUri, description, linkUri);
        } else {
            impl = new BaseImpl(contentUri, description, linkUri);
        }
    }

    public InputContentInfoCompat(ApiImpl inputContentInfo) {
        impl = inputContentInfo;
    }

    public static final class ApiImpl implements Impl {
        public final InputContentInfo contentInfo;

        /**
         * The cast throws ClassCastException for anything that is not an InputContentInfo.
         */
        public ApiImpl(Object inputContentInfo) {
            contentInfo = (InputContentInfo) inputContentInfo;
        }

        public ApiImpl(
                Uri contentUri,
                ClipDescription description,
                Uri linkUri
        ) {
            contentInfo = new InputContentInfo(contentUri, description, linkUri);
        }

        @Override
        public final Uri getContentUri() {
            return contentInfo.getContentUri();
        }

        @Override
        public final ClipDescription getDescription() {
            return contentInfo.getDescription();
        }

        @Override
        public final Uri getLinkUri() {
            return contentInfo.getLinkUri();
        }

        @Override
        public final void requestPermission() {
            contentInfo.requestPermission();
        }

        @Override
        public final Object getContentInfo() {
            // Returns the wrapped platform object so it can be passed back to platform calls.
            return contentInfo;
        }
    }

    public interface Impl {
        Uri getContentUri();
        ClipDescription getDescription();
        Uri getLinkUri();
        void requestPermission();
        Object getContentInfo();
    }

    public static final class BaseImpl implements Impl {
        public final Uri contentUri;
        public final ClipDescription description;
        public final Uri linkUri;

        public BaseImpl(
                Uri contentUri,
                ClipDescription description,
                Uri linkUri
        ) {
            this.contentUri = contentUri;
            this.description = description;
            this.linkUri = linkUri;
        }

        @Override
        public final Uri getContentUri() {
            return contentUri;
        }

        @Override
        public final ClipDescription getDescription() {
            return description;
        }

        @Override
        public final Uri getLinkUri() {
            return linkUri;
        }

        /**
         * With no platform object on older levels, there is nothing to ask, and callers get no
         * error.
         */
        @Override
        public final void requestPermission() {
            // No-op
        }

        @Override
        public final Object getContentInfo() {
            // null means no platform object exists.
            return null;
        }
    }
}

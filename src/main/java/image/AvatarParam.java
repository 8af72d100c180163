package image;

import com.obvovik.base.model.User;

import app.image.ImageLoadParam;

/** An {@link ImageLoadParam} for a user's avatar: the user's avatar image, square, drawn round by default. */
public class AvatarParam extends ImageLoadParam {

    /** Takes the values set on {@code builder}. */
    protected AvatarParam(AvatarParamBuilder builder) {
        super(builder);
        hasVerifyBadge = builder.hasVerifyBadge;
    }

    /** Builds an {@link AvatarParam}; call {@link #setUser} and set any border, then build. */
    public static class AvatarParamBuilder extends ImageLoadParamBuilder {

        /** A builder for a round avatar. */
        public AvatarParamBuilder() {
            circle = true;
        }

        /** Shows {@code user}'s avatar at {@code sizeInDP} dp square. */
        public AvatarParamBuilder setUser(User user, int sizeInDP) {
            setUrl(user.avatar);
            widthInDP = sizeInDP;
            heightInDP = sizeInDP;
            return this;
        }

        /** The avatar param holding the values set so far. */
        @Override
        public AvatarParam build() {
            return new AvatarParam(this);
        }

        /** Whether the avatar is shown with the verified badge. */
        public boolean hasVerifyBadge;
    }

    /** Whether the avatar is shown with the verified badge. */
    public final boolean hasVerifyBadge;
}

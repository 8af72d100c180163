package app.image;

import com.obvovik.base.model.User;

/** A user's avatar shown as a picture (not round), at a given size. */
public final class UserImageParam {

    private UserImageParam() {
    }

    public static class Builder extends ImageLoadParam.ImageLoadParamBuilder {

        /** Shows {@code user}'s avatar at {@code widthInDP} by {@code heightInDP} dp. */
        public Builder setUser(User user, int widthInDP, int heightInDP) {
            setUrl(user.avatar);
            this.widthInDP = widthInDP;
            this.heightInDP = heightInDP;
            return this;
        }
    }
}

/*
 * RxJava predicate over strings with two shared instances: one passes non-empty text and the other
 * passes text without an '@'.
 */
package unnamed;

import android.text.TextUtils;

import io.reactivex.functions.Predicate;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class NonEmptyTextPredicate<T> implements Predicate {
    public static final NonEmptyTextPredicate NOT_EMPTY = new NonEmptyTextPredicate<>(0);
    public static final NonEmptyTextPredicate WITHOUT_AT_SIGN = new NonEmptyTextPredicate<>(1);
    // 0: text is not empty, 1: text contains no '@'
    public final int kind;

    @Override
    public final boolean test(Object val) {
        switch (this.kind) {
            case 0:
                // TextUtils.isEmpty treats null and "" alike, so both fail.
                return !TextUtils.isEmpty((String) val);
            case 1:
                String str = (String) val;
                // A null value throws here instead of passing or failing.
                Intrinsics.checkNotNullParameter(str, "s");
                // Example: "a@b" gives false and "ab" gives true.
                return !StringsKt.contains((CharSequence) str, (CharSequence) "@", false);
            default:
                throw null;
        }
    }

    public NonEmptyTextPredicate(int kind) {
        this.kind = kind;
    }
}

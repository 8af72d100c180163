/*
 * RxJava filter predicate with two shared instances: NON_EMPTY keeps strings that are neither null
 * nor empty, and NO_AT_SIGN keeps strings without an "@", so "a@b" is dropped while "ab" passes.
 * Any other kind throws a NullPointerException.
 */
package unnamed;

import android.text.TextUtils;

import io.reactivex.functions.Predicate;
import kotlin.text.StringsKt;

public final class StringFilterPredicate<T>
        implements Predicate {
    public static final StringFilterPredicate NON_EMPTY = new StringFilterPredicate<>(0);
    public static final StringFilterPredicate NO_AT_SIGN = new StringFilterPredicate<>(1);
    public final int kind;

    public StringFilterPredicate(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean test(Object value) {
        int kind = this.kind;
        if (kind != 0) {
            if (kind != 1) {
                throw null;
            }
            String s = (String) value;
            return !StringsKt.contains((CharSequence) s, (CharSequence) "@", false);
        }
        return !TextUtils.isEmpty((String) value);
    }
}

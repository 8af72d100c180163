package unnamed;

import android.text.TextUtils;

import kotlin.text.StringsKt__IndentKt;

/**
 * Shared predicate instances selected by kind. The tested value must be a String, or test throws a
 * ClassCastException.
 */
public final class NonEmptyTextPredicate<T> implements w0.b.e0.j {
    public static final NonEmptyTextPredicate NOT_EMPTY = new NonEmptyTextPredicate<>(0);
    public static final NonEmptyTextPredicate WITHOUT_AT_SIGN = new NonEmptyTextPredicate<>(1);
    // 0: text is not empty, 1: text contains no '@'
    public final int kind;

    @Override
    public final boolean test(Object val) {
        switch (this.kind) {
            case 0:
                // TextUtils.isEmpty treats null as empty, so a null value fails this test.
                return !TextUtils.isEmpty((String) val);
            case 1:
                String str = (String) val;
                y0.s.b.o.c(str, "s");
                return !StringsKt__IndentKt.a((CharSequence) str, (CharSequence) "@", false, 2);
            default:
                throw null;
        }
    }

    public NonEmptyTextPredicate(int kind) {
        this.kind = kind;
    }
}

package app.util.list;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import io.reactivex.functions.Function;
import io.reactivex.functions.Predicate;

/** List helpers taking RxJava functions; a function that throws counts as rejecting the element. */
public final class ListUtil {

    private ListUtil() {
    }

    /** The ids the mapper gives the elements. */
    public static <T> Set<String> toIdSet(List<T> list, Function<T, String> mapper) {
        Set<String> set = new HashSet<>();
        for (T t : list) {
            try {
                set.add(mapper.apply(t));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return set;
    }

    /** The elements the filter accepts, in order. */
    public static <T> List<T> filterList(List<T> list, Predicate<T> filter) {
        List<T> result = new ArrayList<>();
        for (T t : list) {
            try {
                if (filter.test(t)) {
                    result.add(t);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /** Each element mapped, keeping the mapped values the filter accepts. */
    public static <T, R> List<R> mapList(List<T> list, Function<T, R> mapper, Predicate<R> filter) {
        List<R> result = new ArrayList<>();
        for (T t : list) {
            try {
                R r = mapper.apply(t);
                if (filter.test(r)) {
                    result.add(r);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /** The last element, or null for an empty list. */
    public static <T> T last(List<T> list) {
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }
}

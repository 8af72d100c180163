/*
 * Checks PagedLoader's paging through CountingLoader, whose requestData only counts calls, so each
 * answer is fed by hand with applyResponse. The first test shows pages appending while hasNext and
 * lastObjectId are taken from the JSON, and a refresh replacing the list. The second shows that an
 * answer for a later page that arrives after a refresh leads to a new first-page request instead
 * of being kept.
 */
package app.ui.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import in.srain.cube.request.JsonData;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PagedLoaderTest {

    static class CountingLoader extends PagedLoader<String> {
        int requests;

        CountingLoader() {
            super(2);
        }

        @Override
        public void requestData() {
            requests++;
        }
    }

    @Test
    public void pagesAppendUntilRefreshStartsOver() {
        CountingLoader loader = new CountingLoader();
        loader.refresh();
        loader.loadMore();
        // refresh() starts a load, and loadMore() while that load is unanswered does not add a
        // second request.
        assertEquals("a load in flight is not requested twice", 1, loader.requests);

        loader.applyResponse(JsonData.create("{\"hasNext\":true,\"lastObjectId\":\"b\",\"list\":[1,2]}"),
                Arrays.asList("a", "b"));
        assertTrue(loader.pageInfo.hasNext);
        assertEquals("b", loader.pageInfo.lastObjectId);
        loader.loadMore();
        loader.applyResponse(JsonData.create("{\"hasNext\":false,\"list\":[3]}"), Arrays.asList("c"));
        assertEquals(Arrays.asList("a", "b", "c"), loader.pageInfo.items);
        assertFalse(loader.pageInfo.hasNext);

        loader.refresh();
        loader.applyResponse(JsonData.create("{\"hasNext\":false,\"list\":[1]}"), Arrays.asList("x"));
        assertEquals(Arrays.asList("x"), loader.pageInfo.items);
        // Three requests in all: the first refresh, the loadMore after the first answer, and the
        // second refresh.
        assertEquals(3, loader.requests);
    }

    @Test
    public void aRefreshWhileALaterPageLoadsShowsTheFirstPage() {
        CountingLoader loader = new CountingLoader();
        loader.refresh();
        loader.applyResponse(JsonData.create("{\"hasNext\":true,\"list\":[1,2]}"), Arrays.asList("a", "b"));
        loader.loadMore();
        loader.refresh();
        loader.applyResponse(JsonData.create("{\"hasNext\":false,\"list\":[3]}"), Arrays.asList("c"));
        // Trace: refresh (1), loadMore after the first answer (2), refresh while page two is still
        // loading adds none, and page two's answer then sets off request 3 for the first page.
        assertEquals("the later page's answer asks for the first page", 3, loader.requests);
        loader.applyResponse(JsonData.create("{\"hasNext\":true,\"list\":[1,2]}"), Arrays.asList("a", "b"));
        assertEquals(Arrays.asList("a", "b"), loader.pageInfo.items);
    }
}

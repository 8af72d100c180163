/*
 * Loads the bundled city list and caches it on a shared singleton, delivering it through an Rx
 * SingleEmitter. The raw resource is read into one JSON string, parsed into City objects behind a
 * leading blank City, and wrapped in a CityList. Later calls reuse that list until it is null or
 * marked expired.
 */
package app.config2;

import android.content.Context;

import com.normevo.aiyu.R;

import app.city.City;
import app.city.CityList;
import common.util.ViewUtils;
import lib.framework.core.component.api.ComponentCallback;

import in.srain.cube.request.JsonData;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.SingleEmitter;

public class CityDataLoader implements ComponentCallback {
    public static final  CityDataLoader instance = new CityDataLoader();
    public CityList cityData;

    @Override
    public void initialize(Context context) {

    }

    public void loadCities(SingleEmitter<CityList> emitter) throws Exception {
        // Rebuilds the list on the first call and whenever the cached CityList reports expired;
        // otherwise the cached instance is emitted directly.
        if (cityData == null || cityData.expired) {
            StringBuilder buffer = new StringBuilder();
            InputStream is = null;
            try {
                is = ViewUtils.getContext().getResources().openRawResource(R.raw.city);
                BufferedReader reader = new BufferedReader(new InputStreamReader(is));
                String line;
                while ((line = reader.readLine()) != null) {
                    // Joins lines with no separator. This keeps the JSON intact, because line
                    // breaks in it are only whitespace between tokens.
                    buffer.append(line);
                }
                is.close();
                reader.close();
            } catch (Exception e) {
                // Execution does not stop after onError: the parsing below still runs on whatever
                // text was read before the error.
                emitter.onError(e);
            }
            List<JsonData> cityList = JsonData.create(buffer.toString()).toArrayList();
            ArrayList<City> cityList2 = new ArrayList<>();
            // Puts a default City at index 0 ahead of the parsed ones. The JSON entry at index i
            // therefore ends up at position i + 1, so the third city in the file sits at index 3.
            cityList2.add(new City());
            for (JsonData cityItem : cityList) {
                cityList2.add(new City(cityItem));
            }
            cityData = new CityList(cityList2);
        }
        emitter.onSuccess(cityData);
    }
}

package app.city;

import java.util.List;

/** The parsed city list; {@link #expired} set makes the loader parse the bundled list again. */
public class CityList {

    public final List<City> cities;
    public boolean expired;

    public CityList(List<City> cities) {
        this.cities = cities;
    }
}

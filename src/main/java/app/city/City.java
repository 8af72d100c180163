package app.city;

import in.srain.cube.request.JsonData;

/** One entry of the bundled city list, as its JSON carries it; the blank entry (no JSON) stands first in the list. */
public class City {

    public final JsonData json;

    /** The blank entry. */
    public City() {
        this(JsonData.newMap());
    }

    public City(JsonData json) {
        this.json = json;
    }
}

package apiserver;

/** Lets tests write the server's maps as JSON text (Json is package-private). */
public final class JsonForTests {

    private JsonForTests() {
    }

    public static String write(Object value) {
        return Json.write(value);
    }
}

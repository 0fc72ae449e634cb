package swagger.must.digital.client.business;

/**
 * One query parameter of a call: its name and value.
 */
public class Pair {

    private final String name;

    private final String value;

    public Pair(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}

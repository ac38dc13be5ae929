/*
 * Stand-in for the city picker library's beans (us.renbenix.pickerview, a copy of an outside address-picker library
 * not served by any registry): a district of a city.
 */
package us.renbenix.pickerview.bean;

public class DistrictBean {
    private final String name;

    public DistrictBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

/*
 * Stand-in for the city picker library's beans (us.renbenix.pickerview, not served): a city and its districts.
 */
package us.renbenix.pickerview.bean;

import java.util.ArrayList;

public class CityBean {
    private final String name;
    private final ArrayList<DistrictBean> cityList = new ArrayList<>();

    public CityBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The city's districts (the library names every child list cityList). */
    public ArrayList<DistrictBean> getCityList() {
        return cityList;
    }
}

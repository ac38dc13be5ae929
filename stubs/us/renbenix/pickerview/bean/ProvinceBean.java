/*
 * Stand-in for the city picker library's beans (us.renbenix.pickerview, not served): a province and its cities.
 */
package us.renbenix.pickerview.bean;

import java.util.ArrayList;

public class ProvinceBean {
    private final String name;
    private final ArrayList<CityBean> cityList = new ArrayList<>();

    public ProvinceBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public ArrayList<CityBean> getCityList() {
        return cityList;
    }
}

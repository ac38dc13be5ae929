package us.renbenix.pickerview.bean;

import java.util.ArrayList;

/** A city of a province in the address picker, with its districts. */
public class CityBean {
    private String name;
    private ArrayList<DistrictBean> cityList = new ArrayList<>();

    public CityBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public ArrayList<DistrictBean> getCityList() {
        return cityList;
    }
}

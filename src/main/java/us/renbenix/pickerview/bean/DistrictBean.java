package us.renbenix.pickerview.bean;

/** A district (county) of a city in the address picker. */
public class DistrictBean {
    private String name;

    public DistrictBean(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}

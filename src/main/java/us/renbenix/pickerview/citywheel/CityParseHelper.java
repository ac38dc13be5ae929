package us.renbenix.pickerview.citywheel;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import us.renbenix.pickerview.R;
import us.renbenix.pickerview.bean.CityBean;
import us.renbenix.pickerview.bean.DistrictBean;
import us.renbenix.pickerview.bean.ProvinceBean;

/**
 * Reads the address data the picker shows (res/raw/city_data.json: an array of provinces, each
 * {"name", "city": [{"name", "area": [district names]}]}) into province, city and district beans.
 */
public class CityParseHelper {

    private final ArrayList<ProvinceBean> provinceBeanArrayList = new ArrayList<>();

    public ArrayList<ProvinceBean> getProvinceBeanArrayList() {
        return provinceBeanArrayList;
    }

    public void initData(Context context) {
        provinceBeanArrayList.clear();
        try (InputStream in = context.getResources().openRawResource(R.raw.city_data)) {
            JSONArray provinces = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (int i = 0; i < provinces.length(); i++) {
                JSONObject p = provinces.getJSONObject(i);
                ProvinceBean province = new ProvinceBean(p.getString("name"));
                JSONArray cities = p.getJSONArray("city");
                for (int j = 0; j < cities.length(); j++) {
                    JSONObject c = cities.getJSONObject(j);
                    CityBean city = new CityBean(c.getString("name"));
                    JSONArray areas = c.optJSONArray("area");
                    for (int k = 0; areas != null && k < areas.length(); k++) {
                        city.getCityList().add(new DistrictBean(areas.getString(k)));
                    }
                    province.getCityList().add(city);
                }
                provinceBeanArrayList.add(province);
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("address data can't be read", e);
        }
    }
}

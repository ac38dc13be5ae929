/*
 * Stand-in for the city picker library's data loader (us.renbenix.pickerview.citywheel, not served): reads the
 * province / city / district table the library ships (here res/raw/pickerview_city_data.json, a short table in the
 * same shape: [{"name", "city": [{"name", "area": ["district", ...]}]}]).
 */
package us.renbenix.pickerview.citywheel;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import us.renbenix.pickerview.R;
import us.renbenix.pickerview.bean.CityBean;
import us.renbenix.pickerview.bean.DistrictBean;
import us.renbenix.pickerview.bean.ProvinceBean;

public class CityParseHelper {
    private final ArrayList<ProvinceBean> provinceBeanArrayList = new ArrayList<>();

    public ArrayList<ProvinceBean> getProvinceBeanArrayList() {
        return provinceBeanArrayList;
    }

    public void initData(Context context) {
        provinceBeanArrayList.clear();
        try (InputStream in = context.getResources().openRawResource(R.raw.pickerview_city_data)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                out.write(buf, 0, n);
            }
            JSONArray provinces = new JSONArray(new String(out.toByteArray(), StandardCharsets.UTF_8));
            for (int i = 0; i < provinces.length(); i++) {
                ProvinceBean province = new ProvinceBean(provinces.getJSONObject(i).getString("name"));
                JSONArray cities = provinces.getJSONObject(i).getJSONArray("city");
                for (int j = 0; j < cities.length(); j++) {
                    CityBean city = new CityBean(cities.getJSONObject(j).getString("name"));
                    JSONArray areas = cities.getJSONObject(j).getJSONArray("area");
                    for (int k = 0; k < areas.length(); k++) {
                        city.getCityList().add(new DistrictBean(areas.getString(k)));
                    }
                    province.getCityList().add(city);
                }
                provinceBeanArrayList.add(province);
            }
        } catch (IOException | JSONException e) {
            throw new IllegalStateException("city table unreadable", e);
        }
    }
}

/*
 * Seeds the local city table from a bundled JSON asset when the service is created and the table
 * is empty. onCreate checks the DAO count and only then calls initNewCityDBFromTxt, which reads
 * citys.json, unwraps the city list from a Result holding a ReqResult, converts each NewCityDTO to
 * a NewCity and passes the list to updateToDB. updateToDB writes on a new background thread. After
 * a seeding attempt, whether or not parsing succeeded, the service stops itself; it offers no
 * binding.
 */
package com.norrera.coalunited.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.norrera.coalunited.bean.NewCityDTO;
import com.norrera.coalunited.bean.Result;
import com.norrera.coalunited.db.NewCity;
import com.norrera.coalunited.db.NewCityDBHelper;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class UpdateNewCityService extends Service {

    public static String SharePre = "cityDB";

    public UpdateNewCityService() {
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY asks the system to recreate the service if it is killed.
        return START_STICKY;
    }

    @Override
    public void onCreate() {
        // Seeding only runs while the table is empty, so a recreated service does not reload over
        // existing rows.
        if (NewCityDBHelper.getDaoSession(getBaseContext()).getCityDao().count() <= 0) {
            initNewCityDBFromTxt(getBaseContext());
        }

        super.onCreate();
    }

    public void updateToDB(List<NewCity> cities) {

        final List<NewCity> citys = cities;
        // The write runs on its own thread so it does not block onCreate on the main thread; the
        // caller returns at once, and stopSelf in the finally block does not wait for the write.
        new Thread(new Runnable() {
            @Override
            public void run() {
                NewCityDBHelper.getDaoSession(getBaseContext()).getCityDao().updateAllCity2(citys);
            }
        }).start();

    }

    public void initNewCityDBFromTxt(Context context) {
        String jsonStr = "";
        try {
            InputStream input = context.getAssets().open("citys.json");
            InputStreamReader inputStreamReader = null;
            // The asset is decoded as UTF-8; readLine drops line breaks, which is harmless for
            // JSON.
            inputStreamReader = new InputStreamReader(input, "UTF-8");
            BufferedReader reader = new BufferedReader(inputStreamReader);
            StringBuilder builder = new StringBuilder();
            String line;
            while ((line = reader.readLine()) != null) {
                builder.append(line);
            }

            inputStreamReader.close();

            jsonStr = builder.toString();
            try {
                // Gson parses the whole text as Result<ReqResult>, and the list comes from
                // data.citys; a JsonSyntaxException is swallowed, while a missing asset or other
                // exception falls to the outer catch.
                List<NewCityDTO> cityDTOs = ((Result<ReqResult>) new Gson().fromJson(jsonStr, new TypeToken<Result<ReqResult>>() {
                }.getType()))
                        .data.citys;
                List<NewCity> citys = new ArrayList<>(cityDTOs.size());
                for (int i = 0; i < cityDTOs.size(); i++) {
                    citys.add(cityDTOs.get(i).toNewCity());
                }
                updateToDB(citys);

            } catch (JsonSyntaxException e) {
                // 城市数据格式错误时不做处理
            }
        } catch (Exception e) {
            System.out.println("读取文件内容出错");
            e.printStackTrace();
        } finally {
            // Runs on success and on every caught failure.
            stopSelf();
        }
    }

    public static class ReqResult {
        /**
         * Stays -1 when the JSON has no versionNumber, since Gson builds the object with its
         * no-argument constructor.
         */
        public int versionNumber = -1;
        public List<NewCityDTO> citys;
    }

}

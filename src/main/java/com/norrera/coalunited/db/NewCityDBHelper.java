/*
 * Lazily opens and caches, in static fields, three city databases through NewCityDaoMaster and
 * NewCityDaoSession pairs: the main city data, a second set imported from an asset text file, and
 * a history of recently chosen cities. addHistoryCitys() copies a city from the main database into
 * the history with a time-based id, removing any earlier entry for the same code.
 * getHistoryCitys() reads the history newest first, deletes rows past the fourth, and returns at
 * most four cities. initDBFromTxt() fills the second database from "dictCode.txt" in one batch
 * insert.
 */
package com.norrera.coalunited.db;

import android.content.Context;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

public class NewCityDBHelper {

    public final static String DataBase_NAME = "CITY_DB";
    public final static String DataBase_NAME2 = "CITY_DB_More";
    public final static String DataBase_History_NAME = "CITY_DB_History";

    /**
     * Each version is passed both to the open helper and to its master when the database is first
     * opened.
     */
    public final static int VERSION = 8;
    public final static int VERSION2 = 13;
    public final static int History_VERSION = 8;

    private static NewCityDaoMaster daoMaster;
    private static NewCityDaoMaster daoMaster2;

    private static NewCityDaoSession daoSession;
    private static NewCityDaoSession daoSession2;

    private static NewCityDaoMaster historydaoMaster;

    private static NewCityDaoSession historydaoSession;


    /**
     * Created on the first call and reused afterwards; the context is only used for that first
     * creation.
     */
    public static NewCityDaoMaster getDaoMaster(Context context) {
        if (daoMaster == null) {
            NewCityDaoMaster.DevOpenHelper helper = new NewCityDaoMaster.DevOpenHelper(context, DataBase_NAME, null, VERSION);
            daoMaster = new NewCityDaoMaster(helper.getWritableDatabase(),VERSION);
        }
        return daoMaster;
    }

    /**
     * The session is built once from the cached master and shared by all callers.
     */
    public static NewCityDaoSession getDaoSession(Context context) {
        if(daoSession == null) {
            if(daoMaster == null) {
                daoMaster = getDaoMaster(context);
            }
            daoSession = daoMaster.newSession();
        }
        return daoSession;
    }

    public static NewCityDaoMaster getDaoMaster2(Context context) {
        if (daoMaster2 == null) {
            NewCityDaoMaster.DevOpenHelper helper = new NewCityDaoMaster.DevOpenHelper(context, DataBase_NAME2, null, VERSION2);
            daoMaster2 = new NewCityDaoMaster(helper.getWritableDatabase(),VERSION2);
        }
        return daoMaster2;
    }

    public static NewCityDaoSession getDaoSession2(Context context) {
        if(daoSession2 == null) {
            if(daoMaster2 == null) {
                daoMaster2 = getDaoMaster2(context);
            }
            daoSession2 = daoMaster2.newSession();
        }
        return daoSession2;
    }


    public static NewCityDaoMaster getDaoMasterHistory(Context context) {
        if (historydaoMaster == null) {
            NewCityDaoMaster.DevOpenHelper helper = new NewCityDaoMaster.DevOpenHelper(context, DataBase_History_NAME, null, History_VERSION);
            historydaoMaster = new NewCityDaoMaster(helper.getWritableDatabase(),History_VERSION);
        }
        return historydaoMaster;
    }

    public static NewCityDaoSession getDaoSessionHistory(Context context) {
        if(historydaoSession == null) {
            if(historydaoMaster == null) {
                historydaoMaster = getDaoMasterHistory(context);
            }
            historydaoSession = historydaoMaster.newSession();
        }
        return historydaoSession;
    }

    public static List<NewCity> getHistoryCitys(Context context) {
        return getHistoryCitys(context, true);
    }

    /**
     * The sql string is a clause appended to the query; hasCounty false excludes rows whose
     * REGION_LEVEL is 'c0'.
     */
    public static List<NewCity> getHistoryCitys(Context context, boolean hasCounty) {

        String sql = "";

        if(hasCounty) {
            // Descending _id puts the newest entry first, because addHistoryCitys() uses the
            // current time in milliseconds as the id.
            sql = "Order By _id DESC";
        }else {
            sql = "WHERE REGION_LEVEL <> 'c0' Order By _id DESC";
        }

        List<NewCity> list = getDaoSessionHistory(context).getCityDao().queryRawCreate(sql).list();

        // Keeps the history at four: with six rows, rows five and six are deleted and the list is
        // cut to the first four. With hasCounty false only the filtered rows are counted and
        // trimmed.
        if(list != null && list.size() > 4) {
            for(int i = 4; i < list.size(); i++) {
                getDaoSessionHistory(context).getCityDao().deleteInTx(list.get(i));
            }

            list = list.subList(0, 4);
        }

        return list;
    }

    /**
     * The city must exist in the main database; an unknown code adds nothing.
     */
    public static void addHistoryCitys(Context context, long cityCoode) {
        NewCity city = getDaoSession(context).getCityDao().getCity(cityCoode);

        if(city != null) {
            NewCity city2 = NewCityDBHelper.getDaoSessionHistory(context)
                    .getCityDao().getCity(cityCoode);

            // Removing the old entry keeps one row per code and moves a re-selected city to the
            // top.
            if(city2 != null) {
                NewCityDBHelper.getDaoSessionHistory(context)
                        .getCityDao().delete(city2);
            }

            NewCity cloneCity = city.cloneCity();
            cloneCity.parentCode = city.parentCode;
            // A time-based id makes this entry sort newest in getHistoryCitys().
            cloneCity.id = System.currentTimeMillis();

            NewCityDBHelper.getDaoSessionHistory(context).getCityDao()
                    .insertInTx(cloneCity);
        }
    }

    /**
     * 将城市编码文件导入数据库
     * @param context
     */
    public static void initDBFromTxt(Context context){
        // Each line is expected as "name,code": a line "name,123" gives regionName "name" and
        // regionCode 123, with ids counting up from 0. Any exception, such as a line without a
        // comma or a non-numeric code, ends the import before the insert, so nothing is written.
        try {
            InputStream cityCodeIn = context.getAssets().open("dictCode.txt");
            // 20000 is only the initial capacity; the list grows past it if the file has more
            // lines.
            List<NewCity> newPassengerList = new ArrayList<>(20000);


            String lineTxt = null;
            InputStreamReader read = null;
            read = new InputStreamReader(cityCodeIn,"UTF-8");//考虑到编码格式
            BufferedReader bufferedReader = new BufferedReader(read);
            long index = 0;
            while((lineTxt = bufferedReader.readLine()) != null){
                NewCity newPassenger = new NewCity();
                String[] split = lineTxt.split(",");
                newPassenger.setRegionName(split[0]);
                newPassenger.setRegionCode(Long.parseLong(split[1]));
                newPassenger.setId(index++);
                newPassengerList.add(newPassenger);
            }
            read.close();
            //将城市列表保存到数据库中
            NewCityDBHelper.getDaoSession2(context).getCityDao().insertInTx(newPassengerList, true);
        } catch (Exception e) {
            System.out.println("读取文件内容出错");
            e.printStackTrace();
        }
    }
}

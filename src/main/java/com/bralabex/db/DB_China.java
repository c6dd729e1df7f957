/*
 * Provides database access for ProvinceInfo rows through LitePal, behind a lazily created shared
 * instance. Writes call LitePal's save, updateAll or delete on the object passed in, and reads
 * filter one column with an equality match. The name search and the upfalg update work on the
 * Region table.
 */
package com.bralabex.db;

import android.content.ContentValues;

import com.bralabex.vo.ProvinceInfo;
import com.bralabex.vo.Region;

import java.util.List;

import org.litepal.crud.DataSupport;

public class DB_China {

    public static DB_China instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static DB_China getInstance(){
        if(instance==null){

            instance = new DB_China();

        }

        return instance;

    }

    /**保存
     * @param pn
     */
    public void saveProvice(ProvinceInfo pn) {
        pn.save();
    }

    /**更新
     * @param pn
     */

    public void update (ProvinceInfo pn){

        // Behaves the same as saveProvice: LitePal's save inserts an object that has not been
        // saved yet, or updates the row it already maps to.
        pn.save();
    }


    /**更新
     * @param pn
     */
    public  void updateall(ProvinceInfo pn) {
        // Called without conditions, LitePal's updateAll writes this object's changed fields into
        // every ProvinceInfo row.
        pn.updateAll();
    }


    public void delteAll() {
        //所有数据删除
        DataSupport.deleteAll(ProvinceInfo.class);

    }


    /**删除
     * @param pn
     */

    public void delte(ProvinceInfo pn) {

        pn.delete();
    }



    /**  获取数据库所有的省份信息
     */
    public List<ProvinceInfo> getdataAll() {

        return DataSupport.findAll(ProvinceInfo.class);
    }

    /**
     * 根據areaID返回所相關城市
     * @param areaID
     * @return
     */
    public List<ProvinceInfo> getProvinceInfoByAirCode(String areaID){
        return DataSupport.where("areaID = ?",areaID).find(ProvinceInfo.class);//areaID
    }

    /**
     * 根據國家ID獲取所有省份
     * @param parentID
     * @return
     */
    public List<ProvinceInfo> getConutryByCountry(String parentID) {

        return DataSupport.where("parentID = ?",parentID).find(ProvinceInfo.class);//parentID
    }

    /**
     * 根據省份ID或者 州ID
     * @param regionID
     * @return
     */
    public List<ProvinceInfo> getConutryByCity(String regionID) {

        return DataSupport.where("regionID = ?",regionID).find(ProvinceInfo.class);//regionID
    }

    /**  按中文名或简称模糊搜索地区
     *
     * @param search
     * @return
     */
    public List<Region> getConutryBySerch(String search) {

        // The search text is wrapped in % so it matches anywhere in the name, and the two result
        // lists are joined; a Region whose full and short names both match appears twice.
        List<Region> regions = DataSupport.where("regionCnName like ? ", "%"+search+"%").find(Region.class);
        regions.addAll(DataSupport.where("shortCnName like ? ", "%"+search+"%").find(Region.class));
        return regions;
    }
    /**  根据mealId获取第一条记录，没有则返回null
     *
     * @param MealID
     * @return
     */
    public ProvinceInfo getdataByname(String MealID){
        List<ProvinceInfo> provinces= DataSupport.where("mealId = ?",MealID).find(ProvinceInfo.class);
        // When several rows share the mealId, only the first one found is returned.
        if(provinces!=null&&provinces.size()>0){
            return provinces.get(0);
        }

        return null;
    }

    /**  分页获取数据
     * @param  offset 页数
     * @return
     */
    public List<ProvinceInfo> getdataByPage(int offset){
        // Pages start at 1 and hold 300 rows each: page 1 reads rows 0 to 299, and page 3 skips
        // 600 rows; page 0 would give a negative offset.
        return DataSupport.limit(300).offset((offset-1)*300).find(ProvinceInfo.class);
    }

    /**  将所有地区的upfalg设为1
     */
    public  void updatesubmitflag() {
        // Called without conditions, updateAll sets upfalg to 1 on every Region row.
        ContentValues values = new ContentValues();
        values.put("upfalg", "1");
        DataSupport.updateAll(Region.class, values);
    }


}

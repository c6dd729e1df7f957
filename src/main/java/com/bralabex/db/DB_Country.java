/*
 * Provides database access for Region rows through LitePal, behind a lazily created shared
 * instance. Save, update and delete call LitePal on the object passed in. Reads filter by
 * continent, parent, area, province or region ID, and some also filter on the type column: 2 for
 * countries under a continent and 3 for cities under a province.
 */
package com.bralabex.db;

import android.content.ContentValues;

import com.bralabex.vo.Region;

import java.util.List;

import org.litepal.crud.DataSupport;

public class DB_Country {

    public static DB_Country instance;

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static DB_Country getInstance(){
        if(instance==null){

            instance = new DB_Country();

        }

        return instance;

    }

    /**保存
     * @param pn
     */
    public void save(Region pn) {
        pn.save();
    }

    /**更新
     * @param pn
     */

    public void update (Region pn){

        // Same effect as save: LitePal's save inserts a new object or updates the row it already
        // maps to.
        pn.save();
    }


    /**更新
     * @param pn
     */
    public  void updateall(Region pn) {
        // Called without conditions, updateAll copies this object's changed fields into every
        // Region row.
        pn.updateAll();
    }


    public void delteAll() {
        //所有数据删除
        DataSupport.deleteAll(Region.class);

    }


    /**删除
     * @param pn
     */

    public void delte(Region pn) {

        pn.delete();
    }



    /**  获取数据库所有的地区
     */
    public List<Region> getdataAll() {

        return DataSupport.findAll(Region.class);
    }

    /**  根据洲获取所有国家（type为2）
     *
     * @return
     */
    public List<Region> getConutryByContinent(String Continent) {

        // type is compared against the string "2", so only rows with that type value under the
        // given continent are returned.
        return DataSupport.where("continent = ? and type = ?",Continent,"2").find(Region.class);
    }
    /**  根据parentID获取下级地区
     *
     * @return
     * @param parentID
     */
    public List<Region> getConutryByCountry(String parentID) {

        return DataSupport.where("parentID = ?",parentID).find(Region.class);//parentID
    }
    /**  根据areaID获取地区
     *
     * @return
     * @param areaID
     */
    public List<Region> getConutryByarea(String areaID) {

        return DataSupport.where("areaID = ?",areaID).find(Region.class);//areaID
    }
    /**  根据省份ID获取城市（type为3）
     *
     * @return
     * @param provinceID
     */
    public List<Region> getCityByprovince(String provinceID) {

        // Unlike getCityByProvince, which differs from this method only in the capital P, this one
        // keeps only rows whose type is "3".
        return DataSupport.where("provinceID = ? and type = ?",provinceID,"3").find(Region.class);
    }
    /**  根据省份ID获取所有地区
     *
     * @return
     * @param provinceID
     */
    public List<Region> getCityByProvince(String provinceID) {

        // Returns every row with this provinceID whatever its type, so it also includes the type-3
        // rows that getCityByprovince returns.
        return DataSupport.where("provinceID = ?",provinceID).find(Region.class);//provinceID
    }
    /**  根据regionID获取地区
     *
     * @return
     * @param regionID
     */
    public List<Region> getConutryByCity(String regionID) {

        return DataSupport.where("regionID = ?",regionID).find(Region.class);//regionID
    }

    /**  按中文名或简称模糊搜索地区
     *
     * @param search
     * @return
     */
    public List<Region> getConutryBySerch(String search) {

        // Runs two LIKE queries, on the full name and then on the short name, and appends the
        // second result to the first; a row matching both is listed twice.
        List<Region> regions = DataSupport.where("regionCnName like ? ", "%"+search+"%").find(Region.class);
        regions.addAll(DataSupport.where("shortCnName like ? ", "%"+search+"%").find(Region.class));
        return regions;
    }
    /**  根据mealId获取第一条记录，没有则返回null
     * @param  MealID
     * @return
     */
    public Region getdataByname(String MealID){
        List<Region> regions= DataSupport.where("mealId = ?",MealID).find(Region.class);
        // When several rows share the mealId, only the first one found is returned.
        if(regions!=null&&regions.size()>0){
            return regions.get(0);
        }

        return null;
    }

    /**  分页获取数据
     * @param  offset 页数
     * @return
     */
    public List<Region> getdataByPage(int offset){
        // Pages start at 1 with 300 rows each, so offset 2 skips 300 rows and returns rows 300 to
        // 599.
        return DataSupport.limit(300).offset((offset-1)*300).find(Region.class);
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

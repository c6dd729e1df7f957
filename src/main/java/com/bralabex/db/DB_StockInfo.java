/*
 * Stores and reads SingleStockInfo rows through LitePal, behind a lazily created shared instance.
 * Rows are found and deleted by their scheduleDate column, and save, update and updateAll act on
 * the object passed in.
 */
package com.bralabex.db;

import android.content.ContentValues;

import com.valvatec.mod.vo.SingleStockInfo;

import java.util.List;

import org.litepal.crud.DataSupport;

public class DB_StockInfo {

    public static DB_StockInfo instance;

    public static DB_StockInfo getInstance() {
        if (instance == null) {

            instance = new DB_StockInfo();

        }

        return instance;

    }

    /**
     * 保存
     *
     * @param pn
     */
    public void saveSingleStockInfo(SingleStockInfo pn) {
        pn.save();
    }

    /**
     * 更新
     *
     * @param pn
     */

    public void update(SingleStockInfo pn) {

        // Same effect as saveSingleStockInfo: LitePal's save inserts a new object or updates its
        // existing row.
        pn.save();
    }


    /**
     * 更新
     *
     * @param pn
     */
    public void updateall(SingleStockInfo pn) {
        // Called without conditions, updateAll writes this object's changed fields into every
        // SingleStockInfo row.
        pn.updateAll();
    }


    public void delteAll() {
        //所有数据删除
        DataSupport.deleteAll(SingleStockInfo.class);

    }


    /**
     * 删除
     *
     * @param scheduleDate
     */

    public void delte(String scheduleDate) {

        // Removes every row whose scheduleDate equals the given string, not just one record.
        DataSupport.deleteAll(SingleStockInfo.class, "scheduleDate = ?", scheduleDate);
    }


    /**
     * 获取数据库所有的库存信息
     */
    public List<SingleStockInfo> getdataAll() {

        return DataSupport.findAll(SingleStockInfo.class);
    }

    /**
     * 根据日期获取库存信息
     * @param scheduleDate
     * @return
     */
    public List<SingleStockInfo> getSingleStockInfoByDate(String scheduleDate) {
        return DataSupport.where("scheduleDate = ?",scheduleDate).find
                (SingleStockInfo.class);
    }

}
